package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The older screens' view of the app's set-up state, answered by the device's authentication
 * framework (FrameworkUtils): which biometrics are registered and enabled for the app, whether
 * sign-up is done, and whether the biometrics are used to sign in to the account.
 */
public final class AppInitializer {
    private static final String[] BIOMETRICS = {"Fingerprint", "Iris", "Faceprint"};

    private AppInitializer() {
    }

    public static boolean isEnabled(String authType) {
        return FrameworkUtils.findEnabledType(authType);
    }

    public static boolean isBiometricEnabled(String authType) {
        return isEnabled(authType);
    }

    public static void setEnabled(String authType, boolean enable) {
        FrameworkUtils.setEnabledAuthenticator(authType, enable);
    }

    public static void setBiometricEnabled(String authType, boolean enable) {
        setEnabled(authType, enable);
    }

    public static boolean hasEnabledBiometric() {
        for (String authType : BIOMETRICS) {
            if (isEnabled(authType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRegistered(String authType) {
        return FrameworkUtils.findRegisteredType(authType);
    }

    /** The single-biometric home screen's fingerprint. */
    public static boolean isBiometricRegistered() {
        return FrameworkUtils.isFingerprintRegistered();
    }

    public static boolean isFingerprintRegistered() {
        return FrameworkUtils.isFingerprintRegistered();
    }

    public static boolean isIrisRegistered() {
        return FrameworkUtils.isIrisRegistered();
    }

    public static boolean isFaceRegistered() {
        return FrameworkUtils.isFaceRegistered();
    }

    public static boolean hasRegisteredBiometrics() {
        for (String authType : BIOMETRICS) {
            if (isRegistered(authType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSignedUp() {
        return FrameworkUtils.isSignedUp();
    }

    /** Told the result of a framework request (1: deregister): 0, or the framework's error. */
    public interface FrameworkRequestListener {
        void onFrameworkRequestResult(int requestType, int errorType);
    }

    public static void deregister(String authType, FrameworkRequestListener listener) {
        FrameworkOperation.deregister(authType, new FrameworkOperation.Listener() {
            @Override
            public void onFailure(int result) {
                listener.onFrameworkRequestResult(1, result);
            }

            @Override
            public void onSuccess() {
                listener.onFrameworkRequestResult(1, 0);
            }
        });
    }

    /** A registration that the verifier screen reported: the framework's authenticator is put in use. */
    public static void setFingerprintRegistered(String authType, boolean registered) {
        FrameworkUtils.setEnabledAuthenticator(authType, registered);
    }

    public static boolean isSetupCompleted() {
        return FrameworkUtils.isSignedUp();
    }

    /** The biometrics sign in to the account ("use in account"). */
    public static boolean isUseInSamsungAccount() {
        return FrameworkUtils.getFlagUseInSamsungAccount();
    }

    public static void setUseBiometrics(boolean use) {
        FrameworkUtils.setFlagUseInSamsungAccount(use);
    }

    public static void setBiometricsUsed(boolean use) {
        setUseBiometrics(use);
    }

    public static void setBiometricUsed(boolean use) {
        setUseBiometrics(use);
    }

    /** A biometric that may sign in to the account is on: the user agreed to use it there. */
    public static boolean isSaBiometricsAgreed() {
        return FrameworkUtils.hasEnabledAuthForSALogin();
    }

    /** Told the result of a framework sign-up (type 7) or sign-in (type 8): 0, or the framework's error. */
    public interface FrameworkListener {
        void onFrameworkResult(int type, int result);
    }

    /** Told the result of a PIN check: 0, or the framework's error (160: a wrong PIN). */
    public interface PinMigrationListener {
        void onResult(int requestId, int resultCode);
    }

    private static volatile boolean launchBlocked;
    private static volatile boolean passSignedIn;
    private static volatile String flowState;
    private static volatile PinMigrationListener pinMigrationListener;

    public static boolean isInitialized() {
        return FrameworkUtils.isInitialized();
    }

    public static void release() {
        FrameworkUtils.releaseFrameworkListener();
    }

    /** The device is locked by find-my-mobile: the service may not be used until it is unlocked. */
    public static boolean isFmmLocked() {
        return FrameworkUtils.isFmmLockEnabled();
    }

    /** Whether the entry screen holds the app back (it asks the server about the lock first). */
    public static void setLaunchBlocked(boolean blocked) {
        launchBlocked = blocked;
    }

    /** The device used the service before: the framework is signed up. */
    public static boolean isOldDevice() {
        return FrameworkUtils.isSignedUp();
    }

    /** The step the sign-up flow has reached ("PIN": the pass sign-in). */
    public static void setFlowState(String state) {
        flowState = state;
    }

    /** The key that the framework's sign-up stored for signing in; null or empty before it. */
    public static String getStoredCredential() {
        return FrameworkUtils.getProvisionKey();
    }

    public static void requestSignUp(FrameworkListener listener) {
        FrameworkOperation.signUp(frameworkListener(7, listener));
    }

    public static void requestSignIn(FrameworkListener listener) {
        FrameworkOperation.signIn(frameworkListener(8, listener));
    }

    private static FrameworkOperation.Listener frameworkListener(int type, FrameworkListener listener) {
        return new FrameworkOperation.Listener() {
            @Override
            public void onFailure(int result) {
                listener.onFrameworkResult(type, result);
            }

            @Override
            public void onSuccess() {
                listener.onFrameworkResult(type, 0);
            }
        };
    }

    /** The pass server signed the device in: its sign-up is complete. */
    public static void onServerSignedIn() {
        FrameworkUtils.setSignUpComplete(true);
    }

    public static void setPassSignedIn(boolean signedIn) {
        passSignedIn = signedIn;
    }

    /** The whole sign-in is done: the user counts as verified in this run of the app. */
    public static void onPassSignedIn() {
        SPassActivityManager.setIsAppAuthenticated(true);
    }

    public static void resetFrameworkApi() {
        FrameworkUtils.reset();
    }

    /** The PIN as the framework checks it: its SHA-256 hash. */
    public static byte[] encodePin(String pin) {
        return FrameworkUtils.generateHash(pin);
    }

    /** Checks the PIN with the framework; the listener hears the result unless it was removed before. */
    public static void migratePin(byte[] encodedPin, PinMigrationListener listener) {
        pinMigrationListener = listener;
        FrameworkOperation.confirmPin(encodedPin, new FrameworkOperation.Listener() {
            @Override
            public void onFailure(int result) {
                deliverPinResult(listener, result);
            }

            @Override
            public void onSuccess() {
                deliverPinResult(listener, 0);
            }
        });
    }

    private static void deliverPinResult(PinMigrationListener listener, int result) {
        if (pinMigrationListener == listener && listener != null) {
            listener.onResult(0, result);
        }
    }

    public static void removePinMigrationListener(PinMigrationListener listener) {
        if (pinMigrationListener == listener) {
            pinMigrationListener = null;
        }
    }

    /** The PIN was right: its failure count starts again. */
    public static void finishPinMigration() {
        FrameworkUtils.resetFailCount();
    }

    /** Counts a failed attempt of the authenticator ("PIN", "Fingerprint", "Iris"). */
    public static void increaseFailCount(String authType) {
        FrameworkUtils.increaseFailCount(authType);
    }

    public static int getRemainingRetries(String authType) {
        return FrameworkUtils.getRemainingCount(authType);
    }

    /** The failed PIN attempts so far. */
    public static int getFailCount() {
        return FrameworkUtils.getPINFailCount();
    }
}
