package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The CI host's third-party step: a partner's offer is shown, agreed to and posted to the pass server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.SteppingDropBox.class)
public class CiActivityTest {
    private PassServerStub server;
    private HttpServer partnerPages;

    @After
    public void tearDown() {
        server.stop();
        partnerPages.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the pages come in after 50 ms
        }
    }

    @Test
    public void partnersOfferIsAgreedAndPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class); // a phone with a mobile network
        Class<?> service = Class.forName("android.net.IConnectivityManager");
        ReflectionHelpers.setField(connectivity, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? method.getName().equals("isNetworkSupported") : method.getReturnType() == int.class ? 0 : null));
        FrameworkHelper.setMock(new MockPassFramework());
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"KR\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"KOR\",\"mcc\":\"450\"}"));
        server.putPartnerTnc("site1", null, "3", "Shop", "terms of the shop");
        // the partner's offer text, at the address the server gave
        partnerPages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        partnerPages.createContext("/", exchange -> {
            byte[] page = "{\"content\":[{\"type\":\"\",\"title\":\"Offer\",\"details\":\"Shop gets your name\",\"detailType\":\"0\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        partnerPages.start();

        Bundle offer = new Bundle();
        offer.putString("version", "3");
        offer.putString("content_url", "http://localhost:" + partnerPages.getAddress().getPort() + "/offer");
        offer.putString("partner_name", "Shop");
        offer.putString("site_id", "site1");
        offer.putString("app_id", "");
        CiActivity activity = Robolectric.buildActivity(CiActivity.class, new Intent(app, CiActivity.class)
                .putExtra("requestAgent", 2).putExtra("needAgreementFromMobileWebOrPc", true).putExtra("bundle", offer))
                .setup().get();
        await(() -> activity.findViewById(R.id.solo_agreement_check_box) != null
                && activity.findViewById(R.id.next_btn).hasOnClickListeners());
        CheckBox agree = activity.findViewById(R.id.solo_agreement_check_box);
        agree.performClick();
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
        activity.findViewById(R.id.next_btn).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /p/v2/tnc/prtnr")));
    }
}
