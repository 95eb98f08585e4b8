/*
 * Checks the older main screen against a local server started at the app's default server address,
 * with a signed-in account stored before each test. The first test adds one partner app on the
 * server and launches the screen with the secure extra and its own package as referrer. It polls
 * until the tabs exist and the apps fetch has been stored, then checks the tab count, the second
 * tab's title, the supported-apps flag and the stored row. The second test launches with a bare
 * intent and expects the screen to finish.
 */
package com.samsung.android.samsungpass.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.security.StringDecoder;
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

import java.util.function.BooleanSupplier;

/** The older main screen: the server's app state decides its tabs; the partner pages are fetched and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class MainActivityTest {
    private PassServerStub server;
    private Application app;

    /**
     * Runs before each test. The framework app is fitted first, the server listens on the address
     * the screen calls, and the stored account makes the screen run as a signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartTest.fitFrameworkApp(app);
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    /**
     * Stops this test's server after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition up to 250 times, sleeping 20 ms and then running the main looper's
     * queued work each time, so results posted to the main thread get delivered. That is about 5 s
     * at most; on timeout it returns quietly and the test's assertions fail instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** With partner apps on the server, the screen shows the web sign-in and apps tabs and stores the apps. */
    @Test
    public void serverStateGivesTabsAndStoresPartnerApps() throws Exception {
        server.addPartnerApp("a1", "Bank", "com.example.bank", 1000L, "Fingerprint");
        Intent launch = new Intent(app, MainActivity.class)
                .putExtra(StringDecoder.getExtraKey(), StringDecoder.getLaunchValue())
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + app.getPackageName()));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = screen.findViewById(R.id.main_pager);
        // Both conditions are needed: the adapter shows the tabs were set up, and a timestamp
        // above 0 shows the partner apps were stored.
        await(() -> pager.getAdapter() != null && SPassPref.getLong("key_7_long__last_apps_data_timestamp", 0L) > 0);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.main_supported_apps), pager.getAdapter().getPageTitle(1).toString());
        assertTrue(SPassPref.getBoolean("has_supported_apps", false));
        // One row, matching the one partner app added on the server.
        assertEquals(1, DBOperator.getInstance(app).query("partnerapps", null, null, null, null, null, null).getCount());
        assertFalse(screen.isFinishing());
    }

    /** A launch that lacks the app's secure extra closes the app's screens. */
    @Test
    public void launchWithoutSecureExtraClosesTheScreens() {
        // No secure extra and no referrer, unlike the launch in the test above.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
