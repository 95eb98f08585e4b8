/*
 * Fingerprint authenticator that calls the Spass SDK in process instead of going through the Pass
 * service. A singleton is built with the first context. Its constructor initializes Spass and
 * creates SpassFingerprint, leaving that field null when the SDK reports it is unsupported;
 * startIdentify then throws IllegalStateException, and cancelIdentify returns false. Support is
 * read from a system feature flag, and enablement from Pass's enabled-authenticator list.
 * startIdentify wraps the app listener in a callback that forwards SDK events with their status
 * codes unchanged.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.ProcessPass;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerprintManager implements Authenticator {
    private static final String TAG = FingerprintManager.class.getSimpleName();

    private static FingerprintManager Instance = null;

    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED= 16;
    public static final int STATUS_TIMEOUT_FAILED = 4;
    public static final int STATUS_SENSOR_FAILED = 7;
    public static final int STATUS_USER_CANCELLED= 8;
    public static final int STATUS_QUALITY_FAILED= 12;
    public static final int STATUS_OPERATION_DENIED= 51;

    private final SpassFingerprint mSpassFingerPrint;

    private final Context mContext;

    /**
     * When Spass.initialize throws, SpassFingerprint is never built and the final field stays null
     * for the life of the singleton.
     */
    private FingerprintManager(Context mContext) {
        this.mContext = mContext;

        Spass spass = new Spass();

        SpassFingerprint spassFingerPrint = null;

        try {
            spass.initialize(mContext);
            spassFingerPrint = new SpassFingerprint(mContext);
        } catch (SsdkUnsupportedException e) {
            SdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
        }

        mSpassFingerPrint = spassFingerPrint;
    }

    /**
     * Later calls return the instance built with the first context; their context is only checked
     * for null.
     */
    public static FingerprintManager getInstance(Context mContext) {
        if (null == mContext) {
            throw new IllegalArgumentException("context is null");
        }

        if (null == Instance) {
            Instance = new FingerprintManager(mContext);
        }

        return Instance;
    }

    /**
     * Depends only on the feature flag, not on whether SDK initialization succeeded, so this can
     * be true while mSpassFingerPrint is null.
     */
    @Override
    public boolean isSupported() {
        return mContext.getPackageManager().hasSystemFeature("com.sec.feature.fingerprint_manager_service");
    }

    @Override
    public boolean isEnabled() {
        return ProcessPass.getEnabledAuthenticators(mContext).contains("Fingerprint");
    }

    /**
     * Throws only when unsupported; any exception from registration is logged and swallowed.
     */
    @Override
    public void enableAuthenticator() throws IllegalStateException {
        if (!isSupported()) {
            throw new IllegalStateException("not support fingerprint authenticator");
        }

        try {
            PassService.getInstance(mContext).registerAuthenticator("Fingerprint");
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    @Override
    public void startIdentify(View view, Object listener) throws IllegalStateException, IllegalArgumentException {
        // preview is not supported
        SdkLog.i(TAG, "Start fingerprint authentication");
        if (null != view) {
            SdkLog.w(TAG, "not support fingerprint preview");
        }

        FingerprintAuthenticateListener fingerprintAuthenticateListener = null;

        try {
            // A null listener passes this cast and is stored in the callback as it is.
            fingerprintAuthenticateListener = (FingerprintAuthenticateListener) listener;
        } catch (ClassCastException e) {
            SdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        // Checked after the cast, so a listener of the wrong class is reported first, as
        // IllegalArgumentException, even when fingerprint is unavailable.
        if (null == mSpassFingerPrint || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support fingerprint authentication");
        }

        // A new callback is made for each call, so each identify reports to the listener given
        // with it.
        FingerprintAuthenticateCallback fingerprintAuthenticateCallback =
                new FingerprintAuthenticateCallback(fingerprintAuthenticateListener);

        mSpassFingerPrint.startIdentify(fingerprintAuthenticateCallback);
    }

    @Override
    public boolean cancelIdentify() {
        SdkLog.w(TAG, "cancelIdentify");
        boolean isSuccess = false;

        // A missing SDK instance or an IllegalStateException turns into false. A true result means
        // the cancel call returned, not that an identify was actually running.
        if (null == mSpassFingerPrint) {
            return isSuccess;
        }

        try {
            mSpassFingerPrint.cancelIdentify();
            isSuccess = true;
        } catch (IllegalStateException e) {
            SdkLog.e(TAG, "IllegalStateException : " + e.getMessage());
        }

        return isSuccess;
    }

    /**
     * Cancels identify first. If that throws any exception, including the one from a null SDK
     * object, it returns an empty string instead of the SDK guide.
     */
    public String getGuideForPoorQuality() {
        try {
            mSpassFingerPrint.cancelIdentify();
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
            return "";
        }

        return mSpassFingerPrint.getGuideForPoorQuality();
    }

    public interface FingerprintAuthenticateListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    /**
     * Logs only onFinished and forwards every event to the app listener without changing the
     * status code.
     */
    private static class FingerprintAuthenticateCallback implements SpassFingerprint.IdentifyListener {
        private final FingerprintAuthenticateListener mFingerprintAuthenticateListener;

        private FingerprintAuthenticateCallback(FingerprintAuthenticateListener fingerprintAuthenticateListener) {
            mFingerprintAuthenticateListener = fingerprintAuthenticateListener;
        }

        @Override
        public void onFinished(int eventStatus) {
            SdkLog.i(TAG, "fingerprint authentication finished (" + eventStatus + ")");
            mFingerprintAuthenticateListener.onFinished(eventStatus);
        }

        @Override
        public void onReady() {
            mFingerprintAuthenticateListener.onReady();
        }

        @Override
        public void onStarted() {
            mFingerprintAuthenticateListener.onStarted();
        }

        @Override
        public void onCompleted() {
            mFingerprintAuthenticateListener.onCompleted();
        }
    }
}
