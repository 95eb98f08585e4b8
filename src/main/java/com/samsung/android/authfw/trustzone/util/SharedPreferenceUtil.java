/*
 * Reads and writes string values in named private SharedPreferences files taken from the context
 * that TzContext.get() returns.
 */
package com.samsung.android.authfw.trustzone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.authfw.trustzone.TzContext;

import androidx.annotation.NonNull;

public class SharedPreferenceUtil {
    private static final String TAG = "SharedPreferenceUtil";

    private SharedPreferenceUtil() {
        throw new AssertionError();
    }

    @NonNull
    public static String get(String storage, @NonNull String key) {
        SharedPreferences sp = TzContext.get().getSharedPreferences(storage, Context.MODE_PRIVATE);

        if(sp == null) {
            Log.e(TAG, "SharedPreferences is null");
            return "";
        }

        // Returns "" both for a missing key and when no preferences are available, so callers
        // treat empty as absent.
        return sp.getString(key, "");
    }

    public static boolean set(String storage, @NonNull String key, @NonNull String value) {
        SharedPreferences sp = TzContext.get().getSharedPreferences(storage, Context.MODE_PRIVATE);

        if(sp == null) {
            Log.e(TAG, "SharedPreferences is null");
            return false;
        }

        SharedPreferences.Editor editor = sp.edit();

        if(editor == null) {
            Log.e(TAG, "SharedPreferences.Editor is null");
            return false;
        }

        editor.putString(key, value);
        // commit() writes synchronously and its result is passed back, so false means the value
        // was not saved.
        return editor.commit();
    }
}
