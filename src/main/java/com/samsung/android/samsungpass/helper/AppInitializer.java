package com.samsung.android.samsungpass.helper;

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
}
