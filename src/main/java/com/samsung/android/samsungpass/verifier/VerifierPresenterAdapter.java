/*
 * One object stands on both sides of the verifier screen. Screen events come in through the
 * Presenter methods and go to a VerifierPresenter that the adapter owns; that presenter's
 * callbacks come back through BaseView, FullScreenView and DialogView, and the adapter turns each
 * one into a VerifierView call. Several presenter callbacks share one screen call, as with the Dex
 * and non-Dex variants. The constructor registers only the base view; setVerifierParams adds the
 * full-screen or the dialog view, so it must run before any layout callback. After onDestroy both
 * view fields are null, so any later callback throws a NullPointerException.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;
import com.samsung.android.samsungpass.verifier.view.VerifierContract.BaseView;
import com.samsung.android.samsungpass.verifier.view.VerifierContract.DialogView;
import com.samsung.android.samsungpass.verifier.view.VerifierContract.FullScreenView;

/**
 * The program's VerifierPresenter under the names that VerifierActivity calls
 * (VerifierContract.Presenter), and that activity as the presenter's base, full-screen and
 * dialog view. Partner and remote types (3, 4, 6, 7) are drawn as dialogs, the others full screen,
 * as the program's VerifierDialogActivity and VerifierFullScreenActivity split them.
 */
@UsesSpecialApis
public class VerifierPresenterAdapter implements VerifierContract.Presenter, BaseView, FullScreenView, DialogView {
    private static final String TAG = "VerifierPresenterAdapter";

    /**
     * Made with the adapter and owned by it; the activity's pause, stop and destroy reach it
     * through the methods below.
     */
    private final VerifierPresenter presenter = new VerifierPresenter();
    /**
     * The screen the presenter's callbacks are turned into; null from onDestroy on.
     */
    private VerifierContract.VerifierView view;
    /**
     * The same object as view, cast once so intents, orientation and finish can use Activity
     * methods.
     */
    private Activity activity;

    /**
     * Only the base view is set here; the full-screen or dialog view waits until setVerifierParams
     * knows the type.
     */
    public VerifierPresenterAdapter(VerifierContract.VerifierView view) {
        this.view = view;
        // A view that is not an Activity fails here with a ClassCastException.
        this.activity = (Activity) view;
        presenter.setBaseView(this);
    }

    // VerifierContract.Presenter

    @Override
    public void setVerifierParams(VerifierIntentData verifierParams) {
        int type = verifierParams.getVerifierType();
        // Partner and remote types go to dialogs; for example, type 4 clears the full-screen view
        // and sets the dialog view, while type 1 sets only the full-screen view.
        if (type == 3 || type == 4 || type == 6 || type == 7) {
            // Clears a full-screen view an earlier call may have set, so only the dialog view gets
            // layout callbacks.
            presenter.setFullScreenView(null);
            presenter.setDialogView(this);
        } else {
            presenter.setFullScreenView(this);
        }
        // Runs after the views are registered, so the layout the presenter picks has a view to
        // land on.
        presenter.initializeLayout(verifierParams);
    }

    /** The account is checked when no biometric can verify, as on the account-locked screen. */
    @Override
    public boolean isAccountCheckRequired() {
        return presenter.isSALockedScreen();
    }

    @Override
    public boolean isFinishRequired(boolean isRecreated) {
        return presenter.checkRestartCondition(isRecreated);
    }

    @Override
    public boolean dataCheckOrPrepareVerify() {
        return presenter.dataCheckOrPrepareVerify();
    }

    /**
     * The screen's confirm-password codes under the presenter's: 700 (retry after a biometric
     * change) is 600, 800 (after the password block) is 700, 1000 (the account-locked screen) is 900.
     */
    @Override
    public void onConfirmPasswordSuccess(int requestCode) {
        // For example, a password confirmed for screen code 800 reaches the presenter as 700,
        // while a code such as 300 goes through unchanged.
        switch (requestCode) {
            case 700:
                presenter.samsungAccountConfirmed(600);
                break;
            case 800:
                presenter.samsungAccountConfirmed(700);
                break;
            case 1000:
                presenter.samsungAccountConfirmed(900);
                break;
            default:
                presenter.samsungAccountConfirmed(requestCode);
        }
    }

    /** The presenter takes home as back, which the activity has already handed on. */
    @Override
    public void onHomeButtonSelected() {
        // Only logs; the presenter is not called, since the activity has already handed the press
        // on as back.
        AppLog.i(TAG, "onHomeButtonSelected");
    }

    /** The running sensors stop; the activity then lays the screen out again and prepares anew. */
    @Override
    public void onConfigurationChanged() {
        // Any fingerprint, iris or face sensor session running for the old layout is cancelled.
        presenter.cancelAllBiometricAuthentication();
    }

    @Override
    public void onResetErrorText() {
        showGuide();
    }

    @Override
    public void onSuccessAnimationEnd() {
        // The presenter finishes registration or authentication only after the success animation
        // has run.
        presenter.frameworkResultRegAuthFinish();
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, boolean doNotShowChecked) {
        presenter.onDialogResult(requestCode, resultCode, doNotShowChecked);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onPause() {
        presenter.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, so callbacks it makes while doing so still find the
        // view.
        presenter.onDestroy();
        view = null;
        activity = null;
    }

    /**
     * Multi-biometric mode wins over the auth type; for example, multi mode with "Iris" shows the
     * general biometric guide, "Faceprint" alone shows the face guide, and any other type, null
     * included, shows the fingerprint guide.
     */
    private void showGuide() {
        String authType = presenter.getAuthType();
        if (presenter.isMultiAuthentication()) {
            view.showBiometricAuthGuide();
        } else if ("Iris".equals(authType)) {
            view.showIrisRetryMessage();
        } else if ("Faceprint".equals(authType)) {
            view.showFaceGuide();
        } else {
            view.showFingerprintGuide();
        }
    }

    // view.VerifierContract.BaseView

    @Override
    public void authResultHelp(String msg) {
        // Help text from the sensor is shown as the fingerprint failure caption.
        view.showFingerprintFailure(msg);
    }

    @Override
    public void authResultHelpDexMode(String msg) {
        view.showFingerprintFailure(msg);
    }

    @Override
    public void authResultSuccess() {
        // Shows loading, not success; the success text comes later from a
        // frameworkResultAuthSuccessOn… callback.
        view.showAuthenticationLoading();
    }

    /** The screen closes its Dex alert itself when loading or a message shows. */
    @Override
    public void clearAlertDeXModeDialogOnFingerprint() {
    }

    @Override
    public void createAlertDeXModeDialogOnFace() {
        view.showDexFaceAuth();
    }

    @Override
    public void createAlertDeXModeDialogOnFingerprint() {
        view.showDexFingerprintAuth();
    }

    @Override
    public void createAlertDeXModeDialogOnIris() {
        view.showDexIrisAuth();
    }

    @Override
    public void createAlertDeXModeDialogOnMulti() {
        view.showDexAuthGuide();
    }

    @Override
    public void createAuthFailedDialog() {
        // This, createFingerprintAuthFailedDialog and showAuthFailedDialog all show the
        // password-blocked dialog.
        view.showPasswordBlockedDialog();
    }

    @Override
    public void createBiometricChangedDialogOnFace(int requestCode) {
        // Face changes show the fingerprint-changed alert; requestCode is not passed on here or in
        // the next two methods.
        view.showFingerprintChangedAlert();
    }

    @Override
    public void createBiometricChangedDialogOnFingerprint(int requestCode) {
        view.showFingerprintChangedAlert();
    }

    @Override
    public void createBiometricChangedDialogOnIris(int requestCode) {
        view.showIrisChangedAlert();
    }

    @Override
    public void createDataCheckDialog() {
        // The presenter's data check shows as the screen's security dialog.
        view.showSecurityDialog();
    }

    @Override
    public void createDeviceNotFoundDialog() {
        // A device the server no longer knows shows the delete-data-complete dialog.
        view.showDeleteDataCompleteDialog();
    }

    @Override
    public void createExpiredDialog(boolean isFinishAll) {
        view.showAuthExpiredDialog(isFinishAll);
    }

    @Override
    public void createFMMLockErrorDialog() {
        view.showFmmLockDialog();
    }

    @Override
    public void createFingerprintAuthFailedDialog() {
        view.showPasswordBlockedDialog();
    }

    @Override
    public void createGeneralErrorDialog(boolean exitOnCancel, String message) {
        // The message is not shown; exitOnCancel becomes the dialog's finishAll flag.
        view.showGeneralErrorDialog(exitOnCancel);
    }

    @Override
    public void createGeneralErrorDialogWithErrorCode(int errorCode) {
        view.showErrorDialogWithCode(errorCode);
    }

    @Override
    public void createNetworkErrorDialog() {
        // A network error shows the general error dialog with finishAll set to true.
        view.showGeneralErrorDialog(true);
    }

    @Override
    public void createRegisterFailedDialogOnFace() {
        view.showFaceRegisterFailedDialog();
    }

    @Override
    public void createRegisterFailedDialogOnFingerprint() {
        view.showFingerprintRegisterFailedDialog();
    }

    @Override
    public void createRegisterFailedDialogOnIris() {
        view.showIrisRegisterFailedDialog();
    }

    @Override
    public void createRegisterNewTypeDialogOnFingerprint() {
        view.showNewFingerprintTypeDialog();
    }

    @Override
    public void createRegisterNewTypeDialogOnIris() {
        view.showNewIrisTypeDialog();
    }

    @Override
    public void createResultErrorDialog(int errorCode, String message) {
        view.showResultErrorDialog(errorCode, message);
    }

    @Override
    public void createRetryDialogOnIris(String msg) {
        // Retry is shown as a message on the iris layout instead of a dialog, without a skip
        // option.
        view.showIrisMessage(msg, false);
    }

    @Override
    public void createTryAgainButtonOnFingerprint() {
        view.showFingerprintRecognizeFailed();
    }

    @Override
    public void createUserNotFoundDialog() {
        view.showUserNotFoundDialog();
    }

    /** The screen has no try-again button; its guide comes back by itself. */
    @Override
    public void disableTryAgainButton() {
    }

    @Override
    public void enableViewRotation() {
        // Lifts any orientation lock so the system picks the orientation again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    /** The screen has no face text of its own: the fingerprint one names the app's verification. */
    @Override
    public void frameworkResultAuthSuccessOnFace() {
        view.showFingerprintSuccess();
    }

    @Override
    public void frameworkResultAuthSuccessOnFingerprint() {
        view.showFingerprintSuccess();
    }

    @Override
    public void frameworkResultAuthSuccessOnIris() {
        view.showIrisSuccess();
    }

    @Override
    public void frameworkResultRegSuccess() {
        view.showRegistrationSuccess();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Activity> T getContext() {
        // The cast is not checked here; a caller that asks for a different Activity subclass gets
        // a ClassCastException where the result is assigned.
        return (T) activity;
    }

    @Override
    public void handleCancelOnLockedScreen() {
        view.handleCancelOnLockedScreen();
    }

    @Override
    public boolean isKnoxKeyguardShown() {
        // The presenter's Knox keyguard check is answered by the screen's isKnoxKeyguardShown2.
        return view.isKnoxKeyguardShown2();
    }

    @Override
    public void setIrisPreview() {
        view.showIrisPreview();
    }

    @Override
    public void showBackKeyToast() {
        // The presenter's back-key toast shows as the screen's app info toast.
        view.showAppInfoToast();
    }

    @Override
    public void showMobileKeyboardToast() {
        view.showRemoveMobileKeyboardToast();
    }

    @Override
    public void startSAConfirmPWForUser() {
        // The screen confirms the password and reports back through onConfirmPasswordSuccess under
        // its own request code; the same goes for the next two methods.
        view.requestConfirmPasswordForAuth();
    }

    @Override
    public void startSAConfirmPWToChangeBiometric() {
        view.requestConfirmPasswordForRetry();
    }

    @Override
    public void startSAConfirmPWToResignIn() {
        view.startConfirmPasswordToResignIn();
    }

    @Override
    public void terminateApp() {
        // Handed to SPassActivityManager instead of finishing only this activity.
        SPassActivityManager.killAllActivityAndRemoveTask();
    }

    @Override
    public void updateActivityResult(int resultCode, String authType) {
        view.finishWithAuthResult(resultCode, authType);
    }

    @Override
    public void updateActivityResult(int resultCode, String authType, boolean showDialog) {
        // showDialog is not passed on; both overloads close the screen the same way.
        view.finishWithAuthResult(resultCode, authType);
    }

    @Override
    public void updateProgress(boolean visible) {
        if (visible) {
            // updateProgress(false) and hideProgressbar both end in dismissFrameworkProgress.
            view.showFrameworkProgress();
        } else {
            view.dismissFrameworkProgress();
        }
    }

    @Override
    public void updateRemoteFingerprintView() {
        // A remote fingerprint update shows the guide that fits the current auth type, as after an
        // error is reset.
        showGuide();
    }

    @Override
    public void updateRemotePrepareFingerprintProcessing() {
        view.showAuthenticationLoading();
    }

    @Override
    public void updateRetryMessageByAuthOnFingerprint(int retryAttempt) {
        // Authentication and registration retries, Dex or not, all reach the same attempts-left
        // text.
        view.showFingerprintAttemptsLeft(retryAttempt);
    }

    @Override
    public void updateRetryMessageByAuthOnFingerprintDexMode(int retryAttempt) {
        view.showFingerprintAttemptsLeft(retryAttempt);
    }

    @Override
    public void updateRetryMessageByAuthOnIris(int retryAttempt) {
        view.showIrisAttemptsLeft(retryAttempt);
    }

    @Override
    public void updateRetryMessageByAuthOnIrisDeXMode(int retryAttempt) {
        view.showIrisAttemptsLeft(retryAttempt);
    }

    @Override
    public void updateRetryMessageByRegOnFingerprint(int retryAttempt) {
        view.showFingerprintAttemptsLeft(retryAttempt);
    }

    /** The screen counts failed attempts where the presenter gives the attempts left. */
    @Override
    public void updateRetryMessageByRegOnIris(int retryAttempt, boolean isGuideText) {
        // retryAttempt is not used; the count comes from FrameworkUtils' iris registration
        // failures, and isGuideText becomes canSkip.
        view.showIrisNoMatch(FrameworkUtils.getRegistrationFailCount("Iris"), isGuideText);
    }

    @Override
    public void updateRetryMessageOnFaceWithNoMatch(int failCount) {
        // The presenter's fail count goes through unchanged, with or without Dex mode.
        view.showFaceNoMatch(failCount);
    }

    @Override
    public void updateRetryMessageOnFaceWithNoMatchDeXMode(int failCount) {
        view.showFaceNoMatch(failCount);
    }

    @Override
    public void updateRetryMessageOnFaceWithTimeOut() {
        view.showFaceTimeout();
    }

    @Override
    public void updateRetryMessageOnFaceWithTimeOutDexMode() {
        view.showFaceTimeout();
    }

    @Override
    public void updateRetryMessageOnIris(String msg) {
        // Iris retry messages never offer to skip, with or without Dex mode.
        view.showIrisMessage(msg, false);
    }

    @Override
    public void updateRetryMessageOnIrisDexMode(String msg) {
        view.showIrisMessage(msg, false);
    }

    /** The presenter has already set the screen's layout through the full-screen or dialog view. */
    @Override
    public void updateVerifierView() {
    }

    // view.VerifierContract.FullScreenView

    /** The screen's layouts bring their own colours. */
    @Override
    public void changeBackgroundAndSystemBarColor(int colorId) {
    }

    @Override
    public void hideProgressbar() {
        view.dismissFrameworkProgress();
    }

    /** The screen has no biometric prompt (types 6 and 8 have their own screens). */
    @Override
    public void setBiometricPromptScreen() {
        AppLog.i(TAG, "setBiometricPromptScreen : no prompt on this screen");
    }

    @Override
    public void setFaceAuthView() {
        // Face authentication and face registration use the same face layout.
        view.setFaceRegistrationView();
    }

    @Override
    public void setFaceRegView() {
        view.setFaceRegistrationView();
    }

    @Override
    public void setFingerprintLockedScreen() {
        // The locked-screen callbacks for fingerprint, iris and multi map to their authentication
        // layouts.
        view.setFingerprintAuthenticationView();
    }

    @Override
    public void setFingerprintRegView() {
        view.setFingerprintRegistrationView();
    }

    @Override
    public void setIrisLockedScreen() {
        view.setIrisAuthenticationView();
    }

    @Override
    public void setIrisRegView() {
        view.setIrisRegistrationView();
    }

    @Override
    public void setMultiLockedScreen() {
        view.setMultiBiometricView();
    }

    @Override
    public void setSamsungAccountLockedScreen() {
        view.setSamsungAccountLockedView();
    }

    @Override
    public void startBiometricEnrollActivity(String authType, boolean enrollOnlyMode) {
        // Asks for registration of authType; EnrollOnlyMode and SABiometricRegFlow go to that
        // screen as extras.
        Intent intent = new Intent(activity, ClassAccessHelper.getBiometricEnrollActivityClass());
        intent.putExtra("AuthType", authType);
        intent.putExtra("EnrollOnlyMode", enrollOnlyMode);
        intent.putExtra("SABiometricRegFlow", true);
        // The result comes back to the activity under request code 300, not through this adapter.
        activity.startActivityForResult(intent, 300);
    }

    @Override
    public void startVerificationSelectActivity(int requestCode) {
        try {
            // The request code is the presenter's own; if the screen cannot be found, the error is
            // only logged and nothing reaches the presenter.
            activity.startActivityForResult(new Intent(activity, ClassAccessHelper.getVerificationSelectActivityClass()), requestCode);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "startVerificationSelectActivity : activity not found: " + e);
        }
    }

    // view.VerifierContract.DialogView

    @Override
    public void redrawPartnerAuthView() {
        // Redrawing a partner or remote dialog shows the verifier dialog again.
        view.showVerifierDialog();
    }

    @Override
    public void redrawRemoteAuthView() {
        view.showVerifierDialog();
    }

    /** The screen has no face partner dialog: face is verified on its face layout. */
    @Override
    public void setFacePartnerAuthView() {
        view.setFaceRegistrationView();
    }

    @Override
    public void setFingerprintPartnerAuthView() {
        view.setFingerprintPartnerAuthView();
    }

    @Override
    public void setFingerprintRemoteAuthView(String devicesInfo) {
        // devicesInfo is not passed on; remote fingerprint uses the partner layout.
        view.setFingerprintPartnerAuthView();
    }

    @Override
    public void setIrisPartnerAuthView() {
        view.setIrisPartnerAuthView();
    }

    @Override
    public void setIrisRemoteAuthView() {
        // Remote iris and remote multi-biometric share the partner layouts.
        view.setIrisPartnerAuthView();
    }

    @Override
    public void setMultiPartnerAuthView() {
        view.setMultiBiometricPartnerAuthView();
    }

    @Override
    public void setMultiRemoteAuthView() {
        view.setMultiBiometricPartnerAuthView();
    }

    @Override
    public void showAuthFailedDialog() {
        view.showPasswordBlockedDialog();
    }
}
