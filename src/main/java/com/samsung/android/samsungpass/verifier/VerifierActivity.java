/*
 * Runs the biometric verification screen and hands its outcome back to the caller. A presenter
 * built in onCreate drives the flow, and this class renders what it asks for. It can set a
 * full-screen fingerprint, iris, face or multi-biometric layout, or a partner-auth dialog, show
 * error, retry and desktop-mode dialogs, and launch account password confirmation under distinct
 * request codes. Dialog results go back through dialogResultListener to presenter.onDialogResult,
 * and confirmation results return through onActivityResult. The verifier ends in
 * finishWithAuthResult or finishWithErrorCode, which always set RESULT_OK and carry the real
 * outcome in extras. Each layout or dialog swap rebinds the shared view fields, and onDestroy
 * nulls the presenter, so every delayed runnable checks it first.
 */
package com.samsung.android.samsungpass.verifier;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.MobileKeyboard;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;
import com.samsung.android.samsungpass.fwupdate.FwInstaller;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.PermissionHelper;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.remote.server.SPassApiBuilder;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.view.LaunchChecker;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Activity class container for spass verification interface
 */

public class VerifierActivity extends SPassBaseActivity implements VerifierContract.VerifierView {
    private static final String TAG = "VerifierActivity";
    /**
     * Cubic-bezier easing with control points (0.33, 0) and (0.67, 1), used only by the face icon
     * pulse so each fade starts and ends slowly.
     */
    private static final PathInterpolator ANIMATION_INTERPOLATOR = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
    /**
     * Evaluated once at class load; isKnoxKeyguardShown2 uses it to choose between a direct call
     * and a reflective lookup of the same method.
     */
    private static final boolean IS_SEM_2501_OR_LATER = Build.VERSION.SEM_INT >= 2501;

    /**
     * Created first in onCreate and set to null at the end of onDestroy; runnables posted with a
     * delay test it for null because they can run after teardown.
     */
    private VerifierContract.Presenter presenter;
    /**
     * Non-null only while registered, which lets registerNormalKeyguardReceiver skip a second
     * registration and unregister only what it registered.
     */
    private BroadcastReceiver normalKeyguardReceiver;
    /**
     * Exists only when ActivityStyler.needsFrameworkAuthManager returned true; onResume runs its
     * install ahead of verification, and mInstallListener resumes the flow after success.
     */
    private FwInstaller frameworkAuthManager;
    /**
     * Created by startFacePulseAnimation; retryFaceRegistration and showFaceMessage dereference it
     * without a null check, so they rely on the face registration view having been set.
     */
    private ObjectAnimator faceAnimator;
    /**
     * Same registration rule as normalKeyguardReceiver, but used when UserHandle reports a
     * secure-folder user.
     */
    private BroadcastReceiver secureFolderKeyguardReceiver;
    /**
     * Partner-auth dialog shown in place of a full-screen layout; while it is showing, icon
     * resizing is skipped and iris errors go to a retry dialog instead of inline text.
     */
    private Dialog verifierDialog;

    /**
     * These view fields are reassigned by bindCommonViews or bindDialogViews whenever a new layout
     * or dialog content is set. defaultLayout is assigned only by bindCommonViews and
     * createFingerprintPartnerView, and menuLayout only by setMenuVisibility.
     */
    private TextView loadingText;
    private TextView successText;
    private LinearLayout defaultLayout;
    private LinearLayout loadingLayout;
    private LinearLayout successLayout;
    private View irisPreviewView;
    private View menuLayout;
    private ImageView successImage;

    /**
     * Filled from the launching intent by readIntentParams; onRestart and onConfigurationChanged
     * reapply it to the presenter, and setPartnerBi reads its partner arguments.
     */
    private VerifierIntentData verifierParams;
    /**
     * A pending NLG request; clearNlgRequest sends it at most once and then clears it.
     */
    private NlgRequestInfo nlgRequestInfo;
    /**
     * Built once in onCreate and non-cancelable, so only dismissFrameworkProgress or a pause
     * removes it.
     */
    private ProgressDialog progressDialog;

    /**
     * True when onCreate received saved state; every onResume passes it to
     * presenter.isFinishRequired.
     */
    private boolean isRecreated;
    /**
     * Set once the request-300 confirmation has actually started and cleared when its result
     * arrives, so onRestart cannot stack a second confirmation on top of an open one.
     */
    private boolean isAccountConfirmShowing;

    private TextView guideText;
    private ImageView fingerprintIcon;
    private ImageView faceIcon;
    private TextView irisRetryText;
    private LinearLayout retryLayout;
    private LinearLayout skipButtonLayout;
    private TextView registrationNotice;
    private TextView descriptionText;

    @Override
    public void showBiometricAuthGuide() {
        // Resets the iris retry text as well, so a guide shown after an iris error also re-enables
        // that text.
        setGuideText(R.string.biometric_auth_guide);
        showIrisRetryMessage();
    }

    @Override
    public void showFingerprintGuide() {
        setGuideText(R.string.fingerprint_guide);
    }

    @Override
    public void showFaceGuide() {
        setGuideText(R.string.face_guide);
    }

    @Override
    public void showIrisRetryMessage() {
        // Only the iris and multi-biometric layouts bind irisRetryText, so on fingerprint or face
        // screens this call does nothing.
        if (irisRetryText != null) {
            irisRetryText.setText(R.string.iris_retry_message);
            irisRetryText.setEnabled(true);
        }
    }

    /**
     * Null-safe because guideText is bound only by layouts and dialogs that contain a guide view.
     */
    private void setGuideText(int id) {
        if (guideText != null) {
            guideText.setText(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before dispatch and whatever the result code is, so a later onRestart may start
        // a new confirmation if one is still needed.
        if (requestCode == 300) {
            isAccountConfirmShowing = false;
        }

        // Request 2 comes from openAppSettings and reruns the permission check. Requests 300 and
        // 500 come from the account token screens, 700 and 800 from the presenter's password
        // requests, and 1000 from the app-lock button.
        switch (requestCode) {
            case 2:
                checkPermissionAndProceed();
                break;
            case 300:
            case 500:
            case 700:
            case 800:
            case 1000:
                handleConfirmResult(requestCode, resultCode, data);
                break;
            default:
                Logger.info(TAG, "onActivityResult has the unhandled case : " + requestCode);
        }
    }

    /**
     * RESULT_OK goes to handleConfirmSuccess and RESULT_CANCELED is decided per request. Any other
     * result code is handed to the account helper together with the original request code and
     * data.
     */
    private void handleConfirmResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK: {
                handleConfirmSuccess(requestCode, data);
                break;
            }
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 300:
                        // Cancelling the account-update confirmation closes every app activity,
                        // because verification cannot go on without it.
                        SPassActivityManager.killAllActivity();
                        break;
                    case 500:
                        Logger.info(TAG, "Confirm password of auth token refresh is canceled");
                        // The progress dialog shown for the re-sign-in is removed first so it is
                        // not left over the activities being closed.
                        dismissFrameworkProgress();
                        SPassActivityManager.killAllActivity();
                        break;
                    default:
                        // Cancelling requests 700, 800 or 1000 only logs, which leaves the current
                        // screen in place.
                        Logger.info(TAG, "Confirm password is canceled");
                }
                break;
            default:
                SamsungAccountHelper.getInstance().handleActivityResultFail(this, requestCode, resultCode, data);
        }
    }

    /**
     * Requests 300 and 500 hand the returned token data to AuthSession. Other codes reach this
     * method only as 700, 800 or 1000, because onActivityResult filters them, and those go to the
     * presenter.
     */
    private void handleConfirmSuccess(int requestCode, Intent data) {
        Logger.debug(TAG, "Confirm password success");

        switch (requestCode) {
            case 300:
            case 500:
                // A success result without data is ignored here, so AuthSession is not updated.
                if (data != null) {
                    AuthSession.onConfirmPasswordResult(data);
                }
                break;
            default:
                presenter.onConfirmPasswordSuccess(requestCode);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(TAG, "onOptionsItemSelected");
        // The up arrow behaves like Back, which lets the presenter decide how to leave, and then
        // the presenter is also told that home was pressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            presenter.onHomeButtonSelected();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate : " + savedInstanceState);

        super.onCreate(savedInstanceState);

        // Kept for the whole life of the instance and consulted on every resume, not only the
        // first.
        isRecreated = savedInstanceState != null;

        // Each new verifier starts unauthenticated; only a finish with result code 1 sets the flag
        // again.
        SPassActivityManager.setIsAppAuthenticated(false);

        // The presenter must exist before any step below, since needsPasswordConfirm and the
        // install listener call into it.
        presenter = new VerifierPresenterAdapter(this);
        createProgressDialog();
        // The local variable hides the field, but readIntentParams stores into the field and
        // returns that same object, so both refer to one instance.
        VerifierIntentData verifierParams = readIntentParams(getIntent());
        presenter.setVerifierParams(verifierParams);

        if (ActivityStyler.needsFrameworkAuthManager(this)) {
            frameworkAuthManager = new FwInstaller(this, mInstallListener, null);
        }

        // When permissions are missing, the confirmation is deferred: checkPermissionAndProceed
        // and onRequestPermissionsResult call startConfirmPasswordIfNeeded once permissions are
        // granted.
        if (needsPasswordConfirm() && PermissionHelper.hasPermissions()) {
            startConfirmPasswordToUpdateAccount();
        }
    }

    /**
     * True if the presenter needs an account check that AuthSession has not recorded, or if the
     * account helper reports stale account info. For example, a required check that is already
     * recorded and no pending update gives false.
     */
    private boolean needsPasswordConfirm() {
        return (presenter.isAccountCheckRequired() && !AuthSession.isAccountChecked()) ||
                SamsungAccountHelper.getInstance().needAccountInfoUpdate();
    }

    /**
     * Reuses the existing params object when there is one. Missing extras fall back to 1 for
     * VerifierType and DeviceStatus and to -1 for PushMsgId, and a missing AuthType gives null.
     */
    private VerifierIntentData readIntentParams(Intent intent) {
        if (verifierParams == null) {
            verifierParams = new VerifierIntentData();
        }
        verifierParams.setVerifierType(intent.getIntExtra("VerifierType", 1));
        verifierParams.setRequestedAuthType(intent.getStringExtra("AuthType"));
        verifierParams.setDeviceStatus(intent.getIntExtra("DeviceStatus", 1));
        verifierParams.setPartnerAuthArgsFromDeepLink(intent.getData());
        verifierParams.setAuthArgsFromPush(intent.getLongExtra("PushMsgId", -1));
        return verifierParams;
    }

    @Override
    protected void onRestart() {
        Logger.debug(TAG, "onRestart");
        super.onRestart();
        // Returning from the background clears any interruption recorded in onStop, because the
        // presenter restarts the flow on resume.
        AuthSession.setPendingVerify(false);
        // Reapplies the params read at creation, since the presenter may have changed or dropped
        // its copy while stopped.
        presenter.setVerifierParams(verifierParams);

        // The isAccountConfirmShowing guard stops a second request-300 confirmation when this
        // restart is the return from the first one.
        if (!isAccountConfirmShowing && needsPasswordConfirm() && PermissionHelper.hasPermissions()) {
            startConfirmPasswordToUpdateAccount();
        }
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume");

        super.onResume();

        // Cleared here as well as in onRestart, so a first resume also starts with no pending
        // verification.
        AuthSession.setPendingVerify(false);

        // A true result means a critical launch check failed; this method then only logs and does
        // no further setup.
        if (LaunchChecker.checkCriticalLaunchConditions(this)) {
            Logger.info(TAG, "Critical condition check failed. exiting application");
        } else if (presenter.isFinishRequired(isRecreated)) {
            SPassActivityManager.restartApplication();
        } else {
            // A needed framework install takes precedence; verification resumes through
            // mInstallListener when the install succeeds.
            if (frameworkAuthManager != null && frameworkAuthManager.isInstallRequired()) {
                frameworkAuthManager.install();
            } else if (!DialogHelper.isAnyDialogShowing(getFragmentManager()) ||
                    DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
                // Once the framework is initialized, missing permissions are handled first, and
                // verification is not prepared on this resume.
                if (FrameworkUtils.isInitialized() && !PermissionHelper.hasPermissions()) {
                    checkPermissionAndProceed();
                } else {
                    // The data-check result is inverted: false registers the keyguard receivers
                    // and true unregisters any that are registered.
                    registerKeyguardReceivers(!presenter.dataCheckOrPrepareVerify());
                }
            }

            // Runs on every resume that passed the two checks above, so an NLG request prepared
            // earlier is sent once the screen is visible.
            clearNlgRequest();
        }
    }

    /**
     * Sends the stored request only once; nulling it keeps a later resume from sending it again.
     */
    private void clearNlgRequest() {
        if (nlgRequestInfo != null) {
            NlgManager.getInstance().sendRequest(nlgRequestInfo);
            nlgRequestInfo = null;
        }
    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause");

        super.onPause();

        // Cancelling fires onAnimationCancel, which restores full opacity so the icon is not
        // frozen half faded.
        if (faceAnimator != null) {
            faceAnimator.cancel();
        }

        // Receivers live only between onResume and onPause, so broadcasts are never handled while
        // paused.
        registerKeyguardReceivers(false);

        dismissFrameworkProgress();

        presenter.onPause();
    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop");

        super.onStop();

        // Fragment dialogs are dropped on stop, and the next resume decides afresh which dialog,
        // if any, to show.
        DialogHelper.dismissDialogs(getFragmentManager());

        // Records that a started verification was interrupted; the keyguard receivers restart it
        // only while this flag is set.
        if (FrameworkUtils.isInitialized() && AuthSession.isVerifyInProgress()) {
            AuthSession.setPendingVerify(true);
        }

        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");

        super.onDestroy();

        // Releases the orientation lock that bindCommonViews or the partner views applied.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        dismissVerifierDialog();
        // The menu is hidden during loading, so it is shown again in case this activity hid it.
        if (menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        // Pending error resets are removed from every view they could have been posted on before
        // the runnable is nulled, so none runs after destroy.
        if (fingerprintIcon != null) {
            fingerprintIcon.removeCallbacks(resetErrorRunnable);
        }

        if (guideText != null) {
            guideText.removeCallbacks(resetErrorRunnable);
        }

        if (irisRetryText != null) {
            irisRetryText.removeCallbacks(resetErrorRunnable);
        }

        if (faceAnimator != null) {
            faceAnimator.removeAllUpdateListeners();
            faceAnimator = null;
        }

        dialogResultListener = null;
        resetErrorRunnable = null;

        // Releases the installer before dropping it, and nulls the listener so a late install
        // result cannot reach a destroyed activity.
        if (frameworkAuthManager != null) {
            frameworkAuthManager.release();
            frameworkAuthManager = null;
        }

        mInstallListener = null;

        // The presenter is told first and nulled afterwards; any callback that checks for null
        // after this line does nothing.
        presenter.onDestroy();
        presenter = null;
        verifierParams = null;
    }

    /**
     * Safe to call repeatedly; the field is nulled even if the dialog had already been dismissed.
     */
    private void dismissVerifierDialog() {
        if (verifierDialog != null) {
            Logger.debug(TAG, "dismissVerifierDialog");
            if (verifierDialog.isShowing()) {
                verifierDialog.dismiss();
            }
            verifierDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed");
        // Super is not called, so Back never finishes the activity directly; the presenter chooses
        // whether to finish, cancel or ignore it.
        presenter.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
        // Everything on screen is torn down in this order before the presenter restarts the flow
        // with the same params, which rebuilds dialogs for the new configuration.
        dismissVerifierDialog();
        presenter.onConfigurationChanged();
        DialogHelper.dismissDialogs(getFragmentManager());
        presenter.setVerifierParams(verifierParams);
        presenter.dataCheckOrPrepareVerify();
    }

    @Override
    public void showRemoveMobileKeyboardToast() {
        Toast.makeText(this, R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAppInfoToast() {
        Toast.makeText(this, FeaturedString.getTwiceBackKeyGuide(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The message is set once; showFrameworkProgress and dismissFrameworkProgress only toggle
     * visibility.
     */
    private void createProgressDialog() {
        Logger.debug(TAG, "makeFrameworkProgress");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(R.style.ProgressBarStyle);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
    }

    @Override
    public void showFrameworkProgress() {
        Logger.debug(TAG, "showFrameworkProgress");
        // Does nothing before onCreate has built the dialog; the dismiss before show means at most
        // one instance is visible.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.show();
        }
    }

    @Override
    public void dismissFrameworkProgress() {
        Logger.debug(TAG, "dismissFrameworkProgress");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Result code 1 marks the app as authenticated and any other value clears that mark. The
     * activity result is RESULT_OK either way, so callers must read AuthResultCode and AuthType
     * from the extras.
     */
    @Override
    public void finishWithAuthResult(int resultCode, String authType) {
        Logger.debug(TAG, "activityResult : " + resultCode);
        SPassActivityManager.setIsAppAuthenticated(resultCode == 1);
        Intent intent = new Intent();
        intent.putExtra("AuthType", authType);
        intent.putExtra("AuthResultCode", resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result convention as finishWithAuthResult, but it carries AuthErrorCode instead of an
     * auth type; callers here pass 4 as the result code.
     */
    public void finishWithErrorCode(int resultCode, int errorCode) {
        Logger.debug(TAG, "activityResult : " + resultCode);
        SPassActivityManager.setIsAppAuthenticated(resultCode == 1);
        Intent intent = new Intent();
        intent.putExtra("AuthResultCode", resultCode);
        intent.putExtra("AuthErrorCode", errorCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called once the framework install finishes and restarts the verification flow that onResume
     * set aside for it.
     */
    private FwInstaller.SuccessListener mInstallListener = new FwInstaller.SuccessListener() {
        @Override
        public void onSuccess() {
            Logger.info(TAG, "InstallSuccessListener - onSuccess");
            presenter.dataCheckOrPrepareVerify();
        }
    };

    @Override
    public void prepareAppLockNlg() {
        // Only stored here; clearNlgRequest sends it on the next resume.
        nlgRequestInfo = NlgManager.createInfo("NLG_PRECONDITION", "SamsungPass", "BiometricsAppLockEnabled", "yes");
    }

    @Override
    public void setFingerprintRegistrationView() {
        Logger.info(TAG, "setFingerprintRegistrationView");
        // setFingerprintLayout replaces the content view, so the lookups below resolve in the new
        // fingerprint layout.
        setFingerprintLayout();
        findViewById(R.id.fingerprint_auth_layout).setVisibility(View.GONE);
        findViewById(R.id.fingerprint_reg_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.fingerprint_auth_empty_view).setVisibility(View.GONE);
        // The notice text depends on where BiometricHelper says the fingerprint sensor sits: on
        // the rear, or otherwise under the home key.
        String registrationNotice = BiometricHelper.getInstance().isFingerprintSensorOnRear() ? getString(R.string.fingerprint_register_sensor_notice)
                : getString(R.string.fingerprint_register_home_key_notice);
        ((TextView) findViewById(R.id.fingerprint_reg_notice)).setText(registrationNotice);

        String username = FeaturedString.getAppName();
        // The format string takes the app name twice, so the same value is passed for both
        // placeholders.
        String description = String.format(getString(R.string.fingerprint_register_description), username, username);
        ((TextView) findViewById(R.id.fingerprint_description)).setText(description);

        Analytics.logScreen("610");
    }

    @Override
    public void setFingerprintAuthenticationView() {
        Logger.info(TAG, "setFingerprintAuthenticationView");
        // Shares setFingerprintLayout with registration; this variant hides the registration
        // spacers rather than the auth layout.
        setFingerprintLayout();
        String notice = String.format(getString(R.string.biometric_auth_notice), FeaturedString.getAppName());
        ((TextView) findViewById(R.id.auth_notice)).setText(notice);
        findViewById(R.id.fingerprint_reg_top_empty_view).setVisibility(View.GONE);
        findViewById(R.id.fingerprint_reg_bottom_empty_view).setVisibility(View.GONE);

        Analytics.logScreen("800");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, sent by checkPermissionAndProceed, is handled; other codes are
        // ignored.
        Logger.info(TAG, "onRequestPermissionsResult - requestCode : " + requestCode);

        switch (requestCode) {
            case 1:
                // Empty arrays mean the request ended without a decision (for example when it was
                // interrupted), so nothing is decided and no activity is closed.
                if (permissions.length == 0 || grantResults.length == 0) {
                    Logger.info(TAG, "onRequestPermissionsResult - abnormal case.");
                } else {
                    // A single denied permission counts as a denial
                    boolean isPermissionDenied = false;
                    // A single denied permission is enough; for example, results {GRANTED, DENIED}
                    // stop at the second entry with the denial flag set.
                    for (int permissionGranted : grantResults) {
                        if (permissionGranted == PackageManager.PERMISSION_DENIED) {
                            isPermissionDenied = true;
                            break;
                        }
                    }

                    if (isPermissionDenied) {
                        Logger.info(TAG, "onRequestPermissionsResult - Permission denied.");
                        // Without the permissions the app cannot continue, so every activity is
                        // closed.
                        SPassActivityManager.killAllActivity();
                    } else {
                        Logger.info(TAG, "onRequestPermissionsResult - Permission granted.");
                        // With all permissions granted, the account confirmation deferred by
                        // onCreate and onRestart can run now.
                        startConfirmPasswordIfNeeded();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setFingerprintLayout() {
        // setContentView discards the previous views, so every view field must be rebound after
        // it.
        setContentView(R.layout.fragment_fingerprint);

        bindCommonViews();

        guideText = findViewById(R.id.fingerprint_guide);
        fingerprintIcon = findViewById(R.id.fingerprint_icon);
        // Needs fingerprintIcon bound first, because it sets the image and sizes the icon.
        updateFingerprintIcon();
    }

    /**
     * No-op without an icon; otherwise it picks the default image by sensor support and then
     * reapplies the size and margins.
     */
    private void updateFingerprintIcon() {
        if (fingerprintIcon != null) {
            if (hasFingerprintSensor()) {
                fingerprintIcon.setImageResource(R.drawable.fingerprint_default);
            } else {
                fingerprintIcon.setImageResource(R.drawable.error_default);
            }
            applyFingerprintIconLayout();
        }
    }

    /**
     * True only when the package manager reports the feature string and the platform version
     * constant is at least 80100. Otherwise the generic error drawables are used instead of the
     * fingerprint ones.
     */
    private boolean hasFingerprintSensor() {
        return getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile") &&
                Build.VERSION.SEM_PLATFORM_INT >= 80100;
    }

    private void applyFingerprintIconLayout() {
        // Skipped while the partner dialog is showing, so the dialog icon keeps the size from its
        // own layout.
        if (verifierDialog == null || !verifierDialog.isShowing()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fingerprintIcon.getLayoutParams();
            int veticalMargin;
            // Example: a rear sensor with a mobile keyboard attached gets the rear width and
            // height plus the keyboard-specific margin. A home-key sensor without a keyboard gets
            // the home-key size and margin.
            if (BiometricHelper.getInstance().isFingerprintSensorOnRear()) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_width_on_rear_sensor);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_height_on_rear_sensor);
                if (MobileKeyboard.mobileKeyboardAttached(this)) {
                    veticalMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_rear_sensor_mkeyboard);
                } else {
                    veticalMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_rear_sensor);
                }
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_width_on_home_key);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_height_on_home_key);
                if (MobileKeyboard.mobileKeyboardAttached(this)) {
                    veticalMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_home_key_mkeyboard);
                } else {
                    veticalMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_home_key);
                }
            }
            // The same margin is applied above and below, with no side margins.
            layoutParams.setMargins(0, veticalMargin, 0, veticalMargin);
            fingerprintIcon.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setFingerprintPartnerAuthView() {
        Logger.info(TAG, "setFingerprintPartnerAuthView");
        // Transparent bars let the activity behind the dialog show through at the screen edges.
        setTransparentSystemBars();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.GeneralDialogTheme);
        // Cancel is routed through the presenter's Back handling, so cancelling behaves like
        // pressing Back.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onBackPressed();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up event is forwarded, so a single press reaches the presenter once
                // rather than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    presenter.onBackPressed();
                }
                // Returning false leaves the event to the dialog, but the dialog is
                // non-cancelable, so Back does not close it.
                return false;
            }
        });

        // Building the content view also binds guideText, fingerprintIcon and the shared result
        // views to the dialog's views.
        builder.setView(createFingerprintPartnerView());
        verifierDialog = builder.create();
        verifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifierDialog.setCanceledOnTouchOutside(false);
        verifierDialog.setCancelable(false);
        verifierDialog.show();

        // Runs after show, so applyFingerprintIconLayout sees the dialog showing and only the
        // image is updated, not the size.
        updateFingerprintIcon();

        // In desktop mode the dialog is created and then hidden; showVerifierDialog will not show
        // it again while desktop mode is on.
        if (DesktopManager.getInstance(this).isDesktopMode()) {
            verifierDialog.hide();
        }
    }

    private void setTransparentSystemBars() {
        // getWindow can return null, so the bar colours are set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent, null));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent, null));
        }
    }

    private View createFingerprintPartnerView() {
        // Unlike the full-screen layouts, which lock portrait, this dialog allows any orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        View contentView = View.inflate(this, R.layout.dialog_fingerprint, null);

        fingerprintIcon = contentView.findViewById(R.id.fingerprint_icon);
        guideText = contentView.findViewById(R.id.fingerprint_guide);
        defaultLayout = contentView.findViewById(R.id.verifier_default_layout);

        // bindDialogViews does not set defaultLayout, so it is taken from the dialog content
        // above.
        bindDialogViews(contentView);

        return contentView;
    }

    @Override
    public void setIrisRegistrationView() {
        Logger.info(TAG, "setIrisRegistrationView");
        // Replaces the content view before the registration-specific views are looked up.
        setIrisLayout();

        String username = FeaturedString.getAppName();

        findViewById(R.id.iris_auth_layout).setVisibility(View.GONE);
        findViewById(R.id.iris_reg_layout).setVisibility(View.VISIBLE);

        // The notice and description are kept in fields because showIrisNoMatch and
        // retryIrisRegistration rewrite them later.
        registrationNotice = findViewById(R.id.iris_reg_notice);
        descriptionText = findViewById(R.id.iris_description);
        String description = String.format(getString(R.string.iris_register_description), username, username);
        descriptionText.setText(description);

        skipButtonLayout = findViewById(R.id.iris_skip_btn_layout);
        Button skipButton = findViewById(R.id.iris_skip_btn);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping finishes with result code 6, not 1, so the app is not marked
                // authenticated.
                finishWithAuthResult(6, "Iris");
            }
        });

        Analytics.logScreen("620");
    }

    @Override
    public void setIrisAuthenticationView() {
        Logger.info(TAG, "setIrisAuthenticationView");
        // Same base layout as registration; this variant fills the auth notice and puts the app
        // name in the action bar text.
        setIrisLayout();
        String username = FeaturedString.getAppName();
        String notice = String.format(getString(R.string.biometric_auth_notice), username);
        ((TextView) findViewById(R.id.auth_notice)).setText(notice);
        ((TextView) findViewById(R.id.auth_actionbar)).setText(username);

        Analytics.logScreen("810");
    }

    private void setIrisLayout() {
        setContentView(R.layout.fragment_iris);

        bindCommonViews();
        // The preview view is kept for showIrisPreview and toggled by the retry and error paths.
        irisPreviewView = findViewById(R.id.iris_preview);
        irisRetryText = findViewById(R.id.iris_retry_text);
        // Tapping the retry text restarts iris capture through retryIrisRegistration.
        irisRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryIrisRegistration();
            }
        });
        retryLayout = findViewById(R.id.iris_retry_layout);
    }

    private void retryIrisRegistration() {
        // Asks the presenter to prepare verification again, then resets the screen from its error
        // state to capture mode.
        presenter.dataCheckOrPrepareVerify();
        retryLayout.setVisibility(View.GONE);
        // The skip button, notice and description exist only on the registration layout, so they
        // are null-checked for the authentication and multi-biometric layouts.
        if (skipButtonLayout != null) {
            skipButtonLayout.setVisibility(View.GONE);
        }
        irisPreviewView.setVisibility(View.VISIBLE);
        // Restores the original texts that showIrisNoMatch replaced after a second failure.
        if (registrationNotice != null) {
            registrationNotice.setText(R.string.iris_register_notice);
        }
        if (descriptionText != null) {
            String username = FeaturedString.getAppName();
            String description = String.format(getString(R.string.iris_register_description), username, username);
            descriptionText.setText(description);
        }
    }

    @Override
    public void setIrisPartnerAuthView() {
        Logger.info(TAG, "setIrisPartnerAuthView");
        // Shares showPartnerAuthDialog with the multi-biometric variant; only the content view
        // differs.
        showPartnerAuthDialog(createIrisPartnerView());
    }

    private void showPartnerAuthDialog(View contentView) {
        Logger.info(TAG, "setPartnerAuthViewWithIris");
        setTransparentSystemBars();
        // A plain full-width dialog is used rather than an AlertDialog, so the content view
        // supplies its own cancel button.
        verifierDialog = new Dialog(this, R.style.FullWidthDialogStyle);
        verifierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = verifierDialog.getWindow();
        if (dialogWindow != null) {
            // The dialog is pinned to the top of the screen and dims the activity behind it
            // slightly, at 0.2.
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setDimAmount(0.2f);

            // Copies the window's current attributes so the existing width is kept while the
            // height wraps the content.
            WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
            lpWindow.copyFrom(dialogWindow.getAttributes());
            dialogWindow.setLayout(lpWindow.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        verifierDialog.setContentView(contentView);
        verifierDialog.setCanceledOnTouchOutside(false);
        verifierDialog.setCancelable(false);
        // As with the fingerprint dialog, only Back key-up reaches the presenter; the dialog
        // itself cannot be cancelled.
        verifierDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    presenter.onBackPressed();
                }
                return false;
            }
        });
        verifierDialog.show();
        // In desktop mode the dialog is hidden right after creation and stays hidden, because
        // showVerifierDialog refuses to show it there.
        if (DesktopManager.getInstance(this).isDesktopMode()) {
            verifierDialog.hide();
        }
    }

    private View createIrisPartnerView() {
        // The iris partner dialog locks portrait, unlike the fingerprint dialog.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View contentView = View.inflate(this, R.layout.dialog_iris, null);
        // In desktop mode the preview from the dialog is not bound, so irisPreviewView keeps
        // whatever it referred to before, possibly null.
        if (!DesktopManager.getInstance(this).isDesktopMode()) {
            irisPreviewView = contentView.findViewById(R.id.iris_preview);
        }
        // The dialog's own cancel button routes to the presenter's Back handling.
        TextView cancel = contentView.findViewById((R.id.verifier_button_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPressed();
            }
        });
        bindDialogViews(contentView);

        return contentView;
    }

    @Override
    public void showIrisPreview() {
        // Hands the currently bound preview view to BiometricHelper; it must have been set by an
        // iris or multi-biometric layout or dialog.
        BiometricHelper.getInstance().setIrisPreview("Iris", irisPreviewView);
    }

    @Override
    public void setMultiBiometricView() {
        Logger.info(TAG, "setMultiBiometricView");
        // Replaces the content view; common views are rebound, and then the iris and guide views
        // come from this layout.
        setContentView(R.layout.fragment_multi_biometric);

        bindCommonViews();
        String username = FeaturedString.getAppName();
        String notice = String.format(getString(R.string.biometric_auth_notice), username);
        ((TextView) findViewById(R.id.auth_notice)).setText(notice);
        irisPreviewView = findViewById(R.id.iris_preview);
        guideText = findViewById(R.id.biometric_guide);
        ((TextView) findViewById(R.id.auth_actionbar)).setText(username);
        irisRetryText = findViewById(R.id.iris_retry_text);
        // Same retry wiring as setIrisLayout, because this layout also shows iris errors inline.
        irisRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryIrisRegistration();
            }
        });
        retryLayout = findViewById(R.id.iris_retry_layout);

        Analytics.logScreen("820");
    }

    @Override
    public void setMultiBiometricPartnerAuthView() {
        Logger.info(TAG, "setMultiBiometricPartnerAuthView");
        // Shares the top-anchored, non-cancelable dialog setup with the iris variant.
        showPartnerAuthDialog(createMultiBiometricPartnerView());
    }

    private View createMultiBiometricPartnerView() {
        // Locks portrait and, as in the iris dialog, binds the preview only outside desktop mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View contentView = View.inflate(this, R.layout.dialog_multi_biometrics, null);
        if (!DesktopManager.getInstance(this).isDesktopMode()) {
            irisPreviewView = contentView.findViewById(R.id.iris_preview);
        }
        // This dialog has a guide text, so guide messages from the presenter appear in it.
        guideText = contentView.findViewById(R.id.biometric_guide);
        TextView cancel = contentView.findViewById(R.id.verifier_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPressed();
            }
        });
        bindDialogViews(contentView);

        return contentView;
    }

    @Override
    public void setFaceRegistrationView() {
        Logger.info(TAG, "setFaceRegistrationView");
        setContentView(R.layout.fragment_face);

        bindCommonViews();
        faceIcon = findViewById(R.id.face_icon);
        // Tapping the icon retries, but the icon starts disabled; only showFaceMessage enables it,
        // after a failure or timeout.
        faceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryFaceRegistration();
            }
        });
        faceIcon.setEnabled(false);
        guideText = findViewById(R.id.face_guide);
        // Kept in fields so showFaceNoMatch can rewrite them after repeated failures and
        // retryFaceRegistration can restore them.
        registrationNotice = findViewById(R.id.face_reg_notice);
        registrationNotice.setText(R.string.face_register_notice);
        descriptionText = findViewById(R.id.face_description);
        String username = FeaturedString.getAppName();
        String description = String.format(getString(R.string.face_register_description), username, username);
        descriptionText.setText(description);
        // The margin depends on whether a mobile keyboard is attached, as for the fingerprint
        // icon.
        applyFaceIconMargin();
        // The pulse runs from the start and is stopped only by a face error message or by onPause.
        startFacePulseAnimation();

        Analytics.logScreen("630");
    }

    private void retryFaceRegistration() {
        // Restarts verification, then resets every text and the icon that showFaceMessage or
        // showFaceNoMatch changed.
        presenter.dataCheckOrPrepareVerify();
        guideText.setText(R.string.face_guide);
        registrationNotice.setText(R.string.face_register_notice);
        String username = FeaturedString.getAppName();
        String description = String.format(getString(R.string.face_register_description), username, username);
        descriptionText.setText(description);
        faceIcon.setImageDrawable(getResources().getDrawable(R.drawable.face_default, null));
        // Disables the icon again so taps do nothing until the next failure.
        faceIcon.setEnabled(false);
        // Restarts the existing pulse animator rather than creating a new one.
        faceAnimator.start();
    }

    private void applyFaceIconMargin() {
        // Looks the icon up again instead of using faceIcon; both refer to the same view of the
        // face layout.
        ImageView imageView = findViewById(R.id.face_icon);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        int verticalMargin;
        if (MobileKeyboard.mobileKeyboardAttached(this)) {
            verticalMargin = getResources().getDimensionPixelSize(R.dimen.face_auth_icon_top_bottom_margin_mkeyboard);
        } else {
            verticalMargin = getResources().getDimensionPixelSize(R.dimen.face_auth_icon_top_bottom_margin);
        }
        layoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
        imageView.setLayoutParams(layoutParams);
    }

    private void startFacePulseAnimation() {
        // Animates the icon's alpha property between fully opaque and 0.2.
        faceAnimator = ObjectAnimator.ofFloat(faceIcon, "alpha", 1.0f, 0.2f);
        // With REVERSE and INFINITE repeat, one fade out and back takes 2 × 1006 = 2012 ms and
        // keeps looping until cancelled.
        faceAnimator.setDuration(1006L);
        faceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        faceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        faceAnimator.setInterpolator(ANIMATION_INTERPOLATOR);
        faceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.debug(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debug(TAG, "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation always restores full opacity, so an error message never shows a
                // half-faded icon.
                faceIcon.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.debug(TAG, "onAnimationRepeat");
            }
        });
        faceAnimator.start();
    }

    private void bindCommonViews() {
        // Every full-screen verification layout locks portrait; onDestroy and the account-locked
        // view release the lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        successImage = findViewById(R.id.verify_success_img);
        loadingText = findViewById(R.id.verify_loading_text);
        successText = findViewById(R.id.verify_success_text);
        defaultLayout = findViewById(R.id.auth_default_layout);
        loadingLayout = findViewById(R.id.verify_loading_layout);
        successLayout = findViewById(R.id.verify_success_layout);

        // When FeaturedString.FLAG_SUPPORT_JPN_GALAXY is set, the logo image is swapped for its
        // variant.
        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            ((ImageView) findViewById(R.id.auth_knox_logo)).setImageResource(R.drawable.bi_knox_secured_jp);
        }
    }

    private void bindDialogViews(View contentView) {
        // These lookups mirror bindCommonViews but search the dialog content view rather than the
        // activity.
        successImage = contentView.findViewById(R.id.verify_success_img);
        loadingText = contentView.findViewById(R.id.verify_loading_text);
        successText = contentView.findViewById(R.id.verify_success_text);
        successLayout = contentView.findViewById(R.id.verify_success_layout);
        loadingLayout = contentView.findViewById(R.id.verify_loading_layout);

        // The same flag as in bindCommonViews selects the variant logo inside the dialog.
        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            ((ImageView) contentView.findViewById(R.id.verifier_bi)).setImageResource(R.drawable.logo_samsung_pass_jp);
        }
        // Partner images are shown only in dialogs, never in full-screen layouts.
        setPartnerBi(contentView);
    }

    private void setPartnerBi(View contentView) {
        Logger.info(TAG, "setPartnerBi");
        // Partner arguments come from the params read at launch; without them no partner image is
        // shown.
        PartnerAuthArgs partnerInfo = verifierParams.getPartnerAuthArgs();
        if (partnerInfo != null) {
            String siteId = partnerInfo.getSiteId();
            // The database is tried first; the bundled images are used only when neither database
            // source gives an image.
            if (!setPartnerBiFromDb(contentView, siteId)) {
                setPartnerBiFromLocalImage(contentView, siteId);
            }
        }
    }

    private boolean setPartnerBiFromDb(View contentView, String siteId) {
        Logger.info(TAG, "setPartnerBiWithDB");
        // Short-circuit order: stored image bytes first, and the stored URL is queried only when
        // no usable bytes were found.
        return setPartnerBiFromDbImage(contentView, siteId) || setPartnerBiFromDbUri(contentView, siteId);
    }

    private boolean setPartnerBiFromDbImage(View contentView, String siteId) {
        byte[] partnerBiImage = PartnersDBManager.getInstance().getPartnerBiImage("partnersites", siteId);
        // Requires more than one byte, so a null, empty or one-byte blob counts as no image.
        if (partnerBiImage != null && partnerBiImage.length > 1) {
            Logger.info(TAG, "setPartnerBiWithDBImage");
            ImageView partnerBiView = contentView.findViewById(R.id.verifier_partner_bi);
            LinearLayout partnerBiLayout = contentView.findViewById(R.id.verifier_partner_bi_layout);
            // Glide loads and decodes the bytes asynchronously; the layout is shown at once and
            // fills in when the load completes.
            Glide.with(this).load(partnerBiImage).into(partnerBiView);
            partnerBiLayout.setVisibility(View.VISIBLE);

            return true;
        }
        return false;
    }

    private boolean setPartnerBiFromDbUri(View contentView, String siteId) {
        String partnerBiUri = PartnersDBManager.getInstance().getPartnerBiUrl("partnersites", siteId);
        // Null and empty URLs both count as missing, which leads on to the bundled images.
        if (!Strings.isNullOrEmpty(partnerBiUri)) {
            Logger.info(TAG, "setPartnerBiWithDBUri");
            ImageView partnerBiView = contentView.findViewById(R.id.verifier_partner_bi);
            LinearLayout partnerBiLayout = contentView.findViewById(R.id.verifier_partner_bi_layout);
            Glide.with(this).load(partnerBiUri).into(partnerBiView);
            partnerBiLayout.setVisibility(View.VISIBLE);

            return true;
        }
        return false;
    }

    private void setPartnerBiFromLocalImage(View contentView, String siteId) {
        Logger.info(TAG, "setPartnerBiWithLocalImage");
        // Chooses the bundled site-id list by the configured server domain; a domain matching
        // neither resource leaves the partner image hidden.
        String serverUrl = SPassApiBuilder.getInstance().getSPassServerDomain();

        if (getString(R.string.prd_server_url).equals(serverUrl)) {
            Logger.debug(TAG, "setPartnerBiWithLocalImage - PRD server");
            setPartnerBiLocalImage(contentView, siteId, getResources().getStringArray(R.array.prd_partner_site_id));
        } else if (getString(R.string.pre_server_url).equals(serverUrl)) {
            Logger.debug(TAG, "setPartnerBiWithLocalImage - PRE server");
            setPartnerBiLocalImage(contentView, siteId, getResources().getStringArray(R.array.pre_partner_site_id));
        }
    }

    private void setPartnerBiLocalImage(View contentView, String siteId, String[] partnerSiteIdArray) {
        Logger.debug(TAG, "setPartnerBiWithLocalImage - Site Id : " + siteId);

        // The drawable array must list images in the same order as the site-id arrays, because one
        // index is used for both.
        TypedArray partnerBiImageArray = getResources().obtainTypedArray(R.array.partner_bi_image);
        int partnerSiteIdCount = partnerSiteIdArray.length;

        // The first matching id wins; for example, a site id found at index 3 shows drawable 3 of
        // the typed array.
        for (int i = 0; i < partnerSiteIdCount; i++) {
            if (siteId.equals(partnerSiteIdArray[i])) {
                Logger.info(TAG, "setPartnerBiWithLocalImage - Index : " + i);
                ImageView partnerBiView = contentView.findViewById(R.id.verifier_partner_bi);
                LinearLayout partnerBiLayout = contentView.findViewById(R.id.verifier_partner_bi_layout);
                partnerBiView.setImageDrawable(partnerBiImageArray.getDrawable(i));
                partnerBiLayout.setVisibility(View.VISIBLE);
                break;
            }
        }

        // The typed array is recycled whether or not a match was found.
        partnerBiImageArray.recycle();
    }

    @Override
    public void setSamsungAccountLockedView() {
        Logger.info(TAG, "setSamsungAccountLockedView");
        // This screen shows the app name as the action-bar title, and below it frees the
        // orientation lock used by the verification layouts.
        ActivityStyler.setActionBarTitle(this, FeaturedString.getAppName());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.fragment_app_lock);
        TextView lockDescription1 = findViewById(R.id.app_lock_description_1);

        // Branches are tried in order. A device with fingerprint support that cannot use it with
        // the mobile keyboard gets the keyboard message; then enrolled fingerprint or iris gets
        // the no-permission text; otherwise the no-biometrics text.
        if (BiometricHelper.getInstance().isBiometricSupportedDevice("Fingerprint") && !BiometricHelper.getInstance().isFingerprintSupportedWithMobileKeyboard()) {
            lockDescription1.setText(getString(R.string.app_lock_fingerprint_mobile_keyboard));

            Analytics.logScreen("850");
            Analytics.logEvent("850", "8501");
        } else if (hasRegisteredBiometrics()) {
            // Each of the last two branches stores a different NLG request, which is sent on the
            // next resume.
            nlgRequestInfo = NlgManager.createInfo("NLG_PRECONDITION", "SamsungPass", "SAPasswordAppLockEnabled", "yes");
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                lockDescription1.setText(String.format(getString(R.string.app_lock_no_permission_only_fp), FeaturedString.getAppName()));
            } else {
                lockDescription1.setText(String.format(getString(R.string.app_lock_no_permission), FeaturedString.getAppName()));
            }

            Analytics.logScreen("840");
            Analytics.logEvent("840", "8401");
        } else {
            nlgRequestInfo = NlgManager.createInfo("NLG_PRECONDITION", "SamsungPass", "BiometricsNotRegistered", "yes");
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                lockDescription1.setText(R.string.app_lock_no_biometrics_only_fp);
            } else {
                lockDescription1.setText(R.string.app_lock_no_biometrics);
            }

            Analytics.logScreen("830");
            Analytics.logEvent("830", "8301");
        }

        // The account display name fills the second description and the button label.
        String username = FeaturedString.getSA();

        ((TextView) findViewById(R.id.app_lock_description_2)).setText(String.format(getString(R.string.app_lock_verify_message), username));

        final Button enterPasswordButton = findViewById(R.id.app_lock_btn_enter_password);
        enterPasswordButton.setText(String.format(getString(R.string.app_lock_enter_password), username));
        enterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block repeated taps for a short while
                enterPasswordButton.setEnabled(false);
                // 350 ms later the button is enabled again.
                enterPasswordButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterPasswordButton.setEnabled(true);
                    }
                }, 350L);

                // Request 1000 returns through onActivityResult; success reaches
                // presenter.onConfirmPasswordSuccess and cancel only logs.
                startConfirmPasswordActivity(1000);

                // The same three conditions are checked again at tap time, so the logged event
                // matches the branch that applies now.
                if (BiometricHelper.getInstance().isBiometricSupportedDevice("Fingerprint") && !BiometricHelper.getInstance().isFingerprintSupportedWithMobileKeyboard()) {
                    Analytics.logEvent("850", "8503");
                } else if (hasRegisteredBiometrics()) {
                    Analytics.logEvent("840", "8403");
                } else {
                    Analytics.logEvent("830", "8303");
                }
            }
        });
    }

    private boolean hasRegisteredBiometrics() {
        // Only fingerprint and iris enrolments count; face enrolment does not affect the
        // locked-screen texts.
        return BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")
                || BiometricHelper.getInstance().hasEnrolledBiometric("Iris");
    }

    @Override
    public void showVerifierDialog() {
        // Does nothing without a dialog or in desktop mode, so a dialog hidden for desktop mode
        // stays hidden.
        if (verifierDialog != null && !DesktopManager.getInstance(this).isDesktopMode()) {
            verifierDialog.show();
        }
    }

    @Override
    public void hideMenuLayout() {
        // Both toggles look the menu layout up again, so the result applies to the current action
        // bar.
        setMenuVisibility(View.GONE);
    }

    @Override
    public void showMenuLayout() {
        setMenuVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthenticationLoading() {
        showLoadingLayout();
        // Uses getText, so any styling in the string resource is kept.
        loadingText.setText(getText(R.string.biometric_authentification));
    }

    @Override
    public void showRegistrationLoading() {
        showLoadingLayout();
        loadingText.setText(String.format(getString(R.string.biometric_registration), FeaturedString.getAppName()));
    }

    private void setMenuVisibility(int visibility) {
        // Caches the layout so showLoadingLayout and onDestroy can reach it later.
        menuLayout = ActivityStyler.getMenuLayout(this);
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    private void showLoadingLayout() {
        // The desktop-mode alert is dismissed so it does not cover the loading state.
        if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            DialogHelper.dismissDialog(getFragmentManager(), "GeneralDialog", 23);
        }

        // Each view may be missing for the current layout, so each is hidden only if bound.
        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.GONE);
        }
        if (irisPreviewView != null) {
            irisPreviewView.setVisibility(View.GONE);
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        // loadingLayout is not null-checked, so a layout or dialog must already have been bound
        // before loading is shown.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFingerprintFailure(String caption) {
        // BiometricHelper may not provide a help drawable; in that case only the text changes.
        Drawable errorDrawable = BiometricHelper.getInstance().getHelpDrawable("Fingerprint");
        if (errorDrawable != null && fingerprintIcon != null) {
            fingerprintIcon.setImageDrawable(errorDrawable);
        }
        guideText.setText(caption);
        // Removing the pending reset first means only one runs, and it is timed from the latest
        // failure.
        guideText.removeCallbacks(resetErrorRunnable);
        // Example: failures at 0 ms and 1000 ms give one reset at 3000 ms rather than two.
        guideText.postDelayed(resetErrorRunnable, 2000);
    }

    @Override
    public void showFingerprintAttemptsLeft(int attempt) {
        // The count is inserted through the string resource's format argument.
        showFingerprintMessage(getString(R.string.biometric_no_match_attempt_left, attempt));
    }

    @Override
    public void showFingerprintRecognizeFailed() {
        showFingerprintMessage(getString(R.string.biometric_recognize_fail));
    }

    private void showFingerprintMessage(String message) {
        // Shows the no-match icon and cancels a reset posted on the icon itself before the text
        // timer is restarted.
        resetFingerprintIcon();
        guideText.setText(message);
        guideText.removeCallbacks(resetErrorRunnable);
        guideText.postDelayed(resetErrorRunnable, 2000);
    }

    private void resetFingerprintIcon() {
        if (fingerprintIcon != null) {
            // Same sensor test as updateFingerprintIcon, so the no-match image comes from the same
            // family as the default image.
            if (hasFingerprintSensor()) {
                fingerprintIcon.setImageResource(R.drawable.fingerprint_no_match);
            } else {
                fingerprintIcon.setImageResource(R.drawable.error_no_match);
            }
            // Resizing the icon here, rather than only changing its image, keeps its size in step
            // with keyboard changes.
            applyFingerprintIconLayout();
            fingerprintIcon.removeCallbacks(resetErrorRunnable);
        }
    }

    /**
     * Shared by the fingerprint and iris error paths; it restores the default icon and lets the
     * presenter restore the guide text.
     */
    private Runnable resetErrorRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "mResetErrorTextRunnable");
            updateFingerprintIcon();

            // The runnable can fire after onDestroy has nulled the presenter, so the presenter
            // call is skipped then.
            if (presenter != null) {
                presenter.onResetErrorText();
            }
        }
    };

    @Override
    public void showFaceNoMatch(int attempt) {
        showFaceMessage(getString(R.string.face_no_match));

        // attempt counts failures. At 1 only the message changes; from 2 on, the notice and
        // description also switch to the no-match texts.
        if (attempt >= 2) {
            registrationNotice.setText(R.string.face_no_match_notice);
            descriptionText.setText(R.string.face_no_match_description);
        }
    }

    @Override
    public void showFaceTimeout() {
        showFaceMessage(getString(R.string.face_time_out));
    }

    private void showFaceMessage(String message) {
        // The desktop-mode alert is removed so the error text and retry icon are visible.
        if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            DialogHelper.dismissDialog(getFragmentManager(), "GeneralDialog", 23);
        }
        // faceAnimator must exist, which holds only after setFaceRegistrationView.
        faceAnimator.cancel();
        faceIcon.setImageDrawable(getResources().getDrawable(R.drawable.face_retry_selector, null));
        // Enabling the icon is what allows a tap to call retryFaceRegistration.
        faceIcon.setEnabled(true);
        guideText.setText(message);
    }

    @Override
    public void showIrisAttemptsLeft(int attempt) {
        // The attempts-left message never offers the skip button.
        showIrisMessage(getString(R.string.biometric_no_match_attempt_left, attempt), false);
    }

    @Override
    public void showIrisNoMatch(int attempt, boolean canSkip) {
        showIrisMessage(getString(R.string.biometric_recognize_fail), canSkip);

        // As for face, the registration texts switch only from the second failure on.
        if (attempt >= 2) {
            registrationNotice.setText(R.string.iris_no_match_notice);
            descriptionText.setText(R.string.iris_no_match_description);
        }
    }

    @Override
    public void showIrisMessage(String message, boolean canSkip) {
        if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            DialogHelper.dismissDialog(getFragmentManager(), "GeneralDialog", 23);
        }

        // In the partner dialog, errors hide the dialog and show a request-9 retry dialog instead
        // of inline text.
        if (verifierDialog != null && verifierDialog.isShowing()) {
            verifierDialog.hide();
            showRetryDialog(message);
        } else {
            // The retry text is disabled while it shows the error. After 2000 ms
            // resetErrorRunnable runs, and showIrisRetryMessage is what enables it again.
            irisRetryText.setEnabled(false);
            irisRetryText.setText(message);
            irisRetryText.removeCallbacks(resetErrorRunnable);
            irisRetryText.postDelayed(resetErrorRunnable, 2000);

            // The retry controls replace the preview until retryIrisRegistration restores it.
            retryLayout.setVisibility(View.VISIBLE);
            irisPreviewView.setVisibility(View.GONE);
            if (skipButtonLayout != null) {
                // The skip button exists only in iris registration; elsewhere this line is
                // skipped.
                skipButtonLayout.setVisibility(canSkip ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showFingerprintSuccess() {
        // All three success variants share showSuccessAnimation and differ only in their message.
        showSuccessAnimation(String.format(getString(R.string.biometric_fingerprint_success_verification), FeaturedString.getAppName()));
    }

    @Override
    public void showIrisSuccess() {
        showSuccessAnimation(String.format(getString(R.string.biometric_iris_success_verification), FeaturedString.getAppName()));
    }

    @Override
    public void showRegistrationSuccess() {
        showSuccessAnimation(String.format(getString(R.string.biometric_success_registration), FeaturedString.getAppName()));
    }

    private void showSuccessAnimation(String message) {
        Logger.debug(TAG, "frameworkResultRegAuthSuccess");
        // successImage must hold an AnimationDrawable, because the next statements cast it to that
        // type before starting it.
        loadingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        ((AnimationDrawable) successImage.getDrawable()).start();
        successText.setText(message);
        // After 500 ms the presenter is told the animation ended, unless the activity has been
        // destroyed by then.
        successLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onSuccessAnimationEnd();
                }
            }
        }, 500);
    }

    @Override
    public void requestConfirmPasswordForAuth() {
        // Request 800; a successful result reaches presenter.onConfirmPasswordSuccess(800).
        startConfirmPasswordActivity(800);
    }

    @Override
    public void requestConfirmPasswordForRetry() {
        // Request 700; handled the same way with its own code, so the presenter can tell retry
        // from auth.
        startConfirmPasswordActivity(700);
    }

    private void startConfirmPasswordActivity(int requestCode) {
        Logger.info(TAG, "flow: startSAConfirmPW - requestCode : " + requestCode);

        try {
            startActivityForResult(SamsungAccountHelper.getInstance().getIntentForConfirmPW(), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "startSAConfirmPW : activity not found: " + e);
        }
    }

    private void startConfirmPasswordToUpdateAccount() {
        Logger.info(TAG, "flow: startSAConfirmPWToUpdateAccountInfo");
        // The NLG request is stored now and sent on the next resume.
        nlgRequestInfo = NlgManager.createInfo("NLG_PRECONDITION", "SamsungPass", "SAPasswordAppLockEnabled", "yes");

        try {
            startActivityForResult(SamsungAccountHelper.getInstance().getIntentForAccessToken(), 300);
            // The flag is set only after the launch succeeded, so a failed launch does not block
            // later attempts from onRestart.
            isAccountConfirmShowing = true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "startSAConfirmPWToUpdateAccountInfo : activity not found: " + e);
        }
    }

    @Override
    public void startConfirmPasswordToResignIn() {
        Logger.info(TAG, "flow: startSAConfirmPWToResignIn");
        nlgRequestInfo = NlgManager.createInfo("NLG_PRECONDITION", "SamsungPass", "SAPasswordAppLockEnabled", "yes");
        // Unlike the account update path, the request is sent right away rather than on resume.
        clearNlgRequest();

        try {
            // Request 500; cancelling it dismisses the progress dialog and closes all activities.
            startActivityForResult(SamsungAccountHelper.getInstance().getIntentForAccessToken(), 500);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "startSAConfirmPWToResignIn : activity not found: " + e);
        }
    }

    @Override
    public void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // Request 2; on return, onActivityResult runs checkPermissionAndProceed again whatever
            // the settings screen returned.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException:" + e.toString());
        }
    }

    @Override
    public void startConfirmPasswordIfNeeded() {
        // Shares needsPasswordConfirm with onCreate and onRestart, but skips their permission
        // check and the isAccountConfirmShowing guard.
        if (needsPasswordConfirm()) {
            startConfirmPasswordToUpdateAccount();
        }
    }

    @Override
    public void handleCancelOnLockedScreen() {
        Logger.debug(TAG, "handleCancelOnLockedScreen");

        // getCallingActivity is null unless this activity was started for a result, and then the
        // home branch is taken.
        final ComponentName callingActivity = getCallingActivity();

        // If the verifier was started by the main screen, all verifier screens close. Otherwise the
        // home screen is launched instead.
        if (callingActivity != null && callingActivity.getClassName().endsWith(ClassAccessHelper.getMainActivityClass().getSimpleName())) {
            SPassActivityManager.killAllActivity();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(329252864);
            // Leaving through the home screen puts the device back at home instead of exposing the
            // caller.
            startActivity(intent);
        }
    }

    @Override
    public void showSecurityDialog() {
        // Results come back with the dialog's request code through the shared listener to the
        // presenter.
        DialogHelper.showDataCheckDialog(this, dialogResultListener);
    }

    @Override
    public void showGeneralErrorDialog(boolean finishAll) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 41);
        bundle.putString("message_string", String.format(getString(R.string.general_error), FeaturedString.getAppName()));
        bundle.putInt("negative_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        // With finishAll, only the negative OK button closes every activity; without it, the
        // result goes to the presenter under request code 41.
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle,
                finishAll ? new DialogHelper.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle bundle) {
                        if (bundle != null && bundle.getInt("result_code") == DialogInterface.BUTTON_NEGATIVE) {
                            SPassActivityManager.killAllActivity();
                        }
                    }
                } : dialogResultListener);
    }

    @Override
    public void showErrorDialogWithCode(final int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 41);
        bundle.putString("message_string", String.format(getString(R.string.general_error), FeaturedString.getAppName()));
        bundle.putInt("negative_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        // Any result from this dialog finishes the verifier with result 4 and the given error
        // code.
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle bundle) {
                finishWithErrorCode(4, errorCode);
            }
        });
    }

    @Override
    public void showAuthExpiredDialog(final boolean finishAll) {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.authentication_expired_header);
        bundle.putInt("message_id", R.string.authentication_expired_body);
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        // Closes every activity when finishAll is set; otherwise finishes this verifier with
        // result 4 and error 258.
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle bundle) {
                if (finishAll) {
                    SPassActivityManager.killAllActivity();
                } else {
                    finishWithErrorCode(4, 258);
                }
            }
        });
    }

    @Override
    public void showResultErrorDialog(int resultError, String message) {
        // The partner dialog is hidden, not dismissed, so it can be shown again after the error.
        if (verifierDialog != null && verifierDialog.isShowing()) {
            verifierDialog.hide();
        }

        if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            DialogHelper.dismissDialog(getFragmentManager(), "GeneralDialog", 23);
        }

        int title;
        // Example: code 8 gives the generic sensor title and code 11 the face title. Codes 3, 4, 6
        // and 12 show a retry dialog instead. Unknown codes get a title id of -1.
        switch (resultError) {
            case 1:
            case 2:
            case 5:
                title = R.string.iris_error_sensor_not_responding_title;
                break;
            case 8:
                title = R.string.biometric_error_sensor_not_responding_title;
                break;
            case 11:
                title = R.string.face_error_unable_to_process_title;
                break;
            case 3:
            case 4:
            case 6:
            case 12:
                // The retry dialog uses request code 9, like the error dialog, so the presenter
                // sees one request code for both.
                showRetryDialog(message);
                return;
            default:
                title = -1;
                Logger.info(TAG, "createResultErrorDialog(no title) : " + resultError);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 9);
        bundle.putInt("title_id", title);
        bundle.putString("message_string", message);
        bundle.putInt("negative_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        // Error and retry both report under request 9 through the shared listener.
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showUserNotFoundDialog() {
        Logger.info(TAG, "createUserNotFoundDialog");
        String username = FeaturedString.getAppName();
        Bundle bundle = new Bundle();
        // Request 15; the message format takes the app name twice.
        bundle.putInt("request_code", 15);
        bundle.putString("title_string", String.format(getString(R.string.account_deleted_title), username));
        bundle.putString("message_string", String.format(getString(R.string.account_deleted_from_other_device_description), username, username));
        bundle.putInt("positive_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showDeleteDataCompleteDialog() {
        Bundle bundle = new Bundle();
        // Request 17, non-cancelable, with OK as the only button.
        bundle.putInt("request_code", 17);
        bundle.putBoolean("cancelable", false);
        bundle.putString("title_string", String.format(getString(R.string.delete_data_complete_title), FeaturedString.getAppName()));
        bundle.putString("message_string", String.format(getString(R.string.delete_data_complete_description), FeaturedString.getAppName()));
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    /**
     * Unlike the error dialogs, this one sets no cancelable flag and offers both cancel and retry.
     */
    private void showRetryDialog(String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 9);
        bundle.putInt("title_id", R.string.retry_again);
        bundle.putString("message_string", message);
        bundle.putInt("negative_btn_id", R.string.cancel);
        bundle.putInt("positive_btn_id", R.string.retry);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showPasswordBlockedDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 18);
        bundle.putInt("title_id", R.string.password_blocked_title);
        // The string takes three format arguments: the literal 10, the account display name and
        // the app name.
        bundle.putString("message_string", String.format(getString(R.string.biometric_auth_fail), 10, FeaturedString.getSA(), FeaturedString.getAppName()));
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showFmmLockDialog() {
        Logger.info(TAG, "Samsung Pass is locked by FMM Service. Notify user with dialog.");
        // The lock message and the registration-failed text are joined with a newline into one
        // message.
        String message = String.format(getString(R.string.app_lock_find_my_mobile), FeaturedString.getAppName()) + "\n" +
                getString(R.string.register_failed);
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 30);
        bundle.putInt("title_id", R.string.delete_user_disclaimer_title);
        bundle.putString("message_string", message);
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showIrisRegisterFailedDialog() {
        showRegisterFailedDialog(R.string.register_iris_failed_title);
    }

    @Override
    public void showFingerprintRegisterFailedDialog() {
        showRegisterFailedDialog(R.string.register_fingerprint_failed_title);
    }

    @Override
    public void showFaceRegisterFailedDialog() {
        showRegisterFailedDialog(R.string.register_face_failed_title);
    }

    /**
     * Request 12 for all three biometric types; only the title differs.
     */
    private void showRegisterFailedDialog(int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 12);
        bundle.putInt("title_id", title);
        bundle.putInt("message_id", R.string.register_failed);
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showIrisChangedAlert() {
        showBiometricChangedDialog(R.string.biometric_changed_alert_iris);
    }

    @Override
    public void showFingerprintChangedAlert() {
        showBiometricChangedDialog(R.string.biometric_changed_alert_fingerprint);
    }

    private void showBiometricChangedDialog(int title) {
        // Loading is hidden first so the alert is not shown over the spinner.
        loadingLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 10);
        bundle.putInt("title_id", title);
        bundle.putString("message_string", String.format(getString(R.string.biometric_changed_alert), FeaturedString.getSA()));
        bundle.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showNewIrisTypeDialog() {
        showNewBiometricTypeDialog(R.string.register_new_biometric_type_iris);
    }

    @Override
    public void showNewFingerprintTypeDialog() {
        showNewBiometricTypeDialog(R.string.register_new_biometric_type_fingerprint);
    }

    /**
     * Request 7 with register and cancel, so the presenter can tell from the result code which one
     * was chosen.
     */
    private void showNewBiometricTypeDialog(int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", 7);
        bundle.putInt("title_id", title);
        bundle.putString("message_string", String.format(getString(R.string.register_new_biometric_type), FeaturedString.getAppName()));
        bundle.putInt("positive_btn_id", R.string.register);
        bundle.putInt("negative_btn_id", R.string.cancel);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
    }

    @Override
    public void showDexAuthGuide() {
        // Only the guide variant sets the multi-auth flag in the bundle.
        showDexAlert(getString(R.string.auth_guide_dex_mode), true);
    }

    @Override
    public void showDexIrisAuth() {
        showDexAlert(getString(R.string.iris_auth_dex_mode), false);
    }

    @Override
    public void showDexFingerprintAuth() {
        showDexAlert(getString(R.string.fingerprint_auth_dex_mode), false);
    }

    @Override
    public void showDexFaceAuth() {
        showDexAlert(getString(R.string.face_auth_dex_mode), false);
    }

    private void showDexAlert(String message, boolean isMultiAuthType) {
        // Skipped while the alert is showing, so repeated calls never stack copies.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", 23);
            bundle.putString("dex_alert_message", message);
            bundle.putInt("negative_btn_id", R.string.cancel);
            bundle.putBoolean("dex_alert_multi_auth", isMultiAuthType);

            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", bundle, dialogResultListener);
        }
    }

    @Override
    public boolean isKnoxKeyguardShown2() {
        // The service is fetched by the name "persona" and cast; the method also needs the
        // platform version constant checked below.
        SemPersonaManager semPersonaMgr = (SemPersonaManager) getSystemService("persona");
        boolean isShown;
        if (IS_SEM_2501_OR_LATER) {
            isShown = semPersonaMgr.isKnoxKeyguardShown();
            Logger.info(TAG, "isKnoxKeyguardShown(sep) : " + isShown);
        } else {
            // Older platforms do not expose the method directly
            try {
                // On older platforms the method is found and invoked by reflection.
                Method method = semPersonaMgr.getClass().getMethod("isKnoxKeyguardShown");
                isShown = (Boolean) method.invoke(semPersonaMgr);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Logger.info(TAG, "isKnoxKeyguardShown(ref) : " + e.getMessage());
                // Any reflection failure counts as no keyguard shown.
                isShown = false;
            }
            Logger.info(TAG, "isKnoxKeyguardShown(ref) : " + isShown);
        }

        return isShown;
    }

    private void registerKeyguardReceivers(boolean register) {
        // Only normal and secure-folder users get a receiver; for any other user type this does
        // nothing.
        if (UserHandle.isNormalType()) {
            registerNormalKeyguardReceiver(register);
        } else if (UserHandle.isSecureFolderType()) {
            registerSecureFolderReceiver(register);
        }
    }

    private void registerSecureFolderReceiver(boolean register) {
        Logger.info(TAG, "registerSecureFolderKeyguardReceiver : " + register);
        // Idempotent both ways: a second register call adds nothing, and unregister runs only when
        // a receiver is held.
        if (register) {
            if (secureFolderKeyguardReceiver == null) {
                secureFolderKeyguardReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String action = intent.getAction();
                        Logger.info(TAG, "onReceive : " + action);

                        if ("com.sec.knox.keyguard.show".equals(action)) {
                            // Verification restarts only if it was interrupted in onStop and the
                            // keyguard reports it is not shown.
                            if (AuthSession.isPendingVerify() && !isKnoxKeyguardShown2()) {
                                Logger.info(TAG, "mSecureFolderKeyguardReceiver : dataCheckOrPrepareVerify");
                                // Clearing the flag first keeps a later broadcast from starting
                                // verification a second time.
                                AuthSession.setPendingVerify(false);
                                presenter.dataCheckOrPrepareVerify();
                            }
                        }
                    }
                };

                final IntentFilter filter = new IntentFilter();
                filter.addAction("com.sec.knox.keyguard.show");
                registerReceiver(secureFolderKeyguardReceiver, filter);
            }
        } else if (secureFolderKeyguardReceiver != null) {
            unregisterReceiver(secureFolderKeyguardReceiver);
            secureFolderKeyguardReceiver = null;
        }
    }

    private boolean isNormalKeyguardShown() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(
                Context.KEYGUARD_SERVICE);
        // Uses KeyguardManager's restricted-input check as the keyguard-shown test.
        boolean isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();
        Logger.info(TAG, "isNormalKeyguardShown = " + isKeyguardLocked);
        return isKeyguardLocked;
    }

    private void registerNormalKeyguardReceiver(boolean register) {
        Logger.info(TAG, "registerNormalKeyguardReceiver : " + register);

        if (register) {
            // Same idempotent pattern as the secure-folder receiver, applied to the normal
            // keyguard state broadcast.
            if (normalKeyguardReceiver == null) {
                normalKeyguardReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String action = intent.getAction();
                        Logger.info(TAG, "onReceive : " + action);

                        if ("com.samsung.keyguard.KEYGUARD_STATE_UPDATE".equals(action)) {
                            // Same rule as the secure-folder receiver: act only on a pending
                            // verification with no keyguard shown.
                            if (AuthSession.isPendingVerify() && !isNormalKeyguardShown()) {
                                Logger.info(TAG, "mNormalKeyguardReceiver : dataCheckOrPrepareVerify");
                                AuthSession.setPendingVerify(false);
                                presenter.dataCheckOrPrepareVerify();
                            }
                        }
                    }
                };

                final IntentFilter filter = new IntentFilter();
                filter.addAction("com.samsung.keyguard.KEYGUARD_STATE_UPDATE");
                registerReceiver(normalKeyguardReceiver, filter);
            }
        } else if (normalKeyguardReceiver != null) {
            unregisterReceiver(normalKeyguardReceiver);
            normalKeyguardReceiver = null;
        }
    }

    private void checkPermissionAndProceed() {
        // Only states 2, 3 and 0 lead to an action; any other state is logged and ignored.
        int state = PermissionHelper.checkPermissionState(this);
        switch (state) {
            case 2:
                // Request code 1 matches the only case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PermissionHelper.PERMISSIONS, 1);
                break;
            case 3:
                showPermissionDialog();
                break;
            case 0:
                // State 0 moves straight on to the deferred account confirmation.
                startConfirmPasswordIfNeeded();
                break;
            default:
                Logger.info(TAG, "CANCEL or unhandled case : " + state);
        }
    }

    private void showPermissionDialog() {
        // The permission dialog uses its own tag and request code 32, and is shown only if not
        // already showing.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "PermissionDialog", 32)) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", 32);
            DialogHelper.showDialog(getFragmentManager(), "PermissionDialog", bundle, dialogResultListener);
        }
    }

    /**
     * Shared by most dialogs here; it passes each dialog's request code, result code and
     * do-not-show flag to the presenter.
     */
    private DialogHelper.DialogResultListener dialogResultListener = new DialogHelper.DialogResultListener() {
        @Override
        public void onDialogResult(DialogFragment dialog, Bundle bundle) {
            if (bundle == null) {
                Logger.error(TAG, "onDialogResult bundle is null");
            } else {
                // A result with no do-not-show flag counts as unchecked.
                presenter.onDialogResult(bundle.getInt("request_code"), bundle.getInt("result_code"),
                        bundle.getBoolean("result_do_not_show_checked", false));
            }
        }
    };
}
