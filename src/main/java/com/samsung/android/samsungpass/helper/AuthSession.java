package com.samsung.android.samsungpass.helper;

/**
 * State of the app's session that the older screens share: whether the app has just handed the
 * user to another app (a partner app or a browser), so that coming back is not taken as a return
 * from the background.
 */
public final class AuthSession {
    private static volatile boolean launchingOtherApp;

    private AuthSession() {
    }

    public static void setLaunchingOtherApp(boolean launching) {
        launchingOtherApp = launching;
    }

    /** The sites list's name for the same flag. */
    public static void setSessionFlag(boolean launching) {
        launchingOtherApp = launching;
    }

    public static boolean isLaunchingOtherApp() {
        return launchingOtherApp;
    }
}
