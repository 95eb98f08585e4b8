/*
 * Passes each log call straight to the framework logger at the same level; the long names (debug,
 * info, error) are aliases of the one-letter ones.
 */
package com.samsung.android.samsungpass.helper;

/**
 * The older simple-login screens' log calls, written to the app's log (common.framework.logging.AppLog).
 */
public final class AppLog {
    private AppLog() {
    }

    public static void d(String tag, String msg) {
        // The full name is needed because this class has the same simple name as the logger it
        // calls.
        com.samsung.android.samsungpass.common.framework.logging.AppLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        // The throwable is folded into the text through its toString, with no stack trace:
        // "failed" with an IOException logs as "failed java.io.IOException: ...".
        com.samsung.android.samsungpass.common.framework.logging.AppLog.i(tag, msg + " " + tr);
    }

    public static void w(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        com.samsung.android.samsungpass.common.framework.logging.AppLog.e(tag, msg);
    }
}
