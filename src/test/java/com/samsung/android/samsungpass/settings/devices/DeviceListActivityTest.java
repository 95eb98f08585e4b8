package com.samsung.android.samsungpass.settings.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.databinding.ViewDeviceItemBinding;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DeviceListActivityTest {

    private HttpServer server;
    /** The account's devices on the test's server: id, then JSON. */
    private final List<String[]> devices = new ArrayList<>(Arrays.asList(
            new String[]{"11", device(11, "SM-S901", "Phone A", "pdid-a")},
            new String[]{"22", device(22, "SM-X700", "Tablet B", "pdid-b")}));

    private static String device(long id, String model, String name, String pdid) {
        return "{\"deviceId\":" + id + ",\"model\":\"" + model + "\",\"deviceType\":1,\"deviceName\":\"" + name
                + "\",\"mumType\":0,\"registerTime\":1,\"lastAccessTime\":2,\"pdid\":\"" + pdid + "\"}";
    }

    /** The server's answer: the list for GET, and a DELETE removes the named device. */
    private void serve(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        synchronized (devices) {
            if ("DELETE".equals(exchange.getRequestMethod()) && query != null) {
                devices.removeIf(d -> query.contains("deviceId=" + d[0]));
            }
            StringBuilder list = new StringBuilder();
            for (String[] d : devices) {
                list.append(list.length() == 0 ? "" : ",").append(d[1]);
            }
            byte[] out = ("{\"resultCode\":\"0\",\"resultMessage\":\"\",\"devices\":[" + list + "]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    @After
    public void tearDown() {
        if (server != null) { // not when the address was taken
            server.stop(0);
        }
    }

    /** The screen lists the account's devices from the server; removing one asks the server and lists the rest. */
    @Test
    public void listsDevicesAndRemovesOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI address = URI.create(context.getString(R.string.default_server_url));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", this::serve);
        server.start();
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));

        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.deviceLisRecyclerview);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) { // the server answers on its own thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, list.getAdapter().getItemCount()); // header, first device, header of the others, second device

        list.scrollToPosition(3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        ((ViewDeviceItemBinding) DataBindingUtil.findBinding(row.itemView)).deviceRemoveBtn.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.device_action_delete));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog58");
        Bundle answer = new Bundle(confirm.getArguments());
        answer.putInt("result_code", DialogInterface.BUTTON_POSITIVE);
        activity.onDialogResult(confirm, answer);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != 2; i++) { // the server answers on its own thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(devices.stream().noneMatch(d -> d[0].equals("22")));
        assertEquals(2, list.getAdapter().getItemCount()); // header, first device
    }
}
