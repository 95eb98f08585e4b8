/*
 * Routes the helpers' static log calls to the framework logger: d and debug to debug; i, info, log
 * and infoWithException to info; w and warn to warn; e, error and logThrowable to error. The
 * single-type import of AppLog wins over this package's class of that name. So throwables reach
 * the framework's own overloads instead of being joined into the message text.
 */
package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

/**
 * Static log calls of the app's helper classes, written to the app's log through AppLog.
 */
public class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        AppLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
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

    public static void log(String tag, String msg) {
        AppLog.i(tag, msg);
    }

    public static void infoWithException(String tag, String msg, Throwable tr) {
        // Same call as the three-argument info, kept under a second name.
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

    public static void warn(String tag, String msg, Throwable tr) {
        AppLog.w(tag, msg, tr);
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

    public static void error(String tag, Throwable tr) {
        // With no message given, an empty one is passed alongside the throwable.
        AppLog.e(tag, "", tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        AppLog.e(tag, msg, tr);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        AppLog.e(tag, msg, tr);
    }
}
