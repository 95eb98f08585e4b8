/*
 * Robolectric tests drive the biometrics settings screen through its fingerprint switch
 * preference. BiometricDevice.fit() prepares the device state before the activity is built, and
 * any framework mock is cleared after each test. Each switch flow taps the preference, then drains
 * the main looper so the warning dialog fragment is committed and can be found by tag. It then
 * presses a dialog button and drains again before checking the enabled set, the stored preference
 * and the switch.
 */
package com.samsung.android.samsungpass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.preference.SwitchPreference;

import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.ui.BiometricDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UseBiometricsActivityTest {

    /**
     * Clears whatever framework mock the test left in FrameworkHelper's shared slot, so the next
     * test does not start with it.
     */
    @After
    public void putFrameworkBack() {
        FrameworkHelper.setMock(null);
    }

    /** Turning off the only biometric in use asks first; confirmed, the framework's fingerprint is off and the user's choice kept. */
    @Test
    public void lastBiometricTurnedOffAfterWarning() {
        // Adding "Fingerprint" before the activity is built makes it the one enabled entry when
        // the screen first reads the state, which is why the switch starts checked.
        BiometricDevice device = BiometricDevice.fit();
        device.enabled.add("Fingerprint");
        UseBiometricsActivity activity = Robolectric.buildActivity(UseBiometricsActivity.class).setup().get();
        // The fragment is found by the tag it is added under; a different tag returns null, and
        // the next line then throws.
        UseBiometricsActivity.UseBiometricsFragment fragment = (UseBiometricsActivity.UseBiometricsFragment)
                activity.getFragmentManager().findFragmentByTag("UseBiometricsFragment");
        SwitchPreference fingerprint = (SwitchPreference) fragment.findPreference("biometric_fingerprint");
        assertTrue(fingerprint.isChecked());
        assertNull(fragment.findPreference("biometric_iris")); // no iris sensor here

        // The dialog is added through a fragment transaction that runs on the main looper, so the
        // looper must be drained before the tag lookup can find it.
        BiometricDevice.tap(fragment, "biometric_fingerprint");
        ShadowLooper.idleMainLooper();
        DialogFragment warning = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#8");
        assertTrue(fingerprint.isChecked()); // nothing changes before the answer
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After confirmation three things must agree: the enabled set has lost the fingerprint,
        // "fingerprint_off" is stored as true (the false default makes a missing key fail), and
        // the switch is unchecked.
        assertFalse(device.enabled.contains("Fingerprint"));
        assertTrue(SPassPref.getBoolean("fingerprint_off", false));
        assertFalse(fingerprint.isChecked());
    }

    /** Turning on a fingerprint that the device lacks opens its enrollment; back with none enrolled, the switch stays off and works again. */
    @Test
    public void fingerprintOnOpensEnrollment() {
        BiometricDevice.fit();
        // The controller is kept, not just the activity, so the test can drive pause and resume
        // later.
        ActivityController<UseBiometricsActivity> controller = Robolectric.buildActivity(UseBiometricsActivity.class).setup();
        UseBiometricsActivity activity = controller.get();
        UseBiometricsActivity.UseBiometricsFragment fragment = (UseBiometricsActivity.UseBiometricsFragment)
                activity.getFragmentManager().findFragmentByTag("UseBiometricsFragment");

        // With nothing in the enabled set, the tap starts the enrollment activity instead of
        // showing a warning.
        BiometricDevice.tap(fragment, "biometric_fingerprint");
        assertEquals("com.samsung.settings.REGISTER_FINGERPRINT", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.getNeedVerification()); // the enrollment screen is no return from the background

        // The pause and resume stand for coming back from the enrollment screen. Afterwards
        // verification is required again, and the switch stays off because nothing was enrolled.
        controller.pause().resume();
        assertTrue(activity.getNeedVerification());
        assertFalse(((SwitchPreference) fragment.findPreference("biometric_fingerprint")).isChecked());
        // A second tap that starts enrollment again shows the first attempt did not leave the
        // switch stuck.
        BiometricDevice.tap(fragment, "biometric_fingerprint");
        assertEquals("com.samsung.settings.REGISTER_FINGERPRINT", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Cancelling the warning leaves the fingerprint on, and the switch can be used again. */
    @Test
    public void cancelledWarningKeepsFingerprintOn() {
        BiometricDevice device = BiometricDevice.fit();
        device.enabled.add("Fingerprint");
        UseBiometricsActivity activity = Robolectric.buildActivity(UseBiometricsActivity.class).setup().get();
        UseBiometricsActivity.UseBiometricsFragment fragment = (UseBiometricsActivity.UseBiometricsFragment)
                activity.getFragmentManager().findFragmentByTag("UseBiometricsFragment");

        // Two rounds check that a cancel leaves the flow reusable. If the second tap showed no
        // dialog under the tag, the lookup would give null and the getDialog call would throw.
        for (int round = 0; round < 2; round++) {
            BiometricDevice.tap(fragment, "biometric_fingerprint");
            ShadowLooper.idleMainLooper();
            DialogFragment warning = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GeneralDialog#8");
            ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // A size of 1 means the fingerprint entry is still there and was neither removed nor added
        // twice.
        assertEquals(1, device.enabled.size());
        assertTrue(((SwitchPreference) fragment.findPreference("biometric_fingerprint")).isChecked());
    }
}
