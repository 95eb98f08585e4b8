package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;

/**
 * The app-lock and sign-in state of a partner's login request: while a partner's login runs, the
 * app's own lock screen is not needed (the login verifies the user itself), and a sign-in is
 * pending until the request's result has been handed back.
 */
public final class LoginSettings {
    private static boolean signInPending;

    private LoginSettings() {
    }

    /** Whether the app's lock screen must be shown when the app comes back. */
    public static void setLockRequired(boolean required) {
        SPassActivityManager.forceLockedScreen(required);
    }

    public static void setSignInPending(boolean pending) {
        signInPending = pending;
    }

    public static void clearSignInPending() {
        setSignInPending(false);
    }
}
