/*
 * The view half is all screen commands: set…View calls that pick a layout, show… calls for passing
 * messages and dialogs, confirm-password requests, and finishWithAuthResult to close with a
 * result. The Presenter half takes the screen's lifecycle and input events.
 * VerifierPresenterAdapter casts its VerifierView to an Activity, so whatever implements it must
 * be one. setVerifierParams must come first, because it registers the view the presenter draws on
 * and lays out the screen.
 */
package com.samsung.android.samsungpass.verifier;

import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;

/**
 * Contract of the single-activity verifier screen (VerifierActivity): one view that draws every
 * verifier state itself, and the presenter calls it makes. The program's own VerifierPresenter
 * (view.VerifierContract) does the work behind it through VerifierPresenterAdapter.
 */
public interface VerifierContract {
    /**
     * Each call is one way and returns nothing to the caller, except isKnoxKeyguardShown2.
     */
    interface VerifierView {
        void showBiometricAuthGuide();

        void showFingerprintGuide();

        void showFaceGuide();

        void showIrisRetryMessage();

        void showRemoveMobileKeyboardToast();

        void showAppInfoToast();

        void showFrameworkProgress();

        void dismissFrameworkProgress();

        /**
         * Both of the adapter's updateActivityResult overloads end here; a showDialog flag passed
         * to the second one is not carried over.
         */
        void finishWithAuthResult(int resultCode, String authType);

        void prepareAppLockNlg();

        void setFingerprintRegistrationView();

        void setFingerprintAuthenticationView();

        void setFingerprintPartnerAuthView();

        void setIrisRegistrationView();

        void setIrisAuthenticationView();

        void setIrisPartnerAuthView();

        void showIrisPreview();

        void setMultiBiometricView();

        void setMultiBiometricPartnerAuthView();

        void setFaceRegistrationView();

        void setSamsungAccountLockedView();

        void showVerifierDialog();

        void hideMenuLayout();

        void showMenuLayout();

        void showAuthenticationLoading();

        void showRegistrationLoading();

        void showFingerprintFailure(String caption);

        /**
         * Gets the retry count as the presenter passes it, for authentication and for fingerprint
         * registration alike.
         */
        void showFingerprintAttemptsLeft(int attempt);

        void showFingerprintRecognizeFailed();

        /**
         * Gets the presenter's count of failed attempts, whether or not Dex mode is on.
         */
        void showFaceNoMatch(int attempt);

        void showFaceTimeout();

        void showIrisAttemptsLeft(int attempt);

        /**
         * From iris registration, attempt is the failure count that FrameworkUtils keeps for
         * "Iris", and canSkip is the presenter's guide-text flag.
         */
        void showIrisNoMatch(int attempt, boolean canSkip);

        void showIrisMessage(String message, boolean canSkip);

        void showFingerprintSuccess();

        void showIrisSuccess();

        void showRegistrationSuccess();

        void requestConfirmPasswordForAuth();

        void requestConfirmPasswordForRetry();

        void startConfirmPasswordToResignIn();

        void openAppSettings();

        void startConfirmPasswordIfNeeded();

        void handleCancelOnLockedScreen();

        void showSecurityDialog();

        void showGeneralErrorDialog(boolean finishAll);

        void showErrorDialogWithCode(int errorCode);

        void showAuthExpiredDialog(boolean finishAll);

        void showResultErrorDialog(int resultError, String message);

        void showUserNotFoundDialog();

        void showDeleteDataCompleteDialog();

        void showPasswordBlockedDialog();

        void showFmmLockDialog();

        void showIrisRegisterFailedDialog();

        void showFingerprintRegisterFailedDialog();

        void showFaceRegisterFailedDialog();

        void showIrisChangedAlert();

        void showFingerprintChangedAlert();

        void showNewIrisTypeDialog();

        void showNewFingerprintTypeDialog();

        void showDexAuthGuide();

        void showDexIrisAuth();

        void showDexFingerprintAuth();

        void showDexFaceAuth();

        /**
         * The adapter answers the presenter's isKnoxKeyguardShown with this value unchanged.
         */
        boolean isKnoxKeyguardShown2();
    }

    interface Presenter {
        /**
         * Types 3, 4, 6 and 7 make the presenter draw on its dialog view, all others on its
         * full-screen view; the layout is then chosen from these parameters.
         */
        void setVerifierParams(VerifierIntentData verifierParams);

        boolean isAccountCheckRequired();

        /**
         * Returns the presenter's restart check, which receives isRecreated as given.
         */
        boolean isFinishRequired(boolean isRecreated);

        boolean dataCheckOrPrepareVerify();

        /**
         * Takes the screen's request codes; the adapter turns 700, 800 and 1000 into the
         * presenter's 600, 700 and 900 and passes any other code through unchanged.
         */
        void onConfirmPasswordSuccess(int requestCode);

        void onHomeButtonSelected();

        void onConfigurationChanged();

        void onResetErrorText();

        void onSuccessAnimationEnd();

        void onDialogResult(int requestCode, int resultCode, boolean doNotShowChecked);

        void onBackPressed();

        void onPause();

        void onStop();

        void onDestroy();
    }
}
