package com.samsung.android.samsungpass.verifier.view;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation;
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs;
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;

import androidx.annotation.ColorRes;

/**
 * Contract between the verifier presenter and its views. BaseView handles dialogs, results and
 * retry messages, DialogView handles partner and remote authentication, and FullScreenView handles
 * whole-screen states. Each is registered through its matching setter on Presenter.
 */
public interface VerifierContract {
    interface BaseView {
        void authResultHelp(String str);

        void authResultHelpDexMode(String str);

        void authResultSuccess();

        void clearAlertDeXModeDialogOnFingerprint();

        void createAlertDeXModeDialogOnFace();

        void createAlertDeXModeDialogOnFingerprint();

        void createAlertDeXModeDialogOnIris();

        void createAlertDeXModeDialogOnMulti();

        void createAuthFailedDialog();

        void createBiometricChangedDialogOnFace(int i);

        void createBiometricChangedDialogOnFingerprint(int i);

        void createBiometricChangedDialogOnIris(int i);

        void createDataCheckDialog();

        void createDeviceNotFoundDialog();

        void createExpiredDialog(boolean z);

        void createFMMLockErrorDialog();

        void createFingerprintAuthFailedDialog();

        void createGeneralErrorDialog(boolean z, String str);

        void createGeneralErrorDialogWithErrorCode(int i);

        void createNetworkErrorDialog();

        void createRegisterFailedDialogOnFace();

        void createRegisterFailedDialogOnFingerprint();

        void createRegisterFailedDialogOnIris();

        void createRegisterNewTypeDialogOnFingerprint();

        void createRegisterNewTypeDialogOnIris();

        void createResultErrorDialog(int i, String str);

        void createRetryDialogOnIris(String str);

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

        void updateActivityResult(int i, String str);

        void updateActivityResult(int i, String str, boolean z);

        void updateProgress(boolean z);

        void updateRemoteFingerprintView();

        void updateRemotePrepareFingerprintProcessing();

        void updateRetryMessageByAuthOnFingerprint(int i);

        void updateRetryMessageByAuthOnFingerprintDexMode(int i);

        void updateRetryMessageByAuthOnIris(int i);

        void updateRetryMessageByAuthOnIrisDeXMode(int i);

        void updateRetryMessageByRegOnFingerprint(int i);

        void updateRetryMessageByRegOnIris(int i, boolean z);

        void updateRetryMessageOnFaceWithNoMatch(int i);

        void updateRetryMessageOnFaceWithNoMatchDeXMode(int i);

        void updateRetryMessageOnFaceWithTimeOut();

        void updateRetryMessageOnFaceWithTimeOutDexMode();

        void updateRetryMessageOnIris(String str);

        void updateRetryMessageOnIrisDexMode(String str);

        void updateVerifierView();
    }

    public interface DialogView {
        void redrawPartnerAuthView();

        void redrawRemoteAuthView();

        void setBiometricPromptScreen();

        void setFacePartnerAuthView();

        void setFingerprintPartnerAuthView();

        void setFingerprintRemoteAuthView(String str);

        void setIrisPartnerAuthView();

        void setIrisRemoteAuthView();

        void setMultiPartnerAuthView();

        void setMultiRemoteAuthView();

        void showAuthFailedDialog();
    }

    public interface FullScreenView {
        /**
         * Takes a colour resource id, not a resolved ARGB value.
         */
        void changeBackgroundAndSystemBarColor(@ColorRes int i);

        void hideProgressbar();

        /**
         * Declared in both DialogView and FullScreenView, so a class implementing both satisfies
         * them with one method.
         */
        void setBiometricPromptScreen();

        void setFaceAuthView();

        void setFaceRegView();

        void setFingerprintLockedScreen();

        void setFingerprintRegView();

        void setIrisLockedScreen();

        void setIrisRegView();

        void setMultiLockedScreen();

        void setSamsungAccountLockedScreen();

        void startBiometricEnrollActivity(String str, boolean z);

        void startVerificationSelectActivity(int i);
    }

    interface Presenter {
        void cancelAllBiometricAuthentication();

        boolean checkRestartCondition(boolean z);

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

        int getRegRetryCount(String str);

        int getVerifierType();

        BaseView getView();

        void handleFidoCommonError(int i);

        void increaseRegFailCount(String str);

        void initializeLayout(VerifierIntentData verifierIntentData);

        boolean irisReseted();

        boolean isAuthAvailableState(String str);

        boolean isDesktopMode();

        boolean isFingerprintOnForHoneyBoard();

        boolean isLocalAuthAvailableState(String str);

        boolean isLocalAuthNotRemaingCount(String str);

        boolean isMultiAuthentication();

        boolean isSALockedScreen();

        void localAuthSuccess();

        void modifyNavBarIfFingerprintOnly(boolean z);

        void onBackPressed();

        void onDestroy();

        void onDialogResult(int i, int i2, boolean z);

        void onPause();

        void onResume();

        void onSAButtonClicked();

        void onSavedInstanceState(Bundle bundle);

        void onStop();

        void resetBiometricChangedState();

        void resetRegFailCount();

        void samsungAccountConfirmed(int i);

        void setAuthType(String str);

        void setBaseView(BaseView baseView);

        void setDialogView(DialogView dialogView);

        void setFullScreenView(FullScreenView fullScreenView);

        void setScreenOnOrientationChange();

        void setSArequestCode(int i);

        default boolean isExternalCancellation() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        /**
         * The cancellation setters are abstract even though their getters have defaults, so every
         * presenter must still implement them.
         */
        void setExternalCancellation(boolean z);

        default boolean isInternalCancellation() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        void setInternalCancellation(boolean z);

        default boolean isInternalFocusChange() {
            if (hasSpecialAccess(getView())) {
                return false;
            }
            throw new IllegalAccessError("Should not access this method");
        }

        /**
         * For an annotated view this default ignores z and stores nothing. An implementation that
         * needs the flag must override both this setter and its getter.
         */
        default void setInternalFocusChange(boolean z) {
            if (!hasSpecialAccess(getView())) {
                throw new IllegalAccessError("Should not access this method");
            }
        }

        /**
         * Only the runtime class of baseView is inspected, and getAnnotation returns null unless
         * the annotation is retained at runtime. A null baseView throws NullPointerException, so
         * getView() must be non-null before any gated default runs.
         */
        default boolean hasSpecialAccess(BaseView baseView) {
            return ((UsesSpecialApis) baseView.getClass().getAnnotation(UsesSpecialApis.class)) != null;
        }

        /**
         * This default does nothing for an annotated view and throws for any other. Any real
         * continuation needs an override.
         */
        default void dataCheckOrContinueVerify() {
            if (!hasSpecialAccess(getView())) {
                throw new IllegalAccessError("Should not access this method");
            }
        }
    }
}
