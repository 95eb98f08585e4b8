/*
 * A thin static front over SPassPref for the older screens: each call uses the caller's key as is,
 * adding no prefix, default or check of its own.
 */
package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.SPassPref;

/**
 * The older simple-login screens' settings, kept in the program's preferences (SPassPref).
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static boolean getBoolean(String key) {
        return SPassPref.getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        SPassPref.set(key, value);
    }

    public static void putString(String key, String value) {
        SPassPref.set(key, value);
    }

    public static void remove(String key) {
        SPassPref.remove(key);
    }
}
