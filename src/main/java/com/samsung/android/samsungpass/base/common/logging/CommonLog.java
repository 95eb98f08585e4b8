package com.samsung.android.samsungpass.base.common.logging;

import d.o0_2;
import d.q0_2;

/**
 * Forwards every call to Log under the module "CMN".
 */
public class CommonLog {
    /**
     * Instantiation always fails, so only the static methods are usable.
     */
    public CommonLog() {
        throw new AssertionError();
    }

    public static void d(@o0_2 String tag, @q0_2 String log) {
        // Concatenating "" turns a null message into the text "null" before it reaches Log.
        Log.d("CMN", tag, log + "");
    }

    public static void v(@o0_2 String tag, @q0_2 String log) {
        Log.v("CMN", tag, log + "");
    }

    public static void i(@o0_2 String tag, @q0_2 String log) {
        Log.i("CMN", tag, log + "");
    }

    public static void w(@o0_2 String tag, @q0_2 String log) {
        Log.w("CMN", tag, log + "");
    }

    public static void e(@o0_2 String tag, @q0_2 String log) {
        Log.e("CMN", tag, log + "");
    }

    public static void d(@o0_2 String tag, @q0_2 String log, @o0_2 Throwable throwable) {
        Log.d("CMN", tag, log + "", throwable);
    }

    public static void i(@o0_2 String tag, @q0_2 String log, @o0_2 Throwable throwable) {
        Log.i("CMN", tag, log + "", throwable);
    }

    public static void w(@o0_2 String tag, @q0_2 String log, @o0_2 Throwable throwable) {
        Log.w("CMN", tag, log + "", throwable);
    }

    public static void e(@o0_2 String tag, @q0_2 String log, @o0_2 Throwable throwable) {
        Log.e("CMN", tag, log + "", throwable);
    }

    /**
     * This prints nothing unless Log has both DEBUG and LOG_VERBOSE on, since the dump goes
     * through Log.v.
     */
    public static void showByteArray(@o0_2 String tag, @o0_2 String name, @q0_2 byte[] buffer) {
        Log.showByteArray("CMN", tag, name, buffer);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
