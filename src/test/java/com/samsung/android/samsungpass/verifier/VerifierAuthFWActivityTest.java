/*
 * Tests VerifierAuthFWActivity, started the way the framework starts it: an
 * EXTERNAL_AUTHENTICATION action with a package URI, an AUTHENTICATOR_TYPE extra, and a calling
 * package set on the shadow activity. setUp gives the device the fingerprint feature and one
 * enrolled finger on the shadow FingerprintManager, and only then initializes BiometricHelper. The
 * framework mock is cleared after each test. Each test idles the main looper, fires the sensor,
 * idles again and reads AUTHENTICATION_RESULT_CODE from the result intent, asserting 0 as the
 * success value.
 */
package com.samsung.android.samsungpass.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.samsungpass.ScreenLabels;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.ref.WeakReference;

/** The authentication framework's request to verify the user for another app: the fingerprint dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VerifierAuthFWActivityTest {
    /**
     * Both fields are filled in setUp and shared by the tests; sensor is the shadow used to fire
     * matches.
     */
    private Application app;
    private ShadowFingerprintManager sensor;

    /** A device with one enrolled finger, the framework's pass app answering. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        FrameworkHelper.setMock(new MockPassFramework());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        BiometricHelper.getInstance().initialize();
    }

    @After
    public void tearDown() {
        FrameworkHelper.setMock(null);
    }

    /** The framework's request shows the fingerprint dialog, and a matching finger answers the request with success. */
    @Test
    public void aMatchingFingerAnswersTheFrameworksRequest() {
        // The data URI's package and the calling package name the same app in each test: here the
        // framework's app, in the next test this app itself.
        Intent request = new Intent("com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION",
                Uri.parse("package:com.samsung.android.authfw")).putExtra("AUTHENTICATOR_TYPE", "Fingerprint")
                .putExtra("REQUEST", new byte[] {1, 2, 3});

        ActivityController<VerifierAuthFWActivity> started = Robolectric.buildActivity(VerifierAuthFWActivity.class, request);
        // Set on the shadow before setup, so it is already in place when create runs.
        shadowOf(started.get()).setCallingPackage("com.samsung.android.authfw");
        VerifierAuthFWActivity activity = started.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenLabels.assertLabelled(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The default of -1 makes this fail if the extra is missing; 0 is the success code
        // asserted.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("AUTHENTICATION_RESULT_CODE", -1));
    }

    /** In the wallet's style the dialog stays a moment after success; a pause in that moment keeps the success. */
    @Test
    public void aPauseAfterSuccessKeepsTheSuccess() {
        // This request carries the wallet dialog style flag and no REQUEST bytes, unlike the first
        // test.
        Intent request = new Intent("com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION",
                Uri.parse("package:" + app.getPackageName())).putExtra("AUTHENTICATOR_TYPE", "Fingerprint")
                .putExtra("AUTHENTICATION_WALLET_DIALOG_STYLE", true);
        ActivityController<VerifierAuthFWActivity> started = Robolectric.buildActivity(VerifierAuthFWActivity.class, request);
        shadowOf(started.get()).setCallingPackage(app.getPackageName());
        VerifierAuthFWActivity activity = started.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        // The pause comes after the success has been handled; the result intent is read afterwards
        // to show the pause did not replace it.
        started.pause();

        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("AUTHENTICATION_RESULT_CODE", -1));
    }
}
