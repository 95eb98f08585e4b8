/*
 * Runs the device-list screens against a local PassServerStub started at the app's default server
 * URL, with an account stored whose user id matches the devices registered on the stub. setUp
 * registers three devices on that server. list then idles the main looper until the adapter holds
 * the expected number of rows, since the server answers on its own thread. The first test removes
 * a device through the row's popup menu and the confirmation dialog's result. The second checks
 * that the pass-only screen filters the devices.
 */
package com.samsung.android.samsungpass.settings.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;


@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class DeviceListActivityTest {

    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stub listens at the URL the app calls by default, so the screens' requests reach it.
        server = new PassServerStub().start(context.getString(R.string.default_server_url));
        // userId "user" is the account under which the devices below are registered.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // the account's devices: two phones, and a tablet that uses no pass
        server.accountKeys().signInOtherDevice("user", "pdid-a", "SM-S901", "Phone A", 1);
        server.accountKeys().signInOtherDevice("user", "pdid-b", "SM-S911", "Phone B", 1);
        // The last argument is 1 for both phones and 4 here; the pass-only screen keeps only the
        // two with 1.
        server.accountKeys().signInOtherDevice("user", "pdid-c", "SM-X700", "Tablet C", 4);
    }

    @After
    public void tearDown() {
        // Each test starts its own stub in setUp, so each one is stopped here.
        server.stop();
    }

    /** The rows of the list once the server answered (it answers on its own thread). */
    private static RecyclerView list(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.deviceLisRecyclerview);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    /** The screen lists the account's devices from the server; removing one asks the server and lists the rest. */
    @Test
    public void listsDevicesAndRemovesOne() throws Exception {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView list = list(activity, 5);
        assertEquals(5, list.getAdapter().getItemCount()); // header, first device, header of the others, two devices

        // Measuring and laying the list out at a fixed size binds the rows, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(4);
        ((ViewDeviceItemBinding) DataBindingUtil.findBinding(row.itemView)).deviceRemoveBtn.performClick();
        // The remove button's click opens this popup.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The delete item is passed straight to the popup's listener, as a tap on it would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.device_action_delete));
        // Lets the confirmation dialog be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog58");
        // The dialog's own arguments plus a positive result code, handed to the activity as if the
        // user had confirmed.
        Bundle answer = new Bundle(confirm.getArguments());
        answer.putInt("result_code", DialogInterface.BUTTON_POSITIVE);
        activity.onDialogResult(confirm, answer);
        // Waits for the list reloaded from the server after the removal.
        list(activity, 4);

        assertEquals(4, list.getAdapter().getItemCount()); // the server's list again, less the device removed
    }

    /** The pass-only screen lists the devices that use the pass (a phone's type), not the tablet. */
    @Test
    public void passOnlyListLeavesOutOtherDevices() throws Exception {
        PassOnlyDeviceListActivity activity = Robolectric.buildActivity(PassOnlyDeviceListActivity.class).setup().get();
        assertEquals(2, list(activity, 2).getAdapter().getItemCount()); // the two phones
    }
}
