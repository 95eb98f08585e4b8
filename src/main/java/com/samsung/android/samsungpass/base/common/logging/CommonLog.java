/*
 * Forwards logging calls to Log with the module fixed to "CMN", so each message here carries the
 * "[PASS][CMN]" tag prefix. Debug, verbose and byte-dump calls stay subject to Log's own flags.
 */
package com.samsung.android.samsungpass.base.common.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonLog {
    /**
     * Throws on any construction attempt, so the class is used only through its static methods.
     */
    public CommonLog() {
        throw new AssertionError();
    }

    public static void d(@NonNull String tag, @Nullable String log) {
        // Appending "" turns a null message into the text "null", so Log, whose parameter is
        // marked non-null, always gets a string.
        Log.d("CMN", tag, log + "");
    }

    public static void v(@NonNull String tag, @Nullable String log) {
        Log.v("CMN", tag, log + "");
    }

    public static void i(@NonNull String tag, @Nullable String log) {
        Log.i("CMN", tag, log + "");
    }

    public static void w(@NonNull String tag, @Nullable String log) {
        Log.w("CMN", tag, log + "");
    }

    public static void e(@NonNull String tag, @Nullable String log) {
        Log.e("CMN", tag, log + "");
    }

    public static void d(@NonNull String tag, @Nullable String log, @NonNull Throwable throwable) {
        // Like the two-argument d, this logs nothing while Log's DEBUG flag is false.
        Log.d("CMN", tag, log + "", throwable);
    }

    public static void i(@NonNull String tag, @Nullable String log, @NonNull Throwable throwable) {
        Log.i("CMN", tag, log + "", throwable);
    }

    public static void w(@NonNull String tag, @Nullable String log, @NonNull Throwable throwable) {
        Log.w("CMN", tag, log + "", throwable);
    }

    public static void e(@NonNull String tag, @Nullable String log, @NonNull Throwable throwable) {
        Log.e("CMN", tag, log + "", throwable);
    }

    public static void showByteArray(@NonNull String tag, @NonNull String name, @Nullable byte[] buffer) {
        // Prints nothing unless Log's DEBUG flag is set.
        Log.showByteArray("CMN", tag, name, buffer);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
