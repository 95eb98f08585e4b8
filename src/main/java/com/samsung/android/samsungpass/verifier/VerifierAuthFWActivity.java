/*
 * Runs one biometric verification (fingerprint, iris, both together, or face) for a caller and
 * returns the outcome as an activity result. onCreate reads the launching intent in
 * handleExternalIntent, checks enrollment and any saved lockout, then builds the matching verifier
 * view and queues a start message on a main-thread Handler. BiometricHelper reports back through
 * one listener, which routes to the success, failure-count and error handlers. Every exit goes
 * through activityResult, which cancels sensors, fills the result intent, saves fail counts and
 * lockout timestamp to SPassPref, and finishes after a short delay. The fail counters, lockout
 * timestamp and current view are fields shared by all of these steps.
 */
package com.samsung.android.samsungpass.verifier;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.db.partnersdb.PartnersDBManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.dialog.GeneralDialog;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.remote.server.SPassApiBuilder;
import com.samsung.android.samsungpass.verifier.view.FaceAuthView;
import com.samsung.android.samsungpass.verifier.view.FacePartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.FingerprintPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.FingerprintWalletAuthView;
import com.samsung.android.samsungpass.verifier.view.IrisPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.MultiPartnerAuthView;
import com.samsung.android.samsungpass.verifier.view.VerifierViewListener;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;



/**
 * Counts failed attempts across launches, with a limit of five, and enforces a 30-second lockout
 * once the limit is hit. Two separate sets of preference keys hold this state: one for the
 * shared-counter mode chosen by isAuthFromDocomo(), and one for everything else.
 */
public class VerifierAuthFWActivity extends SPassBaseActivity {
    private static final String TAG = "VerifierFWActivity";
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private static final long SUCCESS_DELAY_MILLIS = 500;
    private static final long SUCCESS_DELAY_MILLIS_WALLET = 1000;
    private static final int MAX_AUTH_FAIL_COUNT = 5;
    private static final int LOCK_OUT_TIME = 30000;
    /**
     * Authenticator name taken from the intent: "Fingerprint", "Iris", "Fingerprint|Iris" or
     * "Faceprint". The listener overwrites it with whichever sensor reported last, so in multi
     * mode it ends up naming a single sensor.
     */
    private String mAuthType;
    private String mPartnerAppId;
    private VerifierViewListener.VerifierView mVerifierView;
    /**
     * Stays -1 unless an error callback (type 4) stores the sensor's original error code. It is
     * returned as AUTHENTICATION_LOCAL_RESULT_CODE.
     */
    private int mAuthResultCode = -1;
    private boolean mUseDocomoLockOut;
    private boolean mNeedLockOutError;
    private boolean mHideSamsungPassBi;
    private boolean mSupportIntelligentScan;
    private boolean mIsMultiAuthentication;
    private int mIrisFailCount;
    private int mFingerprintFailCount;
    /**
     * Absolute wall-clock time in milliseconds when the lockout ends. 0 means no lockout.
     */
    private long mLockOutTimeStamp;
    private boolean mNeedLockOutDialog;
    private boolean mWalletDialogStyle;
    private CountDownTimer mLockOutTimer;
    private GeneralDialog mLockOutDialog;
    private static final int MESSAGE_START_AUTHENTICATE = 1001;
    private DialogFragment mDexDialog = null;
    /**
     * Set by activityResult. onCreate uses it to skip setup after an early exit, and onPause uses
     * it to avoid sending a second result.
     */
    private boolean mResultSet;

    /**
     * Runs on the main looper, so sensor calls and view updates happen on the UI thread whichever
     * thread called authenticateBiometric().
     */
    private final Handler mStartAuthenticateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MESSAGE_START_AUTHENTICATE) {
                // Sensors are started only while the activity is resumed. Until then the message
                // is re-posted every 100 ms.
                if (isActivityResumed()) {
                    AppLog.d(TAG, "authenticateBiometric");
                    // Multi mode starts fingerprint first, then shows the iris preview and starts
                    // iris. Both report to the same listener, and the first result to reach
                    // activityResult cancels the other sensor.
                    if (mIsMultiAuthentication) {
                        BiometricHelper.getInstance().authenticateBiometric("Fingerprint",
                                mBiometricAuthenticationListener);
                        mVerifierView.setIrisPreview();
                        BiometricHelper.getInstance().authenticateBiometric("Iris",
                                mBiometricAuthenticationListener, mSupportIntelligentScan);
                    } else {
                        if ("Iris".equals(mAuthType)) {
                            mVerifierView.setIrisPreview();
                        }
                        if ("Fingerprint".equals(mAuthType)) {
                            // The navigation bar is changed for fingerprint only. onDestroy puts
                            // it back.
                            UiUtils.modifyNavBar(VerifierAuthFWActivity.this,
                                    true, false);
                        }
                        BiometricHelper.getInstance().authenticateBiometric(mAuthType, mBiometricAuthenticationListener,
                                mSupportIntelligentScan);
                    }
                } else {
                    // retry until the activity is resumed
                    mStartAuthenticateHandler.sendEmptyMessageDelayed(MESSAGE_START_AUTHENTICATE,
                            100);
                }
            }
        }
    };

    /**
     * Single callback for every sensor. It records which sensor answered, then dispatches on the
     * result type: 1 succeeds with result 0, 2 shows a fingerprint hint, 3 counts a failed match,
     * and 4 handles an error.
     */
    private final BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthenticationListener =
            new BiometricHelper.OnBiometricAuthenticationListener() {
        @Override
        public void onFinished(String authRequestType, int authResultType, BiometricHelper.AuthResultArgs authResultArgs) {
            AppLog.i(TAG, "mBiometricAuthenticationListener : authRequestType " +
                            "= " + authRequestType + ", authResultType = " + authResultType);
            mAuthType = authRequestType;
            switch (authResultType) {
                case 1:
                    // Clears the counters in memory before activityResult saves them, so a success
                    // wipes the stored fail history for this mode.
                    resetLockOutStatus();
                    activityResult(0);
                    break;
                case 2:
                    // Hint updates always use the fingerprint help drawable and are skipped when
                    // no args are supplied.
                    if (authResultArgs != null) {
                        Drawable helpHintDrawable = BiometricHelper.getInstance().getHelpDrawable(
                                "Fingerprint");
                        mVerifierView.updateGuideOnFingerprint(authResultArgs.getResultString(),
                                helpHintDrawable);
                    }
                    break;
                case 3:
                    localAuthenticationFailed(authRequestType);
                    break;
                case 4:
                    if (authResultArgs != null) {
                        // Stored before the error is handled, so that activityResult (which some
                        // error codes reach) already carries the original code.
                        mAuthResultCode = authResultArgs.getOriginErrorCode();
                        localAuthenticationErrorOccurred(authResultArgs.getErrorCode(),
                                authResultArgs.getResultString());
                    }
                    break;
                default:
                    AppLog.e(TAG, "mBiometricAuthenticationListener has the unhandled case : "
                            + authResultType);
                    break;
            }
        }
    };

    /**
     * A failed face match cancels face scanning and shows a generic message without counting
     * anything. Fingerprint and iris failures go to the counters.
     */
    private void localAuthenticationFailed(String authRequestType) {
        switch (authRequestType) {
            case "Fingerprint":
                checkIfNeedRetryOnFingerprint();
                break;
            case "Faceprint":
                BiometricHelper.getInstance().cancelBiometricAuthentication("Faceprint");
                mVerifierView.updateGuideOnFace(getString(R.string.biometric_recognize_fail), -1);
                break;
            case "Iris":
                checkIfNeedRetryOnIris();
                break;
            default :
                AppLog.e(TAG, "localAuthenticationFailed has the unhandled " +
                        "case : " + authRequestType);
                break;
        }
    }

    /**
     * Every sensor is cancelled first, so each branch below runs with nothing scanning. 7 shows a
     * blocking dialog, 3/4/6 and 11/13 show the message in the iris or face view, 15 returns
     * result 1, and any other code returns result 5.
     */
    private void localAuthenticationErrorOccurred(int errorCode, String message) {
        AppLog.i(TAG, "localAuthenticationErrorOccurred - errorCode : " + errorCode);
        cancelAllBiometricAuthentication();
        switch (errorCode) {
            case 7:
                createResultErrorDialog(message);
                break;
            case 3:
            case 4:
            case 6:
                mVerifierView.updateGuideOnIris(message, -1, false);
                break;
            case 11:
            case 13:
                mVerifierView.updateGuideOnFace(message, -1);
                break;
            case 15:
                activityResult(1);
                break;
            default:
                activityResult(5);
                break;
        }
    }

    /**
     * Iris failures count only in the shared-counter mode, where iris and fingerprint failures add
     * up. Example with fingerprint 2 and iris 2: the sum is 4, so "1 attempt left" is shown. The
     * next iris failure makes the sum 5, which sets a 30 s lockout and returns result 2.
     */
    private void checkIfNeedRetryOnIris() {
        mIrisFailCount++;
        AppLog.d(TAG, "checkIfNeedRetryOnIris : Docomo(" + isAuthFromDocomo() + ") = "
                + mFingerprintFailCount + " / " + mIrisFailCount);
        if (isAuthFromDocomo()) {
            int docomoFailCount = mFingerprintFailCount + mIrisFailCount;
            if (docomoFailCount < MAX_AUTH_FAIL_COUNT) {
                String guideMessage = getResources().getQuantityString(R.plurals.biometric_no_match_attempt_left,
                        MAX_AUTH_FAIL_COUNT - docomoFailCount, (MAX_AUTH_FAIL_COUNT - docomoFailCount));
                // Scanning stops after each iris failure. The user restarts it through the view's
                // retry path.
                cancelAllBiometricAuthentication();
                mVerifierView.updateGuideOnIris(guideMessage, -1, false);
            } else {
                mLockOutTimeStamp = System.currentTimeMillis() + LOCK_OUT_TIME;
                activityResult(2);
            }
        } else {
            // Outside the shared-counter mode, iris failures are not limited. Scanning just stops
            // and a generic failure message is shown.
            cancelAllBiometricAuthentication();
            mVerifierView.updateGuideOnIris(getString(R.string.biometric_recognize_fail), -1, false);
        }
    }

    /**
     * Fingerprint failures always count toward the limit of 5, using the sum of both counters.
     * Outside the shared-counter mode, getLockOutStatus resets the iris counter to 0, so only
     * fingerprint failures count.
     */
    private void checkIfNeedRetryOnFingerprint() {
        mFingerprintFailCount++;
        AppLog.d(TAG, "checkIfNeedRetryOnFingerprint : Docomo(" + isAuthFromDocomo() + ") = "
                + mFingerprintFailCount + " / " + mIrisFailCount);
        int docomoFailCount = mFingerprintFailCount + mIrisFailCount;
        // Below the limit, fingerprint scanning keeps running and only the guide text changes.
        // Example: 3 failures gives 5 - 3 = 2 attempts left.
        if (docomoFailCount < MAX_AUTH_FAIL_COUNT) {
            String guideMessage = getResources().getQuantityString(R.plurals.biometric_no_match_attempt_left,
                    MAX_AUTH_FAIL_COUNT - docomoFailCount, (MAX_AUTH_FAIL_COUNT - docomoFailCount));
            mVerifierView.updateGuideOnFingerprint(guideMessage, null);
        } else if (isAuthFromDocomo()) {
            mLockOutTimeStamp = System.currentTimeMillis() + LOCK_OUT_TIME;
            activityResult(2);
        } else {
            cancelAllBiometricAuthentication();
            mLockOutTimeStamp = System.currentTimeMillis() + LOCK_OUT_TIME;
            createLockOutDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleExternalIntent();
        // handleExternalIntent may already have set result 255 and begun finishing. Building views
        // after that would start sensors for a closing activity.
        if (mResultSet) {
            return;
        }
        // Iris and the combined mode are fixed to portrait. The fingerprint and face setups reset
        // orientation to unspecified.
        if (!TextUtils.isEmpty(mAuthType) &&
                (mAuthType.equals("Iris") || mAuthType.equals("Fingerprint|Iris"))) {
            UiUtils.setRequestedOrientationPortrait(this);
        }
        removeActionbar();
        setPartnerAuthView();

        // Result 255 is returned if the device cannot use this authenticator in its current
        // landscape state. onConfigurationChanged repeats the same check after rotation.
        if (!UiUtils.checkLandscapeOrientationSupport(this, mAuthType)) {
            activityResult(255);
        }

    }


    private void removeActionbar() {
        View actionbar = UiUtils.getActionbarContainer(this);
        if (actionbar != null) {
            actionbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.i(TAG, "Screen Orientation Changed ");

        if (!UiUtils.checkLandscapeOrientationSupport(this, mAuthType)) {
            activityResult(255);
        }
    }

    private void handleExternalIntent() {
        AppLog.d(TAG, "handleExternalIntent()");
        Intent intent = getIntent();

        // Without an intent there is nothing to verify, so the activity ends right away with 255.
        if (intent == null) {
            AppLog.e(TAG, "handleExternalIntent() : externalIntent is null");
            activityResult(255);
            return;
        }

        Uri uri = intent.getData();
        // External requests need both the external action and a caller that passes isValidPackage.
        // The intent extras are read only after both checks pass.
        if ("com.samsung.android.authfw.samsungpass.EXTERNAL_AUTHENTICATION".equals(intent.getAction()) && isValidPackage(
                uri)) {
            mAuthType = intent.getStringExtra("AUTHENTICATOR_TYPE");
            mPartnerAppId = intent.getStringExtra("PARTNER_APP_ID");
            mUseDocomoLockOut = intent.getBooleanExtra(
                    "USE_DOCOMO_LOCKOUT", false);
            mNeedLockOutError = intent.getBooleanExtra(
                    "NEED_LOCK_OUT_ERROR", false);
            mHideSamsungPassBi = intent.getBooleanExtra(
                    "HIDE_SAMSUNGPASS_BI", false);
            mSupportIntelligentScan = intent.getBooleanExtra(
                    "SUPPORT_INTELLIGENT_SCAN", false);
            mNeedLockOutDialog = intent.getBooleanExtra(
                    "NEED_LOCK_OUT_DIALOG", false);
            // Stores the caller's request bytes as the challenge used to build the FIDO result
            // that a success returns.
            FrameworkUtils.updateChallenge(intent.getByteArrayExtra(
                    "REQUEST"));
            mWalletDialogStyle = intent.getBooleanExtra(
                    "AUTHENTICATION_WALLET_DIALOG_STYLE",
                    false);

            AppLog.i(TAG, "handleExternalIntent() - External AuthType: "
                    + mAuthType + ", Partner App ID: " + mPartnerAppId);
        } else if ("com.samsung.android.samsungpass.MDL_AUTHENTICATION".equals(intent.getAction())) {
            mAuthType = intent.getStringExtra("AUTHENTICATOR_TYPE");
            mNeedLockOutError = false;
            mHideSamsungPassBi = false;
            FrameworkUtils.updateChallenge(FrameworkUtils.getChallenge());

            AppLog.i(TAG, "handleExternalIntent() - MDL AuthType: " + mAuthType);
        } else {
            AppLog.e(TAG, "handleExternalIntent() : invalid request. action: "
                + intent.getAction());
            activityResult(255);
        }
    }

    /**
     * Only the Uri being present is checked, not what it contains. getCallingPackage() is null
     * unless the activity was started for a result, so fire-and-forget launches fail here. Only
     * the auth framework package and this app itself are accepted.
     */
    private boolean isValidPackage(Uri uriData) {
        if (uriData == null) {
            AppLog.e(TAG, "isValidPackage() : [fail] uriData is null");
            return false;
        }

        String callerPackageName = getCallingPackage();
        boolean validPackage = "com.samsung.android.authfw".equals(callerPackageName) ||
                getPackageName().equals(callerPackageName);
        if (!validPackage) {
            AppLog.e(TAG, "isValidPackage() : [fail] invalid package : " + callerPackageName);
            return false;
        }

        AppLog.i(TAG, "isValidPackage() - request from: " + callerPackageName);
        return true;
    }

    private void setIrisPartnerAuthView() {
        AppLog.i(TAG, "setIrisPartnerAuthView");
        mVerifierView = new IrisPartnerAuthView(this, mOnPartnerAuthListener);
    }

    private void setFingerprintPartnerAuthView() {
        AppLog.i(TAG, "setFingerprintPartnerAuthView");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Fingerprint gets its own listener whose retry callback does nothing. Fingerprint keeps
        // scanning after a failed match, so no retry dialog is needed.
        VerifierViewListener.OnPartnerAuthListener fingerprintAuthListener = new VerifierViewListener.OnPartnerAuthListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onRetryClicked(String message) {
                AppLog.i(TAG, "setFingerprintPartnerAuthView : onRetryClicked is the empty function");

            }

            @Override
            public void onPartnerBiDisplayed(View root) {
                setPartnerBi(root);
            }

            @Override
            public void onBackPressed() {
                activityResult(1);
            }
        };

        // The wallet style swaps in a different view that receives the intent extras.
        // activityResult plays a success animation on it before finishing.
        if (mWalletDialogStyle) {
            mVerifierView = new FingerprintWalletAuthView(this, fingerprintAuthListener,
                    getIntent().getExtras(), null, () -> null);
        } else {
            mVerifierView = new FingerprintPartnerAuthView(this,
                    fingerprintAuthListener);
        }

        Context context = SamsungPassApplicationContext.getApplicationContext();
        // Returns early unless desktop mode is on and either the display is not the phone display
        // or the device has no on-screen fingerprint sensor. In that case a dialog is shown, and
        // dismissing it returns result 1.
        if (!(DesktopManager.getInstance(context).isDesktopMode() && (!DisplayManagerUtils.isPhoneDisplay()
                || !SystemFeature.isOnScreenFingerPrintDevice(context)))) {
            return;
        }

        showDexMessageDialog();
    }

    private void setFacePartnerAuthView() {
        AppLog.i(TAG, "setFacePartnerAuthView");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The MDL action gets a face view set directly as content, whose retry only re-queues
        // authentication. Partner requests use the shared partner listener.
        if ("com.samsung.android.samsungpass.MDL_AUTHENTICATION".equals(getIntent().getAction())) {
            FaceAuthView faceAuthView = new FaceAuthView(this, () -> {
                AppLog.i(TAG, "setFacePartnerAuthView : onRetryClicked");
                authenticateBiometric();
            });
            mVerifierView = faceAuthView;
            setContentView(faceAuthView);
        } else {
            mVerifierView = new FacePartnerAuthView(this, mOnPartnerAuthListener);
        }
    }

    private void setMultiPartnerAuthView() {
        AppLog.i(TAG, "setMultiPartnerAuthView");
        // This flag makes the start handler run both sensors. It also makes the lockout counters
        // reset and be saved as in fingerprint mode.
        mIsMultiAuthentication = true;
        mVerifierView = new MultiPartnerAuthView(this, mSupportIntelligentScan, mOnPartnerAuthListener);
    }

    /**
     * Used by the iris, multi and partner face views: retry opens a dialog that asks to retry or
     * cancel, and back returns result 1.
     */
    private final VerifierViewListener.OnPartnerAuthListener mOnPartnerAuthListener =
            new VerifierViewListener.OnPartnerAuthListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onRetryClicked(String message) {
            createRetryBiometricDialog(message);
        }

        @Override
        public void onPartnerBiDisplayed(View root) {
            setPartnerBi(root);
        }

        @Override
        public void onBackPressed() {
            activityResult(1);
        }
    };

    /**
     * Branding precedence: the hide flag wins, then a database image, then a database URL, then
     * the bundled resources. Nothing is shown when there is no partner id.
     */
    private void setPartnerBi(View root) {
        AppLog.i(TAG, "setPartnerBi");
        if (mHideSamsungPassBi) {
            LinearLayout biLayout = root.findViewById(R.id.dialog_verifier_bi);
            if (biLayout != null) {
                biLayout.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(mPartnerAppId)) {
            // The local fallback runs only when neither database lookup finds any data.
            if(!setPartnerBiWithDB(root)){
                setPartnerBiWithLocalImage(root);
            }
        }
    }

    private boolean setPartnerBiWithDB(View root) {
        AppLog.i(TAG, "setPartnerBiWithDB");
        return setPartnerBiWithDBImage(root) || setPartnerBiWithDBUri(root);
    }

    private boolean setPartnerBiWithDBImage(View root) {
        byte[] imageData = PartnersDBManager.getInstance().getPartnerBiImage(
                "partnerapps", mPartnerAppId);
        // An array of length 0 or 1 counts as no image, so the URL lookup is tried next.
        if (imageData != null && imageData.length > 1) {
            AppLog.i(TAG, "setPartnerBiWithDBImage");
            ImageView partnerBi = root.findViewById(R.id.verifier_partner_bi);
            LinearLayout layout = root.findViewById(R.id.verifier_partner_bi_layout);
            if (partnerBi != null && layout != null) {
                Glide.with(this)
                        .load(imageData)
                        .into(partnerBi);
                layout.setVisibility(View.VISIBLE);
            }
            // Returns true once data exists, even if the layout lacks the image views. This stops
            // the later fallbacks from running.
            return true;
        } else {
            AppLog.i(TAG, "setPartnerBiWithDBImage - can not draw");
            return false;
        }
    }

    private boolean setPartnerBiWithDBUri(View root) {
        String partnerBiUrl = PartnersDBManager.getInstance().getPartnerBiUrl("partnerapps",
                mPartnerAppId);
        if (!TextUtils.isEmpty(partnerBiUrl)) {
            AppLog.i(TAG, "setPartnerBiWithDBUri");
            ImageView partnerBi = root.findViewById(R.id.verifier_partner_bi);
            LinearLayout layout = root.findViewById(R.id.verifier_partner_bi_layout);
            if (partnerBi != null && layout != null) {
                Glide.with(this)
                        .load(partnerBiUrl)
                        .into(partnerBi);
                layout.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            AppLog.i(TAG, "setPartnerBiWithDBUri - can not draw");
            return false;
        }
    }

    private void setPartnerBiWithLocalImage(View root) {
        AppLog.i(TAG, "setPartnerBiWithLocalImage");
        String[] partnerAppArray = null;
        TypedArray partnerAppBiArray = null;
        String server = SPassApiBuilder.getInstance().getSPassServerDomain();
        // The partner id list depends on whether the configured server domain matches the
        // production or pre-production URL. No branding is shown for any other domain.
        if (getString(R.string.prd_server_url).equals(server)) {
            AppLog.d(TAG, "setPartnerBiWithLocalImage - PRD server");
            partnerAppArray = getResources().getStringArray(R.array.prd_partner_app_id);
            partnerAppBiArray = getResources().obtainTypedArray(R.array.partner_app_bi_image);
        } else if (getString(R.string.pre_server_url).equals(server)) {
            AppLog.d(TAG, "setPartnerBiWithLocalImage - PRE server");
            partnerAppArray = getResources().getStringArray(R.array.pre_partner_app_id);
            partnerAppBiArray = getResources().obtainTypedArray(R.array.partner_app_bi_image);
        }
        if (partnerAppArray != null && partnerAppBiArray != null) {
            for (int i = 0, len = partnerAppArray.length; i < len; i++) {
                // The position of the id in the id list picks the drawable at the same position in
                // partner_app_bi_image. That one drawable array serves both servers, so the id
                // lists must stay aligned with it.
                if (mPartnerAppId.equals(partnerAppArray[i])) {
                    AppLog.i(TAG, "setPartnerBiWithLocalImage - Index : " + i);
                    ImageView partnerBi = root.findViewById(R.id.verifier_partner_bi);
                    LinearLayout layout = root.findViewById(R.id.verifier_partner_bi_layout);
                    if (partnerBi != null && layout != null) {
                        partnerBi.setImageDrawable(partnerAppBiArray.getDrawable(i));
                        layout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
            // The TypedArray is recycled whether or not a match was found. It is obtained only
            // inside the branches that set both arrays, so it is never null here.
            partnerAppBiArray.recycle();
        }
    }

    private void createResultErrorDialog(String message) {
        AppLog.i(TAG, "createResultErrorDialog");
        // The view is hidden first so the non-cancelable dialog is the only thing left on screen.
        // Pressing OK returns result 1.
        if (mVerifierView != null) {
            mVerifierView.hidePartnerAuthView();
        }
        Bundle bundle = new Bundle();
        bundle.putString("message_string", message);
        bundle.putInt("negative_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle args) {
                        activityResult(1);
                    }
                });
    }

    private void createLockOutDialog() {
        AppLog.i(TAG, "createLockOutDialog");
        // The dialog first shows 5 attempts and 30 seconds (30000 ms converted). The countdown
        // timer started at the end then updates that message each second.
        mVerifierView.hidePartnerAuthView();
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.failed_to_verify);
        bundle.putString("message_string", String.format(getString(R.string.fingerprint_lock_out),
                MAX_AUTH_FAIL_COUNT, TimeUnit.MILLISECONDS.toSeconds(LOCK_OUT_TIME)));
        bundle.putInt("negative_btn_id", R.string.ok);
        bundle.putBoolean("cancelable", false);
        mLockOutDialog = (GeneralDialog)DialogFactory.show(getSupportFragmentManager(),
                "GeneralDialog",
                bundle, new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle args) {
                        // If the user closes the dialog before the countdown ends, the activity
                        // ends with 6 when the caller asked for the dialog and 2 otherwise.
                        if (mNeedLockOutDialog) {
                            activityResult(6);
                        } else {
                            activityResult(2);
                        }
                    }
                });
        startLockOutTimer();
    }

    private void createRetryBiometricDialog(String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", R.string.failed_to_verify);
        bundle.putString("message_string", message);
        bundle.putInt("negative_btn_id", R.string.cancel);
        bundle.putInt("positive_btn_id", R.string.retry);
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", bundle,
                new DialogFactory.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialog, Bundle args) {
                        // Any result other than positive or -2 leaves the dialog closed with
                        // sensors stopped.
                        int result = args.getInt("result_code");
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            if (mVerifierView != null) {
                                mVerifierView.redrawPartnerAuthView();
                                authenticateBiometric();
                            }
                        } else if (result == -2) {
                            activityResult(1);
                        }
                    }
                });
    }


    private void startLockOutTimer() {
        // Runs for whatever lockout time remains, not always 30 s, because mLockOutTimeStamp may
        // have been loaded from preferences.
        mLockOutTimer = new CountDownTimer(mLockOutTimeStamp - System.currentTimeMillis(), COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLog.i(TAG, "mLockOutTimer onTick - " + millisUntilFinished);
                // toSeconds truncates the remaining time. 12900 ms left is shown as 12 seconds.
                String guideMessage = String.format(getString(R.string.fingerprint_lock_out),
                        MAX_AUTH_FAIL_COUNT,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                mLockOutDialog.updateMessage(guideMessage);
            }

            @Override
            public void onFinish() {
                AppLog.i(TAG, "mLockOutTimer onFinish");
                // Only the in-memory state is cleared here. It is saved to preferences at the next
                // activityResult.
                resetLockOutStatus();
                if (mVerifierView != null) {
                    mVerifierView.redrawPartnerAuthView();
                    authenticateBiometric();
                }
                mLockOutDialog.dismiss();
                if (mLockOutTimer != null) {
                    mLockOutTimer.cancel();
                    mLockOutTimer = null;
                }
            }
        };
        mLockOutTimer.start();
    }

    private void setPartnerAuthView() {
        AppLog.i(TAG, "setPartnerAuthView : " + mAuthType);
        boolean needToStart = false;

        // When no biometric is enrolled, result 3 has already been sent, so no view is built.
        if (checkIfNotSupportedBiometric()) {
            AppLog.i(TAG, "Not supported biometric");
            return;
        }

        switch (mAuthType) {
            case "Fingerprint":
                setFingerprintPartnerAuthView();
                // If checkLockOutStatus finds an active lockout, it has already shown the dialog
                // or ended the activity, so scanning is not started. Face is never subject to
                // lockout.
                needToStart = !checkLockOutStatus();
                break;
            case "Iris":
                setIrisPartnerAuthView();
                needToStart = !checkLockOutStatus();
                break;
            case "Fingerprint|Iris":
                setMultiPartnerAuthView();
                needToStart = !checkLockOutStatus();
                break;
            case "Faceprint":
                setFacePartnerAuthView();
                needToStart = true;
                break;
            default:
                AppLog.e(TAG, "setPartnerAuthView has the unhandled case : " + mAuthType);
                activityResult(3);
                needToStart = true;
                break;
        }

        if (needToStart) {
            authenticateBiometric();
        }
    }

    private boolean checkIfNotSupportedBiometric() {
        // The combined mode needs both fingerprint and iris enrolled. Any other type needs only
        // its own enrollment.
        if ("Fingerprint|Iris".equals(mAuthType)) {
            if (BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")
                    && BiometricHelper.getInstance().hasEnrolledBiometric("Iris")) {
                return false;
            }
        } else {
            if (BiometricHelper.getInstance().hasEnrolledBiometric(mAuthType)) {
                return false;
            }
        }

        activityResult(3);

        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from touching a dismissed dialog or restarting
        // sensors on a destroyed activity.
        if (mLockOutTimer != null) {
            mLockOutTimer.cancel();
            mLockOutTimer = null;
        }

        cancelAllBiometricAuthentication();
        // Puts back the orientation and navigation bar changes that setup and the start handler
        // made.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        UiUtils.modifyNavBar(VerifierAuthFWActivity.this,
                false, false);
    }

    private void cancelAllBiometricAuthentication() {
        AppLog.i(TAG, "cancelAllBiometricAuthentication");
        // The pending start message is removed first, so a queued start cannot turn a sensor back
        // on after these cancels.
        mStartAuthenticateHandler.removeMessages(MESSAGE_START_AUTHENTICATE);
        BiometricHelper.getInstance().cancelBiometricAuthentication("Iris");
        BiometricHelper.getInstance().cancelBiometricAuthentication("Fingerprint");
        BiometricHelper.getInstance().cancelBiometricAuthentication("Faceprint");
    }

    private void activityResult(int result) {
        AppLog.i(TAG, "activityResult : " + result);
        cancelAllBiometricAuthentication();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("AUTHENTICATOR_TYPE", mAuthType);
        resultIntent.putExtra("AUTHENTICATION_RESULT_CODE", result);
        resultIntent.putExtra("AUTHENTICATION_LOCAL_RESULT_CODE", mAuthResultCode);
        // Only result 0 carries the FIDO result. Every other code sends null in its place.
        resultIntent.putExtra("FIDO_RESULT",
                result == 0 ? FrameworkUtils.getFidoResult() : null);
        setResult(Activity.RESULT_OK, resultIntent);
        mResultSet = true;

        // Fail counts and the lockout deadline are saved on every exit, including cancels. A
        // failure count then carries over into the next launch.
        setLockOutStatus();
        final boolean isWalletDialogStyleSuccess = mWalletDialogStyle &&
                result == 0;
        if (mVerifierView != null) {
            // A wallet-style success keeps the view showing its success state and closes it after
            // 1000 ms. Every other exit closes the view at once.
            if (isWalletDialogStyleSuccess) {
                mVerifierView.verifying();
                mVerifierView.success(null);
            } else {
                mVerifierView.dismissPartnerAuthView();
                mVerifierView = null;
            }
        }
        if (mDexDialog != null && !mDexDialog.isRemoving()) {
            mDexDialog.dismiss();
            mDexDialog = null;
        }
        if (isWalletDialogStyleSuccess) {
            new android.os.Handler(Looper.myLooper())
                    .postDelayed(() -> {
                        if (mVerifierView != null) {
                            mVerifierView.dismissPartnerAuthView();
                            mVerifierView = null;
                        }
                        finish();
                    }, SUCCESS_DELAY_MILLIS_WALLET);
        } else if ("Fingerprint".equals((mAuthType))) {
            finish();
        } else {
            new android.os.Handler(Looper.myLooper())
                    .postDelayed(this::finish, SUCCESS_DELAY_MILLIS);
        }
    }

    private void authenticateBiometric() {
        // Removing before sending keeps at most one start request queued, however often this is
        // called.
        mStartAuthenticateHandler.removeMessages(MESSAGE_START_AUTHENTICATE);
        mStartAuthenticateHandler.sendEmptyMessage(MESSAGE_START_AUTHENTICATE);
    }

    /**
     * Loads the saved state and reports whether a lockout is still active. Example: a deadline
     * 12000 ms in the future returns true, and either result 2 is sent at once (shared-counter
     * mode without the dialog flag) or a dialog with a 12 s countdown is shown. A past deadline
     * clears the counters.
     */
    private boolean checkLockOutStatus() {
        getLockOutStatus();
        if (mLockOutTimeStamp > 0) {
            long remainLockOutTime = mLockOutTimeStamp - System.currentTimeMillis();
            if (remainLockOutTime > 0) {
                if (isAuthFromDocomo() && !mNeedLockOutDialog) {
                    activityResult(2);
                } else {
                    createLockOutDialog();
                }
                return true;
            } else {
                resetLockOutStatus();
            }
        }

        return false;
    }

    private boolean isAuthFromDocomo() {
        // Either intent flag selects the shared-counter mode and its separate preference keys.
        return mNeedLockOutError || mUseDocomoLockOut;
    }

    private void getLockOutStatus() {
        if (isAuthFromDocomo()) {
            mIrisFailCount = SPassPref.getInt("key_20_int__docomo_iris_fail_count", 0);
            mFingerprintFailCount = SPassPref.getInt("key_21_int__docomo_fingerprint_fail_count", 0);
            mLockOutTimeStamp = SPassPref.getLong("key_22_long__docomo_lock_out_timestamp", 0L);
        } else {
            // Outside the shared-counter mode, iris failures are never loaded and iris-only
            // requests ignore the saved fingerprint lockout.
            mIrisFailCount = 0;
            mFingerprintFailCount = SPassPref.getInt("key_11_int__fingerprint_fail_count", 0);

            if ("Iris".equals(mAuthType)) {
                mLockOutTimeStamp = 0;
            } else {
                mLockOutTimeStamp = SPassPref.getLong("key_12_long__lock_out_timestamp", 0L);
            }
        }
        AppLog.d(TAG, "getLockOutStatus : isAuthFromDocomo = " + isAuthFromDocomo());
        AppLog.d(TAG, "getLockOutStatus : mIrisFailCount = " + mIrisFailCount);
        AppLog.d(TAG,
                "getLockOutStatus : mFingerprintFailCount = " + mFingerprintFailCount);
        AppLog.d(TAG,
                "getLockOutStatus : mLockOutTimeStamp = " + mLockOutTimeStamp);
    }

    private void resetLockOutStatus() {
        // Iris-only requests outside the shared-counter mode keep their counters. Those counters
        // are never saved, so they reset with each launch anyway.
        if (isAuthFromDocomo() || mIsMultiAuthentication || "Fingerprint".equals(mAuthType)) {
            AppLog.d(TAG, "resetLockOutStatus");
            mIrisFailCount = 0;
            mFingerprintFailCount = 0;
            mLockOutTimeStamp = 0;
        }
    }

    private void setLockOutStatus() {
        AppLog.d(TAG, "setLockOutStatus");
        if (isAuthFromDocomo()) {
            SPassPref.set("key_20_int__docomo_iris_fail_count", mIrisFailCount);
            SPassPref.set("key_21_int__docomo_fingerprint_fail_count", mFingerprintFailCount);
            SPassPref.set("key_22_long__docomo_lock_out_timestamp", mLockOutTimeStamp);
        } else if (mIsMultiAuthentication || "Fingerprint".equals(mAuthType)) {
            SPassPref.set("key_11_int__fingerprint_fail_count", mFingerprintFailCount);
            SPassPref.set("key_12_long__lock_out_timestamp", mLockOutTimeStamp);
        }
        AppLog.d(TAG, "setLockOutStatus : mIrisFailCount = " + mIrisFailCount);
        AppLog.d(TAG,
                "setLockOutStatus : mFingerprintFailCount = " + mFingerprintFailCount);
        AppLog.d(TAG,
                "setLockOutStatus : mLockOutTimeStamp = " + mLockOutTimeStamp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before any result has been sent counts as a cancel (result 1).
        // Finishing or an already-sent result skips this.
        if (!isFinishing() && !mResultSet) {
            activityResult(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The view is released when the activity stops. activityResult's delayed close checks for
        // null, so it does not act on a view that is already gone.
        if (mVerifierView != null) {
            mVerifierView.dismissPartnerAuthView();
            mVerifierView = null;
        }
    }

    private void showDexMessageDialog() {
        String message = SystemFeature.isTabletDevice(VerifierAuthFWActivity.this)
                ? getString(R.string.fingerprint_auth_dex_mode_tablet)
                : getString(R.string.fingerprint_auth_dex_mode_phone);

        // The dialog has a message and a cancel button only. Any response returns result 1.
        Bundle bundle = DialogFactory.createDialogBundle(23,
                -1, null, message, -1, R.string.cancel);
        mDexDialog = DialogFactory.show(getSupportFragmentManager(), "GeneralDialog",
                bundle, (dialog, args) -> {
                    activityResult(1);
                });
    }
}
