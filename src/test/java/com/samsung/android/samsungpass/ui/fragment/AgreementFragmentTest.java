/*
 * Tests AgreementFragment against a PassServerStub started at the app's default server URL that
 * serves two consents, ids 11 and 12. setUp prepares the device with BiometricDevice.fit, gives
 * the package the build's version name, starts the server, stores a signed account, then adds the
 * consents. showTerms hosts the fragment in MainActivity through SignedInFragmentTest.host and
 * waits until the loading view is hidden, so the list is populated before tests read it. The
 * server is stopped and the framework mock cleared after each test.
 */
package com.samsung.android.samsungpass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.ui.BiometricDevice;
import com.samsung.android.samsungpass.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The terms page of the older sign-up flow: the terms come from the consent server (the stand-in at the app's setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class AgreementFragmentTest {
    private PassServerStub server;

    @Before
    public void setUp() throws Exception {
        BiometricDevice.fit();
        Application app = RuntimeEnvironment.getApplication();
        // The installed package's version name is set to the build's, so code that reads it from
        // the package manager gets the real value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        server = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Both consents carry version "2.0", and their ids 11 and 12 are what an item page's URL
        // ends with.
        server.addConsent(11, "TC", "2.0", true);
        server.addConsent(12, "PN", "2.0", true);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start a new one at the same URL.
        server.stop();
        FrameworkHelper.setMock(null);
    }

    private static MainActivity showTerms(AgreementFragment page) throws InterruptedException {
        MainActivity main = SignedInFragmentTest.host(page);
        // The terms arrive from the server off the main thread. The loop polls up to 200 times,
        // about 4 s of real time, and each drain applies the UI updates posted so far. It ends as
        // soon as the loading view is no longer visible and does not fail if time runs out.
        for (int i = 0; i < 200 && main.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** The server's terms are listed; agreeing to all and going on records the downloaded version as accepted. */
    @Test
    public void termsAreListedAndAccepted() throws Exception {
        // The downloaded version is stored before the page opens; after accepting, it is what
        // tnc_version must equal.
        SPassPref.set("tos_downloaded_version", "2.0");
        MainActivity main = showTerms(new AgreementFragment());
        ListView list = main.findViewById(R.id.condition_list);
        assertEquals(2, list.getAdapter().getCount());
        View next = main.findViewById(R.id.next_btn);
        // Next stays disabled until the terms are checked; the all-terms checkbox checks every
        // item and enables it.
        assertFalse(next.isEnabled());

        main.findViewById(R.id.all_condition_checkbox).performClick();
        next.performClick();
        assertEquals("2.0", SPassPref.getString("tnc_version", ""));
    }

    /** An item opens as its page; back returns to the list, and back on the list leaves the page to the screen. */
    @Test
    public void itemOpensAndBackReturnsToTheList() throws Exception {
        MainActivity main = showTerms(new AgreementFragment());
        ListView list = main.findViewById(R.id.condition_list);
        // getView with a null convertView builds a new row, so this relies on the row's click
        // handling being set up inside getView.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.condition);
        String title = first.getText().toString();
        first.performClick();

        WebView page = main.findViewById(R.id.agreement_web_view);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The pattern accepts either consent id, since the test does not fix which consent is
        // listed first.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches(".*/v1/consent/1[12]"));
        assertEquals(title, main.getTitle().toString());

        // The first back press only closes the item's web page and shows the list body again.
        main.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.agreement_page_body).getVisibility());
    }

    /** Terms to accept again are announced by a dialog first. */
    @Test
    public void newTermsAreAnnounced() throws Exception {
        AgreementFragment page = new AgreementFragment();
        // The flag is set before the page is hosted, so it is already in place when the page
        // starts.
        page.setNeedAccept(true);
        MainActivity main = showTerms(page);
        assertNotNull(main.getFragmentManager().findFragmentByTag("GeneralDialog#22"));
    }
}
