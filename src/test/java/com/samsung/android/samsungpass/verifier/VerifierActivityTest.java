/*
 * Tests the full-screen VerifierActivity and the VerifierDialogActivity under Robolectric. setUp
 * prepares a device for every test: contexts, the fingerprint feature, camera permission, a
 * framework reporting only Fingerprint as registered, and a stored account. It then drives a
 * type-1 VerifierActivity through its lifecycle step by step, so a persona system service can be
 * set between create and start. The dialog tests replace the framework mock through
 * fitFingerprint, which also enrolls one finger on the shadow sensor, and open their own dialog
 * via startDialog. They then fire sensor events and read the result from the shadow activity.
 */
package com.samsung.android.samsungpass.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.Touches;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper;
import com.samsung.android.spay.common.share.WalletGlobalProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * The single-activity verifier: with the fingerprint registered but not usable, the user verifies
 * with the account password on the account-locked screen, or gives up and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifierActivityTest {
    /**
     * Controller of the full-screen verifier that setUp builds and leaves resumed and visible;
     * tests take the activity from it.
     */
    private ActivityController<VerifierActivity> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        StartTest.fitFrameworkApp(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        BiometricHelper.getInstance().initialize();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A signed-up device whose framework holds a fingerprint that is not enabled for verifying.
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public List<String> getRegisteredAuthenticators() {
                return Collections.singletonList("Fingerprint");
            }
        });
        // Storing the parsed account makes the device signed in before the verifier starts.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        // The light app theme is set before create because an activity's theme must be in place
        // before its layout is inflated.
        controller = Robolectric.buildActivity(VerifierActivity.class, new Intent().putExtra("VerifierType", 1));
        controller.get().setTheme(R.style.AppThemeLight);
        // Only create runs here, so the persona service can be put on the base context before the
        // remaining lifecycle steps.
        controller.create();
        // The device's Knox persona service, which the screen asks whether the Knox lock screen is up.
        ((ShadowContextImpl) Shadow.extract(controller.get().getBaseContext())).setSystemService("persona", new SemPersonaManager());
        // postCreate(null) and visible finish the start as a launch would; the idle then runs work
        // posted during start-up, such as the account check the first test answers.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountPasswordVerifiesTheUser() {
        VerifierActivity activity = controller.get();
        // With no biometric to verify with, the account is checked first (once a session).
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 300 is the account check the screen starts on its own; answering it with
        // RESULT_OK marks the session in AuthSession.
        assertEquals(300, check.requestCode);
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, new Intent());
        assertTrue(AuthSession.isAccountChecked());

        activity.findViewById(R.id.app_lock_btn_enter_password).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        // The enter-password button starts the confirmation with request code 1000.
        assertEquals(1000, confirm.requestCode);

        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of 0 makes this fail unless AuthResultCode was set, and the value set must
        // be 1.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("AuthResultCode", 0));
        assertTrue(SPassActivityManager.getIsAppAuthenticated());
    }

    @Test
    public void backOnTheLockedScreenGoesHomeUnverified() {
        VerifierActivity activity = controller.get();
        // No result is fed first, so back is pressed while the account check started during setUp
        // is still open.
        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(SPassActivityManager.getIsAppAuthenticated());
    }

    /** The dialog verifier with a type verified through the framework reaches the fingerprint sensor, and a match verifies. */
    @Test
    public void dialogVerifierVerifiesThroughTheFrameworkWithTheSensor() {
        ShadowFingerprintManager sensor = fitFingerprint();
        // fitFingerprint runs before the dialog starts, so the dialog finds one enrolled finger
        // and Fingerprint enabled in the framework.
        ActivityController<VerifierDialogActivity> dialog = startDialog(1);

        sensor.authenticationSucceeds();
        // One second of looper time lets the success handling reach its finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertTrue(dialog.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
    }

    /**
     * A sign link's wallet verifier (type 6) with the wallet's fingerprint setting on: a wrong finger's message
     * stands whole in the dialog's strip above the navigation bar, and a match verifies.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void walletFingerprintDialogShowsAWrongFingersMessageWhole() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the wallet package and creates its global provider, so
        // WalletGlobalProviderHelper can write the wallet_fingerprint_setting value "1" that the
        // type-6 dialog reads.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.samsung.android.spay";
        shadowOf(app.getPackageManager()).installPackage(wallet);
        Robolectric.buildContentProvider(WalletGlobalProvider.class).create(WalletGlobalProvider.AUTHORITY);
        WalletGlobalProviderHelper.putValue(app, "wallet_fingerprint_setting", "1");
        ShadowFingerprintManager sensor = fitFingerprint();
        ActivityController<VerifierDialogActivity> dialog = startDialog(6);

        Touches.idle();
        sensor.authenticationFails();
        Touches.idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialogWalletFingerprintMessage);
        assertTrue(message.getText().toString().startsWith("Not recognized"));
        // The text's laid-out height must not exceed the view's height, so no line is cut off in
        // the strip.
        assertTrue(message.getLayout().getHeight() <= message.getHeight());

        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertTrue(dialog.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
    }

    /** A signed-in device with one enrolled finger, enabled for verifying in the framework; its sensor. */
    private static ShadowFingerprintManager fitFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("a@b.c", "com.osp.app.signin"));
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MockPassFramework framework = new MockPassFramework();
        framework.setEnabledAuthenticator("Fingerprint", true);
        FrameworkHelper.setMock(framework);
        // Initialized again because setUp initialized the helper before any finger was enrolled or
        // the framework enabled Fingerprint.
        BiometricHelper.getInstance().initialize();
        return sensor;
    }

    /** The dialog verifier of the type, shown. */
    private static ActivityController<VerifierDialogActivity> startDialog(int verifierType) {
        ActivityController<VerifierDialogActivity> dialog =
                Robolectric.buildActivity(VerifierDialogActivity.class, new Intent().putExtra("VerifierType", verifierType));
        dialog.get().setTheme(R.style.AppThemeLight);
        dialog.create();
        ((ShadowContextImpl) Shadow.extract(dialog.get().getBaseContext())).setSystemService("persona", new SemPersonaManager());
        dialog.start().postCreate(null).resume().visible();
        // 100 ms of looper time lets start-up posts run before the test drives the sensor.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return dialog;
    }
}
