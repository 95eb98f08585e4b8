package com.samsung.android.samsungpass.common;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * The older verifier screen's steps with the authentication framework, handed on to the program's
 * FrameworkOperation, and its view of the biometrics that the framework counts (FrameworkUtils,
 * BiometricUtils). Each step tells one callback its request type (2 prepare for registration,
 * 3 registration, 4 prepare for authentication, 5 authentication) and the framework's result
 * code (0 success, 18/19/20 the framework's common account errors, else the failure code).
 */
public final class BiometricFramework {
    private static final String TAG = "BiometricFramework";

    public interface FrameworkCallback {
        void onFrameworkResult(int requestType, int resultCode);
    }

    private static FrameworkCallback callback;
    private static int pendingRequest;
    private static String registerType;

    private BiometricFramework() {
    }

    public static void prepareForAuthenticate(String authType, FrameworkCallback frameworkCallback) {
        start(4, frameworkCallback);
        FrameworkOperation.prepareForAuthenticate(authType, fidoListener(4));
    }

    /** Authentication starts over from its prepare step. */
    public static void restartAuthentication(String authType, FrameworkCallback frameworkCallback) {
        prepareForAuthenticate(authType, frameworkCallback);
    }

    /** The type prepared here is the one that register() registers. */
    public static void prepareForRegister(String authType, FrameworkCallback frameworkCallback) {
        registerType = authType;
        start(2, frameworkCallback);
        FrameworkOperation.prepareForRegister(authType, fidoListener(2));
    }

    public static void authenticate(String authType, FrameworkCallback frameworkCallback) {
        start(5, frameworkCallback);
        FrameworkOperation.authenticate(authType, listener(5));
    }

    public static void register(FrameworkCallback frameworkCallback) {
        start(3, frameworkCallback);
        FrameworkOperation.register(registerType, listener(3));
    }

    /** The callback hears no more results; a request already sent stays pending until it ends. */
    public static synchronized void unregister(FrameworkCallback frameworkCallback) {
        if (callback == frameworkCallback) {
            callback = null;
        }
    }

    public static synchronized boolean hasPendingRequest() {
        return pendingRequest != 0;
    }

    /** The sensor's result that the framework step sends with it; null clears it. */
    public static void clearToken(byte[] fidoResult) {
        FrameworkUtils.setFidoResult(fidoResult);
    }

    /** A verification ended well: the failures counted so far are cleared. */
    public static synchronized void resetSession() {
        pendingRequest = 0;
        FrameworkUtils.resetFailCount();
    }

    public static void setCredentialType(String credentialType) {
        FrameworkUtils.setTokenVerificationMethod(credentialType);
    }

    /** The type that failed to match becomes the active one and its failure is counted. */
    public static void setActiveType(String authType) {
        FrameworkUtils.increaseFailCount(authType);
    }

    /** Enrolled on the device, enabled in the framework, and with attempts left. */
    public static boolean isEnrolled(String authType) {
        return BiometricUtils.isEnabledState(authType) && FrameworkUtils.getRemainingCount(authType) > 0;
    }

    public static boolean isTypeActive(String authType) {
        return BiometricUtils.isEnabledState(authType);
    }

    public static int getRemainingAttempts(String authType) {
        return FrameworkUtils.getRemainingCount(authType);
    }

    /** Iris and fingerprint are both usable (fingerprint also with a mobile keyboard attached). */
    public static boolean isMultiBiometric() {
        return isEnrolled("Iris") && isEnrolled("Fingerprint")
                && BiometricHelper.getInstance().isFingerprintSupportedWithMobileKeyboard();
    }

    /** No biometric is usable, so only the account's password opens the app. */
    public static boolean isAppLocked() {
        return !isEnrolled("Iris") && !isEnrolled("Fingerprint");
    }

    /** A biometric type enrolled on the device that the framework does not hold yet, or "None". */
    public static String getCurrentType() {
        return BiometricUtils.getNewBiometricMethod();
    }

    private static synchronized void start(int requestType, FrameworkCallback frameworkCallback) {
        pendingRequest = requestType;
        callback = frameworkCallback;
    }

    private static void finish(int requestType, int resultCode) {
        AppLog.i(TAG, "finish - requestType : " + requestType + ", resultCode : " + resultCode);
        FrameworkCallback frameworkCallback;
        synchronized (BiometricFramework.class) {
            if (pendingRequest == requestType) {
                pendingRequest = 0;
            }
            frameworkCallback = callback;
        }
        if (frameworkCallback != null) {
            frameworkCallback.onFrameworkResult(requestType, resultCode);
        }
    }

    private static FrameworkOperation.FidoListener fidoListener(final int requestType) {
        return new FrameworkOperation.FidoListener() {
            @Override
            public void onFidoCommonFailure(int result) {
                finish(requestType, result);
            }

            @Override
            public void onPrepareSuccess() {
                finish(requestType, 0);
            }

            @Override
            public void onFailure(int result) {
                finish(requestType, result);
            }

            @Override
            public void onSuccess() {
                finish(requestType, 0);
            }
        };
    }

    private static FrameworkOperation.Listener listener(final int requestType) {
        return new FrameworkOperation.Listener() {
            @Override
            public void onFailure(int result) {
                finish(requestType, result);
            }

            @Override
            public void onSuccess() {
                finish(requestType, 0);
            }
        };
    }
}
