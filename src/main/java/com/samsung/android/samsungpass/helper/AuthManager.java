package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;

/**
 * The older simple-login screens' view of the pass framework, handed on to FrameworkUtils.
 */
public final class AuthManager {
    private AuthManager() {
    }

    public static boolean isSignedUp() {
        return FrameworkUtils.isSignedUp();
    }

    /** The device is signed up to the pass service. */
    public static boolean isActivated() {
        return FrameworkUtils.isSignedUp();
    }

    public static boolean isSignedIn() {
        return FrameworkUtils.isSignedUp();
    }

    /** The user turned this authenticator ("Fingerprint", "Iris") on for the pass service. */
    public static boolean isBiometricEnabled(String authType) {
        return FrameworkUtils.findEnabledType(authType);
    }

    /** Attempts left before the authenticator is locked ("Fingerprint" and "Iris" share them). */
    public static int getRemainingAttempts(String authType) {
        return FrameworkUtils.getRemainingCount(authType);
    }

    public static void resetFailedAttempts() {
        FrameworkUtils.resetFailCount();
    }

    /** How the next token is verified ("PIN" after the account's password was confirmed). */
    public static void setAuthnrType(String authType) {
        FrameworkUtils.setTokenVerificationMethod(authType);
    }

    /** The token of the last partner authentication, to be handed to the partner. */
    public static String getAuthToken() {
        return FrameworkUtils.getAuthTokenEnc();
    }
}
