/*
 * Sends log messages to Android's Log under one shared tag prefix and drops any message below a
 * fixed minimum level. Each public method first asks isNotPermitted whether its level passes,
 * returning 0 when it does not. Otherwise it adds the prefix to the tag, swaps a null message for
 * "null", and returns what Log returns.
 */
package com.samsung.android.samsungpass.sdk;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class PSdkLog {

    private static final boolean ENG = "eng".equals(Build.TYPE);
    private static final boolean DEBUG = false;

    private static final String BASE_TAG = "[PASS][SDK]";
    private static final int sDebugLogLevel = Log.DEBUG;
    /**
     * The minimum level that isNotPermitted lets through; changing it to Log.DEBUG would let d()
     * calls reach the log, while v() would still be dropped.
     */
    private static final int sUserLogLevel = Log.INFO;

    /**
     * Log.DEBUG (3) is below Log.INFO (4), so with the current threshold this returns 0 and writes
     * nothing.
     */
    public static int d(@NonNull String tag, @Nullable String msg) {

        if (isNotPermitted(Log.DEBUG)) {
            return 0;
        }

        // Log rejects a null message, so a null msg is logged as the literal text "null".
        return Log.d(getTag(tag), (msg == null) ? "null" : msg);
    }

    public static int d(@NonNull String tag, @Nullable String msg, @NonNull Throwable tr) {

        if (isNotPermitted(Log.DEBUG)) {
            return 0;
        }

        return Log.d(getTag(tag), (msg == null) ? "null" : msg, tr);
    }

    public static int e(@NonNull String tag, @Nullable String msg) {

        if (isNotPermitted(Log.ERROR)) {
            return 0;
        }

        return Log.e(getTag(tag), (msg == null) ? "null" : msg);
    }

    public static int e(@NonNull String tag, @Nullable String msg, @NonNull Throwable tr) {

        if (isNotPermitted(Log.ERROR)) {
            return 0;
        }

        return Log.e(getTag(tag), (msg == null) ? "null" : msg, tr);
    }

    public static int i(@NonNull String tag, @Nullable String msg) {

        if (isNotPermitted(Log.INFO)) {
            return 0;
        }

        return Log.i(getTag(tag), (msg == null) ? "null" : msg);
    }

    public static int i(@NonNull String tag, @Nullable String msg, @NonNull Throwable tr){

        if (isNotPermitted(Log.INFO)) {
            return 0;
        }

        return Log.i(getTag(tag), (msg == null) ? "null" : msg, tr);
    }

    public static int v(@NonNull String tag, @Nullable String msg) {

        if (isNotPermitted(Log.VERBOSE)) {
            return 0;
        }

        return Log.v(getTag(tag), (msg == null) ? "null" : msg);
    }

    public static int v(@NonNull String tag, @Nullable String msg, @NonNull Throwable tr) {

        if (isNotPermitted(Log.VERBOSE)) {
            return 0;
        }

        return Log.v(getTag(tag), (msg == null) ? "null" : msg, tr);
    }

    public static int w(@NonNull String tag, @Nullable String msg) {

        if (isNotPermitted(Log.WARN)) {
            return 0;
        }

        return Log.w(getTag(tag), (msg == null) ? "null" : msg);
    }

    /**
     * Has no message argument; Log.w formats the throwable by itself.
     */
    public static int w(@NonNull String tag, @NonNull Throwable tr) {

        if (isNotPermitted(Log.WARN)) {
            return 0;
        }

        return Log.w(getTag(tag), tr);
    }

    public static int w(@NonNull String tag, @Nullable String msg, @NonNull Throwable tr) {

        if (isNotPermitted(Log.WARN)) {
            return 0;
        }

        return Log.w(getTag(tag), (msg == null) ? "null" : msg, tr);
    }

    /**
     * Utility method for converting exception into string.
     *
     * @param tr - Throwable to be converted
     * @return String representation of stack trace of tr
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    private static String getTag(@NonNull String detailTag) {
        // For example, the tag "IrisManager" becomes "[PASS][SDK]IrisManager".
        return BASE_TAG + detailTag;
    }

    /**
     * Compares Log's ordered level constants. VERBOSE (2) and DEBUG (3) fall below INFO (4) and
     * are blocked, while INFO, WARN (5) and ERROR (6) pass.
     */
    private static boolean isNotPermitted(int level) {
        return level < sUserLogLevel;
    }

    /**
     * Every call to this constructor throws, so the class is only used through its static methods.
     */
    public PSdkLog() {
        throw new AssertionError();
    }
}
