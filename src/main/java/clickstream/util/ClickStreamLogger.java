/*
 * Static wrappers over android.util.Log. Methods that take only a message log under the fixed tag
 * ClickStreamAnalytics, and the rest use the tag the caller passes. Several pairs write the same
 * way: debug and log with one argument, info and logNotice with one argument, and the tagged
 * debug/logTagged, info/logInfo and warn/logWarning. The two exception methods log at error level
 * and pass the throwable to Log.e with the message.
 */
package clickstream.util;

import android.util.Log;

/** Log lines of the click-stream SDK, under one tag unless the caller names one. */
public final class ClickStreamLogger {

    private static final String TAG = "ClickStreamAnalytics";

    private ClickStreamLogger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logNotice(String msg) {
        Log.i(TAG, msg);
    }

    public static void logException(Exception e, String msg) {
        Log.e(TAG, msg, e);
    }

    /**
     * This takes the same path as logException, and since a RuntimeException is an Exception,
     * either method accepts it.
     */
    public static void logRuntimeException(RuntimeException e, String msg) {
        Log.e(TAG, msg, e);
    }
}
