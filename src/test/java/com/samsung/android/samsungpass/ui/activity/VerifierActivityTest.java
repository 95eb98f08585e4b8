/*
 * Tests drive VerifierActivity in Robolectric through the shadow of the platform fingerprint
 * service. start sets shared state in a fixed order: application and preference contexts, the
 * fingerprint feature flag, the framework's failure counters, the framework mock, sensor hardware
 * and enrollment, BiometricHelper initialization, and finally clearing the app-authenticated flag.
 * Only then is the activity built, so it reads a complete setup when created. touch feeds one
 * sensor outcome and drains the main looper, and authResult reads back the result the activity
 * set. Each test ends on the AuthResultCode extra and on SPassActivityManager's process-wide
 * authenticated flag.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.ref.WeakReference;
import java.time.Duration;

/** The older verifier screen verifies the user with a fingerprint, or with the account's password once biometrics are out. */
@RunWith(RobolectricTestRunner.class)
public class VerifierActivityTest {

    /** The device's fingerprint sensor (the platform's fingerprint service). */
    private static ShadowFingerprintManager sensor() {
        // getSystemService gives the manager object, and Shadow.extract returns its Robolectric
        // shadow, through which hardware, enrollment and the next authentication outcome are set.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** A finger on the sensor, matching an enrolled one or not. */
    private static void touch(boolean matches) {
        // The shadow delivers the outcome to the callback the activity registered; draining the
        // main looper afterwards lets the activity handle it before any assertion runs.
        if (matches) {
            sensor().authenticationSucceeds();
        } else {
            sensor().authenticationFails();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-up device whose framework has counted the given fingerprint failures. */
    private static VerifierActivity start(boolean enrolled, int fingerprintFailures) {
        // The intent carries no extras, so the activity runs without a VerifierType or AuthType.
        return start(new Intent(), new MockPassFramework(), enrolled, fingerprintFailures);
    }

    private static VerifierActivity start(Intent intent, MockPassFramework framework, boolean enrolled, int fingerprintFailures) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the context holder and SPassPref need the application before BiometricHelper or the
        // activity reads them.
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // These are the per-type failure counts the framework reports. For example, 3 earlier
        // fingerprint failures plus one more shows the guide with 1 attempt left, while 4 plus one
        // more shows the blocking dialog.
        framework.setPassCounter(ImmutableMap.of("Fingerprint", fingerprintFailures, "Iris", 0, "PIN", 0));
        FrameworkHelper.setMock(framework);
        sensor().setIsHardwareDetected(true);
        sensor().setHasEnrolledFingerprints(enrolled);
        // initialize runs after the sensor shadow is configured, so the helper sees hardware
        // present and the chosen enrollment state.
        BiometricHelper.getInstance().initialize();
        // Cleared here so a previous test's success cannot make a later authenticated assertion
        // pass.
        SPassActivityManager.setIsAppAuthenticated(false);

        VerifierActivity activity = Robolectric.buildActivity(VerifierActivity.class, intent).setup().get();
        // Runs anything the activity posted to the main looper while it was starting up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int authResult(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Every outcome is reported with RESULT_OK, so tests tell outcomes apart by the
        // AuthResultCode extra; a missing extra reads as 0.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getIntExtra("AuthResultCode", 0);
    }

    @Test
    public void matchingFingerprintVerifiesUser() {
        VerifierActivity activity = start(true, 0);
        touch(true);
        // Advances the main looper's clock by 600 ms, so tasks posted with a delay up to that long
        // also run before the checks; a plain idle would not run them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(activity.isFinishing());
        assertEquals(1, authResult(activity));
        assertEquals("Fingerprint", shadowOf(activity).getResultIntent().getStringExtra("AuthType"));
        assertTrue(SPassActivityManager.getIsAppAuthenticated());
    }

    @Test
    public void failedFingerprintCountsAndLastFailureLeavesOnlyThePassword() {
        VerifierActivity activity = start(true, 3);
        touch(false);
        assertEquals(activity.getString(R.string.biometric_no_match_attempt_left, 1),
                ((TextView) activity.findViewById(R.id.fingerprint_guide)).getText().toString());
        assertFalse(activity.isFinishing());

        // The first activity is finished before a second start reuses the same global setup with a
        // higher failure count.
        activity.finish();
        activity = start(true, 4);
        touch(false);
        // The blocking dialog's positive button leads to a password screen started for result,
        // which the next lines pick up.
        DialogFragment blocked = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#18");
        ((AlertDialog) blocked.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent password = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK from that screen is what completes verification here.
        shadowOf(activity).receiveResult(password, Activity.RESULT_OK, new Intent());
        assertEquals(1, authResult(activity));
        assertTrue(SPassActivityManager.getIsAppAuthenticated());
    }

    @Test
    public void withoutBiometricsTheAppStaysLockedUntilThePasswordIsConfirmed() {
        VerifierActivity activity = start(false, 0);
        // With no enrolled fingerprint, the activity starts another activity for result as soon as
        // it is created; the test checks only its request code.
        assertEquals(300, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The enter-password button starts a second activity for result, and the verifier stays
        // open waiting for its answer.
        activity.findViewById(R.id.app_lock_btn_enter_password).performClick();
        ShadowActivity.IntentForResult password = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, password.requestCode);
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(password.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, authResult(activity));
        assertTrue(SPassActivityManager.getIsAppAuthenticated());
    }

    @Test
    public void registrationThatTheFrameworkRefusesEndsUnverified() {
        // Only prepareForRegister is overridden, and it answers at once with code 7 and null data,
        // so the refusal reaches the activity during setup.
        MockPassFramework refusing = new MockPassFramework() {
            @Override
            public void prepareForRegister(String requestId, IFrameworkPreparePassAuthenticationListener listener) {
                listener.onFinished(7, null, null);
            }
        };
        // These extras select the path that calls prepareForRegister, as the dialog raised by the
        // refusal confirms.
        Intent register = new Intent().putExtra("VerifierType", 2).putExtra("AuthType", "Fingerprint");
        VerifierActivity activity = start(register, refusing, true, 0);

        DialogFragment failed = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#12");
        ((AlertDialog) failed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The outcome is still RESULT_OK; the AuthResultCode extra of 5 and the unset
        // authenticated flag are what mark it as unverified.
        assertEquals(5, authResult(activity));
        assertFalse(SPassActivityManager.getIsAppAuthenticated());
    }
}
