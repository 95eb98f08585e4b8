/*
 * Thin wrapper over the base Log class. Every method passes the fixed first argument "PASS" ahead
 * of the caller's tag and message.
 */
package com.samsung.android.samsungpass.passservice.common.logging;

import com.samsung.android.samsungpass.base.common.logging.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logger Class
 */
public class PSLog {

    public static void i(@NonNull String tag, @Nullable String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on. The other level methods do the same.
        Log.i("PASS", tag, "" + message);
    }

    public static void d(@NonNull String tag, @Nullable String message) {
        Log.d("PASS", tag, "" + message);
    }

    public static void w(@NonNull String tag, @Nullable String message) {
        Log.w("PASS", tag, "" + message);
    }

    public static void w(@NonNull String tag, @Nullable String message, @NonNull Throwable throwable) {
        Log.w("PASS", tag, "" + message, throwable);
    }

    public static void e(@NonNull String tag, @Nullable String message) {
        Log.e("PASS", tag, "" + message);
    }
    public static void s(@NonNull String tag, @Nullable String message, @NonNull String value) {
        Log.s("PASS", tag, "" + message,value);
    }

    public static void v(@NonNull String tag, @Nullable String message) {
        Log.v("PASS", tag, "" + message);
    }

    /**
     * The text and array are passed on unchanged, without the "" conversion, so a null array
     * reaches Log.showByteArray as null.
     */
    public static void showByteArray(@NonNull String tag, @NonNull String text, @Nullable byte[] byteArray) {
        Log.showByteArray("PASS", tag, text, byteArray);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
