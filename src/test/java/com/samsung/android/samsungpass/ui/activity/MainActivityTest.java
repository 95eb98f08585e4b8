/*
 * Starts MainActivity under Robolectric through start, which also runs 100 ms of main-looper work
 * so fragment transactions land, then checks which fragment or activity the screen leads to. Each
 * test calls BiometricDevice.fit() first. The dialog paths are driven by calling onDialogResult
 * directly with bundles holding request_code and result_code. The sign-in test runs against a
 * PassServerStub and polls until the biometric registration fragment appears, and the verification
 * test answers the verifier's result itself.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.remote.server.stub.PassServerStub;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** The older main screen, the host of the sign-up pages, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class MainActivityTest {

    @After
    public void putFrameworkBack() {
        // FrameworkHelper holds its framework statically; clearing it after each test keeps one
        // set during a test from reaching the next.
        FrameworkHelper.setMock(null);
    }

    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The 100 ms of looper time lets fragments and dialogs posted during startup be added
        // before a test looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** Without an account the flow starts at the service intro; a device of China is first told that the app uses data. */
    @Test
    public void withoutAccountTheServiceIntroOpens() {
        BiometricDevice.fit();
        // A csc_feature of CN is what makes the data notice, GeneralDialog#21, show in this test.
        SPassPref.set("csc_feature", "CN");
        MainActivity main = start(new Intent());

        assertNotNull(main.getFragmentManager().findFragmentByTag("ServiceIntroFragment"));
        DialogFragment notice = (DialogFragment) main.getFragmentManager().findFragmentByTag("GeneralDialog#21");
        assertNotNull(notice);

        // Accepted with "do not show again", the notice is not asked for again.
        Bundle result = new Bundle(notice.getArguments());
        // Starting from the notice's own arguments keeps what the notice was created with. A
        // result_code of -1 is the value of DialogInterface.BUTTON_POSITIVE and
        // Activity.RESULT_OK, and the do-not-show box is reported as checked.
        result.putInt("result_code", -1);
        result.putBoolean("result_do_not_show_checked", true);
        main.onDialogResult(notice, result);
        assertTrue(SPassPref.getBoolean("do_not_show_data_check"));
        assertFalse(main.isFinishing());
    }

    /** Declining the data notice ends the session; confirming the data deletion asks for the account's password. */
    @Test
    public void dialogResultsEndTheSessionOrConfirmThePassword() {
        BiometricDevice.fit();
        MainActivity main = start(new Intent());

        Bundle delete = new Bundle();
        delete.putInt("request_code", 16);
        delete.putInt("result_code", -1);
        // With a null dialog, the bundle's request code 16 and result -1 alone pick the path,
        // which starts the password confirmation for a result.
        main.onDialogResult(null, delete);
        Intent password = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SamsungAccountHelper.getInstance().getIntentForConfirmPW().getAction(), password.getAction());
        assertFalse(main.getNeedVerification());

        Bundle notice = new Bundle();
        notice.putInt("request_code", 21);
        // -2 is the value of DialogInterface.BUTTON_NEGATIVE, here the decline of the data notice.
        notice.putInt("result_code", -2);
        main.onDialogResult(null, notice);
        assertTrue(main.isFinishing());
    }

    /** An enrolment request from an app other than this one and the framework is refused. */
    @Test
    public void enrolmentFromAnotherAppIsRefused() {
        BiometricDevice.fit();
        // The request's data names com.example.other as the caller; isFinishing right after start
        // shows that the refusal happens during startup.
        MainActivity main = start(new Intent("com.samsung.android.samsungpass.ACTION_ENROLL",
                Uri.parse("package:com.example.other")).putExtra("biometricType", "Fingerprint"));

        assertTrue(main.isFinishing());
    }

    /** A finished intro signs the device in on the server: its keys are kept and the biometric registration follows. */
    @Test
    public void finishedIntroSignsInAndOpensBiometricRegistration() throws Exception {
        BiometricDevice.fit();
        Application app = RuntimeEnvironment.getApplication();
        // Sets the build's version name on the test package info before the server is contacted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        PassServerStub server = new PassServerStub().start(app.getString(R.string.default_server_url));
        try {
            SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                    "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                            + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
            // The server holds two user keys for the account; the check below expects the one with
            // index 1 to be kept as pass_first_user_key.
            server.accountKeys().putUserKey(1, "hash-1");
            server.accountKeys().putUserKey(2, "hash-2");
            MainActivity main = start(new Intent());

            main.onServiceIntroCompleted();
            // The sign-in answer arrives off the main thread, so this polls for the registration
            // fragment for up to 200 rounds, each a 20 ms sleep plus 60 ms of looper time.
            for (int i = 0; i < 200 && main.getFragmentManager().findFragmentByTag("RegisterBiometricFragment") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            }
            assertNotNull(main.getFragmentManager().findFragmentByTag("RegisterBiometricFragment"));
            // Exactly one sign-in call reached the server, on the pass sign-in path.
            assertEquals(Collections.singletonList("/account/v1/signin/pass"), server.accountKeys().signIns());
            assertEquals("hash-1", SPassPref.getString("pass_first_user_key", ""));
        } finally {
            // The server is stopped in finally, since this class has no teardown for it.
            server.stop();
        }
    }

    /** A device that used the service verifies its user first; verified, the home page opens. */
    @Test
    public void signedUpDeviceVerifiesThenOpensHome() {
        BiometricDevice.fit();
        Application app = RuntimeEnvironment.getApplication();
        // An account in the device's AccountManager is what sends startup to the verifier instead
        // of the intro.
        AccountManager.get(app).addAccountExplicitly(new Account("a@b.c", "com.osp.app.signin"), null, null);
        MainActivity main = start(new Intent());

        Intent verifier = shadowOf(main).getNextStartedActivity();
        assertEquals("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN", verifier.getAction());

        // Request 3000 with RESULT_OK is read as a passed verification, after which the home
        // fragment is added within the next 100 ms of looper time.
        main.onActivityResult(3000, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(main.getFragmentManager().findFragmentByTag("HomeFragment"));
    }
}
