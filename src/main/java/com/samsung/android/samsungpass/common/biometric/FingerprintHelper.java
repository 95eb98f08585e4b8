/*
 * Wraps device fingerprint authentication and enrollment behind one singleton with two backends:
 * the base class drives the Spass SDK identify cycle, and the nested FingerprintHelperP, which
 * getInstance always returns, drives SemFingerprintManager. Callers run initialize first, then
 * authenticate with a listener, and cancelAuthentication when done. Outcomes reach the listener
 * through onFinished with status 1 for success, 2 for help, 3 for failure or 4 for error. Each
 * backend posts a 60-second timeout message on the main looper when it starts listening, and
 * removes it when a success, failure or error arrives or authentication is cancelled.
 */
package com.samsung.android.samsungpass.common.biometric;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import java.util.Arrays;

/**
 * Spass-based backend. It keeps ready and retry flags so that a failed or poor-quality touch
 * restarts identification 100 ms after Spass reports completion, and so that enrollment waits
 * until an active identify is cancelled.
 */
class FingerprintHelper {
    private static final String TAG = FingerprintHelper.class.getSimpleName();
    /**
     * Delay in milliseconds before a queued MSG_RETRY_AUTH or MSG_RETRY_ENROLL runs.
     */
    private static final int DELAYED_RETRY_TIME = 100;
    /**
     * 60,000 ms, so a request that gets no success, failure or error within one minute is reported
     * to the listener as a timeout error.
     */
    private static final int DELAYED_TIME_OUT = 60000;
    private static final int MSG_RETRY_AUTH = 1000;
    private static final int MSG_TIME_OUT = 1001;
    private static final int MSG_RETRY_ENROLL = 1002;
    private Drawable mHelpDrawable;
    /**
     * True from a successful startIdentify until Spass calls onCompleted or cancelAuthentication
     * runs. authenticate and enroll read it to decide whether an identify must be cancelled first.
     */
    private boolean mOnReadyIdentify = false;
    /**
     * Set by a failure or help result while identify is active, and cleared by onReady or cancel.
     * identifyListenerOnCompleted turns it into a delayed MSG_RETRY_AUTH.
     */
    private boolean mNeedRetryIdentify = false;
    private boolean mIsFingerprintSupportedDevice = false;
    private final Handler mHandler;
    private SpassFingerprint mSpassFingerprint;
    private BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthListener;
    private BiometricHelper.OnBiometricEnrollListener mBiometricEnrollListener;
    /**
     * Passes the end of the Spass enrollment screen to the stored enroll listener, if one is set.
     */
    private final SpassFingerprint.RegisterListener mRegisterListener = new SpassFingerprint.RegisterListener() {
        @Override
        public void onFinished() {
            AppLog.i(TAG, "RegisterListener.onFinished()");
            if (FingerprintHelper.this.mBiometricEnrollListener != null) {
                FingerprintHelper.this.mBiometricEnrollListener.onFinished();
            }
        }
    };
    /**
     * Bridges Spass identify callbacks into this class: onFinished feeds the event dispatcher and
     * onCompleted may schedule a retry.
     */
    private final SpassFingerprint.IdentifyListener mIdentifyListener = new SpassFingerprint.IdentifyListener() {
        @Override
        public void onFinished(int eventStatus) {
            FingerprintHelper.this.identifyListenerOnFinished(eventStatus);
        }

        @Override
        public void onReady() {
            AppLog.i(FingerprintHelper.TAG, "identify state is ready");
            // A fresh identify is ready, so any retry requested by the previous touch is no longer
            // needed.
            FingerprintHelper.this.mNeedRetryIdentify = false;
        }

        @Override
        public void onStarted() {
            AppLog.i(FingerprintHelper.TAG, "User touched fingerprint sensor");
        }

        @Override
        public void onCompleted() {
            FingerprintHelper.this.identifyListenerOnCompleted();
        }
    };

    private FingerprintHelper() {
        AppLog.d(TAG, "FingerprintHelper creator !!");
        // Returning true marks each message as handled, so all timeout and retry work runs on the
        // main thread through runHandlerMessage.
        mHandler = new Handler(Looper.getMainLooper(), (Handler.Callback) message -> {
            runHandlerMessage(message);
            return true;
        });
    }

    /**
     * SemFingerprintManager backend. Its overrides never touch the Spass object or the base ready
     * and retry flags; results come straight from the framework callback.
     */
    public static class FingerprintHelperP extends FingerprintHelper {
        private static final int ACTIVITY_REQUEST_ENROLL_FINGERPRINT = 300;
        private static final String TAG = "FingerprintHelperP";
        private static final int PRIVILEGED_FLAG_USE_KEYGUARD_ICON = 32;
        public static final String ACTION_ENROLL_FINGERPRINT = "com.samsung.settings.REGISTER_FINGERPRINT";
        private static String EXTRA_KEY_ICON_COLOR = "EXTRA_KEY_ICON_COLOR";
        private static String EXTRA_KEY_ICON_CONTAINER_COLOR = "EXTRA_KEY_ICON_CONTAINER_COLOR";
        private SemFingerprintManager mFingerPrintManager;
        private CancellationSignal mBiometricsCancelSignal;
        /**
         * These fields shadow the base fields with the same names, so the base helper methods that
         * are not overridden still read the base copies, not these.
         */
        private boolean mIsFingerprintSupportedDevice = false;
        private boolean mIsDesktopMode;
        private boolean mIsDesktopStandaloneMode;
        private DeskModeManagerInterface.DesktopModeStateChangedListener mDesktopModeListener;
        private final Handler mHandler;
        private BiometricHelper.OnBiometricAuthenticationListener mBiometricAuthListener;

        private FingerprintHelperP() {
            AppLog.d(TAG, "FingerprintHelper creator !!");
            // Desktop-mode flags are read once here and then kept current by the listener;
            // authenticate uses them to choose the prompt attributes.
            DeskModeManagerInterface deskModeManager = DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext());
            if (deskModeManager != null) {
                mIsDesktopMode = deskModeManager.isDesktopMode();
                mIsDesktopStandaloneMode = deskModeManager.isDesktopStandaloneMode();
                mDesktopModeListener = new DeskModeManagerInterface.DesktopModeStateChangedListener() {
                    @Override
                    public void onDesktopModeStateChanged(SemDesktopModeState semDesktopModeState) {
                        mIsDesktopMode = semDesktopModeState.getEnabled() == 4;
                        // Standalone mode can be true only while desktop mode is true, so the pair
                        // takes three forms: both false, desktop only, or both true.
                        mIsDesktopStandaloneMode = (mIsDesktopMode && semDesktopModeState.getDisplayType() == 101);
                        AppLog.i(TAG, "DesktopMode State Change" + mIsDesktopMode + "|" + mIsDesktopStandaloneMode);
                    }
                };
                deskModeManager.setDesktopModeStateChangedListener(mDesktopModeListener);
            }

            // Has its own handler because the base one dispatches to the base runHandlerMessage;
            // this lambda resolves to the private method of this subclass.
            mHandler = new Handler(Looper.getMainLooper(), (Handler.Callback) message -> {
                runHandlerMessage(message);
                return true;
            });
        }

        /**
         * Turns framework callbacks into listener calls and removes the pending timeout on error,
         * failure and success.
         */
        private final SemFingerprintManager.AuthenticationCallback mAuthenticationCallback = new SemFingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                int result;

                AppLog.i(TAG, "onAuthenticationError: " + errMsgId + " " + errString);

                // Map the framework error code to the app's error code
                switch (errMsgId) {
                    // The listener receives both codes. For example, errMsgId 2 becomes result 8
                    // and is delivered as AuthResultArgs(2, 8, errString).
                    case 1:
                    case 2:
                        result = 8;
                        break;
                    case 3:
                        result = 7;
                        break;
                    // Returns before notifying the listener and before clearing handler messages,
                    // so any pending timeout message stays queued.
                    case 5:
                        AppLog.i(TAG, "skip event - FINGERPRINT_ERROR_CANCELED");
                        return;
                    case 7:
                    case 9:
                    case 1001:
                        result = 9;
                        break;
                    case 10:
                        result = 15;
                        break;
                    // Codes without a mapping pass through unchanged, so errMsgId 42 reaches the
                    // listener as result 42.
                    default:
                        result = errMsgId;
                        break;
                }

                if (mBiometricAuthListener != null) {
                    mBiometricAuthListener.onFinished(
                            "Fingerprint",
                            4,
                            new BiometricHelper.AuthResultArgs(errMsgId, result, errString.toString()));
                }
                // Clears the queued MSG_TIME_OUT, so the listener does not get a second error when
                // the minute elapses.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAuthenticationFailed() {
                AppLog.i(TAG, "onAuthenticationFailed");
                if (mBiometricAuthListener != null) {
                    mBiometricAuthListener.onFinished(
                            "Fingerprint",
                            3, null);
                }
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                AppLog.i(TAG, "onAuthenticationHelp: " + helpMsgId + " " + helpString);
                if (mBiometricAuthListener != null) {
                    mBiometricAuthListener.onFinished(
                            "Fingerprint",
                            2,
                            new BiometricHelper.AuthResultArgs(helpMsgId, -1, helpString.toString()));
                }
            }

            @Override
            public void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult result) {
                AppLog.i(TAG, "onAuthenticationSucceeded");
                if (mBiometricAuthListener != null) {
                    // Resets the FIDO result held by FrameworkUtils to null before the listener
                    // hears of success.
                    FrameworkUtils.setFidoResult(null);
                    mBiometricAuthListener.onFinished(
                            "Fingerprint",
                            1, null);
                }
                mHandler.removeCallbacksAndMessages(null);
            }
        };

        /**
         * Only MSG_TIME_OUT is handled. It reports error status 4 with codes (7, 7) and the
         * timeout text, the same result code that framework error 3 maps to. It does not cancel
         * the framework request itself.
         */
        private void runHandlerMessage(Message msg) {
            AppLog.i(TAG, "handleMessage : " + msg.what);
            switch (msg.what) {
                case MSG_TIME_OUT:
                    if (mBiometricAuthListener != null) {
                        mBiometricAuthListener.onFinished(
                                "Fingerprint",
                                4,
                                new BiometricHelper.AuthResultArgs(7,
                                        7,
                                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.fingerprint_error_timeout)));
                    }
                    break;
            }
        }

        private void registerBiometricAuthListener(BiometricHelper.OnBiometricAuthenticationListener biometricAuthListener) {
            mBiometricAuthListener = biometricAuthListener;
        }

        private void unRegisterBiometricAuthListener() {
            mBiometricAuthListener = null;
        }

        @Override
        public void initialize() {
            AppLog.d(TAG, "initialize  FingerprintHelperP!!");
            Context context = SamsungPassApplicationContext.getApplicationContext();
            try {
                // On failure the exception is logged and the manager stays null, so later queries
                // return false and authenticate returns without doing anything.
                mFingerPrintManager = SemFingerprintManager.createInstance(context);
            } catch (Exception e) {
                AppLog.e(TAG, "initialize - e : " + e.toString());
            }
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                mIsFingerprintSupportedDevice = true;
            } else {
                mIsFingerprintSupportedDevice = false;
            }
            AppLog.d(TAG, "initialize  FingerprintHelperP + FP supported : " + mIsFingerprintSupportedDevice);
        }

        @Override
        public boolean isFingerprintSupportedDevice() {
            return mIsFingerprintSupportedDevice;
        }

        @Override
        public boolean hasEnrolledFingerprint() {
            // Both the manager and device support must be present before the framework is asked;
            // either missing gives false.
            if (mFingerPrintManager == null) {
                AppLog.i(TAG, "hasEnrolledFingerprint : mFingerPrintManager == null");
                return false;
            }

            if (!mIsFingerprintSupportedDevice) {
                AppLog.i(TAG, "hasEnrolledFingerprint : Fingerprint Service is not supported in the device");
                return false;
            }

            return mFingerPrintManager.hasEnrolledFingerprints();
        }

        @Override
        public void enroll(final Context context, BiometricHelper.OnBiometricEnrollListener biometricEnrollListener) {
            Intent intent = new Intent();
            intent.setAction(ACTION_ENROLL_FINGERPRINT);
            try {
                Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag(BiometricEnrollActivity.BiometricEnrollFragment.TAG);
                // With no fragment under that tag, nothing is started. Otherwise the settings
                // result returns to that fragment with request code 300.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, ACTIVITY_REQUEST_ENROLL_FINGERPRINT);
                    AppLog.d(TAG, "Fingeprint enroll startActivity from BiometricEnrollFragment");
                }
            } catch (ActivityNotFoundException e) {
                AppLog.e(TAG, "enroll - " + e.getMessage());
            }
        }

        @Override
        public void authenticate(BiometricHelper.OnBiometricAuthenticationListener biometricAuthListener) {
            if (mFingerPrintManager == null) {
                AppLog.i(TAG, "authenticate : mFingerPrintManager == null");
                return;
            }

            // Cancels any earlier request so that only one signal is outstanding.
            // cancelAuthentication cancels through the same field.
            if (mBiometricsCancelSignal != null) {
                mBiometricsCancelSignal.cancel();
            }
            mBiometricsCancelSignal = new CancellationSignal();

            byte[] challenge = FrameworkUtils.getChallenge();
            SemFingerprintManager.CryptoObject cryptoObject = null;

            // With no challenge, the request is made without a crypto object.
            if (challenge != null) {
                AppLog.d(TAG, "authenticate : challenge = " + Arrays.toString(challenge));
                cryptoObject = new SemFingerprintManager.CryptoObject(null, challenge);
            }

            Bundle bundle = new Bundle();
            int semPrivilegedAttr;
            AppLog.i("FingerprintHelperP", "DeX: " + mIsDesktopMode + " | " + mIsDesktopStandaloneMode);
            Context context = SamsungPassApplicationContext.getApplicationContext();
            // Outside desktop modes, the prompt colors go in the bundle as hex strings. For
            // example, opaque white 0xFFFFFFFF becomes "#ffffffff"; toHexString drops leading
            // zeros, so 0x00112233 becomes "#112233".
            if (!mIsDesktopMode && !mIsDesktopStandaloneMode) {
                final String iconColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(context, R.color.fingerprint_icon_color));
                final String containerColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(context, R.color.fingerprint_container_color));

                bundle.putString(EXTRA_KEY_ICON_COLOR, iconColor);
                bundle.putString(EXTRA_KEY_ICON_CONTAINER_COLOR, containerColor);
                semPrivilegedAttr = 21;
            } else {
                semPrivilegedAttr = 5;
            }

            bundle.putInt("sem_privileged_attr", semPrivilegedAttr);

            // The request runs for the calling user ID, with the desktop-dependent bundle as extra
            // options.
            mFingerPrintManager.authenticate(cryptoObject, mBiometricsCancelSignal, mAuthenticationCallback, null, UserHandle.getCallingUserId(), bundle);
            // A null argument keeps whichever listener is already registered.
            if (biometricAuthListener != null){
                registerBiometricAuthListener(biometricAuthListener);
            }
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, DELAYED_TIME_OUT);
        }

        @Override
        public void cancelAuthentication() {
            if (mBiometricsCancelSignal != null) {
                mBiometricsCancelSignal.cancel();
                mBiometricsCancelSignal = null;

            }
            mHandler.removeCallbacksAndMessages(null);
            unRegisterBiometricAuthListener();
        }

        @Override
        public boolean isSensorOnHomeKey() {
            if (mFingerPrintManager == null) {
                AppLog.i(TAG, "isSensorOnHomeKey : mFingerPrintManager == null");
                return false;
            }

            // True only when the device supports fingerprint and the framework reports sensor
            // position 1.
            return mIsFingerprintSupportedDevice && mFingerPrintManager.getCharacteristics().getSensorPosition() == 1;
        }

        @Override
        public boolean isSensorOnRear() {
            if (mFingerPrintManager == null) {
                AppLog.i(TAG, "isSensorOnRear : mFingerPrintManager == null");
                return false;
            }

            return mIsFingerprintSupportedDevice && mFingerPrintManager.getCharacteristics().getSensorPosition() == 3;
        }
    }

    /**
     * Queued work for the base backend. MSG_RETRY_AUTH passes a null listener so the registered
     * one is kept. MSG_TIME_OUT feeds status 4 through the same path as a Spass result.
     * MSG_RETRY_ENROLL takes its context from msg.obj.
     */
    private void runHandlerMessage(Message msg) {
        AppLog.i(TAG, "handleMessage : " + msg.what);
        switch (msg.what) {
            case MSG_RETRY_AUTH:
                authenticate(null);
                break;
            case MSG_TIME_OUT:
                identifyListenerOnFinished(4);
                break;
            case MSG_RETRY_ENROLL:
                enroll((Context) msg.obj, null);
                break;
            default:
                break;
        }
    }

    /**
     * Spass ends each identify with onCompleted, so the ready flag is cleared here. If a failure
     * or help set the retry flag, identification restarts after 100 ms.
     */
    private void identifyListenerOnCompleted() {
        AppLog.i(TAG, "the identify is completed");
        mOnReadyIdentify = false;
        if (mNeedRetryIdentify) {
            AppLog.i(TAG, "It needs to retry the identify");
            mNeedRetryIdentify = false;
            mHandler.sendEmptyMessageDelayed(MSG_RETRY_AUTH, DELAYED_RETRY_TIME);
        }
    }

    /**
     * Assumes a non-null listener, which identifyListenerOnFinished checks first. For example,
     * status 7 produces the sensor-not-responding text and result 8, delivered as
     * AuthResultArgs(7, 8, text). Statuses other than 4, 7 and 51 return without notifying.
     */
    private void authResultError(int eventStatus) {
        AppLog.i(TAG, "authResultError : " + eventStatus);
        int result;
        String errorString;
        Context context = SamsungPassApplicationContext.getApplicationContext();
        switch (eventStatus) {
            case 4:
                AppLog.i(TAG, "authResultError : The time for identify is finished.");
                errorString = context.getString(R.string.fingerprint_error_timeout);
                result = 7;
                break;
            case 7:
                AppLog.i(TAG, "authResultError : The sensor is failed.");
                errorString = context.getString(R.string.fingerprint_error_sensor_is_not_responding_try_again);
                result = 8;
                break;
            case 51:
                AppLog.i(TAG, "authResultError : Authentication is blocked because of fingerprint service internally.");
                errorString = context.getString(R.string.fingerprint_error_unable_to_verify);
                result = 9;
                break;
            default:
                return;
        }

        mBiometricAuthListener.onFinished(
                "Fingerprint",
                4,
                new BiometricHelper.AuthResultArgs(eventStatus, result, errorString)
        );
    }

    private void authResultFail() {
        AppLog.i(TAG, "authResultFail");
        mBiometricAuthListener.onFinished(
                "Fingerprint",
                3, null);
        // Requests a retry only while identify is still active, so the next touch can be read once
        // onCompleted arrives.
        if (mOnReadyIdentify) {
            mNeedRetryIdentify = true;
        }
    }

    private void authResultHelp(int eventStatus) {
        // The guide image is kept both here, for getHelpDrawable, and in UiUtils, before the
        // listener gets status 2 with result -1.
        String errorString = mSpassFingerprint.getGuideForPoorQuality();
        mHelpDrawable = mSpassFingerprint.getGuideImageForPoorQuality();
        UiUtils.setFingerprintHelpDrawable(mHelpDrawable);

        AppLog.i(TAG, "authResultHelp : " + errorString);
        mBiometricAuthListener.onFinished(
                "Fingerprint",
                2,
                new BiometricHelper.AuthResultArgs(
                        eventStatus,
                        -1,
                        errorString));

        if (mOnReadyIdentify) {
            mNeedRetryIdentify = true;
        }
    }

    private void authResultSuccess() {
        AppLog.i(TAG, "authResultSuccess");
        // Resets the FIDO result held by FrameworkUtils to null before reporting status 1.
        FrameworkUtils.setFidoResult(null);
        mBiometricAuthListener.onFinished(
                "Fingerprint",
                1,
                null);
    }

    // Dispatch a Spass identify event to success, error, help, skip or failure handling
    private void identifyListenerEventStatus(int eventStatus) {
        // For example, 0 reports success, 4 reports a timeout error, 12 reports help, and an
        // unlisted status such as 16 falls to authResultFail.
        switch (eventStatus) {
            case 0:
                authResultSuccess();
                break;
            case 4:
            case 7:
            case 51:
                authResultError(eventStatus);
                break;
            case 8:
            case 9:
            case 13:
            // Skipped statuses reach neither the listener nor the retry flag; only the timeout
            // removed by the caller changes.
            case 100:
                AppLog.i(TAG, "skip event : " + eventStatus);
                break;
            case 12:
                authResultHelp(eventStatus);
                break;
            default:
                authResultFail();
                break;
        }
    }

    /**
     * Drops the event when Spass is not set up or no listener is registered. Otherwise it removes
     * the pending timeout before dispatching, so a result and a timeout are not both reported.
     */
    private void identifyListenerOnFinished(int reason) {
        AppLog.i(TAG, "identifyListenerOnFinished : reason = " + reason);

        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "identifyListenerOnFinished : mSpassFingerprint == null");
            return;
        }

        if (mBiometricAuthListener == null) {
            AppLog.i(TAG, "identifyListenerOnFinished : mBiometricAuthListener == null");
            return;
        }

        mHandler.removeMessages(MSG_TIME_OUT);
        identifyListenerEventStatus(reason);
    }

    /**
     * Holder idiom: INSTANCE is built the first time this class is initialized, and JVM class
     * initialization runs that only once.
     */
    public static class InstanceHolder {
        private static final FingerprintHelper INSTANCE = new FingerprintHelper();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }
    }

    public static class InstanceHolderP {
        /**
         * Holds the FingerprintHelperP singleton that getInstance returns. Its construction also
         * runs the base constructor and registers the desktop-mode listener.
         */
        private static final FingerprintHelper INSTANCE = new FingerprintHelperP();

        private InstanceHolderP() {
            throw new IllegalAccessError("InstanceHolderP cannot be instantiated");
        }
    }

    /**
     * The SDK level is only logged; every call returns the FingerprintHelperP singleton.
     */
    public static FingerprintHelper getInstance() {
        AppLog.d(TAG,"build version : " + Build.VERSION.SDK_INT);
        return InstanceHolderP.INSTANCE;
    }

    private void registerBiometricAuthListener(BiometricHelper.OnBiometricAuthenticationListener biometricAuthListener) {
        this.mBiometricAuthListener = biometricAuthListener;
    }

    private void unRegisterBiometricAuthListener() {
        this.mBiometricAuthListener = null;
    }

    /**
     * Initialize the FingerprintHelper.
     */
    public void initialize() {
        // If the SDK is unsupported, it returns early with the support flag unchanged and no
        // SpassFingerprint, so every later base method returns false or does nothing.
        Spass spass = new Spass();
        try {
            spass.initialize(SamsungPassApplicationContext.getApplicationContext());
        } catch (SsdkUnsupportedException e) {
            AppLog.e(TAG, "Samsung SDK unsupported", e);
            return;
        } catch (UnsupportedOperationException e) {
            AppLog.e(TAG, "Fingerprint Service is not supported in the device", e);
            return;
        }

        try {
            mIsFingerprintSupportedDevice = spass.isFeatureEnabled(0);
        } catch (IllegalStateException e) {
            AppLog.e(TAG, "Fingerprint Service is not enabled in the device", e);
        }

        if (mIsFingerprintSupportedDevice) {
            // Created only for supported devices. All base methods check this object for null
            // before using it.
            mSpassFingerprint = new SpassFingerprint(SamsungPassApplicationContext.getApplicationContext());
        }

        AppLog.i(TAG, "initialize : mIsFingerprintSupportedDevice = " + mIsFingerprintSupportedDevice);
    }

    /**
     * Check if the device supports Fingerprint feature
     *
     * @return true if the device supports Fingerprint feature, false otherwise
     */
    public boolean isFingerprintSupportedDevice() {
        return mIsFingerprintSupportedDevice;
    }

    /**
     * Check if a Fingerprint is enrolled
     *
     * @return true if the Fingerprint is enrolled, false otherwise
     */
    public boolean hasEnrolledFingerprint() {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "hasEnrolledFingerprint : mSpassFingerprint == null");
            return false;
        }

        if (!mIsFingerprintSupportedDevice) {
            AppLog.i(TAG, "hasEnrolledFingerprint : Fingerprint Service is not supported in the device");
            return false;
        }

        return mSpassFingerprint.hasRegisteredFinger();
    }

    /**
     * Opens the fingerprint enrollment screen.
     *
     * @param biometricEnrollListener nullable
     */
    public void enroll(final Context context, BiometricHelper.OnBiometricEnrollListener biometricEnrollListener) {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "enroll : mSpassFingerprint == null");
            return;
        }

        // Stored only when non-null, so the delayed retry, which passes null, still reaches the
        // original caller's listener.
        if (biometricEnrollListener != null) {
            mBiometricEnrollListener = biometricEnrollListener;
        }

        // Spass cannot enroll during an identify, so an active identify is cancelled and
        // enrollment is retried with the same context after 100 ms.
        if (!mOnReadyIdentify) {
            try {
                mSpassFingerprint.registerFinger(context, mRegisterListener);
                AppLog.i(TAG, "Jump to the Enroll screen");
            } catch (IllegalStateException e) {
                AppLog.e(TAG, "While enroll: ", e);
            }
        } else {
            AppLog.i(TAG, "Please cancel Identify first before enroll");
            cancelAuthentication();

            // The message holds the context until it is delivered; cancelAuthentication does not
            // remove MSG_RETRY_ENROLL.
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_RETRY_ENROLL;
            msg.obj = context;
            mHandler.sendMessageDelayed(msg, DELAYED_RETRY_TIME);
        }
    }

    /**
     * Starts the sensor and begins listening for a finger.
     *
     * @param biometricAuthListener nullable
     */
    public void authenticate(BiometricHelper.OnBiometricAuthenticationListener biometricAuthListener) {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "authenticate : mSpassFingerprint == null");
            return;
        }

        if (!mOnReadyIdentify) {
            try {
                // The flag is set before startIdentify so that callbacks arriving during the call
                // see it. It is reset if Spass rejects the start.
                mOnReadyIdentify = true;
                mSpassFingerprint.startIdentify(mIdentifyListener);
                mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, DELAYED_TIME_OUT);

                AppLog.i(TAG, "Please identify finger to verify you");
            } catch (SpassInvalidStateException e) {
                mOnReadyIdentify = false;

                if (e.getType() == 1) {
                    AppLog.e(TAG, "Exception: ", e);
                }
            } catch (IllegalStateException e) {
                AppLog.i(TAG, "Exception: ", e);

                // The cancel also clears the listener; the registration at the end of this method
                // restores it before the retry runs.
                cancelAuthentication();
                mHandler.sendEmptyMessageDelayed(MSG_RETRY_AUTH, DELAYED_RETRY_TIME);
            }
        } else {
            AppLog.i(TAG, "The previous request is remained.");

            // A previous identify is still active, so it is cancelled and this request is replayed
            // 100 ms later through MSG_RETRY_AUTH.
            cancelAuthentication();
            mHandler.sendEmptyMessageDelayed(MSG_RETRY_AUTH, DELAYED_RETRY_TIME);
        }

        // Must run after the cancel calls above, because cancelAuthentication unregisters the
        // listener; swapping the order would leave the retry with no listener.
        if (biometricAuthListener != null) {
            registerBiometricAuthListener(biometricAuthListener);
        }

    }

    /**
     * Cancel authentication
     */
    public void cancelAuthentication() {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "cancelAuthentication : mSpassFingerprint == null");
            return;
        }

        if (mOnReadyIdentify) {
            try {
                // The timeout and pending retries are removed before cancelIdentify, so neither
                // fires after cancellation.
                mHandler.removeMessages(MSG_TIME_OUT);
                mHandler.removeMessages(MSG_RETRY_AUTH);
                mSpassFingerprint.cancelIdentify();
                AppLog.i(TAG, "cancelIdentify is called");
            } catch (IllegalStateException ise) {
                AppLog.i(TAG, "cancelAuthentication, called cancel while not identifying process, so it's ok");
            }

            mOnReadyIdentify = false;
            mNeedRetryIdentify = false;
        } else {
            AppLog.i(TAG, "cancelAuthentication : Please request Identify first");
        }

        // The listener is dropped even when no identify was active.
        unRegisterBiometricAuthListener();
    }

    public void unRegisterBiometricEnrollListener() {
        // The next RegisterListener.onFinished reaches no caller until enroll stores a new
        // listener.
        mBiometricEnrollListener = null;
    }

    /**
     * Retrieves the help image for an error if the fingerprint is poor quality.
     *
     * @return Drawable
     */
    public Drawable getHelpDrawable() {
        // Returns the image from the last help event, or null if no help event has occurred.
        return mHelpDrawable;
    }

    /**
     * Check if the sensor is on the start key or not
     *
     * @return true if the sensor is on start key
     */
    public boolean isSensorOnHomeKey() {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "isSensorOnHomeKey : mSpassFingerprint == null");
            return false;
        }

        // True only when the device is supported and Spass reports sensor position 1.
        return mIsFingerprintSupportedDevice && mSpassFingerprint.getSensorPosition() == 1;
    }

    /**
     * Check if the sensor is on the rear side or not
     *
     * @return true if the sensor is on the rear side
     */
    public boolean isSensorOnRear() {
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "isSensorOnRear : mSpassFingerprint == null");
            return false;
        }

        // True only when the device is supported and Spass reports sensor position 3.
        return mIsFingerprintSupportedDevice && mSpassFingerprint.getSensorPosition() == 3;
    }

    /**
     * Check whether the Fingerprint is disabled or not
     *
     * @return true if the Fingerprint is disabled, false otherwise
     */
    public boolean hasDisabledFingerprint() {
        // Not overridden by FingerprintHelperP, so it relies on the Spass object that only the
        // base initialize creates. Without that object it returns false.
        if (mSpassFingerprint == null) {
            AppLog.i(TAG, "hasDisabledFingerprint : mSpassFingerprint == null");
            return false;
        }

        if (!mIsFingerprintSupportedDevice) {
            AppLog.i(TAG, "hasDisabledFingerprint : Fingerprint Service is not supported in the device");
            return false;
        }

        boolean hasDisabledFingerprint = mSpassFingerprint.hasDisabledFingerprint();
        AppLog.d(TAG, "hasDisabledFingerprint : " + hasDisabledFingerprint);

        return hasDisabledFingerprint;
    }
}
