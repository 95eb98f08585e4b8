/*
 * Exposes a face-based identify operation to remote clients through the IAuthenticator binder
 * interface, served by one lazily created process-wide instance. startIdentify checks the caller,
 * device support, enrollment and the challenge data. It then trims the client's preview bounds in
 * resizingView, claims a single in-flight slot in mOnIdentify and hands the challenge to
 * SemBiometricsManager.authenticate. IntelligentScanCallback turns each biometric callback into an
 * Intent tagged with an OPERATION code and sends it to the client's IIdentifyListener. Error,
 * failure and success end the session by clearing the shared flag and cancellation signal, while
 * help messages leave it running; cancelIdentify reaches the same session through the stored
 * signal.
 */
package com.samsung.android.samsungpass.passservice.authenticator;


import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import com.samsung.android.authfw.pass.authenticator.IAuthenticator;
import com.samsung.android.authfw.pass.authenticator.IIdentifyListener;
import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PartnerManager;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class IntelligentScanManager extends IAuthenticator.Stub {
    /**
     * Passed as the first argument of SemBiometricsManager.authenticate in startIdentify.
     */
    private static final int SECURITY_TYPE = 17;
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_CHALLENGE_DATA = "challenge_data";
    private static final String KEY_VIEW_X = "x";
    private static final String KEY_VIEW_Y = "y";
    private static final String KEY_VIEW_WIDTH = "width";
    private static final String KEY_VIEW_HEIGHT = "height";
    private static final String KEY_VIEW_TOKEN = "windowToken";

    /**
     * Package whose installed version isSupported compares against PREVIEW_SUPPORT_VERSION and
     * PREVIEW_SUPPORT_VERSION_LSI_STAR.
     */
    private static final String PKG_NAME_INTELLIGENT_SCAN = "com.samsung.android.biometrics.service";
    private static final int PREVIEW_SUPPORT_VERSION = 3;
    private static final String STAR_LSI_CHIPSET_NAME = "exynos9810";
    private static final int PREVIEW_SUPPORT_VERSION_LSI_STAR = 2;

    /**
     * Values of the OPERATION extra in every result Intent, letting the listener tell success,
     * error, help and failure apart; the string constants below name the extras sent alongside
     * each code.
     */
    private static final int sOp_Success = 0;
    private static final int sOp_Error = 1;
    private static final int sOp_Help = 2;
    private static final int sOp_Fail = 3;
    private static final String TAG = IntelligentScanManager.class.getSimpleName();
    private static final String OPERATION = "OPERATION";
    private static final String WRAPPED_DATA = "WRAPPED_DATA";
    private static final String ERROR_CODE = "ERROR_CODE";
    private static final String ERROR_STRING = "ERROR_STRING";
    private static final String HELP_CODE = "HELP_CODE";
    private static final String HELP_STRING = "HELP_STRING";

    /**
     * True while an authenticate call is in flight; startIdentify claims it with compareAndSet so
     * only one session runs at a time, and completeIdentify releases it.
     */
    private AtomicBoolean mOnIdentify = new AtomicBoolean(false);
    /**
     * Signal for the current session, read by cancelIdentify from binder threads; volatile so a
     * signal stored in startIdentify is visible there.
     */
    private volatile CancellationSignal mAuthCancellationSignal;

    /**
     * Created on first use by getBioFaceManager and getBiometricsManager and then kept for the
     * life of the instance.
     */
    private SemBioFaceManager mSemBioFaceManager;
    private SemBiometricsManager mSemBiometricsManager;

    private static IntelligentScanManager INSTANCE = null;

    private IntelligentScanManager() {

    }

    /**
     * Nulls the signal before releasing the flag, so a new startIdentify that claims the flag
     * afterwards cannot have its freshly stored signal wiped by this call.
     */
    private void completeIdentify() {
        mAuthCancellationSignal = null;
        mOnIdentify.set(false);
    }

    public static String getTag() {
        return TAG;
    }

    private SemBioFaceManager getBioFaceManager() {
        if (mSemBioFaceManager == null) {
            mSemBioFaceManager = SemBioFaceManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
        }
        return mSemBioFaceManager;
    }

    private SemBiometricsManager getBiometricsManager() {
        if (mSemBiometricsManager == null) {
            mSemBiometricsManager = SemBiometricsManager.createInstance(SamsungPassApplicationContext.getApplicationContext());
        }
        return mSemBiometricsManager;
    }

    /**
     * Fills a DisplayMetrics from the default display of the application context's WindowManager;
     * returns null when that service is unavailable, which both callers treat as a reason to bail
     * out.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) SamsungPassApplicationContext.getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            PSLog.e(TAG, "WindowManger is null");
            return null;
        }

        wm.getDefaultDisplay().getMetrics(dm);

        return dm;
    }

    /**
     * Synchronized so concurrent first calls from binder threads share one instance.
     */
    public static synchronized IntelligentScanManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new IntelligentScanManager();
        }

        return INSTANCE;
    }

    /**
     * Computes a preview box from the screen's shorter side and a 16:9 ratio, working in dp and
     * then scaling back to pixels. Example: a 1080x2220 screen with density 3.0 gives den 3,
     * shorter side 1080/3 = 360, and 360/(16/9) = 202, so the result is Size(1080, 606). The first
     * argument, read back as getWidth, holds the short-side length, and the second, read as
     * getHeight, holds 9/16 of it.
     */
    private Size getMinimumViewSize() {
        DisplayMetrics dm = getDisplayMetrics();
        if (dm == null) {
            return new Size(0, 0);
        }
        // Rounding means a fractional density such as 2.625 is treated as 3; the integer divisions
        // below then drop any remainder.
        final int den = Math.round(dm.density);

        int screenRealWidth = dm.widthPixels;
        int screenRealHeight = dm.heightPixels;
        int ratHeight = screenRealWidth;
        if (screenRealWidth < screenRealHeight) {
            ratHeight = screenRealWidth / den;
        } else {
            ratHeight = screenRealHeight / den;
        }

        int ratWidth = (int)(ratHeight / (16.0f / 9.0f));

        return new Size(ratHeight * den, ratWidth * den);
    }

    private boolean isOnIdentify() {
        return mOnIdentify.get();
    }

    /**
     * Clamps the client's requested preview width and height to getMinimumViewSize, leaves x and y
     * untouched, and drops the window token before the bundle goes to authenticate. A null input
     * or missing display metrics yields null, which startIdentify still passes on. Missing size
     * keys read as 0 through Bundle.getInt and are never enlarged. The Bundle is edited in place
     * and returned.
     */
    private Bundle resizingView(Bundle view) {
        if (view == null) {
            PSLog.d(TAG, "view is null");
            return null;
        }

        int h = view.getInt(KEY_VIEW_HEIGHT);
        int w = view.getInt(KEY_VIEW_WIDTH);
        PSLog.d(TAG, "View Size{width : " + w + ", height : " + h + "}");

        final Size proSize = getMinimumViewSize();
        // A view smaller than the computed box is only logged and passed on at its own size; the
        // clamping below only ever shrinks.
        if (proSize.getHeight() > h
                || proSize.getWidth() > w) {
            PSLog.w(TAG, "Invalid Preview size. Preview's proper size:" + proSize.getWidth() + "x" + proSize.getHeight()
                    + ", but app's size:" + w + "x" + h);
        }

        DisplayMetrics dm = getDisplayMetrics();
        if (dm == null) {
            return null;
        }
        PSLog.d(TAG, "Display width : " + dm.widthPixels + ", height : " + dm.heightPixels);

        int modifiedWidth = w;
        int modifiedHeight = h;
        if(w > proSize.getWidth()) {
            modifiedWidth = proSize.getWidth();
        }

        if (h > proSize.getHeight()) {
            modifiedHeight = proSize.getHeight();
        }

        view.putInt(KEY_VIEW_WIDTH, modifiedWidth);
        view.putInt(KEY_VIEW_HEIGHT, modifiedHeight);
        // Removes the client's window token so it is not forwarded in the bundle handed to
        // authenticate.
        if (view.getBinder(KEY_VIEW_TOKEN) != null) {
            view.remove(KEY_VIEW_TOKEN);
        }

        PSLog.d(TAG, "bundle{x : " + view.getInt(KEY_VIEW_X)
                + ", y : " + view.getInt(KEY_VIEW_Y)
                + ", width : " + view.getInt(KEY_VIEW_WIDTH)
                + ", height : " + view.getInt(KEY_VIEW_HEIGHT)
                + ", windowToken : " + view.getBinder(KEY_VIEW_TOKEN) + "}");

        return view;
    }

    /**
     * Sends an Intent carrying only OPERATION = sOp_Fail, with no code or string.
     */
    private void sendFail(IIdentifyListener listener) {
        Intent intent = new Intent();
        intent.putExtra(OPERATION, sOp_Fail);
        sendResult(intent, listener);
    }

    /**
     * A RemoteException, for example when the client process has died, is logged and dropped; the
     * result is lost, but callers carry on and still clear the session state.
     */
    private void sendResult(@NonNull Intent result, @NonNull IIdentifyListener listener) {
        PSLog.v(TAG, "sendResult");
        try {
            listener.onIdentifyResult(result);
        } catch (RemoteException e) {
            PSLog.e(TAG, "RemoteException : " + e.getMessage());
        }
    }

    /**
     * Returns true only when a session is running and has a signal. The field is copied to a local
     * first, so the null check and cancel act on the same object even if completeIdentify nulls
     * the field meanwhile.
     */
    @Override
    public boolean cancelIdentify() {
        PSLog.v(TAG, "cancelIdentify");
        CancellationSignal signal = mAuthCancellationSignal;
        if (isOnIdentify() && signal != null) {
            PSLog.v(TAG, "cancel");
            signal.cancel();
            return true;
        }

        return false;
    }

    /**
     * No characteristics are provided; callers get null.
     */
    @Override
    public Intent getCharacteristics() {
        return null;
    }

    /**
     * Usable only when all three conditions hold: the device and service version pass isSupported,
     * the pass settings list includes the "Iris" authenticator, and at least one face is enrolled.
     */
    @Override
    public boolean isEnabled() {
        if (!isSupported()) {
            PSLog.d(TAG, "Not Support IntelligentScan");
            return false;
        }

        if (!PassAuthenticatorManager.getInstance().getEnabledAuthenticatorList().contains("Iris")) {
            PSLog.d(TAG, "Not enable iris in pass");
            return false;
        }

        if (!getBioFaceManager().hasEnrolledFaces()) {
            PSLog.d(TAG, "Not enrolled face");
            return false;
        }

        PSLog.d(TAG, "Enable IntelligentScan");
        return true;
    }

    /**
     * The device feature flag must be set. After that, a service version of
     * PREVIEW_SUPPORT_VERSION or higher is enough, while exactly PREVIEW_SUPPORT_VERSION_LSI_STAR
     * is accepted only when the chip name contains STAR_LSI_CHIPSET_NAME. Example: version 2 on
     * any other chip, or version 1 anywhere, returns false.
     */
    @Override
    public boolean isSupported() {
        int version = PackageVerifier.getPackageVersion(PKG_NAME_INTELLIGENT_SCAN);
        PSLog.d(TAG, "IntelligentScan Version : " + version);


        if (!Feature.isSupportIntelligentScan(SamsungPassApplicationContext.getApplicationContext())) {
            PSLog.v(TAG, "Device not support intelligent scan");
            return false;
        }

        if (version >= PREVIEW_SUPPORT_VERSION) {
            PSLog.v(TAG, "Support intelligent scan");
            return true;
        }

        /**
         * Conditional support for the older STAR LSI (Exynos9810) version,
         * whose IntelligentScan preview is supported from version 2.
         */
        if (version == PREVIEW_SUPPORT_VERSION_LSI_STAR) {
            final String chipname = SystemProperties.getDeviceChipName();
            if (TextUtils.isEmpty(chipname)) {
                PSLog.w(TAG, "ChipName is null");
                return false;
            }

            // Locale.US keeps the lower-casing independent of the device language.
            if (chipname.toLowerCase(Locale.US).contains(STAR_LSI_CHIPSET_NAME)) {
                PSLog.v(TAG, "Support intelligent scan in star lsi");
                return true;
            }
        }

        PSLog.v(TAG, "Device not support intelligent scan");
        return false;
    }

    /**
     * Runs its checks in a fixed order. An unknown caller UID is dropped without any reply to the
     * listener, while every later rejection answers with sendFail. All validation happens before
     * the flag is claimed, so a rejected call never leaves a session marked as running.
     */
    @Override
    public void startIdentify(Intent identifyArgs, IIdentifyListener listener) {
        PSLog.v(TAG, "startIdentify");

        if (!PartnerManager.isValidPartner(Binder.getCallingUid())) {
            PSLog.w(TAG, "Identify denied");
            return;
        }

        if (!isEnabled()) {
            PSLog.w(TAG, "Not enabled IntelligentScan authenticator");
            sendFail(listener);
            return;
        }

        // Quick rejection before the work below; the compareAndSet further down is what actually
        // guarantees a single session.
        if (isOnIdentify()) {
            PSLog.w(TAG, "Operation is already started");
            sendFail(listener);
            return;
        }

        // A missing or empty challenge is rejected; a non-empty array becomes the CryptoObject
        // payload.
        byte[] data = identifyArgs.getByteArrayExtra(KEY_CHALLENGE_DATA);
        if (data == null || data.length <= 0) {
            PSLog.e(TAG, "invalid wrapped data");
            sendFail(listener);
            return;
        }

        Bundle bundle = resizingView(identifyArgs.getBundleExtra(KEY_BUNDLE));

        // Atomic claim of the session: if another thread has won the race since the check above,
        // this caller gets a failure instead of starting a second authenticate.
        if (!mOnIdentify.compareAndSet(false, true)) {
            PSLog.w(TAG, "Operation is already started");
            sendFail(listener);
            return;
        }
        // Stored after the flag is set, so cancelIdentify can briefly see a running session with
        // no signal and return false.
        mAuthCancellationSignal = new CancellationSignal();

        SemBiometricsManager.CryptoObject cryptoObject = new SemBiometricsManager.CryptoObject(null,data);
        // The callback holds the listener for this session and ends the session through
        // finishIdentify.
        SemBiometricsManager.AuthenticationCallback callback = new IntelligentScanCallback(this, listener);

        getBiometricsManager().authenticate(SECURITY_TYPE, cryptoObject,
                mAuthCancellationSignal, callback, null, 0, bundle);
    }

    /**
     * Maps each SemBiometricsManager callback onto an Intent for the session's listener; error,
     * failure and success also end the session, but help does not.
     */
    public static final class IntelligentScanCallback extends SemBiometricsManager.AuthenticationCallback {
        private final IntelligentScanManager mIntelligentScanManager;
        private final IIdentifyListener mAuthenticateListener;

        public IntelligentScanCallback(@NonNull IntelligentScanManager intelligentScanManager,
                                       @NonNull IIdentifyListener authenticateListener) {
            mIntelligentScanManager = intelligentScanManager;
            mAuthenticateListener = authenticateListener;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            PSLog.d(getTag(), "oAE(" + errorCode + ")");
            Intent intent = new Intent();
            intent.putExtra(OPERATION, sOp_Error);
            intent.putExtra(ERROR_CODE, errorCode);
            // A null or empty message is sent as an empty string, so the extra is always a
            // non-null String.
            intent.putExtra(ERROR_STRING, TextUtils.isEmpty(errString) ? ""
                    : errString.toString());
            notifyResult(mIntelligentScanManager, intent, mAuthenticateListener);
            finishIdentify(mIntelligentScanManager);
        }

        @Override
        public void onAuthenticationFailed() {
            // Sends the bare sOp_Fail result, the same one startIdentify uses for its own
            // rejections.
            PSLog.d(getTag(), "oAF()");
            notifyFail(mIntelligentScanManager, mAuthenticateListener);
            finishIdentify(mIntelligentScanManager);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Guidance only: the flag stays set, so no new startIdentify can begin until an error,
            // failure or success arrives.
            PSLog.d(getTag(), "oAH(" + helpCode + ")");
            Intent intent = new Intent();
            intent.putExtra(OPERATION, sOp_Help);
            intent.putExtra(HELP_CODE, helpCode);
            intent.putExtra(HELP_STRING, TextUtils.isEmpty(helpString) ? ""
                    : helpString.toString());
            notifyResult(mIntelligentScanManager, intent, mAuthenticateListener);
        }

        @Override
        public void onAuthenticationSucceeded(SemBiometricsManager.AuthenticationResult result) {
            // A missing result or CryptoObject is reported as error code 2 with an empty message
            // through onAuthenticationError, which also ends the session; each branch returns
            // right after so nothing is sent twice.
            if (result == null) {
                PSLog.e(getTag(), "oAS(null)");
                onAuthenticationError(2, "");
                return;
            }

            if (result.getCryptoObject() == null) {
                PSLog.e(getTag(), "getCryptoObject()");
                onAuthenticationError(2, "");
                return;
            }

            // A null payload is sent as an empty array, so WRAPPED_DATA is present on every
            // success.
            byte[] wrapped = result.getCryptoObject().getFidoResultData();
            if (wrapped == null) {
                wrapped = new byte[0];
            }

            PSLog.d(getTag(), "oAS(" + wrapped.length + ")");
            Intent intent = new Intent();
            intent.putExtra(OPERATION, sOp_Success);
            intent.putExtra(WRAPPED_DATA, wrapped);
            notifyResult(mIntelligentScanManager, intent, mAuthenticateListener);
            finishIdentify(mIntelligentScanManager);
        }
    }

    /**
     * Static forwarders that IntelligentScanCallback uses to reach the manager's private send and
     * cleanup methods.
     */
    public static void notifyFail(IntelligentScanManager mgr, IIdentifyListener listener) {
        mgr.sendFail(listener);
    }

    public static void notifyResult(IntelligentScanManager mgr, Intent result, IIdentifyListener listener) {
        mgr.sendResult(result, listener);
    }

    public static void finishIdentify(IntelligentScanManager mgr) {
        mgr.completeIdentify();
    }
}
