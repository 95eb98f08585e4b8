/*
 * Runs the supported apps and sites activities against a PassServerStub started at the server URL
 * in the app's resources, with a signed account stored so the clients can make requests. setUp
 * also gives the package info the build's version name. Because the lists load in the background,
 * loadedList polls the main looper until the progress view goes away. The app test checks that the
 * PIN-only app is left out, the order of the rest, the installed status and the store link. The
 * site test checks the address a tap opens and what a search with no match shows.
 */
package com.samsung.android.samsungpass.supportedpartners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.DropBoxManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.ref.WeakReference;

/** The supported apps and sites lists, fetched from the stand-in pass server at the app's server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SupportedPartnersActivityTest.DropBoxShadow.class)
public class SupportedPartnersActivityTest {
    /** Robolectric's drop box refuses two texts at one (frozen) time; the clients log several. */
    @Implements(DropBoxManager.class)
    public static class DropBoxShadow {
        /**
         * Does nothing, so any number of texts can be logged at the same frozen clock time without
         * an error.
         */
        @Implementation
        protected void addText(String tag, String data) {
        }
    }

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server with only the
     * partners it adds.
     */
    private PassServerStub server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // The version reported by the package manager then matches BuildConfig.VERSION_NAME.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Started at default_server_url, so the app's default server setting points the clients at
        // this server.
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        // An account parsed from JSON and stored before any screen is built, so the clients find a
        // signed-in account.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The activity goes back to the caller through out[0] because the method returns the list. The
     * loop runs at most 200 rounds of 20 ms sleep and a main-looper idle, about 4 s, so results
     * that background work posts to the main thread get handled. It returns the list even if the
     * progress view is still showing; the assertions then fail.
     */
    private <T extends Activity> ListView loadedList(Class<T> screen, T[] out) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        out[0] = activity;
        // The loop stops as soon as the progress view leaves VISIBLE, which the screen does once
        // loading ends.
        for (int i = 0; i < 200 && activity.findViewById(R.id.partner_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.findViewById(R.id.list_view_partners);
    }

    /**
     * Builds a new row view through getView with no view to reuse, so it works even though the
     * list was never laid out.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.partners_app_name))
                .getText().toString();
    }

    /** The apps that sign in with the device's biometrics, by name; one not installed opens its store page. */
    @Test
    public void supportedAppsListsPartnerAppsAndOffersTheMissingOne() throws Exception {
        // Three apps; the one with auth type PIN is expected to be left out, which gives the count
        // of 2 below.
        server.addPartnerApp("a1", "Bank", "com.example.bank", 1000L, "Fingerprint");
        server.addPartnerApp("a2", "Airline", "com.example.air", 2000L, "Iris");
        server.addPartnerApp("a3", "Pin only", "com.example.pin", 3000L, "PIN");
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.example.bank";
        // Only the Bank package is installed, so Bank's row shows the installed status and
        // Airline's does not.
        shadowOf(app.getPackageManager()).installPackage(bank);

        SupportedAppsActivity[] screen = new SupportedAppsActivity[1];
        ListView list = loadedList(SupportedAppsActivity.class, screen);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Airline", name(list, 0));
        assertEquals("Bank", name(list, 1));
        // Row 1 is Bank, whose package was installed above.
        assertEquals(app.getString(R.string.partner_app_installed), ((TextView) list.getAdapter()
                .getView(1, null, list).findViewById(R.id.partners_app_status)).getText().toString());
        // Airline at row 0 is not installed, so the tap opens a store page built from its package
        // name.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // "com.example.air" goes into the id parameter of a market details URI.
        assertEquals("market://details?id=com.example.air", opened.getDataString());
    }

    /** The sites list opens a site's address; a search that matches nothing says so in the empty view. */
    @Test
    public void supportedSitesOpenTheSiteAndSearchFilters() throws Exception {
        server.addPartnerSite("s1", "Shop", "https://shop.example/", 1000L, "Fingerprint");

        SupportedSitesActivity[] screen = new SupportedSitesActivity[1];
        ListView list = loadedList(SupportedSitesActivity.class, screen);

        // The single stored site; the tap below opens its URL.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("https://shop.example/", shadowOf(screen[0]).getNextStartedActivity().getDataString());

        // "zzz" matches no site. The idle lets the filter result reach the adapter on the main
        // looper.
        screen[0].onSearchTextChanged("zzz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.empty).getVisibility());
        // With a search active, the empty view shows the no-match text.
        assertEquals(app.getString(R.string.app_no_search),
                ((TextView) screen[0].findViewById(R.id.list_empty)).getText().toString());
    }
}
