package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.SPassPref;

/**
 * The account's user keys as the pass server last gave them at sign-in (the hashes of key types 1
 * and 2), kept in the app's preferences.
 */
public final class PassSettings {
    private static final PassSettings INSTANCE = new PassSettings();

    private PassSettings() {
    }

    public static PassSettings getInstance() {
        return INSTANCE;
    }

    public void setFirstKey(String key) {
        SPassPref.set("pass_first_user_key", key);
    }

    public void setSecondKey(String key) {
        SPassPref.set("pass_second_user_key", key);
    }
}
