/*
 * Turns the verifier presenter's callbacks into what the user sees and into results for the host.
 * Feedback goes to the attached verifier view as guide text and state changes, dialogs go through
 * the dialog delegate, short messages appear as toasts, and results, saved state and finish
 * requests go to the activity listener. The context, dialog delegate, dialog-result listener and
 * autofill flag are fixed in the constructor. The verifier view, activity listener and presenter
 * are injected later through setters and can still be null, so most paths check them before use.
 * The presenter's verifier type steers many branches, such as the success delay, the app name in
 * messages and which dialog is shown; the context is cast to Activity, FragmentActivity or
 * AppCompatActivity, so it has to satisfy each cast used by the method being called.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.annotations.UsesSpecialApis;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckLauncher;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.verifier.view.FingerprintLockedScreen;
import com.samsung.android.samsungpass.verifier.view.FingerprintRegView;
import com.samsung.android.samsungpass.verifier.view.VerifierContract;
import com.samsung.android.samsungpass.verifier.view.VerifierViewListener;

@UsesSpecialApis
public class VerifierBaseView implements VerifierContract.BaseView {
    private static final String TAG = "VerifierBaseView";
    /**
     * Delay in milliseconds between showing a success message and asking the presenter to finish,
     * used for every verifier type except 6.
     */
    public static final long SUCCESS_DELAY_MILLIS = 500;
    /**
     * Longer success delay, picked only when the presenter's verifier type is 6.
     */
    public static final long SUCCESS_DELAY_MILLIS_WALLET = 1000;

    private final Context mContext;
    private final VerifierDialogDelegate mDialogDelegate;
    private final DialogFactory.DialogResultListener mDialogResultListener;
    /**
     * Read only in handleCancelOnLockedScreen, where true makes a cancel finish all activities
     * instead of launching the home screen.
     */
    private final boolean mIsCalledThroughAutofillPackage;
    /**
     * Computed once at construction; it picks the tablet or phone wording for each DexMode alert
     * dialog below.
     */
    private final boolean mIsTabletDevice;

    /**
     * Injected after construction through setPresenter; several methods call it without a null
     * check, so it must be set before they run.
     */
    private VerifierContract.Presenter mVerifierPresenter;
    /**
     * Optional verifier view, set through setVerifierView; every direct use of it is guarded by a
     * null check.
     */
    private VerifierViewListener.VerifierView mVerifierView;
    /**
     * Optional host callback target; most forwarding methods silently do nothing while it is null.
     */
    private VerifierActivityListener mVerifierActivityListener;

    @Override
    public void updateActivityResult(int resultCode, String authType, boolean showDialog) {
        if (mVerifierActivityListener != null) {
            // The retry count is always -1 here, because this path reports a result rather than an
            // attempt count, and the showDialog flag is passed through unchanged.
            mVerifierActivityListener.onActivityResult(resultCode, authType, -1, showDialog);
        }
    }

    @Override
    public void updateActivityResult(int resultCode, String authType) {
        if (mVerifierActivityListener != null) {
            // Same as the overload above but without the dialog flag, so it reaches the
            // three-argument listener overload.
            mVerifierActivityListener.onActivityResult(resultCode, authType, -1);
        }
    }


    public VerifierBaseView(Context context, VerifierDialogDelegate dialogDelegate,
            DialogFactory.DialogResultListener dialogResultListener
            , boolean isCalledThroughAutofillPackage) {
        mContext = context;
        mDialogDelegate = dialogDelegate;
        mDialogResultListener = dialogResultListener;
        mIsTabletDevice = SystemFeature.isTabletDevice(context);
        mIsCalledThroughAutofillPackage = isCalledThroughAutofillPackage;
    }

    public void setVerifierView(VerifierViewListener.VerifierView verifierView) {
        mVerifierView = verifierView;
    }

    public void setVerifierActivityListener(VerifierActivityListener verifierActivityListener) {
        mVerifierActivityListener = verifierActivityListener;
    }

    public void setPresenter(VerifierContract.Presenter presenter) {
        mVerifierPresenter = presenter;
    }

    /**
     * Only acts when the display rotation is 0 or 180; at 90 or 270 the layout is left as it is.
     */
    private void deAlignGuideView() {
        // The context is cast to Activity to read the current display rotation from its window
        // manager.
        int screenRotation = ((Activity)mContext).getWindowManager().getDefaultDisplay().getRotation();
        if (!(screenRotation == Surface.ROTATION_90 || screenRotation == Surface.ROTATION_270)) {
            int margin = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.fingerprint_guide_bottom_margin_case_of_tryagain_button);
            View gettingTextParentView = ((Activity)mContext).findViewById(R.id.guide_text_parent);
            View tryagainParentView = ((Activity)mContext).findViewById(R.id.try_again_button_parent);

            int[] location1 = new int[2];
            int[] location2 = new int[2];
            // Both views are measured in screen coordinates, so the overlap below is valid even
            // though they sit in different parents.
            gettingTextParentView.getLocationOnScreen(location1);
            tryagainParentView.getLocationOnScreen(location2);

            Rect rect1 = new Rect(location1[0], location1[1], location1[0] + gettingTextParentView.getWidth(), location1[1] + gettingTextParentView.getHeight());
            Rect rect2 = new Rect(location2[0], location2[1], location2[0] + tryagainParentView.getWidth(), location2[1] + tryagainParentView.getHeight());

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) gettingTextParentView.getLayoutParams();
            // Grows the guide's bottom margin by the overlap plus a fixed dimension. For example,
            // with the guide bottom at 1500, the button top at 1450 and a margin of 20, the margin
            // rises by 70; if the guide already ends above the button, the difference is negative
            // and the increase shrinks. The value is added rather than set, so each call shifts
            // the guide again.
            params.bottomMargin += rect1.bottom - rect2.top + margin;
            gettingTextParentView.requestLayout();
        }
    }

    /**
     * Shows the success message on the view, then posts the presenter's finish call on the main
     * looper after a delay. The delay is 1000 ms when the verifier type is 6 and 500 ms for any
     * other type; the presenter is read once to pick the delay and checked again when the posted
     * task runs.
     */
    private void frameworkResultRegAuthSuccess(String successMsg) {
        AppLog.d(TAG, "frameworkResultRegAuthSuccess");
        if (mVerifierView != null) {
            mVerifierView.success(successMsg);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (mVerifierPresenter != null) {
                mVerifierPresenter.frameworkResultRegAuthFinish();
            }
        }, mVerifierPresenter.getVerifierType() == 6 ?
                SUCCESS_DELAY_MILLIS_WALLET : SUCCESS_DELAY_MILLIS);
    }

    /**
     * Verifier types 3 and 4 get the SPass app name getter, and every other type gets the general
     * app name; the result fills the placeholder in the success messages.
     */
    private String getAppName() {
        int verifierType = mVerifierPresenter.getVerifierType();
        if (verifierType == 3 || verifierType == 4) {
            return FeaturedString.getSPassAppName();
        }
        return FeaturedString.getAppName();
    }

    /**
     * First resets the requested orientation to unspecified. Then, by verifier type: type 1 stores
     * request code 10 on the presenter and sends the same code to the view. Types 3 and 7 report
     * result code 4 with the biometric label and request code at once. Type 6 reports that same
     * result only after the delegate's biometric-changed dialog calls back. Any other type is only
     * logged.
     */
    private void handleBiometricChangedDialog(int biometricAlertTitle, String biometricType, int requestCode) {
        final int verifierType = mVerifierPresenter.getVerifierType();
        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        switch (verifierType) {
            case 1:
                mVerifierPresenter.setSArequestCode(10);
                if (mVerifierView != null) {
                    mVerifierView.biometricChanged(10);
                } else {
                    AppLog.e(TAG, "handleBiometricChangedDialog - mVerifierView is null");
                }
                break;
            case 3:
            case 7:
                if (mVerifierActivityListener != null) {
                    mVerifierActivityListener.onActivityResult(4,
                            biometricType, requestCode);
                }
                break;
            case 6:
                mDialogDelegate.createBiometricChangedDialog((dialogFragment, bundle) -> {
                    if (mVerifierActivityListener != null) {
                        mVerifierActivityListener.onActivityResult(4,
                                biometricType, requestCode);
                    }
                });
                break;
            default:
                AppLog.i(TAG, "createBiometricChangedDialog has the unhandled case : " + verifierType);
        }
    }

    /**
     * While wallet migration is in progress or finished and the view is a FingerprintRegView, the
     * attempt count goes with the fixed auth-failed body text. Otherwise the prepared plural
     * message is shown through the generic view method.
     */
    private void updateRetryMessageOnFingerprint(int retryAttempt, String msg) {
        if (mVerifierView != null) {
            if ((WalletUtil.getWalletOnMigration() || WalletUtil.getWalletMigrated())
                    && mVerifierView instanceof FingerprintRegView) {
                ((FingerprintRegView) mVerifierView)
                        .updateGuideOnFingerprint(retryAttempt,
                                mContext.getResources().getString(R.string.fingerprint_auth_failed_body)
                                , null);
            } else {
                mVerifierView.updateGuideOnFingerprint(msg, null);
            }
        }
    }

    @Override
    public void authResultHelp(String msg) {
        if (mVerifierView != null) {
            // The help message is shown together with the fingerprint help drawable from the
            // shared BiometricHelper instance.
            Drawable helpDrawable = BiometricHelper.getInstance().getHelpDrawable("Fingerprint");
            mVerifierView.updateGuideOnFingerprint(msg, helpDrawable);
        }
    }

    @Override
    public void authResultHelpDexMode(String msg) {
        // Any retry dialog already on screen is cleared before a new one is created, so only one
        // retry dialog is shown at a time.
        mDialogDelegate.clearDialogIfRetryBiometricsDialogVisible();
        mDialogDelegate.createRetryBiometricDialog(msg, true);
    }

    @Override
    public void authResultSuccess() {
        // Dismisses a DexMode dialog if one is visible, passes the current display rotation to
        // VerifierUtils.fixViewRotation, and then moves the view into its verifying state.
        // enableViewRotation later resets the requested orientation to unspecified.
        mDialogDelegate.clearDialogIfDexDialogVisible();
        VerifierUtils.fixViewRotation((Activity)mContext, ((Activity)mContext).getWindowManager().getDefaultDisplay().getRotation());
        if (mVerifierView != null) {
            mVerifierView.verifying();
        }
    }

    @Override
    public void clearAlertDeXModeDialogOnFingerprint() {
        mDialogDelegate.clearDialogIfDexDialogVisible();
    }

    @Override
    public void createAlertDeXModeDialogOnFace() {
        int msgId = mIsTabletDevice ? R.string.face_auth_dex_mode_tablet
                : R.string.face_auth_dex_mode_phone;
        // The face, fingerprint and iris variants pass false as the second argument, and only the
        // multi variant passes true.
        mDialogDelegate.createAlertDeXModeDialog(mContext.getString(msgId), false);
    }

    @Override
    public void createAlertDeXModeDialogOnFingerprint() {
        int msgId = mIsTabletDevice ? R.string.fingerprint_auth_dex_mode_tablet
                : R.string.fingerprint_auth_dex_mode_phone;
        mDialogDelegate.createAlertDeXModeDialog(mContext.getString(msgId), false);
    }

    @Override
    public void createAlertDeXModeDialogOnIris() {
        int msgId = mIsTabletDevice ? R.string.iris_auth_dex_mode_tablet
                : R.string.iris_auth_dex_mode_phone;
        mDialogDelegate.createAlertDeXModeDialog(mContext.getString(msgId), false);
    }

    @Override
    public void createAlertDeXModeDialogOnMulti() {
        int msgId = mIsTabletDevice ? R.string.auth_guide_dex_mode_tablet
                : R.string.auth_guide_dex_mode_phone;
        mDialogDelegate.createAlertDeXModeDialog(mContext.getString(msgId), true);
    }

    @Override
    public void createAuthFailedDialog() {
        // Verifier type 6 gets the wallet version of the auth-failed dialog, and all other types
        // get the general one.
        if (mVerifierPresenter.getVerifierType() == 6) {
            mDialogDelegate.createWalletAuthFailedDialog();
        } else {
            mDialogDelegate.createAuthFailedDialog();
        }
    }

    @Override
    public void createBiometricChangedDialogOnFace(int requestCode) {
        handleBiometricChangedDialog(R.string.biometric_changed_alert_fingerprint, "Faceprint", requestCode);
    }

    @Override
    public void createBiometricChangedDialogOnFingerprint(int requestCode) {
        handleBiometricChangedDialog(R.string.biometric_changed_alert_fingerprint, "Fingerprint", requestCode);
    }

    @Override
    public void createBiometricChangedDialogOnIris(int requestCode) {
        handleBiometricChangedDialog(R.string.biometric_changed_alert_iris, "Iris", requestCode);
    }

    @Override
    public void createDataCheckDialog() {
        DialogFactory.showDataCheckDialog((AppCompatActivity) mContext, mDialogResultListener);
    }

    @Override
    public void createDeviceNotFoundDialog() {
        mDialogDelegate.createDeviceNotFoundDialog();
    }

    @Override
    public void createExpiredDialog(boolean isFinishAll) {
        // When the dialog reports back, isFinishAll decides between finishing every tracked
        // activity and reporting result code 4 with value 258 to the listener.
        mDialogDelegate.createExpiredDialog((dialogFragment, bundle) -> {
            if (isFinishAll) {
                SPassActivityManager.killAllActivity();
            } else {
                if (mVerifierActivityListener != null) {
                    mVerifierActivityListener.onActivityResult(4, 258);
                }
            }
        });
    }

    @Override
    public void createFMMLockErrorDialog() {
        AppLog.i(TAG, "Samsung Pass is locked by FMM Service. Notify user with dialog.");
        mDialogDelegate.createFMMLockErrorDialog();
    }

    @Override
    public void createFingerprintAuthFailedDialog() {
        // A locked-screen view takes priority over the verifier type. It stores request code 18 on
        // the presenter and passes the same code to the view, in the same way that type 1 uses
        // code 10 in handleBiometricChangedDialog.
        if (mVerifierView != null && mVerifierView instanceof FingerprintLockedScreen) {
            mVerifierPresenter.setSArequestCode(18);
            mVerifierView.biometricChanged(18);
        } else if (mVerifierPresenter.getVerifierType() == 6) {
            mDialogDelegate.createWalletAuthFailedDialog();
        } else {
            mDialogDelegate.createAuthFailedDialog();
        }
    }

    @Override
    public void createGeneralErrorDialog(boolean exitOnCancel, String message) {
        mDialogDelegate.createGeneralErrorDialog(exitOnCancel, message);
    }

    @Override
    public void createGeneralErrorDialogWithErrorCode(int errCode) {
        // The error code is captured by the callback and reported with result code 4 only once the
        // dialog calls back.
        mDialogDelegate.createGeneralErrorDialogWithErrorCode((dialogFragment, bundle) -> {
            if (mVerifierActivityListener != null) {
                mVerifierActivityListener.onActivityResult(4, errCode);
            }
        });
    }

    @Override
    public void createNetworkErrorDialog() {
        mDialogDelegate.createNetworkErrorDialog();
    }

    @Override
    public void createRegisterFailedDialogOnFace() {
        mDialogDelegate.createRegisterFailedDialog(R.string.register_face_failed_title);
    }

    @Override
    public void createRegisterFailedDialogOnFingerprint() {
        mDialogDelegate.createRegisterFailedDialog(R.string.register_fingerprint_failed_title);
    }

    @Override
    public void createRegisterFailedDialogOnIris() {
        mDialogDelegate.createRegisterFailedDialog(R.string.register_iris_failed_title);
    }

    @Override
    public void createRegisterNewTypeDialogOnFingerprint() {
        // The activity listener is dereferenced without a check here, so it must be set before
        // this call; it receives the created dialog so the dialog's state can be saved.
        DialogFragment dialog =
                mDialogDelegate.createRegisterNewTypeDialog(R.string.register_new_biometric_type_fingerprint);
        mVerifierActivityListener.onSaveDialogState(dialog);
    }

    @Override
    public void createRegisterNewTypeDialogOnIris() {
        DialogFragment dialog = mDialogDelegate.createRegisterNewTypeDialog(R.string.register_new_biometric_type_iris);
        mVerifierActivityListener.onSaveDialogState(dialog);
    }

    @Override
    public void createResultErrorDialog(int errorCode, String message) {
        AppLog.i(TAG, "createResultErrorDialog : " + errorCode + " " + message);

        // Verifier type 4 hides the remote auth view, and every other type hides the partner auth
        // view.
        if (mVerifierView != null) {
            if (mVerifierPresenter.getVerifierType() != 4) {
                mVerifierView.hidePartnerAuthView();
            } else {
                mVerifierView.hideRemoteAuthView();
            }
        }

        // For verifier types 6, 1 and 8, error code 9 shows the lockout dialog and returns early.
        // For example, type 1 with code 9 shows the lockout dialog, while type 3 with code 9, or
        // type 1 with code 5, falls through to the generic result error dialog.
        if (mVerifierPresenter != null &&
                (mVerifierPresenter.getVerifierType() == 6 ||
                        mVerifierPresenter.getVerifierType() == 1 ||
                        mVerifierPresenter.getVerifierType() == 8)) {
            if (errorCode == 9) {
                // The lockout text is a format string filled with the account name returned by
                // FeaturedString.getSA().
                String errMsg = String.format(mContext.getString(R.string.fingerprint_auth_failed_10_times),
                        FeaturedString.getSA());
                mDialogDelegate.createWalletLockOutDialog(errMsg);
                return;
            }
        }
        mDialogDelegate.createResultErrorDialog(errorCode, message);
    }

    @Override
    public void createRetryDialogOnIris(String msg) {
        // Removes every dialog in the activity's support fragment manager, not only the retry
        // dialog, before showing the iris retry dialog.
        DialogFactory.clearDialogsOnScreen(((FragmentActivity)mContext).getSupportFragmentManager());

        mDialogDelegate.createRetryBiometricDialog(msg, false);
    }

    @Override
    public void createTryAgainButtonOnFingerprint() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The work is posted 100 ms later on the main looper. The activity may finish during that
        // wait, so it is checked again before any view is touched.
        handler.postDelayed(() -> {
            if (((Activity)mContext).isFinishing() || ((Activity)mContext).isDestroyed()) {
                return;
            }

            AppLog.i(TAG, "createTryAgainButtonOnFingerprint");
            TextView guideTextView = ((Activity)mContext).findViewById(R.id.locked_screen_guide);
            // The guide view exists only in the locked-screen layout; without it there is nothing
            // to turn into a try-again state.
            if (guideTextView == null) {
                AppLog.e(TAG, "createTryAgainButtonOnFingerprint - not LockScreenView");
                return;
            }

            // Pending guide-text callbacks on the locked screen are cleared before the guide text
            // is replaced with the canceled message.
            if (mVerifierView != null && mVerifierView instanceof FingerprintLockedScreen) {
                ((FingerprintLockedScreen) mVerifierView).clearGuideTextCallbacks();
            }
            guideTextView.setText(R.string.fingerprint_authentication_canceled);
            guideTextView.setTextColor(mContext.getResources()
                    .getColor(R.color.locked_screen_guide_text_color));
            Button retryBtn = ((Activity)mContext).findViewById(R.id.locked_screen_try_again_btn);
            retryBtn.setText(R.string.fingerprint_identify_status_error_authentication_failed);
            retryBtn.setVisibility(View.VISIBLE);
            retryBtn.setEnabled(true);
            // Records that the try-again state is showing. The click handler and
            // disableTryAgainButton record false again.
            if (mVerifierActivityListener != null) {
                mVerifierActivityListener.onSaveViewState(true);
            }

            // Runs after the button is made visible, so the overlap measured against its parent
            // reflects the visible layout.
            deAlignGuideView();
            // A click hides the button, clears the saved retry state and restores the verify guide
            // text. It then resets external cancellation on the presenter and restarts the data
            // check or verification, and hides the progress indicator 500 ms later.
            retryBtn.setOnClickListener((view) -> {
                retryBtn.setVisibility(View.GONE);
                if (mVerifierActivityListener != null) {
                    mVerifierActivityListener.onSaveViewState(false);
                }
                guideTextView.setText(R.string.dl_registration_verify_fingerprint);

                mVerifierPresenter.setExternalCancellation(false);
                mVerifierPresenter.dataCheckOrPrepareVerify();
                if (mVerifierView != null) {
                    Handler onProgressHidden = new Handler(Looper.getMainLooper());
                    onProgressHidden.postDelayed(mVerifierView::onProgressHidden, 500);
                }
            });
        }, 100);
    }

    @Override
    public void createUserNotFoundDialog() {
        AppLog.i(TAG, "createUserNotFoundDialog");
        mDialogDelegate.createUserNotFoundDialog();
    }

    @Override
    public void disableTryAgainButton() {
        // Returns early if the activity is finishing or destroyed, if either locked-screen view is
        // missing, or if the button is already gone, so repeated calls do nothing.
        if (((Activity)mContext).isFinishing() || ((Activity)mContext).isDestroyed()) {
            return;
        }

        TextView guideTextView = ((Activity)mContext).findViewById(R.id.locked_screen_guide);
        Button retryBtn = ((Activity)mContext).findViewById(R.id.locked_screen_try_again_btn);
        if (guideTextView == null || retryBtn == null || retryBtn.getVisibility() == View.GONE) {
            AppLog.e(TAG, "disableTryAgainButton - not LockScreenView");
            return;
        }

        // Reverses the try-again state: it hides progress and the button, records false for the
        // saved view state, and puts back the default fingerprint guide text.
        if (mVerifierView != null) {
            mVerifierView.onProgressHidden();
        }
        retryBtn.setVisibility(View.GONE);
        if (mVerifierActivityListener != null) {
            mVerifierActivityListener.onSaveViewState(false);
        }
        guideTextView.setText(R.string.fingerprint_guide);
    }

    @Override
    public void enableViewRotation() {
        AppLog.i(TAG, "enabled view rotation");
        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void finishActivity() {
        if (mVerifierActivityListener != null) {
            mVerifierActivityListener.onActivityFinish();
        }
    }

    @Override
    public void frameworkResultAuthSuccessOnFace() {
        // Every success message here is a format string filled with the app name that getAppName
        // picks by verifier type, and then goes through the shared delayed-finish path.
        frameworkResultRegAuthSuccess(String.format(mContext.getString(
                R.string.biometric_face_success_verification), getAppName()));
    }

    @Override
    public void frameworkResultAuthSuccessOnFingerprint() {
        frameworkResultRegAuthSuccess(String.format(mContext.getString(
                R.string.biometric_fingerprint_success_verification), getAppName()));
    }

    @Override
    public void frameworkResultAuthSuccessOnIris() {
        frameworkResultRegAuthSuccess(String.format(mContext.getString(
                R.string.biometric_iris_success_verification), getAppName()));
    }

    @Override
    public void frameworkResultRegSuccess() {
        frameworkResultRegAuthSuccess(String.format(mContext.getString(
                R.string.biometric_success_registration), getAppName()));
    }

    @Override
    public <T extends Activity> T getContext() {
        // This is an unchecked cast to whatever activity type the caller expects, so a wrong T
        // fails with ClassCastException at the caller's assignment.
        return (T) mContext;
    }

    @Override
    public void handleCancelOnLockedScreen() {
        AppLog.i(TAG, "handleCancelOnLockedScreen");

        // Finish all activities instead of going home in these cases
        SemMultiWindowManager mWindowManager = new SemMultiWindowManager();
        int windowMode = mWindowManager.getMode();
        if (UserHandle.isSecureFolderType() || mIsCalledThroughAutofillPackage || WalletUtil.getWalletMigrated()
                || ((Activity)mContext).getIntent().getIntExtra("AuthRequestCode", 3000)
                == 2000
                || windowMode == 1) {
            SPassActivityManager.killAllActivity();
        } else {
            // Otherwise a main/home intent with a fixed flag set is started from the activity,
            // which returns to the home screen while leaving this activity stack in place.
            Intent homeIntent = new Intent();
            homeIntent.setAction(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addFlags(329252864);
            ((Activity)mContext).startActivity(homeIntent);
        }
    }

    @Override
    public boolean isKnoxKeyguardShown() {
        return VerifierUtils.isKnoxKeyguardShown(mContext);
    }

    @Override
    public void setIrisPreview() {
        if (mVerifierView == null) {
            AppLog.i(TAG, "Verifier View is null");
            return;
        }

        mVerifierView.setIrisPreview();
    }

    @Override
    public void showBackKeyToast() {
        Toast toast = Toast.makeText(
                mContext,
                FeaturedString.getTwiceBackKeyGuide(),
                Toast.LENGTH_SHORT);

        // Only on-screen fingerprint devices with a window available move the toast; other devices
        // show it at its default position.
        if (SystemFeature.isOnScreenFingerPrintDevice(mContext)) {
            Window window = ((Activity)mContext).getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // The window attributes are copied into a fresh params object only so the current
                // screen orientation can be read.
                params.copyFrom(window.getAttributes());
                int screenOrientation = params.screenOrientation;
                final int landscape = 0;
                final int reverseLandscape = 8;
                // Orientation values 0 and 8 are the landscape cases and keep the default toast
                // position. Every other value anchors the toast at the bottom, raised by the
                // display-sensor layout margin plus a fixed dimension.
                if (screenOrientation != landscape && screenOrientation != reverseLandscape) {
                    toast.setGravity(Gravity.BOTTOM, 0,
                            UiUtils.getLayoutMarginForDisplaySensor(mContext, screenOrientation)
                            + mContext.getResources().getDimensionPixelSize(R.dimen.toast_air_view_indisplay_fingerprint_margin));
                }
            }
        }

        toast.show();
    }

    @Override
    public void showMobileKeyboardToast() {
        Toast.makeText(mContext, R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startSAConfirmPWForUser() {
        // The two password-confirmation starters differ only in the code they pass, 700 here and
        // 600 below.
        VerifierUtils.startSAConfirmPW((Activity) mContext, 700);
    }

    @Override
    public void startSAConfirmPWToChangeBiometric() {
        VerifierUtils.startSAConfirmPW((Activity) mContext, 600);
    }

    @Override
    public void startSAConfirmPWToResignIn() {
        AppLog.i(TAG, "flow: startSAConfirmPWToResignIn");
        // Re-sign-in goes through the account-info update launcher rather than VerifierUtils.
        PreconditionCheckLauncher.startAccountInfoUpdateForResult((Activity) mContext);
    }

    @Override
    public void terminateApp() {
        SPassActivityManager.killAllActivityAndRemoveTask();
    }


    @Override
    public void updateProgress(boolean visible) {
        if (mVerifierActivityListener != null) {
            mVerifierActivityListener.onShowProgress(visible);
        }
    }

    @Override
    public void updateRemoteFingerprintView() {
        if (mVerifierView != null) {
            mVerifierView.setFingerprintView();
        }
    }

    @Override
    public void updateRemotePrepareFingerprintProcessing() {
        if (mVerifierView != null) {
            mVerifierView.prepareVerify();
        }
    }

    @Override
    public void updateRetryMessageByAuthOnFingerprint(int retryAttempt) {
        // The attempt count both selects the plural form and fills its placeholder, so 1 selects
        // the singular wording and 3 the plural, each showing its number.
        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        updateRetryMessageOnFingerprint(retryAttempt, msg);
    }

    @Override
    public void updateRetryMessageByAuthOnFingerprintDexMode(int retryAttempt) {
        // The DexMode variant clears all dialogs on screen and shows the message as a retry dialog
        // instead of sending it to the view's guide text.
        DialogFactory.clearDialogsOnScreen(((FragmentActivity)mContext).getSupportFragmentManager());

        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        mDialogDelegate.createRetryBiometricDialog(msg, false);
    }

    @Override
    public void updateRetryMessageByAuthOnIris(int retryAttempt) {
        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        updateRetryMessageOnIris(msg);
    }

    @Override
    public void updateRetryMessageByAuthOnIrisDeXMode(int retryAttempt) {
        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        updateRetryMessageOnIrisDexMode(msg);
    }

    @Override
    public void updateRetryMessageByRegOnFingerprint(int retryAttempt) {
        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        updateRetryMessageOnFingerprint(retryAttempt, msg);
    }

    @Override
    public void updateRetryMessageByRegOnIris(int retryAttempt, boolean isGuideText) {
        // A visible DexMode dialog is cleared first, then the iris guide gets the message, the
        // attempt count and the guide-text flag.
        mDialogDelegate.clearDialogIfDexDialogVisible();

        String msg = mContext.getResources()
                .getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        retryAttempt, retryAttempt);
        if (mVerifierView != null) {
            mVerifierView.updateGuideOnIris(msg, retryAttempt, isGuideText);
        }
    }

    @Override
    public void updateRetryMessageOnFaceWithNoMatch(int failCount) {
        mDialogDelegate.clearDialogIfDexDialogVisible();
        if (mVerifierView != null) {
            // Sends the no-match text with the fail count, while the timeout variant below passes
            // -1 in place of a count.
            mVerifierView.updateGuideOnFace(mContext.getString(R.string.face_no_match), failCount);
        }
    }

    @Override
    public void updateRetryMessageOnFaceWithNoMatchDeXMode(int failCount) {
        mDialogDelegate.clearDialogIfDexDialogVisible();
        // Unlike the non-DexMode variant, this shows the no-match text as a retry dialog;
        // failCount is not passed on.
        mDialogDelegate.createRetryBiometricDialog(mContext.getString(R.string.face_no_match), false);
    }

    @Override
    public void updateRetryMessageOnFaceWithTimeOut() {
        mDialogDelegate.clearDialogIfDexDialogVisible();
        if (mVerifierView != null) {
            mVerifierView.updateGuideOnFace(mContext.getString(R.string.face_time_out), -1);
        }
    }

    @Override
    public void updateRetryMessageOnFaceWithTimeOutDexMode() {
        // The timeout DexMode path clears a visible retry dialog first, whereas the no-match
        // DexMode path above clears a DexMode dialog.
        mDialogDelegate.clearDialogIfRetryBiometricsDialogVisible();
        mDialogDelegate.createRetryBiometricDialog(mContext.getString(R.string.face_time_out), false);
    }

    @Override
    public void updateRetryMessageOnIris(String msg) {
        mDialogDelegate.clearDialogIfDexDialogVisible();
        if (mVerifierView != null) {
            // Plain iris retry messages carry no attempt count, shown as -1, and are not marked as
            // guide text.
            mVerifierView.updateGuideOnIris(msg, -1, false);
        }
    }

    @Override
    public void updateRetryMessageOnIrisDexMode(String msg) {
        // Like the iris retry dialog path, this clears every dialog on screen before showing the
        // new retry dialog.
        DialogFactory.clearDialogsOnScreen(((FragmentActivity)mContext).getSupportFragmentManager());

        mDialogDelegate.createRetryBiometricDialog(msg, false);
    }

    @Override
    public void updateVerifierView() {
        if (mVerifierActivityListener != null) {
            mVerifierActivityListener.onUpdateVerifierView();
        }
    }

    /**
     * Callbacks through which this view hands results, dialog and view state, progress visibility
     * and finish requests back to its host. The int-result overload carries a numeric code, such
     * as 258 from the expired dialog or the error code from the general error dialog. The string
     * overloads carry a biometric label or auth type together with a retry count or request code.
     */
    public interface VerifierActivityListener {
        void onActivityResult(int resCode, String value, int retryCnt);

        void onActivityResult(int resCode, int result);

        void onActivityResult(int resCode, String value, int retryCnt, boolean dialogShowing);

        void onSaveDialogState(DialogFragment currDlg);

        void onSaveViewState(boolean isRetry);

        void onShowProgress(boolean show);

        void onUpdateVerifierView();

        void onActivityFinish();
    }
}
