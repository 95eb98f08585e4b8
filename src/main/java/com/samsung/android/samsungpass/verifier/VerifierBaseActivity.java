/*
 * Runs the shared screen flow for the verifier activities and turns each verification outcome into
 * a result for the caller or a hand-off to the main activity. onCreate wires a subclass-supplied
 * presenter to a VerifierBaseView, and the view reports back through mVerifierActivityListener
 * into the activityResult overloads. On resume, work starts after a short posted delay; if the
 * presenter cannot proceed, a keyguard broadcast receiver retries once the keyguard clears. An
 * OrientationEventListener subclass rebuilds the screen when the device turns between the two
 * side-landscape ranges. State is kept across recreation through a saved retry flag and the
 * mIsActivityFinishing guard.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.dialog.SPassProgressDialog;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData;
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager;
import com.samsung.android.samsungpass.remote.server.ResetManager;
import com.samsung.android.samsungpass.verifier.view.VerifierContract;
import com.samsung.android.samsungpass.verifier.view.VerifierViewListener;
import com.samsung.android.samsungpass.view.LaunchChecker;



/**
 * Subclasses must assign mVerifierPresenter before super.onCreate() runs, because onCreate calls
 * it right away and this class never assigns it. mVerifierView may stay null, and every use here
 * checks for that.
 */
abstract class VerifierBaseActivity extends SPassBaseActivity {
    /**
     * Broadcast action watched while a normal user profile waits for the keyguard to go away;
     * registered only in registerNormalKeyguardReceiver.
     */
    private static final String ACTION_NORMAL_KEYGUARD = "com.samsung.keyguard.KEYGUARD_STATE_UPDATE";
    /**
     * Broadcast action watched in the same way for a secure-folder profile; registered only in
     * registerSecureFolderKeyguardReceiver.
     */
    private static final String ACTION_SECURE_KEYGUARD = "com.sec.knox.keyguard.show";
    /**
     * Launch-intent boolean extra, read once in onCreate and passed to VerifierBaseView; absent
     * means false.
     */
    private static final String KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE = "key_is_called_from_autofill_package";
    /**
     * Saved view-state key holding a VerifierRetryState; written through onSaveViewState and read
     * in onCreate and onResume to restore the try-again button.
     */
    private static final String KEY_VERIFIERRETRYSTATE = "key_verifierretrystate";
    private static final String TAG = "VerifierBaseActivity";
    private VerifierDialogDelegate mDialogDelegate;
    private Dialog mFrameworkProgress;
    /**
     * Set to true by the private activityResult before it posts finish; once true, the
     * authenticated flag is no longer updated, the delayed onResume work stops, and onRestart only
     * shows the progress dialog.
     */
    private boolean mIsActivityFinishing;
    /**
     * True when onCreate received a saved bundle; it skips the precondition check in onStart and
     * is passed to the presenter's restart check in onResume.
     */
    private boolean mIsActivityRecreated;
    private boolean mIsCalledThroughAutofillPackage;
    /**
     * Last seen semMobileKeyboardCovered value; onConfigurationChanged compares against it to
     * detect a keyboard cover change.
     */
    private int mMobileKeyboardCovered;
    private BroadcastReceiver mNormalKeyguardReceiver;
    protected OrientationListener mOrientationListener;
    private BroadcastReceiver mSecureFolderKeyguardReceiver;
    protected VerifierBaseView mVerifierBaseView;
    protected VerifierIntentData mVerifierIntentData;
    protected VerifierContract.Presenter mVerifierPresenter;
    protected VerifierViewListener.VerifierView mVerifierView;
    /**
     * Callback object handed to VerifierBaseView so the view can report results, finish the
     * activity, save state and toggle the progress dialog without holding the activity's private
     * methods.
     */
    private final VerifierBaseView.VerifierActivityListener mVerifierActivityListener = new VerifierBaseView.VerifierActivityListener() {
        @Override
        public void onActivityResult(int result, String authType, int errorCode) {
            // Goes through the static helper to the private three-argument overload, which reports
            // with isRetry false and no QR data.
            VerifierBaseActivity.forwardActivityResult(VerifierBaseActivity.this, result, authType, errorCode);
        }

        @Override
        public void onActivityResult(int result, String authType, int errorCode, boolean isRetry) {
            VerifierBaseActivity.this.activityResult(result, authType, errorCode, isRetry);
        }

        @Override
        public void onActivityResult(int result, int errorCode) {
            VerifierBaseActivity.this.activityResult(result, errorCode);
        }

        @Override
        public void onActivityFinish() {
            VerifierBaseActivity.this.finish();
        }

        @Override
        public void onSaveDialogState(DialogFragment dialog) {
            VerifierBaseActivity.this.saveDialogState(dialog);
        }

        @Override
        public void onSaveViewState(boolean isRetry) {
            // Stored as an enum so onCreate and onResume can compare it with RETRY_ENABLED after
            // the activity is recreated.
            VerifierBaseActivity.this.saveViewState(VerifierBaseActivity.KEY_VERIFIERRETRYSTATE, isRetry ? VerifierRetryState.RETRY_ENABLED : VerifierRetryState.RETRY_DISABLED);
        }

        @Override
        public void onShowProgress(boolean showOrDismiss) {
            if (showOrDismiss) {
                VerifierBaseActivity.this.showFrameworkProgress();
            } else {
                VerifierBaseActivity.this.dismissFrameworkProgress();
            }
        }

        @Override
        public void onUpdateVerifierView() {
            if (VerifierBaseActivity.this.mVerifierBaseView != null) {
                // Re-pushes the current mVerifierView, which may be null, so the base view follows
                // the activity's reference after a subclass replaces it.
                VerifierBaseActivity.this.mVerifierBaseView.setVerifierView(VerifierBaseActivity.this.mVerifierView);
            }
        }
    };

    public VerifierBaseActivity() {
    }

    public void startSAConfirmPW(int requestCode) {
        VerifierUtils.startSAConfirmPW(this, requestCode);
    }

    /**
     * An errorCode of -1 means no AuthErrorCode extra is added to the result intent.
     */
    public void activityResult(int result, String authType) {
        activityResult(result, authType, -1);
    }

    private void activityResult(final int result, String authType, int errorCode) {
        activityResult(result, authType, errorCode, null, false);
    }

    /**
     * A null authType means no AuthType extra is added.
     */
    public void activityResult(int result, int errorCode) {
        activityResult(result, (String) null, errorCode);
    }

    public void activityResult(final int result, String authType, int errorCode, final boolean isRetry) {
        activityResult(result, authType, errorCode, null, isRetry);
    }

    /**
     * Public variant that always returns a result to the caller with RESULT_OK and the count;
     * unlike the private path, it sets the authenticated flag even when finishing, never hands off
     * to the main activity and never sets mIsActivityFinishing. Example: result 1, authType null,
     * errorCode -1, verifierCount 2 gives an intent holding only VerifierCount 2 and
     * AuthResultCode 1, and finish runs 500 ms later.
     */
    public void activityResult(final int result, String authType, int errorCode, int verifierCount) {
        SPassActivityManager.setIsAppAuthenticated(result == 1);
        Intent intent = new Intent();
        if (authType != null) {
            intent.putExtra("AuthType", authType);
        }
        if (errorCode != -1) {
            intent.putExtra("AuthErrorCode", errorCode);
        }
        intent.putExtra("VerifierCount", verifierCount);
        intent.putExtra("AuthResultCode", result);
        setResult(RESULT_OK, intent);
        // The partner auth view is dismissed and the reference dropped before the delayed finish,
        // so later lifecycle callbacks do not touch it.
        VerifierViewListener.VerifierView verifierView = this.mVerifierView;
        if (verifierView != null) {
            verifierView.dismissPartnerAuthView();
            this.mVerifierView = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 500L);
    }

    /**
     * Central result path: it either returns a result intent to the caller or forwards the launch
     * intent to the main activity, then dismisses any partner view and finishes after 500 ms.
     * Every caller in this class passes null for qrData, so the qr_data extra is written as null.
     */
    private void activityResult(final int result, String authType, int errorCode, byte[] qrData, final boolean isRetry) {
        AppLog.d(TAG, "activityResult : " + result + " " + isFinishing());
        // The global authenticated flag is left alone once finishing has started and for verifier
        // type 3; otherwise it is true only for result 1.
        if (!this.mIsActivityFinishing && this.mVerifierPresenter.getVerifierType() != 3) {
            SPassActivityManager.setIsAppAuthenticated(result == 1);
        }
        Intent intent = getIntent();
        // The caller gets a result unless all three hold: AuthRequestCode is 2000 or this is a
        // retry, the result is 1 or the verifier type is 2, and the wallet is not migrated.
        // Example: no AuthRequestCode extra defaults to 3000, so a non-retry call always takes the
        // result branch.
        if ((intent.getIntExtra("AuthRequestCode", 3000) != 2000 && !isRetry)
                || (result != 1 && this.mVerifierPresenter.getVerifierType() != 2)
                || WalletUtil.getWalletMigrated()) {
            Intent resultIntent = new Intent();
            if (authType != null) {
                resultIntent.putExtra("AuthType", authType);
                // Biometric authentication is re-enabled after 500 ms when the reported auth type
                // is the literal "None".
                if (authType.equals("None")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        BiometricHelper.getInstance().enableAuth();
                    }, 500L);
                }
            }
            if (errorCode != -1) {
                resultIntent.putExtra("AuthErrorCode", errorCode);
            }
            resultIntent.putExtra("qr_data", qrData);
            resultIntent.putExtra("AuthResultCode", result);
            // Only result 1 maps to RESULT_OK; every other value returns RESULT_CANCELED with the
            // same extras.
            if (result == 1) {
                setResult(RESULT_OK, resultIntent);
            } else {
                // setFinishOnPause is requested only for result 3 with verifier type 3, or for
                // results 3, 4 or 5 with verifier type 7; other combinations only cancel.
                if ((result == 3) && this.mVerifierPresenter.getVerifierType() == 3) {
                    setFinishOnPause();
                }
                if (((result == 3) || (result == 4) || (result == 5)) && this.mVerifierPresenter.getVerifierType() == 7) {
                    setFinishOnPause();
                }
                setResult(RESULT_CANCELED, resultIntent);
            }
        } else {
            AppLog.i(TAG, "pass intent to MainActivity");
            // Reuses the incoming intent, with all its extras, retargeted to the main activity
            // class, and adds the secure extra pair that the main activity expects.
            intent.setClass(this, ClassAccessHelper.getMainActivityClass());
            intent.putExtra(SecurityUtil.getSecureExtraNameForMain(), SecurityUtil.getSecureExtraValueForMain());
            String stringExtra = intent.getStringExtra("main_activity_action");
            // A non-empty main_activity_action extra becomes the forwarded intent's action;
            // otherwise the original action is kept.
            if (!TextUtils.isEmpty(stringExtra)) {
                intent.setAction(stringExtra);
            }
            // On this branch, auth is re-enabled at once rather than after a delay, and not for
            // verifier type 8.
            if ((this.mVerifierPresenter.getVerifierType() != 8) && (authType != null) && authType.equals("None")) {
                BiometricHelper.getInstance().enableAuth();
            }
            StatisticsLoggingManager.sendLog(TAG, "ac_launch");
            startActivity(intent);
        }
        VerifierViewListener.VerifierView verifierView = this.mVerifierView;
        if (verifierView != null) {
            verifierView.dismissPartnerAuthView();
            this.mVerifierView = null;
        }
        // Set before the finish is posted, so onResume's delayed work and onRestart see the
        // activity as finishing during the 500 ms window.
        this.mIsActivityFinishing = true;
        // For a retry, the posted setResult(RESULT_CANCELED) replaces any result set above, and the whole task
        // is removed rather than just this activity.
        if (isRetry) {
            new Handler(Looper.myLooper()).postDelayed(() -> {
                setResult(RESULT_CANCELED);
                finishAndRemoveTask();
            }, 500L);
        } else {
            // A non-retry result keeps whatever result was set above and finishes only this
            // activity after 500 ms on the current looper.
            new Handler(Looper.myLooper()).postDelayed(this::finish, 500L);
        }
    }

    public void fixViewRotation(int rotation) {
        VerifierUtils.fixViewRotation(this, rotation);
    }

    /**
     * Builds a non-cancelable "processing" dialog; onCreate creates it once, and
     * showFrameworkProgress and dismissFrameworkProgress reuse that instance.
     */
    public Dialog makeFrameworkProgress() {
        AppLog.d(TAG, "makeFrameworkProgress");
        SPassProgressDialog sPassProgressDialog = new SPassProgressDialog(this, R.style.ProgressDialogTheme);
        sPassProgressDialog.setMessage(getString(R.string.processing));
        sPassProgressDialog.setCancelable(false);
        return sPassProgressDialog;
    }

    public void dismissFrameworkProgress() {
        AppLog.d(TAG, "dismissFrameworkProgress");
        Dialog dialog = this.mFrameworkProgress;
        // Dismisses only a dialog that is showing, and only while the presenter exists, because
        // the presenter's internal-focus flag is cleared in the same step; after onDestroy nulls
        // the presenter, this does nothing.
        if (dialog != null && dialog.isShowing() && this.mVerifierPresenter != null) {
            this.mFrameworkProgress.dismiss();
            this.mVerifierPresenter.setInternalFocusChange(false);
        }
    }

    public void showFrameworkProgress() {
        AppLog.d(TAG, "showFrameworkProgress");
        // The presenter is told a focus change is internal before the dialog takes focus; the
        // dismiss() before show() re-shows the same instance whether or not it was already
        // visible.
        if (this.mFrameworkProgress != null && this.mVerifierPresenter != null) {
            this.mVerifierPresenter.setInternalFocusChange(true);
            this.mFrameworkProgress.dismiss();
            this.mFrameworkProgress.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.i(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful result for request 600 first switches the stored intent data to verifier
        // type 2 and copies the presenter's auth type, before the request-code dispatch below.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            this.mVerifierIntentData.setVerifierType(2);
            this.mVerifierIntentData.setRequestedAuthType(this.mVerifierPresenter.getAuthType());
        }
        // Dispatch: 300 reports success when OK; 500 always calls localAuthSuccess whatever the
        // resultCode; 600, 700 and 900 go to handleConfirmPwResult; any other code is only logged.
        if (requestCode != 300) {
            if (requestCode != 500) {
                if (requestCode != 600 && requestCode != 700 && requestCode != 900) {
                    AppLog.i(TAG, "onActivityResult has the unhandled case : " + requestCode);
                    return;
                }
                handleConfirmPwResult(requestCode, resultCode, intent);
                return;
            }
            this.mVerifierPresenter.localAuthSuccess();
            return;
        }
        if (resultCode == RESULT_OK) {
            // Both biometric reset flags are cleared and the presenter's changed state is reset
            // before success is reported, so the next verification does not see a stale reset.
            SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_fingerprint_reset", false);
            SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_iris_reset", false);
            this.mVerifierPresenter.resetBiometricChangedState();
            activityResult(1, this.mVerifierPresenter.getAuthType());
        }
    }

    /**
     * OK results confirm the account with the presenter; cancels report failure only for requests
     * 600 or 700 under verifier type 6, and send result 3 with error 24; a canceled 900 does
     * nothing; any other result code is passed to SamsungAccountHelper's failure handler.
     */
    private void handleConfirmPwResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            if (resultCode != RESULT_CANCELED) {
                SamsungAccountHelper.getInstance().handleActivityResultFail(this, requestCode, resultCode, intent);
            } else {
                AppLog.i(TAG, "Confirm password is canceled");
                if (requestCode == 700 || requestCode == 600) {
                    if (this.mVerifierPresenter.getVerifierType() == 6) {
                        activityResult(3, this.mVerifierPresenter.getAuthType(), 24);
                    }
                }
            }
        } else {
            this.mVerifierPresenter.samsungAccountConfirmed(requestCode);
        }
    }

    /**
     * Refills one VerifierIntentData instance that is kept across calls, so onRestart and
     * onMobileKeyboardChanged can re-initialize from the same object. Missing extras fall back to
     * the defaults shown: verifier type 1, device status 1, counter -1, booleans false.
     */
    private VerifierIntentData makeIntentData(Intent intent) {
        if (this.mVerifierIntentData == null) {
            this.mVerifierIntentData = new VerifierIntentData();
        }
        this.mVerifierIntentData.setVerifierType(intent.getIntExtra("VerifierType", 1));
        this.mVerifierIntentData.setRequestedAuthType(intent.getStringExtra("AuthType"));
        this.mVerifierIntentData.setDeviceStatus(intent.getIntExtra("DeviceStatus", 1));
        this.mVerifierIntentData.setTidPersonalInformation(intent.getStringExtra("TidPi"));
        this.mVerifierIntentData.setNeedReturnPersonalInformation(intent.getBooleanExtra("NeedReturnPi", false));
        this.mVerifierIntentData.setPartnerAuthArgsFromDeepLink(intent.getData());
        // The same PushMsgId key is read both as a long and as a string; the read whose type does
        // not match the stored value gets its default, -1L or null.
        this.mVerifierIntentData.setAuthArgsFromPush(intent.getLongExtra("PushMsgId", -1L));
        this.mVerifierIntentData.setAuthArgsForSeid(intent.getStringExtra("PushMsgId"));
        this.mVerifierIntentData.setAuthCounter(intent.getIntExtra("VerifierCount", -1));
        this.mVerifierIntentData.setSABioRegFlow(intent.getBooleanExtra("SABiometricRegFlow", false));
        this.mVerifierIntentData.setIsFromNotificationBody(intent.getBooleanExtra("isFromBody", false));
        // True only when main_activity_action is exactly the ACTION_USE_BIOMETRIC string; an
        // absent extra gives false.
        this.mVerifierIntentData.setFingerprintOnForHoneyBoard("com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC".equals(intent.getStringExtra("main_activity_action")));
        return this.mVerifierIntentData;
    }

    @Override
    public void onDialogResult(DialogFragment fragment, Bundle bundle) {
        super.onDialogResult(fragment, bundle);
        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null");
            return;
        }
        // Missing keys read as 0 for request_code and result_code, and false for the checkbox
        // flag.
        this.mVerifierPresenter.onDialogResult(bundle.getInt("request_code"), bundle.getInt("result_code"), bundle.getBoolean("result_do_not_show_checked", false));
    }

    public void createRetryBiometricDialog(String from, boolean isFingermentEnabled) {
        this.mDialogDelegate.createRetryBiometricDialog(from, isFingermentEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppLog.i(TAG, "onOptionsItemSelected");
        // The toolbar home button is handled exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppLog.d(TAG, "onBackPressed");
        // In lock-task mode 2, back is swallowed: the presenter adjusts the navigation bar and an
        // escape message is shown instead.
        if (SPassActivityManager.getLockTaskMode() == 2) {
            this.mVerifierPresenter.modifyNavBarIfFingerprintOnly(false);
            showLockTaskEscapeMessage();
            return;
        }
        this.mVerifierPresenter.onBackPressed();
        // The presenter always sees the back press, but the activity only runs the default back
        // handling when the verifier type is not 2.
        if (this.mVerifierPresenter.getVerifierType() != 2) {
            super.onBackPressed();
        }
    }

    public boolean isActivityFinishing() {
        return this.mIsActivityFinishing;
    }

    /**
     * Static entry used by the view listener to reach the private three-argument activityResult.
     */
    public static void forwardActivityResult(VerifierBaseActivity activity, int result, String type, int errorCode) {
        activity.activityResult(result, type, errorCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppLog.i(TAG, "onCreate : " + bundle);
        super.onCreate(bundle);
        // The dialog delegate and orientation listener are created before the view and presenter
        // are wired, because the view's constructor takes the delegate.
        this.mDialogDelegate = new VerifierDialogDelegate(getSupportFragmentManager(), this::onDialogResult);
        this.mOrientationListener = new OrientationListener(this);
        boolean retryWithFullScreen = false;
        this.mIsActivityRecreated = bundle != null;
        // Clears the global authenticated flag on every create; it becomes true again only through
        // an activityResult with result 1.
        SPassActivityManager.setIsAppAuthenticated(false);
        this.mIsCalledThroughAutofillPackage = getIntent().getBooleanExtra(KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE, false);
        this.mVerifierBaseView = new VerifierBaseView(this, this.mDialogDelegate, this::onDialogResult, this.mIsCalledThroughAutofillPackage);
        // Wiring order: the presenter gets the base view, lays out from the freshly parsed launch
        // intent, and only then do the view, listener and current verifier view get attached.
        this.mVerifierPresenter.setBaseView(this.mVerifierBaseView);
        this.mVerifierPresenter.initializeLayout(makeIntentData(getIntent()));
        this.mVerifierBaseView.setPresenter(this.mVerifierPresenter);
        this.mVerifierBaseView.setVerifierView(this.mVerifierView);
        this.mVerifierBaseView.setVerifierActivityListener(this.mVerifierActivityListener);
        // After recreation with a saved RETRY_ENABLED and a full-screen view, verifier types 1 and
        // 8 get their try-again button back at once.
        if ((getViewState(KEY_VERIFIERRETRYSTATE) == VerifierRetryState.RETRY_ENABLED) && this.mVerifierPresenter.getFullScreenView() != null) {
            retryWithFullScreen = true;
        }
        if (retryWithFullScreen && (this.mVerifierPresenter.getVerifierType() == 1 || this.mVerifierPresenter.getVerifierType() == 8)) {
            AppLog.i(TAG, "recreate TryAgain Button OnFingerprint");
            this.mVerifierBaseView.createTryAgainButtonOnFingerprint();
        }
        this.mFrameworkProgress = makeFrameworkProgress();
        removeActionbar();
        // Recorded here so the first onConfigurationChanged has a baseline to compare against.
        this.mMobileKeyboardCovered = getResources().getConfiguration().semMobileKeyboardCovered;
    }

    @Override
    public void onDestroy() {
        AppLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Requests orientation 1 when the wallet is migrated and -1 otherwise, then drops the
        // presenter, intent data and view; the callbacks posted elsewhere null-check these fields
        // for that reason.
        setRequestedOrientation(WalletUtil.getWalletMigrated() ? 1 : -1);
        this.mVerifierPresenter.onDestroy();
        this.mVerifierPresenter = null;
        this.mVerifierIntentData = null;
        this.mVerifierBaseView.setVerifierActivityListener(null);
        this.mVerifierBaseView = null;
    }

    @Override
    public void onResume() {
        int authType;
        long delay;
        AppLog.i(TAG, "onResume");
        super.onResume();
        SPassActivityManager.forceLockedScreen(false);
        // A true return from the critical-launch check only logs; nothing further in onResume
        // runs.
        if (LaunchChecker.checkCriticalLaunchConditions(this)) {
            AppLog.i(TAG, "Critical condition check failed. exiting application");
        } else if (this.mVerifierPresenter.checkRestartCondition(this.mIsActivityRecreated)) {
            SPassActivityManager.restartApplication();
        } else if (!SamsungAccountHelper.getInstance().isSignedIn()) {
            AppLog.d(TAG, "Samsung Account : Not Signed In - waiting for signout receiver");
            ResetManager.clearAppFramework();
            IconUtils.addAppIconOnHomeScreen(false);
            SPassActivityManager.killAllActivity();
        } else {
            // Verifier type is captured before presenter.onResume() so the delayed task below uses
            // the value from resume time.
            authType = this.mVerifierPresenter.getVerifierType();
            this.mVerifierPresenter.onResume();
            boolean isRetryEnabled = getViewState(KEY_VERIFIERRETRYSTATE) == VerifierRetryState.RETRY_ENABLED;
            boolean retryWithFullScreen = isRetryEnabled && this.mVerifierPresenter.getFullScreenView() != null;
            // Treated as visible when any dialog is on screen except the GeneralDialog with id 23.
            boolean verifierControllerVisible = DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager()) && !DialogFactory.isDialogVisible(getSupportFragmentManager(), "GeneralDialog", 23);
            // When the retry full-screen state applies to types 1 or 8, or such a dialog is up,
            // verification is not restarted: it shows the verifying state if GeneralDialog 7 is
            // visible, and the try-again button otherwise.
            if ((retryWithFullScreen && (this.mVerifierPresenter.getVerifierType() == 1 || this.mVerifierPresenter.getVerifierType() == 8)) || verifierControllerVisible) {
                if (DialogFactory.isDialogVisible(getSupportFragmentManager(), "GeneralDialog", 7)) {
                    this.mVerifierView.verifying();
                } else {
                    this.mVerifierBaseView.createTryAgainButtonOnFingerprint();
                }
            } else {
                // Types 2 and 6 wait 300 ms before starting, all others 50 ms.
                if (authType != 2 && authType != 6) {
                    delay = 50;
                } else {
                    delay = 300;
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Rechecked inside the delayed task because the activity may have been
                    // invalidated or started finishing during the delay.
                    if (UiUtil.isActivityNotValid(this) || this.mIsActivityFinishing) {
                        AppLog.e(TAG, "activity is not valid.");
                    } else if ((authType == 1 || authType == 8) && SPassActivityManager.isAppOnBackground()) {
                        this.mVerifierPresenter.setExternalCancellation(true);
                    } else {
                        AppLog.i(TAG, "onResume : App under keyguard false, start dataCheckOrPrepareVerify");
                        // When dataCheckOrPrepareVerify returns false, the negation registers a
                        // keyguard receiver that retries once the keyguard clears; when it returns
                        // true, any receiver is unregistered.
                        registerKeyguardReceiver(!this.mVerifierPresenter.dataCheckOrPrepareVerify());
                    }
                }, delay);
            }
        }
    }

    @Override
    public void onPause() {
        AppLog.i(TAG, "onPause");
        super.onPause();
        // Passing false unregisters any keyguard receiver, so none stays registered while the
        // activity is paused.
        registerKeyguardReceiver(false);
        dismissFrameworkProgress();
        this.mVerifierPresenter.onPause();
    }

    @Override
    public void onStart() {
        // Set before super.onStart() so a recreated activity carries the skip flag into that call.
        setSkipPreconditionCheck(this.mIsActivityRecreated);
        super.onStart();
        // The orientation listener runs for every auth type except "Fingerprint"; onStop disables
        // it for all types.
        if (!this.mVerifierPresenter.getAuthType().equals("Fingerprint")) {
            AppLog.i(TAG, "onStart: authType: " + this.mVerifierPresenter.getAuthType());
            this.mOrientationListener.enable();
        }
    }

    @Override
    public void onStop() {
        AppLog.i(TAG, "onStop");
        super.onStop();
        this.mOrientationListener.disable();
        DialogFactory.clearDialogsOnScreen(getSupportFragmentManager());
        // A signed-up app that went to the background is forced to the locked screen; onResume and
        // onRestart clear the flag again.
        if (FrameworkUtils.isSignedUp() && SPassActivityManager.isAppOnBackground()) {
            SPassActivityManager.forceLockedScreen(true);
        }
        this.mVerifierPresenter.onStop();
        VerifierViewListener.VerifierView verifierView = this.mVerifierView;
        if (verifierView != null) {
            verifierView.dismissPartnerAuthView();
            this.mVerifierView = null;
            // Both the activity and the base view drop the partner view so neither keeps a
            // dismissed instance across the stop.
            this.mVerifierBaseView.setVerifierView(null);
        }
    }

    @Override
    public void onRestart() {
        AppLog.d(TAG, "onRestart");
        super.onRestart();
        SPassActivityManager.forceLockedScreen(false);
        VerifierViewListener.VerifierView verifierView = this.mVerifierView;
        if (verifierView != null) {
            verifierView.dismissPartnerAuthView();
        }
        // Runs 100 ms later; a finishing activity only shows the progress dialog, otherwise the
        // layout is rebuilt from the kept intent data. mVerifierView is reattached only if it was
        // set again after onStop cleared it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (this.mIsActivityFinishing) {
                showFrameworkProgress();
                return;
            }
            if (this.mVerifierPresenter != null) {
                this.mVerifierPresenter.initializeLayout(this.mVerifierIntentData);
            }
            if (this.mVerifierView != null) {
                this.mVerifierBaseView.setVerifierView(this.mVerifierView);
            }
        }, 100L);
    }

    @Override
    public PreconditionCheckList createPreconditionCheckList() {
        boolean needCheck = false;
        PreconditionCheckList precheckList = new PreconditionCheckList();
        if (FrameworkUtils.isSignedUp() && checkConditionToUpdateSAInfo()) {
            needCheck = true;
        }
        // account_info_update is added when a signed-up user meets the update condition, or
        // whenever the signed account's device IMEI is null or empty.
        if (needCheck || TextUtils.isEmpty(SamsungAccountHelper.getInstance().getSignedAccount().getDeviceIMEI())) {
            precheckList.addPrecondition("account_info_update");
        }
        return precheckList;
    }

    private boolean checkConditionToUpdateSAInfo() {
        // True when the presenter reports the account-locked screen while the app is not under the
        // keyguard, or when the account helper says an info update is needed.
        return (this.mVerifierPresenter.isSALockedScreen() && !SPassActivityManager.isAppUnderKeyguard()) || SamsungAccountHelper.getInstance().needAccountInfoUpdate();
    }

    /**
     * Restarts verification from scratch: partner view dismissed, biometrics cancelled, dialogs
     * cleared, layout rebuilt from the kept intent data, then verification prepared again.
     */
    private void onMobileKeyboardChanged() {
        AppLog.i(TAG, "onMobileKeyboardChanged");
        VerifierViewListener.VerifierView verifierView = this.mVerifierView;
        if (verifierView != null) {
            verifierView.dismissPartnerAuthView();
        }
        this.mVerifierPresenter.cancelAllBiometricAuthentication();
        DialogFactory.clearDialogsOnScreen(getSupportFragmentManager());
        this.mVerifierPresenter.initializeLayout(this.mVerifierIntentData);
        this.mVerifierPresenter.dataCheckOrPrepareVerify();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.d(TAG, "onConfigurationChanged : " + newConfig);
        super.onConfigurationChanged(newConfig);
        int newMobileKeyboardCovered = newConfig.semMobileKeyboardCovered;
        // Only a change in the keyboard-cover value triggers the restart; the new value is stored
        // either way.
        if (this.mMobileKeyboardCovered != newMobileKeyboardCovered) {
            onMobileKeyboardChanged();
        }
        this.mMobileKeyboardCovered = newMobileKeyboardCovered;
    }

    public abstract void setFinishOnPause();

    /**
     * Chooses the receiver by user type; a user that is neither normal nor secure-folder gets no
     * receiver.
     */
    private void registerKeyguardReceiver(boolean isResumedFromLockedKeyguard) {
        if (UserHandle.isNormalType()) {
            registerNormalKeyguardReceiver(isResumedFromLockedKeyguard);
        } else if (UserHandle.isSecureFolderType()) {
            registerSecureFolderKeyguardReceiver(isResumedFromLockedKeyguard);
        }
    }

    private void registerNormalKeyguardReceiver(boolean isResumedFromLockedKeyguard) {
        AppLog.i(TAG, "registerNormalKeyguardReceiver : " + isResumedFromLockedKeyguard);
        // Registration is idempotent: an existing receiver is kept. The false path unregisters and
        // nulls it, so it can be registered again later.
        if (isResumedFromLockedKeyguard) {
            if (this.mNormalKeyguardReceiver != null) {
                return;
            }
            this.mNormalKeyguardReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    AppLog.i(VerifierBaseActivity.TAG, "onReceive : " + action);
                    // Acts only on this action while the app is in the foreground and the normal
                    // keyguard is no longer shown, then clears the forced lock and retries
                    // verification.
                    if (!VerifierBaseActivity.ACTION_NORMAL_KEYGUARD.equals(action) || !SPassActivityManager.isAppOnForeground() || VerifierUtils.isNormalKeyguardShown(context)) {
                        return;
                    }
                    if (VerifierBaseActivity.this.mVerifierPresenter != null) {
                        AppLog.i(VerifierBaseActivity.TAG, "mNormalKeyguardReceiver : dataCheckOrPrepareVerify");
                        SPassActivityManager.forceLockedScreen(false);
                        VerifierBaseActivity.this.mVerifierPresenter.dataCheckOrPrepareVerify();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_NORMAL_KEYGUARD);
            // The third argument passes receiver flags to Context.registerReceiver.
            registerReceiver(this.mNormalKeyguardReceiver, filter, 2);
            return;
        }
        BroadcastReceiver broadcastReceiver = this.mNormalKeyguardReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            this.mNormalKeyguardReceiver = null;
        }
    }

    private void registerSecureFolderKeyguardReceiver(boolean isResumedFromLockedKeyguard) {
        AppLog.i(TAG, "registerSecureFolderKeyguardReceiver : " + isResumedFromLockedKeyguard);
        if (isResumedFromLockedKeyguard) {
            if (this.mSecureFolderKeyguardReceiver != null) {
                return;
            }
            this.mSecureFolderKeyguardReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    AppLog.i(VerifierBaseActivity.TAG, "onReceive : " + action);
                    if (!VerifierBaseActivity.ACTION_SECURE_KEYGUARD.equals(action) || !SPassActivityManager.isAppOnForeground()) {
                        return;
                    }
                    // Retries only while the base view exists and reports that the Knox keyguard
                    // is not showing.
                    if (VerifierBaseActivity.this.mVerifierBaseView != null && !VerifierBaseActivity.this.mVerifierBaseView.isKnoxKeyguardShown()) {
                        AppLog.i(VerifierBaseActivity.TAG, "mSecureFolderKeyguardReceiver : dataCheckOrPrepareVerify");
                        SPassActivityManager.forceLockedScreen(false);
                        VerifierBaseActivity.this.mVerifierPresenter.dataCheckOrPrepareVerify();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SECURE_KEYGUARD);
            registerReceiver(this.mSecureFolderKeyguardReceiver, filter, 2);
            return;
        }
        BroadcastReceiver broadcastReceiver = this.mSecureFolderKeyguardReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            this.mSecureFolderKeyguardReceiver = null;
        }
    }

    private void removeActionbar() {
        View view = UiUtils.getActionbarContainer(this);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Maps raw sensor degrees to rotation codes 1 to 4, matching the constants below; 0 means not
     * yet known. Gaps between the ranges leave the current rotation unchanged.
     */
    public class OrientationListener extends OrientationEventListener {
        static final int ROTATION_180 = 3;
        static final int ROTATION_270 = 4;
        static final int ROTATION_90 = 2;
        static final int ROTATION_O = 1;
        private int rotation;
        int orientationValue = 40;
        private int previousRotation = 0;

        public OrientationListener(Context context) {
            super(context);
            this.rotation = 0;
        }

        private void setOrientation(int orientation) {
            this.orientationValue = orientation;
        }

        public int getOrientation() {
            return this.orientationValue;
        }

        public int getRotation() {
            return this.rotation;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Degrees 0 to 34 and 326 to 359 set rotation 1, unless rotation is already 1, in
            // which case they fall through and nothing changes; -1 also enters this branch and
            // matches no range.
            if ((orientation >= 35 && orientation <= 325) || orientation == -1 || this.rotation == 1) {
                // 146 to 214 sets rotation 3 and records the degrees; it does not update
                // previousRotation, so the last side seen is kept.
                if (orientation > 145 && orientation < 215 && this.rotation != 3) {
                    AppLog.d(VerifierBaseActivity.TAG, "orientation " + orientation + " rotation: " + this.rotation + " previous: " + this.previousRotation);
                    this.rotation = 3;
                    setOrientation(orientation);
                } else if (orientation > 55 && orientation < 125 && this.rotation != 4) {
                    AppLog.d(VerifierBaseActivity.TAG, "orientation " + orientation + " rotation: " + this.rotation + " previous: " + this.previousRotation);
                    this.rotation = 4;
                    // A rebuild happens only when switching directly between the two sides, even
                    // with upright in between. Example: 270 degrees sets previousRotation 2;
                    // tilting to 90 then clears dialogs, cancels biometrics and rebuilds the
                    // screen.
                    if (this.previousRotation == 2) {
                        AppLog.i(VerifierBaseActivity.TAG, "Create layout for -: " + this.rotation + "previousRotation " + this.previousRotation + " type: " + VerifierBaseActivity.this.mVerifierPresenter.getAuthType());
                        setOrientation(orientation);
                        DialogFactory.clearDialogsOnScreen(VerifierBaseActivity.this.getSupportFragmentManager());
                        VerifierBaseActivity.this.mVerifierPresenter.cancelAllBiometricAuthentication();
                        VerifierBaseActivity.this.mVerifierPresenter.setScreenOnOrientationChange();
                    }
                    this.previousRotation = 4;
                } else if (orientation > 235 && orientation < 305 && this.rotation != 2) {
                    AppLog.d(VerifierBaseActivity.TAG, "orientation " + orientation + " rotation: " + this.rotation + " previous: " + this.previousRotation);
                    this.rotation = 2;
                    if (this.previousRotation == 4) {
                        AppLog.i(VerifierBaseActivity.TAG, "Create layout for -: " + this.rotation + "previousRotation " + this.previousRotation);
                        setOrientation(orientation);
                        DialogFactory.clearDialogsOnScreen(VerifierBaseActivity.this.getSupportFragmentManager());
                        VerifierBaseActivity.this.mVerifierPresenter.cancelAllBiometricAuthentication();
                        VerifierBaseActivity.this.mVerifierPresenter.setScreenOnOrientationChange();
                    }
                    this.previousRotation = 2;
                }
            } else {
                AppLog.d(VerifierBaseActivity.TAG, "orientation " + orientation + " rotation: " + this.rotation + " previous: " + this.previousRotation);
                this.rotation = 1;
                setOrientation(orientation);
                // previousRotation moves to 1 only from its initial 0; once a side has been seen,
                // upright never overwrites it.
                if (this.previousRotation == 0) {
                    this.previousRotation = 1;
                }
            }
        }
    }

    /**
     * Saved under KEY_VERIFIERRETRYSTATE to tell a recreated or resumed activity whether the retry
     * screen was showing.
     */
    public enum VerifierRetryState {
        RETRY_ENABLED,
        RETRY_DISABLED
    }
}
