/*
 * Wraps android.util.Log so every tag gets one shared prefix, with debug and verbose output gated
 * by flags that are both false here, so d(), v() and showByteArray() print nothing.
 */
package com.samsung.android.authfw.trustzone.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
Sahre same TAG for all class
 */
public class Log {
    private static final boolean LOG_VERBOSE = false;
    private static final boolean DEBUG = false;

    /**
     * Public but throws, so the class is used only through its static methods.
     */
    public Log() {
        throw new AssertionError();
    }

    private static String getTag(String tag) {
        // For example, tag "FileUtil" becomes "[AUTHFW][TZ]FileUtil".
        return "[AUTHFW][TZ]" + tag;
    }

    public static void e(@NonNull String tag, @Nullable String msg) {
        // Concatenating with "" turns a null msg into the text "null" rather than passing null on.
        android.util.Log.e(getTag(tag), "" + msg);
    }

    public static void e(@NonNull String tag, @Nullable String msg, @NonNull Throwable th) {
        android.util.Log.e(getTag(tag), "" + msg, th);
    }

    public static void i(@NonNull String tag, @Nullable String msg) {
        android.util.Log.i(getTag(tag), "" + msg);
    }

    public static void w(@NonNull String tag, @Nullable String msg) {
        android.util.Log.w(getTag(tag), "" + msg);
    }

    public static void d(@NonNull String tag, @Nullable String msg) {
        if (DEBUG) android.util.Log.d(getTag(tag), "" + msg);
    }

    public static void v(@NonNull String tag, @Nullable String msg) {
        if (LOG_VERBOSE) android.util.Log.v(getTag(tag), "" + msg);
    }

    /**
     * Prints a column header |00| through |0F|, then the bytes sixteen per line; every line goes
     * through v(), so output also needs LOG_VERBOSE. For example, 20 bytes give one full line of
     * 16 and a final line of 4.
     */
    public static void showByteArray(@NonNull String tag, @NonNull String name, @Nullable byte[] message) {
        if (!DEBUG) return;

        if (message == null) {
            v(tag, "=================== " + name + " is null.  ===================");
            v(tag, "====================================================");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            stringBuilder.append(String.format("|%02X|", i));
        }

        v(tag, "=================== " + name + " ===================");
        v(tag, name + " length" + " = " + message.length);
        v(tag, stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());
        int temp = 0;

        for (byte b : message) {
            temp++;
            stringBuilder.append(String.format("[%02X]", b));
            if (temp % 16 == 0) {
                v(tag, stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
                temp = 0;
            }
        }

        if (stringBuilder.length() > 0) {
            v(tag, stringBuilder.toString());
        }

        v(tag, "====================================================");
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
