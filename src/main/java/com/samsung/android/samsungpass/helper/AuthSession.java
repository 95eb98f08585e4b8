package com.samsung.android.samsungpass.helper;

import android.content.Intent;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

/**
 * State of the app's session that the older screens share: whether the app has just handed the
 * user to another app (a partner app or a browser), so that coming back is not taken as a return
 * from the background.
 */
public final class AuthSession {
    private static volatile boolean launchingOtherApp;
    private static volatile boolean pendingVerify;
    private static volatile boolean accountChecked;
    private static volatile boolean visible;

    private AuthSession() {
    }

    public static void setLaunchingOtherApp(boolean launching) {
        launchingOtherApp = launching;
    }

    /** The sites list's name for the same flag. */
    public static void setSessionFlag(boolean launching) {
        launchingOtherApp = launching;
    }

    /** The flow that handed the user on was given up: coming back is a return from the background again. */
    public static void cancel() {
        launchingOtherApp = false;
    }

    /** A verification stopped under the lock screen, to run again once the screen is unlocked. */
    public static void setPendingVerify(boolean pending) {
        pendingVerify = pending;
    }

    public static boolean isPendingVerify() {
        return pendingVerify;
    }

    /** The account app confirmed the account: its data is stored, and it is not asked again in this session. */
    public static void onConfirmPasswordResult(Intent data) {
        SamsungAccountHelper.getInstance().setSignedAccount(data);
        accountChecked = true;
    }

    public static boolean isAccountChecked() {
        return accountChecked;
    }

    /** A verifier screen is up and has not yet verified the user. */
    public static boolean isVerifyInProgress() {
        return !SPassActivityManager.getIsAppAuthenticated();
    }

    public static boolean isLaunchingOtherApp() {
        return launchingOtherApp;
    }

    /** The user left the flow: the app's screens close (their callers get no result). */
    public static void cancelSession() {
        SPassActivityManager.killAllActivity();
    }

    /** The flow is done: the app's screens close with the results they set. */
    public static void finishSession() {
        SPassActivityManager.killAllActivity();
    }

    /** The app closes, and asks for verification when it opens again. */
    public static void close() {
        SPassActivityManager.closeApp();
    }

    /** The flow starts over from the app's first screen. */
    public static void resetSession() {
        SPassActivityManager.restartApplication();
    }

    /** The locked screen is to be shown (the user must verify before going on). */
    public static boolean isLocked() {
        return SPassActivityManager.isLockedScreenForced();
    }

    public static void setVerificationRequired(boolean required) {
        SPassActivityManager.forceLockedScreen(required);
    }

    /** The account signed out: the session's flags start again. */
    public static void clear() {
        launchingOtherApp = false;
        pendingVerify = false;
        accountChecked = false;
    }

    /** Whether the app's main screen is shown. */
    public static void setVisible(boolean visible) {
        AuthSession.visible = visible;
    }
}
