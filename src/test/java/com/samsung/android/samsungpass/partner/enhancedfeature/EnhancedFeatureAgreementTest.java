/*
 * Robolectric test of the SMS terms fragment, run against two local stubs: the pass server for the
 * consent document and the enhanced-features server for the number check. Host places the fragment
 * in its own layout and records each result reported through onSmsAuthResult, while await polls
 * the main looper until a condition holds. The test first agrees with an unverified SIM and
 * expects a failure dialog and a false result. It then verifies the number, agrees again, and
 * expects true, with the app's service switched on for that SIM at the features server.
 */
package com.samsung.android.samsungpass.partner.enhancedfeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The SMS terms page of the auth-request list: terms from the consent server; agreeing verifies the number. */
@RunWith(RobolectricTestRunner.class)
public class EnhancedFeatureAgreementTest {
    /**
     * Both stubs are started inside the test and stopped in tearDown.
     */
    private PassServerStub passServer;
    private EnhancedFeaturesServerStub featuresServer;

    /** The page's host, told the page's result. */
    public static class Host extends AppCompatActivity implements EnhancedFeatureAgreement.AgreementListener {
        /**
         * Results in the order they are reported; the test expects false and then true.
         */
        final List<Boolean> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppThemeLight);
            super.onCreate(savedInstanceState);
            // A bare FrameLayout with the fragment_place id is the whole content view, so the
            // fragment can be added into it synchronously with commitNow.
            FrameLayout place = new FrameLayout(this);
            place.setId(R.id.fragment_place);
            setContentView(place);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_place, new EnhancedFeatureAgreement()).commitNow();
        }

        @Override
        public void onSmsAuthResult(boolean success) {
            results.add(success);
        }
    }

    @After
    public void tearDown() {
        passServer.stop();
        featuresServer.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so results
     * posted from network threads are delivered. On timeout it simply returns, and the assertion
     * that follows fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void agreeingVerifiesTheNumberAtTheEnhancedFeaturesServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        passServer = new PassServerStub().start(app.getString(R.string.default_server_url));
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // Consent 12 of type tnc_sms is what the page loads: its web view address ends in
        // v1/consent/12, as checked below.
        passServer.addConsent(12, "tnc_sms", "1.0", true);
        featuresServer = new EnhancedFeaturesServerStub();
        // The SDK's device now reports this SIM and device identity and talks to the stub's URL.
        EnhancedFeaturesDevice.fitDevice(featuresServer.getUrl(), "450051234567113", "350000000000113");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Button agree = host.findViewById(R.id.next_btn);
        // The agree button becomes enabled once the terms have loaded.
        await(agree::isEnabled);
        // The address is the default server URL plus v1/consent/ plus the consent id 12.
        assertEquals(app.getString(R.string.default_server_url) + "v1/consent/12", shadowOf((WebView) host.findViewById(R.id.agreement_web_view)).getLastLoadedUrl());

        // a SIM the enhanced-features server does not know: the verification fails
        agree.performClick();
        // The button is disabled at once while the verification runs.
        assertFalse(agree.isEnabled());
        // The dialog's request code is 0, and its fragment tag is GeneralDialog followed by that
        // code, hence GeneralDialog0.
        await(() -> DialogFactory.isDialogVisible(host.getSupportFragmentManager(), "GeneralDialog", 0));
        DialogFragment failed = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("GeneralDialog0");
        ((AlertDialog) failed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The false result is awaited after the dialog has been confirmed.
        await(() -> !host.results.isEmpty());
        assertEquals(List.of(false), host.results);

        // once the number is verified by SMS, agreeing signs the SIM up and switches the app's service on there
        featuresServer.verifyNumber("450051234567113");
        EnhancedFeaturesDevice.pushRegistered();
        agree.performClick();
        await(() -> host.results.size() == 2);
        assertEquals(List.of(false, true), host.results);
        // The stub keys users by IMSI, and the record is read only once.
        JsonObject user = featuresServer.getUsers().get("450051234567113");
        // Because the record is not fetched again, this wait succeeds only if services are added
        // to this same object.
        await(() -> user.has("services"));
        // Service 5 must be set to 1.
        assertEquals(1, user.getAsJsonObject("services").get("5").getAsInt());
    }
}
