/*
 * Runs one biometric authentication (verifierType 1) or registration (verifierType 2) and returns
 * the outcome through setResult. onCreate and onRestart read the intent and build a layout.
 * onResume then goes through checkDataOrVerify to startVerification, which asks BiometricFramework
 * to prepare. A prepare success starts BiometricHelper sensor listeners, and a listener match
 * calls framework authenticate or register. That success plays the success animation and finishes
 * with code 1. Dialogs go through DialogHelper and come back to dialogListener by request code;
 * password screens come back to onActivityResult. verifierType, authType and deviceStatus are
 * shared, changing state.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.BiometricFramework;
import com.samsung.android.samsungpass.common.SessionManager;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.MobileKeyboard;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.fwupdate.FwInstaller;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.remote.server.ResetManager;
import com.samsung.android.samsungpass.ui.ActivityUtils;
import com.samsung.android.samsungpass.ui.VerifierListener;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;

/**
 * Holds the state of one verification run. The listener and callback fields are set to null in
 * onDestroy, and only the framework callback is unregistered, in onPause.
 */
public class VerifierActivity extends Activity implements VerifierListener {

    // 1: authentication, 2: registration
    private int verifierType;

    /**
     * Starts at 1 and is read from the intent only for registration. A value of 0 changes the
     * back-press and cancel paths: a double back press is required, and cancel goes to
     * handleCancelOnLockedScreen or finishSession instead of finishWithResult(5).
     */
    private int deviceStatus = 1;

    /**
     * Holds "Fingerprint", "Iris" or "Faceprint". It is set by handleIntent, then overwritten by
     * whichever listener reports, by shouldRegisterNewBiometric and by the pendingAuthType
     * restore. Registration callers must supply the AuthType extra, because several string
     * switches here dereference this value.
     */
    private String authType;

    /**
     * Looked up again by updateLayoutVisibility after every view rebuild. showLoadingState hides
     * it and onDestroy makes it visible again.
     */
    private View guideLayout;

    /**
     * Set only by the iris and multi-biometric layouts and passed to setIrisPreview before iris
     * sensing starts.
     */
    private View previewView;

    /**
     * This and the four fields below are found by initCommonViews after each setContentView.
     * showLoadingState and onAuthSuccess switch between them, so every layout used must contain
     * these ids.
     */
    private LinearLayout defaultLayout;

    private LinearLayout successLayout;

    private LinearLayout loadingLayout;

    private TextView successText;

    private TextView loadingText;

    /**
     * Created once in onCreate, before any flow can call showFrameworkProgress. It is shown around
     * prepare calls and dismissed by onPrepareSuccess, onFrameworkError and every dialog result.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned only by the fingerprint, multi-biometric and face layouts. Transient failure
     * messages are written here and reset by resetGuideRunnable 1.5 seconds later.
     */
    private TextView guideText;

    /**
     * Assigned only by setFingerprintLayout. The icon helpers check it for null because other
     * layouts leave it unset.
     */
    private ImageView fingerprintIcon;

    /**
     * Wall-clock time of the previous back press. It is used only in the deviceStatus 0
     * registration path of onBackPressed.
     */
    private long lastBackPressedTime;

    /**
     * Set to true only by setSamsungAccountLockedView and never cleared during the activity's
     * life. While true, startVerification does nothing, onCreate opens the password screen, and an
     * iris guide stays visible.
     */
    private boolean samsungAccountLocked = false;

    /**
     * The NLG request info most recently built by a view or password step. disposeNlgRequest
     * cancels it and clears the field at the end of each onResume.
     */
    private NlgRequestInfo nlgRequest;

    /**
     * Read from the intent. When true, authentication views reveal the push verification panel.
     */
    private boolean requestedForPush = false;

    /**
     * Saves authType across the password screen that code 700 starts. If the activity was stopped
     * meanwhile, onRestart re-runs handleIntent, which recomputes authType for authentication, so
     * the saved value is restored before switchToRegistration.
     */
    private String pendingAuthType;

    /**
     * Created only when ActivityUtils reports an install check is needed. onResume installs when
     * required instead of verifying, and the success listener below resumes the flow.
     */
    private FwInstaller installChecker;

    /**
     * On install success, continues with checkDataOrVerify, the same step onResume takes when no
     * install is needed.
     */
    private FwInstaller.SuccessListener installResultListener = new FwInstaller.SuccessListener() {
        @Override
        public void onSuccess() {
            Logger.info("VerifierActivity", "OnInstallResultListener - onSucceeded");
            checkDataOrVerify();
        }
    };

    /**
     * Restores the default icon and guide text after a transient failure message. Every poster
     * first removes an earlier copy, so only the latest 1.5 second window runs.
     */
    private Runnable resetGuideRunnable = new Runnable() {
        @Override
        public void run() {
            updateFingerprintIcon();

            // guideText is null in the iris layouts, so nothing is reset there.
            if (guideText != null) {
                int messageId;
                // Multi-biometric mode always uses the combined guide. Otherwise Fingerprint and
                // Faceprint pick their own text, and Iris or any other type returns, leaving the
                // failure text in place.
                if (isMultiBiometricMode()) {
                    messageId = R.string.biometric_auth_guide;
                } else {
                    switch (authType) {
                        case "Fingerprint":
                            messageId = R.string.fingerprint_guide;
                            break;
                        case "Faceprint":
                            messageId = R.string.face_guide;
                            break;
                        case "Iris":
                        default:
                            return;
                    }
                }

                guideText.setText(messageId);
            }
        }
    };

    /**
     * Sets authType to "Fingerprint" first, so the following framework calls, logs and dialogs use
     * the sensor that reported; in multi-biometric mode this is how the reporting sensor is
     * chosen. Result 1 clears the framework token and moves to loading. Result 2 shows a transient
     * message, result 3 is a failed match, and result 4 opens an error dialog.
     */
    private BiometricHelper.OnBiometricAuthenticationListener fingerprintListener = new BiometricHelper.OnBiometricAuthenticationListener() {
        @Override
        public void onFinished(String sensorType, int authResultType, BiometricHelper.AuthResultArgs authResult) {
            Logger.info("VerifierActivity", "mFingerprintAuthenticationListener : authResultType = " + authResultType);

            authType = "Fingerprint";

            switch (authResultType) {
                case 1:
                    BiometricFramework.clearToken(null);
                    showLoadingState();
                    break;

                case 2:
                    if (authResult != null) {
                        showAuthFailure(authResult.getResultString());
                    }
                    break;

                case 3:
                    handleAuthFailure("Fingerprint");
                    break;

                case 4:
                    if (authResult != null) {
                        onAuthError(authResult.getErrorCode(), authResult.getResultString());
                    }
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        }
    };

    /**
     * Same dispatch as the fingerprint listener, except result 1 does not clear the token and
     * result 2 is ignored entirely.
     */
    private BiometricHelper.OnBiometricAuthenticationListener irisListener = new BiometricHelper.OnBiometricAuthenticationListener() {
        @Override
        public void onFinished(String sensorType, int authResultType, BiometricHelper.AuthResultArgs authResult) {
            Logger.info("VerifierActivity", "mIrisAuthenticationListener : authResultType = " + authResultType);

            authType = "Iris";

            switch (authResultType) {
                case 1:
                    showLoadingState();
                    break;

                case 2:
                    return;

                case 3:
                    handleAuthFailure("Iris");
                    break;

                case 4:
                    if (authResult != null) {
                        onAuthError(authResult.getErrorCode(), authResult.getResultString());
                    }
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        }
    };


    /**
     * Same dispatch as the fingerprint listener, without the token clear on result 1. Result 2
     * still goes through showAuthFailure, which looks up the fingerprint help drawable.
     */
    private BiometricHelper.OnBiometricAuthenticationListener faceListener  = new BiometricHelper.OnBiometricAuthenticationListener() {
        @Override
        public void onFinished(String sensorType, int authResultType, BiometricHelper.AuthResultArgs authResult) {
            Logger.info("VerifierActivity", "mFaceAuthenticationListener : authResultType = " + authResultType);

            authType = "Faceprint";

            switch (authResultType) {
                case 1:
                    showLoadingState();
                    break;

                case 2:
                    if (authResult != null) {
                        showAuthFailure(authResult.getResultString());
                    }
                    break;

                case 3:
                    handleAuthFailure("Faceprint");
                    break;

                case 4:
                    if (authResult != null) {
                        onAuthError(authResult.getErrorCode(), authResult.getResultString());
                    }
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        }
    };

    /**
     * Result 0 is routed by request type to onFrameworkSuccess. Result 18 acts only on request
     * type 4: it stores the re-sign-in flag and opens the password screen with code 500. Results
     * 19 and 20 open non-cancelable dialogs whose results reset data and end the session. Every
     * other code goes to onFrameworkError.
     */
    private BiometricFramework.FrameworkCallback frameworkCallback = new BiometricFramework.FrameworkCallback() {
        @Override
        public void onFrameworkResult(final int requestType, int resultCode) {
            Logger.debug("VerifierActivity", "mFrameworkListener requestType = " + requestType + " : " + resultCode);

            switch (resultCode) {
                case 0:
                    onFrameworkSuccess(requestType);
                    break;

                case 18:
                    if (requestType == 4) {
                        // The flag is stored in preferences, so it outlives this activity.
                        // startVerification checks it before any sensor work.
                        SPassPref.set("need_account_resign_in", true);
                        startConfirmPasswordToResignIn();
                    }
                    break;

                case 19:
                    createUserNotFoundDialog();
                    break;

                case 20:
                    showDeleteDataCompleteDialog();
                    break;

                default:
                    onFrameworkError(requestType, resultCode);
                    break;
            }
        }
    };

    /**
     * Each dialog bundle carries a request_code. A null bundle is logged and dropped without
     * dismissing the progress dialog.
     */
    private DialogHelper.DialogResultListener dialogListener = new DialogHelper.DialogResultListener() {
        @Override
        public void onDialogResult(DialogFragment dialog, Bundle result) {
            if (result == null) {
                Logger.error("VerifierActivity", "onDialogResult bundle is null");
                return;
            }

            int requestCode = result.getInt("request_code");
            int resultCode = result.getInt("result_code");

            Logger.info("VerifierActivity", "onDialogResult - requestCode : " + requestCode
                    + " result : " + resultCode + " verifierType: " + verifierType);

            // Dismissed before dispatch, so no branch leaves the spinner over the next screen or
            // password activity.
            dismissFrameworkProgress();

            // Request codes are those put into the dialog bundles below
            switch (requestCode) {
                // Comes from the offer to register a new biometric after a successful
                // authentication. Accepting switches to registration using the type
                // shouldRegisterNewBiometric stored in authType. Declining still finishes with
                // code 1, because authentication already succeeded.
                case 7:
                    if (resultCode == Activity.RESULT_OK) {
                        switchToRegistration();
                    } else {
                        finishWithResult(1);
                    }
                    break;

                case 9:
                    handleRetryResult(resultCode);
                    break;

                // Comes from the biometric-changed dialog. OK saves authType and opens password
                // code 700, whose success moves on to registration. Any other result ends the
                // session.
                case 10:
                    if (resultCode == Activity.RESULT_OK) {
                        pendingAuthType = authType;
                        startConfirmPassword(700);
                    } else {
                        SessionManager.finishSession();
                    }
                    break;

                case 12:
                    handleRegisterFailedResult(resultCode);
                    break;

                // The user-not-found dialog (15) and the delete-complete dialog (17) both end the
                // session. Each first clears framework data with the matching ResetManager call.
                case 15:
                    ResetManager.clearAppFrameworkWithoutPassCount();
                    SessionManager.finishSession();
                    break;

                case 17:
                    ResetManager.clearAppFramework();
                    SessionManager.finishSession();
                    break;

                // Comes from the password-blocked dialog. OK opens password code 800, whose
                // success finishes with code 1.
                case 18:
                    if (resultCode == Activity.RESULT_OK) {
                        startConfirmPassword(800);
                    } else {
                        SessionManager.finishSession();
                    }
                    break;

                // The data-check dialog result carries the state of a checkbox, which is stored
                // before verification starts. Cancelling ends the session.
                case 21:
                    if (resultCode == Activity.RESULT_OK) {
                        SPassPref.set(
                                "do_not_show_data_check",
                                result.getBoolean("result_do_not_show_checked"));
                        startVerification();
                    } else {
                        SessionManager.finishSession();
                    }
                    break;

                // The desktop-mode dialog result is treated exactly like a back press.
                case 23:
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * OK shows progress and prepares again. For authentication, authType is first recomputed with
     * getSuitableAuthType, because a listener may have changed it to the sensor that failed.
     * Result -2 with authentication, or registration at deviceStatus 0, goes to
     * handleCancelOnLockedScreen; other registrations finish with 5. Any other result does
     * nothing.
     */
    private void handleRetryResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            showFrameworkProgress();

            if (verifierType == 2) {
                BiometricFramework.prepareForRegister(authType, frameworkCallback);
            } else {
                authType = getSuitableAuthType();
                BiometricFramework.prepareForAuthenticate(authType, frameworkCallback);
            }

        } else if (resultCode == -2) {
            if (verifierType == 1 || (verifierType == 2 && deviceStatus == 0)) {
                handleCancelOnLockedScreen();
            } else {
                finishWithResult(5);
            }
        }
    }

    /**
     * Only OK acts: it logs event "600" with a per-type code, then ends the session when
     * deviceStatus is 0, otherwise finishes with 5.
     */
    private void handleRegisterFailedResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            BigDataLogger.logEvent("600", getAuthTypeCode());

            if (deviceStatus == 0) {
                SessionManager.finishSession();

            } else {
                finishWithResult(5);
            }
        }
    }

    /**
     * Maps each of the three types to a fixed event string, and any other value to "".
     */
    private String getAuthTypeCode() {
        switch (authType) {
            case "Iris":
                return "6202";
            case "Fingerprint":
                return "6102";
            case "Faceprint":
                return "6302";
            default:
                return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("VerifierActivity", "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 300:
            case 500:
            case 700:
            case 800:
            case 1000:
                handleConfirmPasswordResult(requestCode, resultCode, data);
                break;

            default:
                Logger.error("VerifierActivity", "unhandled case");
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info("VerifierActivity", "onOptionsItemSelected");

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            if (samsungAccountLocked) {
                if (hasEnrolledBiometric()) {
                    BigDataLogger.logEvent("840", "8402");
                } else {
                    BigDataLogger.logEvent("830", "8302");
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * OK goes to onConfirmPasswordSuccess. Cancel of 300 ends the session, and cancel of 500 also
     * dismisses progress. Cancel of 700, 800 or 1000 is only logged, leaving the current screen in
     * place.
     */
    private void handleConfirmPasswordResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            onConfirmPasswordSuccess(requestCode, data);

        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 300:
                    SessionManager.finishSession();
                    break;

                case 500:
                    Logger.info("VerifierActivity", "Confirm password of auth token refresh is canceled");
                    dismissFrameworkProgress();
                    SessionManager.finishSession();
                    break;

                default:
                    Logger.info("VerifierActivity", "Confirm password is canceled");
                    break;
            }
        } else {
            // Results other than OK or CANCELED are left to SamsungAccountManager to handle.
            SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Codes 300 and 500 store the returned token and clear the re-sign-in flag only when data is
     * present. The onResume that follows then runs checkDataOrVerify again. The other codes reset
     * the framework session and switch the credential type to "PIN". Code 700 moves on to
     * registration; codes 800 and 1000 finish as authenticated.
     */
    private void onConfirmPasswordSuccess(int requestCode, Intent data) {
        Logger.debug("VerifierActivity", "Confirm password success");

        switch (requestCode) {
            case 300:
            case 500:
                if (data != null) {
                    SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                    SPassPref.set("need_account_resign_in", false);
                }
                break;

            default:
                BiometricFramework.resetSession();
                BiometricFramework.setCredentialType("PIN");

                if (requestCode == 700) {
                    authType = pendingAuthType;
                    switchToRegistration();
                } else {
                    finishWithResult(1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("VerifierActivity", "onCreate : " + savedInstanceState);

        super.onCreate(savedInstanceState);

        SessionManager.attachActivity(this);
        SessionManager.setAuthenticated(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ActivityUtils.applyDisplayPolicy(this);

        // The progress dialog must exist before initialize, because later flows only show it when
        // it is non-null.
        makeFrameworkProgress();
        // initialize runs before the check at the end of onCreate, because setVerifierView is what
        // sets samsungAccountLocked.
        initialize();

        if (ActivityUtils.isInstallCheckNeeded(this)) {
            installChecker = new FwInstaller(this, installResultListener, null);
        }

        // A locked view or a required reauth opens the access-token password screen (code 300)
        // right away. Its result arrives before the next onResume continues.
        if (samsungAccountLocked || SamsungAccountManager.getInstance().isReauthRequired()) {
            startConfirmPasswordToUpdateAccountInfo();
        }
    }

    @Override
    protected void onRestart() {
        Logger.debug("VerifierActivity", "onRestart");
        super.onRestart();
        initialize();
    }

    @Override
    protected void onResume() {
        Logger.info("VerifierActivity", "onResume");

        super.onResume();
        SessionManager.pauseSession();
        SessionManager.setSessionLocked(false);

        if (ActivityUtils.isCriticalConditionFailed(this)) {
            Logger.info("VerifierActivity", "Critical condition check failed. exiting application");
            return;
        }
        if (MobileKeyboard.mobileKeyboardAttached(this)) {
            Toast.makeText(this, getString(R.string.entry_mobile_keyboard, FeaturedString.getAppName()), Toast.LENGTH_SHORT).show();
            moveTaskToBack(true);
            return;
        }

        if (installChecker != null && installChecker.isInstallRequired()) {
            installChecker.install();
        } else {
            checkDataOrVerify();
        }

        disposeNlgRequest();
    }

    private void checkDataOrVerify() {
        Logger.info("VerifierActivity", "dataCheckOrPrepareVerify");

        // The data-check dialog is shown only for authentication, and only when DeviceUtils
        // requires it.
        if (verifierType == 1 && DeviceUtils.supportDataCheckPopup()) {
            // The dialog's result comes back as code 21, which stores the checkbox and then calls
            // startVerification.
            DialogHelper.showDataCheckDialog(this, dialogListener);

        } else {
            startVerification();
        }
    }

    private void disposeNlgRequest() {
        if (nlgRequest != null) {
            NlgManager.getInstance().cancelRequest(nlgRequest);
            nlgRequest = null;
        }
    }

    @Override
    protected void onPause() {
        Logger.info("VerifierActivity", "onPause");

        super.onPause();
        BiometricFramework.unregister(frameworkCallback);
        cancelAllAuthentication();
    }

    @Override
    protected void onStop() {
        Logger.info("VerifierActivity", "onStop");
        super.onStop();

        SessionManager.pauseSession();
        DialogHelper.dismissDialogs(getFragmentManager());

        if (isRegistering()) {
            finishWithResult(5);

            if (SessionManager.isLockPending()) {
                SessionManager.setSessionLocked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info("VerifierActivity", "onDestroy");
        super.onDestroy();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        dismissFrameworkProgress();

        if (guideLayout != null) {
            guideLayout.setVisibility(View.VISIBLE);
        }

        frameworkCallback = null;
        dialogListener = null;
        irisListener = null;
        fingerprintListener = null;
        faceListener = null;

        if (fingerprintIcon != null) {
            fingerprintIcon.removeCallbacks(resetGuideRunnable);
        }

        if (guideText != null) {
            guideText.removeCallbacks(resetGuideRunnable);
        }

        resetGuideRunnable = null;
        installChecker = null;
        installResultListener = null;

        SessionManager.detachActivity(this);
    }

    @Override
    public void onBackPressed() {
        Logger.debug("VerifierActivity", "onBackPressed");

        // Registration started from a locked state needs a second press within two seconds to leave
        if (verifierType == 2
                && deviceStatus == 0) {
            // lastBackPressedTime starts at 0, so the first press always shows the toast. With
            // presses at t=0 and t=1500 ms the second one exits; at t=0 and t=2500 ms it shows the
            // toast again. In desktop mode, a single press exits.
            if ((lastBackPressedTime + 2000L > System.currentTimeMillis())
                    || DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
                cancelAllAuthentication();
                SessionManager.finishSession();

            } else {
                Toast.makeText(this, FeaturedString.getTwiceBackKeyGuide(), Toast.LENGTH_SHORT).show();
            }
            lastBackPressedTime = System.currentTimeMillis();
            return;
        }

        // Paths other than the deviceStatus 0 registration path stop the sensors. Authentication
        // then goes to handleCancelOnLockedScreen, and registration finishes with 5.
        cancelAllAuthentication();

        if (verifierType == 1) {
            handleCancelOnLockedScreen();
        } else {
            finishWithResult(5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("VerifierActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        ActivityUtils.applyDisplayPolicy(this);

        setVerifierView();

        if (MobileKeyboard.mobileKeyboardAttached(this)) {
            Toast.makeText(this, getString(R.string.entry_mobile_keyboard, FeaturedString.getAppName()), Toast.LENGTH_SHORT).show();
            moveTaskToBack(true);
        }
    }

    /**
     * Cancels all three sensor types regardless of which were started, so callers need not track
     * the active sensor.
     */
    private void cancelAllAuthentication() {
        Logger.info("VerifierActivity", "cancelAllBiometricAuthentication");

        BiometricHelper.getInstance().cancelBiometricAuthentication("Iris");
        BiometricHelper.getInstance().cancelBiometricAuthentication("Fingerprint");
        BiometricHelper.getInstance().cancelBiometricAuthentication("Faceprint");
    }

    /**
     * The intent must be read first, because the layout choice depends on verifierType and
     * authType. Visibility comes last, because the guide view is looked up after the layout is
     * set.
     */
    private void initialize() {
        handleIntent(getIntent());
        setVerifierView();
        updateLayoutVisibility();
    }

    /**
     * In authentication, a locked app wins over everything. Otherwise multi-biometric mode gets
     * the combined layout, Fingerprint its own layout, and any other type the iris layout;
     * handleIntent only produces Fingerprint or Iris for authentication. Registration picks a
     * layout by authType, and an unknown type leaves the previous content.
     */
    private void setVerifierView() {
        if (verifierType == 1 && BiometricFramework.isAppLocked()) {
            setSamsungAccountLockedView();

        } else if (verifierType == 1) {
            if (isMultiBiometricMode()) {
                setMultiBiometricView();
            } else if ("Fingerprint".equals(authType)) {
                setFingerprintAuthenticationView();
            } else {
                setIrisAuthenticationView();
            }

            if (requestedForPush) {
                showPushVerificationPanel();
            }

            // Authentication views always replace nlgRequest with this precondition, and onResume
            // later cancels it.
            nlgRequest = NlgManager.createInfo("NLG_PRECONDITION",
                    "SamsungPass",
                    "BiometricsAppLockEnabled",
                    "yes");

        } else if (verifierType == 2) {
            switch (authType) {
                case "Fingerprint":
                    setFingerprintRegistrationView();
                    break;

                case "Iris":
                    setIrisRegistrationView();
                    break;

                case "Faceprint":
                    setFaceRegistrationView();
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        } else {
            Logger.error("VerifierActivity", "setVerifierView - improper verification type");
        }
    }

    /**
     * Example traces: Iris with a locked view stays visible, and Iris unlocked is hidden.
     * Fingerprint authentication is visible, while Fingerprint or Faceprint registration is
     * hidden.
     */
    private void updateLayoutVisibility() {
        guideLayout = ActivityUtils.findGuideView(this);

        if (guideLayout != null) {
            int visibility;

            if ("Iris".equals(authType)) {
                visibility = samsungAccountLocked ? View.VISIBLE : View.GONE;
            } else {
                visibility = verifierType == 2 ? View.GONE : View.VISIBLE;
            }

            guideLayout.setVisibility(visibility);
        }
    }

    /**
     * Must follow setContentView, because it looks up ids in the current layout. The logo image is
     * swapped only when that FeaturedString flag is set, and the notice text is filled in only for
     * authentication.
     */
    private void initCommonViews() {
        successText = findViewById(R.id.verify_success_text);
        loadingText = findViewById(R.id.verify_loading_text);
        defaultLayout = findViewById(R.id.auth_default_layout);
        successLayout = findViewById(R.id.verify_success_layout);
        loadingLayout = findViewById(R.id.verify_loading_layout);

        if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            ImageView knoxLogo = findViewById(R.id.auth_knox_logo);
            knoxLogo.setImageResource(R.drawable.bi_knox_secured_jp);
        }

        if (verifierType == 1) {
            TextView notice = findViewById(R.id.auth_notice);
            notice.setText(String.format(getString(R.string.biometric_auth_notice), FeaturedString.getAppName()));
        }
    }

    /**
     * Locks portrait, inflates the fingerprint layout, and sets the icon to match where the sensor
     * sits.
     */
    private void setFingerprintLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.fragment_fingerprint);
        initCommonViews();

        guideText = findViewById(R.id.fingerprint_guide);
        fingerprintIcon = findViewById(R.id.fingerprint_icon);
        updateFingerprintIcon();
    }

    /**
     * Shows the registration part of the shared fingerprint layout and picks the notice by sensor
     * position. The app name fills both placeholders of the description.
     */
    private void setFingerprintRegistrationView() {
        Logger.info("VerifierActivity", "setFingerprintRegistrationView");

        setFingerprintLayout();

        findViewById(R.id.fingerprint_auth_layout).setVisibility(View.GONE);
        findViewById(R.id.fingerprint_reg_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.fingerprint_auth_empty_view).setVisibility(View.GONE);

        String fingerprintRegNotice = BiometricHelper.getInstance().isFingerprintSensorOnRear() ?
                getString(R.string.fingerprint_register_sensor_notice) :
                getString(R.string.fingerprint_register_home_key_notice);
        ((TextView) findViewById(R.id.fingerprint_reg_notice)).setText(fingerprintRegNotice);

        String deviceName = FeaturedString.getAppName();
        String fingerprintRegDesc = String.format(getString(R.string.fingerprint_register_description), deviceName, deviceName);
        ((TextView) findViewById(R.id.fingerprint_description)).setText(fingerprintRegDesc);

        BigDataLogger.logScreen("610");
    }

    /**
     * Removes the registration spacers from the shared layout. The authentication part stays as
     * inflated.
     */
    private void setFingerprintAuthenticationView() {
        Logger.info("VerifierActivity", "setFingerprintAuthenticationView");

        setFingerprintLayout();

        findViewById(R.id.fingerprint_reg_top_empty_view).setVisibility(View.GONE);
        findViewById(R.id.fingerprint_reg_bottom_empty_view).setVisibility(View.GONE);

        BigDataLogger.logScreen("800");
    }

    /**
     * A rear sensor gets the fingerprint drawable; any other position gets the error_default
     * drawable. Size and margins are then adjusted to match.
     */
    private void updateFingerprintIcon() {
        if (fingerprintIcon != null) {

            if (BiometricHelper.getInstance().isFingerprintSensorOnRear()) {
                fingerprintIcon.setImageResource(R.drawable.fingerprint_default);
            } else {
                fingerprintIcon.setImageResource(R.drawable.error_default);
            }

            updateIconLayoutParams();
        }
    }

    /**
     * Removes a reset posted on the icon itself. showFingerprintMismatch then posts the reset on
     * guideText.
     */
    private void showFingerprintNoMatchIcon() {
        if (fingerprintIcon != null) {

            if (BiometricHelper.getInstance().isFingerprintSensorOnRear()) {
                fingerprintIcon.setImageResource(R.drawable.fingerprint_no_match);
            } else {
                fingerprintIcon.setImageResource(R.drawable.error_no_match);
            }

            updateIconLayoutParams();
            fingerprintIcon.removeCallbacks(resetGuideRunnable);
        }
    }

    /**
     * Requires fingerprintIcon to be non-null with MarginLayoutParams, or the cast fails. Width,
     * height and equal top and bottom margins come from dimension resources chosen by sensor
     * position. A rear sensor with a mobile keyboard attached uses its own margin.
     */
    private void updateIconLayoutParams() {

        ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) fingerprintIcon.getLayoutParams();
        int iconTopBottomMargin;

        if (BiometricHelper.getInstance().isFingerprintSensorOnRear()) {
            iconLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_width_on_rear_sensor);
            iconLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_height_on_rear_sensor);

            if (MobileKeyboard.mobileKeyboardAttached(this)) {
                iconTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_rear_sensor_mkeyboard);
            } else {
                iconTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_rear_sensor);
            }

        } else {
            iconLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_width_on_home_key);
            iconLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_height_on_home_key);
            iconTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.fingerprint_auth_icon_top_bottom_margin_on_home_key);
        }

        iconLayoutParams.setMargins(0, iconTopBottomMargin, 0, iconTopBottomMargin);
        fingerprintIcon.setLayoutParams(iconLayoutParams);
    }

    /**
     * The iris layout sets previewView but no guideText or fingerprintIcon, so text resets and
     * icon updates do nothing here.
     */
    private void setIrisLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.fragment_iris);

        initCommonViews();
        previewView = findViewById(R.id.iris_preview);
    }

    /**
     * Switches the shared iris layout to its registration part. The app name fills both
     * placeholders of the description.
     */
    private void setIrisRegistrationView() {
        Logger.info("VerifierActivity", "setIrisRegistrationView");

        setIrisLayout();
        String deviceName = FeaturedString.getAppName();

        findViewById(R.id.iris_auth_layout).setVisibility(View.GONE);
        findViewById(R.id.iris_reg_layout).setVisibility(View.VISIBLE);

        String irisRegDesc = String.format(getString(R.string.iris_register_description), deviceName, deviceName);
        ((TextView) findViewById(R.id.iris_description)).setText(irisRegDesc);

        BigDataLogger.logScreen("620");
    }

    /**
     * Keeps the authentication part of the iris layout and puts the app name in its action bar.
     */
    private void setIrisAuthenticationView() {
        Logger.info("VerifierActivity", "setIrisAuthenticationView");

        setIrisLayout();
        String deviceName = FeaturedString.getAppName();

        ((TextView) findViewById(R.id.auth_actionbar)).setText(deviceName);

        BigDataLogger.logScreen("810");
    }

    /**
     * Provides both the iris preview and a guide text, because onPrepareSuccess starts fingerprint
     * and iris sensing together in this mode.
     */
    private void setMultiBiometricView() {
        Logger.info("VerifierActivity", "setMultiBiometricView");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.fragment_multi_biometric);
        initCommonViews();

        previewView = findViewById(R.id.biometric_preview);
        guideText = findViewById(R.id.biometric_guide);

        ((TextView) findViewById(R.id.auth_actionbar)).setText(FeaturedString.getAppName());

        BigDataLogger.logScreen("820");
    }

    /**
     * Face appears only in registration. guideText comes from this layout, so face failure
     * messages and resets have a target.
     */
    private void setFaceRegistrationView() {
        Logger.info("VerifierActivity", "setFaceRegistrationView");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.fragment_face);
        initCommonViews();

        guideText = findViewById(R.id.face_guide);

        ((TextView) findViewById(R.id.face_reg_notice)).setText(R.string.face_register_notice);

        String deviceName = FeaturedString.getAppName();
        String faceRegDesc = String.format(getString(R.string.face_register_description), deviceName, deviceName);
        ((TextView) findViewById(R.id.face_description)).setText(faceRegDesc);

        updateFaceIconMargin();

        BigDataLogger.logScreen("630");
    }

    /**
     * The cast requires MarginLayoutParams on the face icon. The margin is the keyboard variant
     * when a mobile keyboard is attached.
     */
    private void updateFaceIconMargin() {
        ImageView faceIcon = findViewById(R.id.face_icon);

        ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams)faceIcon.getLayoutParams();
        int iconTopBottomMargin;

        if (MobileKeyboard.mobileKeyboardAttached(this)) {
            iconTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.face_auth_icon_top_bottom_margin_mkeyboard);
        } else {
            iconTopBottomMargin = getResources().getDimensionPixelSize(R.dimen.face_auth_icon_top_bottom_margin);
        }

        iconLayoutParams.setMargins(0, iconTopBottomMargin, 0, iconTopBottomMargin);
        faceIcon.setLayoutParams(iconLayoutParams);
    }

    /**
     * Sets the locked flag, which from then on blocks startVerification. The text, NLG
     * precondition and logged screen depend on whether a fingerprint or iris is enrolled.
     */
    private void setSamsungAccountLockedView() {
        Logger.info("VerifierActivity", "setSamsungAccountLockedView");

        samsungAccountLocked = true;
        ActivityUtils.setAppLockTitle(this, FeaturedString.getAppName());

        setContentView(R.layout.fragment_app_lock);
        TextView appLockDesc1 = findViewById(R.id.app_lock_description_1);

        if (hasEnrolledBiometric()) {
            nlgRequest = NlgManager.createInfo("NLG_PRECONDITION",
                    "SamsungPass",
                    "SAPasswordAppLockEnabled",
                    "yes");

            appLockDesc1.setText(String.format(getString(R.string.app_lock_no_permission), FeaturedString.getAppName()));

            BigDataLogger.logScreen("840");
            BigDataLogger.logEvent("840", "8401");

        } else {
            nlgRequest = NlgManager.createInfo("NLG_PRECONDITION",
                        "SamsungPass",
                        "BiometricsNotRegistered",
                        "yes");

            appLockDesc1.setText(R.string.app_lock_no_biometrics);

            BigDataLogger.logScreen("830");
            BigDataLogger.logEvent("830", "8301");
        }

        String userName = AccountInfo.getDisplayName();
        TextView appLockDesc2 = findViewById(R.id.app_lock_description_2);
        appLockDesc2.setText(String.format(getString(R.string.app_lock_verify_message), userName));

        // The button opens password code 1000, whose success finishes as authenticated.
        final Button btnEnterPassword = findViewById(R.id.app_lock_btn_enter_password);
        btnEnterPassword.setText(String.format(getString(R.string.app_lock_enter_password), userName));
        btnEnterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against repeated taps while the password screen opens
                btnEnterPassword.setEnabled(false);
                // Re-enabled after 350 ms, so a double tap within that window opens only one
                // password screen.
                btnEnterPassword.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnEnterPassword.setEnabled(true);
                    }
                }, 350);

                startConfirmPassword(1000);

                if (hasEnrolledBiometric()) {
                    BigDataLogger.logEvent("840", "8403");

                } else {
                    BigDataLogger.logEvent("830", "8303");
                }
            }
        });
    }

    /**
     * Only fingerprint and iris count here; an enrolled face does not.
     */
    private boolean hasEnrolledBiometric() {
        return BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")
                || BiometricHelper.getInstance().hasEnrolledBiometric("Iris");
    }

    /**
     * Launches the account manager's consent intent. Its result returns to onActivityResult under
     * the given code, which must be one of the five codes handled there.
     */
    private void startConfirmPassword(int requestCode) {
        Logger.info("VerifierActivity", "flow: startSAConfirmPW - requestCode : " + requestCode);

        Intent intent = SamsungAccountManager.getInstance().getConsentIntent();
        startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the access-token intent under code 300, whose success stores the token and clears the
     * re-sign-in flag.
     */
    private void startConfirmPasswordToUpdateAccountInfo() {
        Logger.info("VerifierActivity", "flow: startSAConfirmPWToUpdateAccountInfo");

        nlgRequest = NlgManager.createInfo("NLG_PRECONDITION",
                "SamsungPass",
                "SAPasswordAppLockEnabled",
                "yes");

        Intent intent = SamsungAccountManager.getInstance().getAccessTokenIntent();
        startActivityForResult(intent, 300);
    }

    /**
     * Same access-token intent as code 300, but under code 500, whose cancel also dismisses the
     * progress dialog.
     */
    private void startConfirmPasswordToResignIn() {
        Logger.info("VerifierActivity", "flow: startSAConfirmPWToResignIn");

        nlgRequest = NlgManager.createInfo("NLG_PRECONDITION",
                "SamsungPass",
                "SAPasswordAppLockEnabled",
                "yes");

        Intent intent = SamsungAccountManager.getInstance().getAccessTokenIntent();
        startActivityForResult(intent, 500);
    }

    /**
     * VerifierType defaults to 1. Authentication ignores any AuthType extra and picks one itself.
     * Registration reads AuthType and DeviceStatus (default 1). For authentication, deviceStatus
     * keeps its earlier value, which is 1 unless registration set it before.
     */
    private void handleIntent(Intent intent) {
        verifierType = intent.getIntExtra("VerifierType", 1);

        if (verifierType == 1) {
            authType = getSuitableAuthType();
        } else {
            authType = intent.getStringExtra("AuthType");
            deviceStatus = intent.getIntExtra("DeviceStatus", 1);
        }

        requestedForPush = intent.getBooleanExtra("requested_for_push", false);

        Logger.info("VerifierActivity", "handleIntent : mVerifierType = " + verifierType);
        Logger.info("VerifierActivity", "handleIntent : mAuthType = " + authType);
        Logger.debug("VerifierActivity", "handleIntent : mDeviceStatus = " + deviceStatus);
    }

    /**
     * Stops every sensor before handing over to the framework, then shows only the loading panel.
     * loadingLayout must be non-null, so initCommonViews must have run. The framework result comes
     * back through frameworkCallback; onFrameworkSuccess sends request types 3 and 5 to
     * onAuthSuccess.
     */
    private void showLoadingState() {
        cancelAllAuthentication();

        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.GONE);
        }

        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }

        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }

        loadingLayout.setVisibility(View.VISIBLE);

        if (verifierType == 1) {
            loadingText.setText(getText(R.string.biometric_authentification));
            BiometricFramework.authenticate(authType, frameworkCallback);
        } else {
            loadingText.setText(String.format(getString(R.string.biometric_registration), FeaturedString.getAppName()));
            BiometricFramework.register(frameworkCallback);
        }
    }

    /**
     * The help drawable is always looked up for "Fingerprint", even when the face listener is
     * reporting. guideText must be non-null here. Example: messages at 0 and 1000 ms leave the
     * reset running at 2500 ms.
     */
    private void showAuthFailure(String failMessage) {
        Drawable fingerprintDrawable = BiometricHelper.getInstance().getHelpDrawable("Fingerprint");

        if (fingerprintDrawable != null && fingerprintIcon != null) {
            fingerprintIcon.setImageDrawable(fingerprintDrawable);
        }

        guideText.setText(failMessage);
        guideText.removeCallbacks(resetGuideRunnable);
        guideText.postDelayed(resetGuideRunnable, 1500L);
    }

    /**
     * Every failure is logged first with the current verifierType and authType, then handled per
     * sensor type. Faceprint only shows an inline message.
     */
    private void handleAuthFailure(String authType) {
        logAuthResult(false);

        switch (authType) {
            case "Fingerprint":
                handleFingerprintAuthFailure();
                break;

            case "Iris":
                handleIrisAuthFailure();
                break;

            case "Faceprint":
                showRecognizeFailed();
                break;

            default:
                Logger.error("VerifierActivity", "unhandled case");
                break;
        }
    }

    /**
     * Authentication marks Iris as the active type. All sensors are then stopped, so the user
     * continues from a dialog. A retry dialog appears for registration, or for authentication
     * while Iris is still enrolled; otherwise the password-blocked dialog appears.
     */
    private void handleIrisAuthFailure() {
        if (verifierType == 1) {
            BiometricFramework.setActiveType("Iris");
        }

        cancelAllAuthentication();

        if ((verifierType == 1 && BiometricFramework.isEnrolled("Iris"))
                || verifierType == 2) {

            showFailedToVerifyDialog();

        } else {
            showPasswordBlockedDialog();
        }
    }


    /**
     * While Fingerprint is still enrolled, the mismatch is only shown inline and the sensor is not
     * cancelled, so the user can try again at once. Authentication with no enrollment left stops
     * all sensors and shows the password-blocked dialog.
     */
    private void handleFingerprintAuthFailure() {
        if (verifierType == 1) {
            BiometricFramework.setActiveType("Fingerprint");

            if (BiometricFramework.isEnrolled("Fingerprint")) {
                showFingerprintMismatch();
            } else {
                cancelAllAuthentication();
                showPasswordBlockedDialog();
            }

        } else if (verifierType == 2) {
            showFingerprintMismatch();
        }
    }

    /**
     * guideText must be non-null; in this class the face registration layout sets it.
     */
    private void showRecognizeFailed() {
        String message = getString(R.string.biometric_recognize_fail);
        guideText.setText(message);
        guideText.removeCallbacks(resetGuideRunnable);
        guideText.postDelayed(resetGuideRunnable, 1500L);
    }

    /**
     * True only for registration with a framework request still pending, which is what makes
     * onStop abandon the run.
     */
    private boolean isRegistering() {
        return verifierType == 2 && BiometricFramework.hasPendingRequest();
    }


    /**
     * Authentication shows the remaining attempts, and registration shows a generic failure. Any
     * other verifierType writes null text.
     */
    private void showFingerprintMismatch() {
        showFingerprintNoMatchIcon();
        String message = null;

        if (verifierType == 1) {
            message = getString(R.string.biometric_no_match_attempt_left,
                    BiometricFramework.getRemainingAttempts("Fingerprint"));

        } else if (verifierType == 2) {
            message = getString(R.string.biometric_recognize_fail);
        }

        guideText.setText(message);
        guideText.removeCallbacks(resetGuideRunnable);
        guideText.postDelayed(resetGuideRunnable, 1500L);
    }

    /**
     * Stops every sensor before the dialog, so no further listener result arrives under it.
     */
    private void onAuthError(int errorCode, String errorMessage) {
        Logger.info("VerifierActivity", "authResultError - errorCode : " + errorCode);
        cancelAllAuthentication();
        showErrorDialog(errorCode, errorMessage);
    }

    /**
     * Request types 1 to 3 show the register-failed dialog. Type 4 with 33, or type 5 with 32 or
     * 33, shows the biometric-changed dialog. Other type 4 and 5 codes show the general error
     * (code 10). Unknown request types only lose the progress dialog.
     */
    private void onFrameworkError(int requestType, int resultCode) {
        Logger.error("VerifierActivity", "mFrameworkListener fail");
        dismissFrameworkProgress();

        switch (requestType) {
            case 1:
            case 2:
            case 3:
                showRegisterFailedDialog();
                break;

            case 4:
                if (resultCode == 33) {
                    showBiometricChangedDialog();
                } else {
                    onAuthError(10, "");
                }
                break;

            case 5:
                handleFrameworkErrorCode(resultCode);
                break;

            default:
                break;
        }
    }

    private void handleFrameworkErrorCode(int resultCode) {
        switch (resultCode) {
            case 32:
            case 33:
                // Hides the loading panel that showLoadingState left visible before the dialog
                // opens.
                loadingLayout.setVisibility(View.GONE);
                showBiometricChangedDialog();
                break;

            default:
                onAuthError(10, "");
                break;
        }
    }

    /**
     * Request type 1 asks the framework to restart authentication with the same callback, so its
     * result arrives here again. Types 2 and 4 start the sensors, and types 3 and 5 complete the
     * run.
     */
    private void onFrameworkSuccess(int requestType) {
        Logger.debug("VerifierActivity", "mFrameworkListener NO_ERROR");

        switch (requestType) {
            case 1:
                Logger.debug("VerifierActivity", "mFrameworkListener deregister success");
                BiometricFramework.restartAuthentication(authType, frameworkCallback);
                break;

            case 2:
            case 4:
                onPrepareSuccess();
                break;

            case 3:
            case 5:
                onAuthSuccess();
                break;

            default:
                break;
        }
    }

    /**
     * Multi-biometric mode runs fingerprint and iris at the same time, each reporting to its own
     * listener. The iris preview is set before iris starts. A single mode starts only authType's
     * sensor, and an unknown type starts nothing.
     */
    private void onPrepareSuccess() {
        Logger.debug("VerifierActivity", "mFrameworkListener PREPAREFOR_REGISTER/PREPAREFOR_AUTHENTICATE success");

        dismissFrameworkProgress();

        if (isMultiBiometricMode()) {
            BiometricHelper.getInstance().authenticateBiometric("Fingerprint", fingerprintListener);
            BiometricHelper.getInstance().setIrisPreview("Iris", previewView);
            BiometricHelper.getInstance().authenticateBiometric("Iris", irisListener);

        } else {
            switch (authType) {
                case "Fingerprint":
                    BiometricHelper.getInstance().authenticateBiometric(authType, fingerprintListener);
                    break;

                case "Iris":
                    BiometricHelper.getInstance().setIrisPreview("Iris", previewView);
                    BiometricHelper.getInstance().authenticateBiometric(authType, irisListener);
                    break;

                case "Faceprint":
                    BiometricHelper.getInstance().authenticateBiometric(authType, faceListener);
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        }
    }

    /**
     * The success image's drawable must be an AnimationDrawable. For authentication, Fingerprint
     * gets its own text and any other type the iris text. The success is logged at once, and the
     * next step waits 500 ms so the animation can show.
     */
    private void onAuthSuccess() {
        Logger.debug("VerifierActivity", "mFrameworkListener REGISTER/AUTHENTICATE success");

        loadingLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.verify_success_img)).getDrawable();
        drawable.start();

        if (verifierType == 1) {
            successText.setText(String.format(getString(authType.equals("Fingerprint") ?
                    R.string.biometric_fingerprint_success_verification : R.string.biometric_iris_success_verification), FeaturedString.getAppName()));
        } else {
            successText.setText(String.format(getString(R.string.biometric_success_registration), FeaturedString.getAppName()));
        }

        successLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The framework session is reset before either offering a new registration or
                // finishing as authenticated.
                BiometricFramework.resetSession();

                if (verifierType == 1 && shouldRegisterNewBiometric()) {
                    showRegisterNewBiometricDialog();
                } else {
                    finishWithResult(1);
                }
            }
        }, 500L);

        logAuthResult(true);
    }

    /**
     * In authentication, the pair is ("820","8201") when the other of fingerprint and iris is
     * active; otherwise it is per type. Example: authType "Iris" with Fingerprint inactive logs
     * ("810","8101"). Registration logs per type, and an unknown type is only logged as an error.
     */
    private void logAuthResult(boolean isSuccess) {
        if (verifierType == 1) {
            if (authType.equals("Fingerprint")) {
                if (BiometricFramework.isTypeActive("Iris")) {
                    BigDataLogger.logEventWithValue("820", "8201", isSuccess);

                } else {
                    BigDataLogger.logEventWithValue("800", "8001", isSuccess);
                }
            } else {
                if (BiometricFramework.isTypeActive("Fingerprint")) {
                    BigDataLogger.logEventWithValue("820", "8201", isSuccess);

                } else {
                    BigDataLogger.logEventWithValue("810", "8101", isSuccess);
                }
            }
        } else {
            switch (authType) {
                case "Iris":
                    BigDataLogger.logEventWithValue("620", "6201", isSuccess);
                    break;

                case "Fingerprint":
                    BigDataLogger.logEventWithValue("610", "6101", isSuccess);
                    break;

                case "Faceprint":
                    BigDataLogger.logEventWithValue("630", "6301", isSuccess);
                    break;

                default:
                    Logger.error("VerifierActivity", "unhandled case");
                    break;
            }
        }
    }

    /**
     * The activity result is always RESULT_OK; the real outcome travels in the AuthResultCode
     * extra, with 1 for success and 5 on the back and failure paths here. SessionManager is marked
     * authenticated only when the code is 1.
     */
    private void finishWithResult(int resultCode) {
        Logger.debug("VerifierActivity", "activityResult : " + resultCode);
        SessionManager.pauseSession();

        SessionManager.setAuthenticated(resultCode == 1);
        Intent intent = new Intent();
        intent.putExtra("AuthType", authType);
        intent.putExtra("AuthResultCode", resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only "Fingerprint" or "Iris" can return true, and only while its "_off" preference is not
     * set. "None" and other values return false. When true, authType becomes that type, so the
     * dialog title and the following registration use it. Example: "Iris" with iris_off false
     * returns true and sets authType to "Iris".
     */
    private boolean shouldRegisterNewBiometric() {
        boolean shouldShowDialog = false;
        String biometricType = BiometricFramework.getCurrentType();

        switch (biometricType) {
            case "Fingerprint":
                shouldShowDialog = !SPassPref.getBoolean("fingerprint_off", false);
                break;

            case "Iris":
                shouldShowDialog = !SPassPref.getBoolean("iris_off", false);
                break;

            case "None":
            default:
                Logger.error("VerifierActivity", "unhandled case");
                break;
        }

        if (shouldShowDialog) {
            authType = biometricType;
        }

        return shouldShowDialog;
    }

    /**
     * Rebuilds the view as registration and starts preparing straight away. deviceStatus is not
     * read from the intent here, so it stays at its earlier value, normally 1.
     */
    private void switchToRegistration() {
        verifierType = 2;

        setVerifierView();
        updateLayoutVisibility();
        startVerification();
    }

    /**
     * A multi-biometric setup yields Iris; otherwise an enrolled fingerprint yields Fingerprint,
     * and everything else falls back to Iris. Faceprint is never returned.
     */
    private String getSuitableAuthType() {
        String selectedAuthType;
        if (BiometricFramework.isMultiBiometric()) {
            selectedAuthType = "Iris";

        } else if (BiometricFramework.isEnrolled("Fingerprint")) {
            selectedAuthType = "Fingerprint";

        } else {
            selectedAuthType = "Iris";
        }

        Logger.debug("VerifierActivity", "getSuitableAuthType : " + selectedAuthType);
        return selectedAuthType;
    }

    /**
     * Multi-biometric behaviour applies only to authentication, never to registration.
     */
    private boolean isMultiBiometricMode() {
        return verifierType == 1 && BiometricFramework.isMultiBiometric();
    }

    /**
     * The remaining-attempts count is read for the current authType. Any verifierType other than 1
     * or 2 passes a null message.
     */
    private void showFailedToVerifyDialog() {
        String message = null;

        if (verifierType == 1) {
            message = getString(R.string.biometric_no_match_attempt_left, BiometricFramework.getRemainingAttempts(authType));
        } else if (verifierType == 2) {
            message = getString(R.string.biometric_recognize_fail);
        }

        showRetryDialog(R.string.failed_to_verify, message);
    }

    /**
     * Uses request code 9, so the result goes to handleRetryResult, where OK prepares again.
     */
    private void showRetryDialog(int titleId, String message) {

        Bundle args = new Bundle();
        args.putInt("request_code", 9);
        args.putInt("title_id", titleId);
        args.putString("message_string", message);
        args.putInt("negative_btn_id", R.string.cancel);
        args.putInt("positive_btn_id", R.string.retry);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Uses request code 12 with a single positive button, so handleRetryResult sees only that
     * choice.
     */
    private void showRegisterFailedDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 12);
        args.putInt("title_id", getRegisterFailedTitle());
        args.putInt("message_id", R.string.register_failed);
        args.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Unknown types fall back to the generic failed-to-verify title.
     */
    private int getRegisterFailedTitle() {
        int failedTitle;

        switch (authType) {
            case "Fingerprint":
                failedTitle = R.string.register_fingerprint_failed_title;
                break;

            case "Iris":
                failedTitle = R.string.register_iris_failed_title;
                break;

            case "Faceprint":
                failedTitle = R.string.register_face_failed_title;
                break;

            default:
                failedTitle = R.string.failed_to_verify;
                break;
        }

        return failedTitle;
    }

    /**
     * Uses request code 18, whose OK opens password code 800. The literal 10, the account display
     * name and the app name are the format arguments.
     */
    private void showPasswordBlockedDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 18);
        args.putInt("title_id", R.string.password_blocked_title);
        args.putString("message_string", String.format(getString(
                R.string.biometric_auth_fail),
                10,
                AccountInfo.getDisplayName(),
                FeaturedString.getAppName()));
        args.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Uses request code 10. Fingerprint gets its own title, and every other type gets the iris
     * title.
     */
    private void showBiometricChangedDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 10);
        args.putInt("title_id", authType.equals("Fingerprint") ?
                R.string.biometric_changed_alert_fingerprint : R.string.biometric_changed_alert_iris);
        args.putString("message_string", String.format(getString(R.string.biometric_changed_alert), AccountInfo.getDisplayName()));
        args.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Not cancelable, so the user must press OK, which clears framework data and ends the session
     * through request 15.
     */
    private void createUserNotFoundDialog() {
        Logger.info("VerifierActivity", "createUserNotFoundDialog");
        String deviceName = FeaturedString.getAppName();

        Bundle args = new Bundle();
        args.putInt("request_code", 15);
        args.putString("title_string", String.format(getString(R.string.account_deleted_title), deviceName));
        args.putString("message_string", String.format(getString(R.string.account_deleted_from_other_device_description), deviceName, deviceName));
        args.putInt("positive_btn_id", R.string.ok);
        args.putBoolean("cancelable", false);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Not cancelable; request 17 fully clears framework data and ends the session.
     */
    private void showDeleteDataCompleteDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 17);
        args.putBoolean("cancelable", false);
        args.putString("title_string", String.format(getString(R.string.delete_data_complete_title), FeaturedString.getAppName()));
        args.putString("message_string", String.format(getString(R.string.delete_data_complete_description), FeaturedString.getAppName()));
        args.putInt("positive_btn_id", R.string.ok);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Uses request code 7, where accepting switches this activity into registration for authType.
     */
    private void showRegisterNewBiometricDialog() {
        Bundle args = new Bundle();
        args.putInt("request_code", 7);
        args.putInt("title_id", authType.equals("Fingerprint") ?
                R.string.register_new_biometric_type_fingerprint : R.string.register_new_biometric_type_iris);
        args.putString("message_string", String.format(getString(R.string.register_new_biometric_type), FeaturedString.getAppName()));
        args.putInt("positive_btn_id", R.string.register);
        args.putInt("negative_btn_id", R.string.cancel);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Codes 3, 4, 6 and 12 open a retry dialog instead. Code 10 replaces the message with the
     * general error text. Unlisted codes keep titleId at -1. Example: onFrameworkError's default
     * calls onAuthError(10, ""), which shows the general error under title -1 with one OK button
     * and request code 9.
     */
    private void showErrorDialog(int errorCode, String errorMessage) {
        int titleId = -1;

        switch (errorCode) {
            case 1:
            case 2:
            case 5:
                titleId = R.string.iris_error_sensor_not_responding_title;
                break;

            case 3:
            case 4:
            case 6:
            case 12:
                showRetryDialog(R.string.retry_again, errorMessage);
                return;

            case 8:
                titleId = R.string.biometric_error_sensor_not_responding_title;
                break;

            case 10:
                errorMessage = String.format(getString(R.string.general_error), FeaturedString.getAppName());
                break;

            case 11:
                titleId = R.string.face_error_unable_to_process_title;
                break;
        }

        Bundle args = new Bundle();
        args.putInt("request_code", 9);
        args.putInt("title_id", titleId);
        args.putString("message_string", errorMessage);
        args.putInt("negative_btn_id", R.string.ok);
        args.putBoolean("cancelable", false);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
    }

    /**
     * Skipped while a code 23 dialog is already showing, so repeated starts in desktop mode do not
     * stack dialogs. The message follows multi-biometric mode or authType, and an unknown type
     * shows nothing.
     */
    private void showDexModeDialog() {
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 23)) {
            String dexModeAlertMessage;

            if (BiometricFramework.isMultiBiometric()) {
                dexModeAlertMessage = getString(R.string.auth_guide_dex_mode);
            } else {
                switch (authType) {
                    case "Iris":
                        dexModeAlertMessage = getString(R.string.iris_auth_dex_mode);
                        break;

                    case "Fingerprint":
                        dexModeAlertMessage = getString(R.string.fingerprint_auth_dex_mode);
                        break;

                    case "Faceprint":
                        dexModeAlertMessage = getString(R.string.face_auth_dex_mode);
                        break;

                    default:
                        return;
                }
            }

            Bundle args = new Bundle();
            args.putInt("request_code", 23);
            args.putString("dex_alert_message", dexModeAlertMessage);
            args.putInt("negative_btn_id", R.string.cancel);

            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, dialogListener);
        }
    }

    /**
     * Not cancelable, so only code paths dismiss it.
     */
    private void makeFrameworkProgress() {
        Logger.debug("VerifierActivity", "makeFrameworkProgress");

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(R.style.ProgressBarStyle);
        progressDialog.setMessage(getString(R.string.processing));
        progressDialog.setCancelable(false);
    }

    /**
     * Dismissing first makes repeated calls leave exactly one visible dialog.
     */
    private void showFrameworkProgress() {
        Logger.debug("VerifierActivity", "showFrameworkProgress");

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.show();
        }
    }

    private void dismissFrameworkProgress() {
        Logger.debug("VerifierActivity", "dismissFrameworkProgress");

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * With no calling activity, or a caller whose class name does not end in MainActivity's simple
     * name, the home screen is launched. Otherwise the session ends. Example: a caller ending in
     * ".MainActivity" goes to finishSession.
     */
    private void handleCancelOnLockedScreen() {
        Logger.debug("VerifierActivity", "handleCancelOnLockedScreen");

        ComponentName callingActivity = getCallingActivity();

        if (callingActivity == null
                || !callingActivity.getClassName().endsWith(MainActivity.class.getSimpleName())) {
            goToHomeScreen();
        } else {
            SessionManager.finishSession();
        }
    }

    /**
     * Starts the home screen with a fixed flag set; this activity itself is not finished here.
     */
    private void goToHomeScreen() {
        Intent homeIntent = new Intent();
        homeIntent.setAction(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(329252864);
        startActivity(homeIntent);
    }

    /**
     * The panel exists only in some layouts, hence the null check.
     */
    private void showPushVerificationPanel() {
        View panel = findViewById(R.id.push_verification_panel);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while the locked view is shown or the session is busy.
     */
    private void startVerification() {
        if (!samsungAccountLocked && !SessionManager.isSessionBusy()) {
            // This flag is kept in SPassPref. Once framework result 18 sets it, every later
            // start goes to re-sign-in instead of the sensors. Only a successful request 300 or
            // 500 that returns data clears it.
            if (SPassPref.getBoolean("need_account_resign_in")) {
                startConfirmPasswordToResignIn();

            } else {
                // The progress dialog stays up until the prepare result arrives at
                // onPrepareSuccess or onFrameworkError.
                showFrameworkProgress();

                if (verifierType == 1) {
                    BiometricFramework.prepareForAuthenticate(authType, frameworkCallback);
                } else {
                    BiometricFramework.prepareForRegister(authType, frameworkCallback);
                }

                // In desktop mode the prepare request still goes out, and the desktop-mode dialog
                // is shown on top of it.
                if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
                    showDexModeDialog();
                }
            }
        }
    }

}
