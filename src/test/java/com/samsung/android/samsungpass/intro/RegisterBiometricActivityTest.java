/*
 * Checks the registration screen on a device that declares the fingerprint feature: it launches
 * the enrollment activity with AuthType Fingerprint, stays open while enrollment runs, and
 * finishes once an OK result comes back.
 */
package com.samsung.android.samsungpass.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.common.biometric.BiometricEnrollActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class RegisterBiometricActivityTest {

    /** A fingerprint-only device with nothing enrolled is led to enroll a fingerprint; success closes the screen. */
    @Test
    public void fingerprintDeviceEnrollsFingerprint() {
        Application application = RuntimeEnvironment.getApplication();
        StartTest.fitFrameworkApp(application);
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // initialize runs only after the feature has been declared, so the helper is set up on a
        // device that already reports fingerprint support.
        BiometricHelper.getInstance().initialize();

        RegisterBiometricActivity activity = Robolectric.buildActivity(RegisterBiometricActivity.class).setup().get();
        // Idling runs the work the screen posted while starting, which is where the enrollment
        // launch is expected to happen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent enroll = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiometricEnrollActivity.class.getName(), enroll.getComponent().getClassName());
        assertEquals("Fingerprint", enroll.getStringExtra("AuthType"));
        assertFalse(activity.isFinishing());

        // Returns the enrollment intent with RESULT_OK and an AuthResultCode of 1 in the data;
        // that is the result the next assertion expects to close the screen.
        shadowOf(activity).receiveResult(enroll, Activity.RESULT_OK, new Intent().putExtra("AuthResultCode", 1));
        assertTrue(activity.isFinishing());
    }
}
