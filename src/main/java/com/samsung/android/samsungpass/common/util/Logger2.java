/*
 * Static log aliases that forward every call unchanged to AppLog at the matching level with the
 * caller's tag. The d, debug and logDebug methods go to debug; i, info and logInfo go to info; w
 * and warn go to warn; e, error and logError go to error. Only exception uses this class's own
 * tag.
 */
package com.samsung.android.samsungpass.common.util;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Static log calls of the app's screens, written to the app's log through AppLog.
 */
public class Logger2 {
    /**
     * Used only by exception, which has no caller tag to pass on.
     */
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        AppLog.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        AppLog.d(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        AppLog.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        AppLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        AppLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLog.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        AppLog.i(tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        AppLog.i(tag, msg);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        AppLog.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        AppLog.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        AppLog.w(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        AppLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        AppLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        AppLog.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        AppLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        AppLog.e(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        AppLog.e(tag, msg);
    }

    public static void exception(Throwable tr) {
        // Logs the throwable at error level under this class's tag, with an empty message.
        AppLog.e(TAG, "", tr);
    }
}
