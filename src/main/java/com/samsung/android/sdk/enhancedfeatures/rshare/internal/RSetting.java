package com.samsung.android.sdk.enhancedfeatures.rshare.internal;

import android.content.ContentResolver;
import android.content.Context;

/**
 * The share client's own settings (such as the download folder), kept in its preferences. The
 * resolver argument mirrors the platform settings calls and is not needed.
 */
public final class RSetting {

    private RSetting() {
    }

    public static final class Global {
        private static final String STORE = "rshare_settings";

        public static String getString(ContentResolver resolver, String name) {
            return RShareApplication.getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE)
                    .getString(name, null);
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return RShareApplication.getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                    .putString(name, value).commit();
        }
    }
}
