/*
 * Checks the SMS terms page, hosted as a fragment in Host, against two local stubs: the pass
 * server, which supplies the consent terms, and the enhanced-features server, which checks the
 * number. The single test first agrees while the number is unverified and sees the failure dialog
 * and a false result, then marks the number verified, agrees again and sees a true result and the
 * user on the features server. The page's network work runs off the main thread, so each step
 * repeats idle until a view state or a callback shows it has finished.
 */
package com.samsung.android.samsungpass.simplelogin.enhancedfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The SMS terms page: its terms come from the consent server; agreeing starts the number's verification by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.SteppingDropBox.class)
public class EnhancedFeatureAgreementTest {
    private PassServerStub passServer;
    private EnhancedFeaturesServerStub featuresServer;

    /** The page's host, told the page's result. */
    public static class Host extends Activity implements EnhancedFeatureAgreement.AgreementListener {
        /**
         * Results are appended in call order, so the final list shows both rounds.
         */
        final List<Boolean> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout place = new FrameLayout(this);
            place.setId(R.id.fragment_place);
            setContentView(place);
            // commitNow attaches the page synchronously, so its views exist once setup() returns.
            getFragmentManager().beginTransaction().add(R.id.fragment_place, new EnhancedFeatureAgreement()).commitNow();
        }

        @Override
        public void onAgreementResult(boolean result) {
            results.add(result);
        }
    }

    @After
    public void tearDown() {
        // Stops both stubs after the test.
        passServer.stop();
        featuresServer.stop();
    }

    /**
     * One polling round: 25 ms of real time for background calls, then every due main-looper task;
     * callers repeat it up to 200 times, about 5 s.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsShownAndAgreeingSignsTheVerifiedNumberUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        passServer = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Registers consent 12, named tnc_sms, at version 1.0 on the pass server; the page loads
        // its terms from the consent/12 path, as asserted below.
        passServer.addConsent(12, "tnc_sms", "1.0", true);
        featuresServer = new EnhancedFeaturesServerStub();
        // Points the features device at the stub's URL with two identifiers; the first is the one
        // later verified and expected as the user's key.
        EnhancedFeaturesDevice.fitDevice(featuresServer.getUrl(), "450051234567893", "350000000000093");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Button agree = host.findViewById(R.id.next_btn);
        // The agree button stays disabled until the terms have loaded, so the loop waits for it to
        // be enabled.
        for (int i = 0; i < 200 && !agree.isEnabled(); i++) {
            idle();
        }
        // The expected URL is the default server URL followed by v1/consent/12.
        assertEquals(app.getString(R.string.default_server_url) + "v1/consent/12", shadowOf((WebView) host.findViewById(R.id.agreement_web_view)).getLastLoadedUrl());

        agree.performClick();
        assertFalse(agree.isEnabled()); // while the number is verified
        // The number is not verified yet: the verification fails, the failure dialog is shown and its OK
        // ends the page without agreement.
        for (int i = 0; i < 200 && host.getFragmentManager().findFragmentByTag("GeneralDialog#0") == null; i++) {
            idle();
        }
        DialogFragment failure = (DialogFragment) host.getFragmentManager().findFragmentByTag("GeneralDialog#0");
        assertNotNull(failure);
        // After the failure the button is enabled again, and no user was signed up.
        assertTrue(agree.isEnabled());
        assertTrue(featuresServer.getUsers().isEmpty());
        // button1 is the dialog's positive button.
        failure.getDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(List.of(false), host.results);

        // once the number is verified by SMS, agreeing signs the SIM up
        featuresServer.verifyNumber("450051234567893");
        EnhancedFeaturesDevice.pushRegistered();
        agree.performClick();
        // Waits for the second callback; results already holds false from the first round.
        for (int i = 0; i < 200 && host.results.size() < 2; i++) {
            idle();
        }
        assertEquals(List.of(false, true), host.results);
        // The user is keyed by the identifier that was verified.
        assertTrue(featuresServer.getUsers().containsKey("450051234567893"));
    }
}
