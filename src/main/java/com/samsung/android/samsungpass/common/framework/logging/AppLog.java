/*
 * Thin static facade that forwards every log call to the base Log class with the fixed first
 * argument "SPASS". The tag, message and optional throwable pass through, and Log's int result is
 * returned unchanged.
 */
package com.samsung.android.samsungpass.common.framework.logging;

import com.samsung.android.samsungpass.base.common.logging.Log;

public class AppLog {

    /**
     * Construction always throws, so the class is used only through its static methods, even if
     * someone tries to create it through reflection.
     */
    public AppLog() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static int v(String tag, String msg) {
        return Log.v("SPASS", tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Log.v("SPASS", tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return Log.d("SPASS", tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Log.d("SPASS", tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i("SPASS", tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i("SPASS", tag, msg, tr);
    }

    /**
     * Passes an empty message, so only the throwable carries content.
     */
    public static int w(String tag, Throwable tr) {
        return Log.w("SPASS", tag, "", tr);
    }

    public static int w(String tag, String msg) {
        return Log.w("SPASS", tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w("SPASS", tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e("SPASS", tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e("SPASS", tag, msg, tr);
    }

    /**
     * The appendix string is forwarded to Log as its own argument, next to the message.
     */
    public static int s(String tag, String msg, String appendix) {
        return Log.s("SPASS", tag, msg, appendix);
    }

    public static int s(String tag, String msg, String appendix, Throwable tr) {
        return Log.s("SPASS", tag, msg, appendix, tr);
    }
}
