/*
 * Declares the contract between a verifier presenter and the views it drives: a base view for
 * dialogs, toasts, results and retry messages, a dialog view, a full-screen view and the presenter
 * itself. The presenter receives the views through its setters and exposes them through getters.
 * Several presenter defaults call getView(), so a base view must be available before they run.
 * Those defaults depend on whether the base view's class carries the UsesSpecialApis annotation:
 * such views get inert results, and all others get an IllegalAccessError.
 */
package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation;
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs;
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;

import androidx.annotation.ColorRes;

public interface VerifierContract {
    /**
     * Methods come in sets per modality (face, fingerprint, iris, multi), several with separate
     * DexMode variants. None has a default, so an implementation must provide every one.
     */
    interface BaseView {
        void authResultHelp(String msg);

        void authResultHelpDexMode(String msg);

        void authResultSuccess();

        void clearAlertDeXModeDialogOnFingerprint();

        void createAlertDeXModeDialogOnFace();

        void createAlertDeXModeDialogOnFingerprint();

        void createAlertDeXModeDialogOnIris();

        void createAlertDeXModeDialogOnMulti();

        void createAuthFailedDialog();

        void createBiometricChangedDialogOnFace(int requestCode);

        void createBiometricChangedDialogOnFingerprint(int requestCode);

        void createBiometricChangedDialogOnIris(int requestCode);

        void createDataCheckDialog();

        void createDeviceNotFoundDialog();

        void createExpiredDialog(boolean isFinishAll);

        void createFMMLockErrorDialog();

        void createFingerprintAuthFailedDialog();

        void createGeneralErrorDialog(boolean exitOnCancel, String message);

        void createGeneralErrorDialogWithErrorCode(int errorCode);

        void createNetworkErrorDialog();

        void createRegisterFailedDialogOnFace();

        void createRegisterFailedDialogOnFingerprint();

        void createRegisterFailedDialogOnIris();

        void createRegisterNewTypeDialogOnFingerprint();

        void createRegisterNewTypeDialogOnIris();

        void createResultErrorDialog(int errorCode, String message);

        void createRetryDialogOnIris(String msg);

        void createTryAgainButtonOnFingerprint();

        void createUserNotFoundDialog();

        void disableTryAgainButton();

        void enableViewRotation();

        void finishActivity();

        void frameworkResultAuthSuccessOnFace();

        void frameworkResultAuthSuccessOnFingerprint();

        void frameworkResultAuthSuccessOnIris();

        void frameworkResultRegSuccess();

        <T extends Activity> T getContext();

        void handleCancelOnLockedScreen();

        boolean isKnoxKeyguardShown();

        void setIrisPreview();

        void showBackKeyToast();

        void showMobileKeyboardToast();

        void startSAConfirmPWForUser();

        void startSAConfirmPWToChangeBiometric();

        void startSAConfirmPWToResignIn();

        void terminateApp();

        void updateActivityResult(int resultCode, String authType);

        void updateActivityResult(int resultCode, String authType, boolean showDialog);

        void updateProgress(boolean visible);

        void updateRemoteFingerprintView();

        void updateRemotePrepareFingerprintProcessing();

        void updateRetryMessageByAuthOnFingerprint(int retryAttempt);

        void updateRetryMessageByAuthOnFingerprintDexMode(int retryAttempt);

        void updateRetryMessageByAuthOnIris(int retryAttempt);

        void updateRetryMessageByAuthOnIrisDeXMode(int retryAttempt);

        void updateRetryMessageByRegOnFingerprint(int retryAttempt);

        void updateRetryMessageByRegOnIris(int retryAttempt, boolean isGuideText);

        void updateRetryMessageOnFaceWithNoMatch(int failCount);

        void updateRetryMessageOnFaceWithNoMatchDeXMode(int failCount);

        void updateRetryMessageOnFaceWithTimeOut();

        void updateRetryMessageOnFaceWithTimeOutDexMode();

        void updateRetryMessageOnIris(String msg);

        void updateRetryMessageOnIrisDexMode(String msg);

        void updateVerifierView();
    }

    /**
     * DialogView and FullScreenView both declare setBiometricPromptScreen(), so a class
     * implementing both needs only one method for it.
     */
    public interface DialogView {
        void redrawPartnerAuthView();

        void redrawRemoteAuthView();

        void setBiometricPromptScreen();

        void setFacePartnerAuthView();

        void setFingerprintPartnerAuthView();

        void setFingerprintRemoteAuthView(String devicesInfo);

        void setIrisPartnerAuthView();

        void setIrisRemoteAuthView();

        void setMultiPartnerAuthView();

        void setMultiRemoteAuthView();

        void showAuthFailedDialog();
    }

    public interface FullScreenView {
        /**
         * colorId must be a color resource id; the ColorRes annotation lets lint check callers.
         */
        void changeBackgroundAndSystemBarColor(@ColorRes int colorId);

        void hideProgressbar();

        void setBiometricPromptScreen();

        void setFaceAuthView();

        void setFaceRegView();

        void setFingerprintLockedScreen();

        void setFingerprintRegView();

        void setIrisLockedScreen();

        void setIrisRegView();

        void setMultiLockedScreen();

        void setSamsungAccountLockedScreen();

        void startBiometricEnrollActivity(String authType, boolean enrollOnlyMode);

        void startVerificationSelectActivity(int requestCode);
    }

    /**
     * The only default methods are the cancellation, focus-change, access-check and
     * continue-verify ones at the end, so implementations must supply every other method.
     */
    interface Presenter {
        void cancelAllBiometricAuthentication();

        boolean checkRestartCondition(boolean isActivityRecreated);

        void createRegisterFailedDialog();

        boolean dataCheckOrPrepareVerify();

        void dexCheckAndCancelAllBiometricAuthOnFocusLost();

        boolean fingerprintAdded();

        boolean fingerprintChanged();

        boolean fingerprintReseted();

        void frameworkResultPrepareRegAuthSuccess();

        void frameworkResultRegAuthFinish();

        FrameworkOperation.FidoListener getAuthListener();

        String getAuthType();

        int getDeviceStatus();

        DialogView getDialogView();

        FullScreenView getFullScreenView();

        PartnerAuthArgs getPartnerAuthArgs();

        int getRegFailCount();

        FrameworkOperation.FidoListener getRegListener();

        int getRegRetryCount(String authType);

        int getVerifierType();

        BaseView getView();

        void handleFidoCommonError(int errorCode);

        void increaseRegFailCount(String authType);

        void initializeLayout(VerifierIntentData verifierIntentData);

        boolean irisReseted();

        boolean isAuthAvailableState(String authType);

        boolean isDesktopMode();

        boolean isFingerprintOnForHoneyBoard();

        boolean isLocalAuthAvailableState(String authType);

        boolean isLocalAuthNotRemaingCount(String authType);

        boolean isMultiAuthentication();

        boolean isSALockedScreen();

        void localAuthSuccess();

        void modifyNavBarIfFingerprintOnly(boolean modify);

        void onBackPressed();

        void onDestroy();

        void onDialogResult(int requestCode, int resultCode, boolean doNotShowChecked);

        void onPause();

        void onResume();

        void onSAButtonClicked();

        void onSavedInstanceState(Bundle bundle);

        void onStop();

        void resetBiometricChangedState();

        void resetRegFailCount();

        void samsungAccountConfirmed(int requestCode);

        void setAuthType(String authType);

        void setBaseView(BaseView baseView);

        void setDialogView(DialogView dialogView);

        void setFullScreenView(FullScreenView fullScreenView);

        void setScreenOnOrientationChange();

        void setSArequestCode(int requestCode);

        /**
         * Never returns true: annotated views get false and all others get IllegalAccessError.
         * Overriding setExternalCancellation alone therefore changes nothing seen through this
         * getter.
         */
        default boolean isExternalCancellation() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        /**
         * Abstract even though the default getter ignores stored state, so every implementation
         * must declare it.
         */
        void setExternalCancellation(boolean externalCancellation);

        /**
         * Uses the same gate as isExternalCancellation: false for annotated views,
         * IllegalAccessError for all others.
         */
        default boolean isInternalCancellation() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        void setInternalCancellation(boolean internalCancellation);

        /**
         * Also never true by default; an implementation that tracks focus changes must override
         * this together with setInternalFocusChange.
         */
        default boolean isInternalFocusChange() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        /**
         * For an annotated view this default ignores focusChanged and stores nothing. An implementation that
         * needs the flag must override both this setter and its getter.
         */
        default void setInternalFocusChange(boolean focusChanged) {
            if (!hasSpecialAccess(getView())) {
                throw new IllegalAccessError("Should not access this method");
            }
        }

        default boolean hasSpecialAccess(BaseView baseView) {
            return ((UsesSpecialApis) baseView.getClass().getAnnotation(UsesSpecialApis.class)) != null;
        }

        /**
         * Does nothing for annotated views and throws for all others, so an implementation without
         * the annotation must override it before it is called.
         */
        default void dataCheckOrContinueVerify() {
            if (!hasSpecialAccess(getView())) {
                throw new IllegalAccessError("Should not access this method");
            }
        }
    }
}
