/*
 * Returns the Android ID, reading it from Settings.Secure only when no copy is saved in shared
 * preferences, and saving it there for later calls.
 */
package com.samsung.android.authfw.trustzone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Util class to get TZ necessary information
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final String COMMON_SETTINGS_STORAGE = "common_settings_storage";
    private static final String SP_KEY_ANDROID_ID = "key_android_id_hash";


    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        // get it from preference
        String androidId = SharedPreferenceUtil.get(COMMON_SETTINGS_STORAGE, SP_KEY_ANDROID_ID);

        // Empty means nothing is saved, since SharedPreferenceUtil.get returns "" for a missing
        // key; only then is the system value fetched and stored.
        if (androidId.isEmpty()) {
            Log.v(TAG, "get android id");
            // get it from system api
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SharedPreferenceUtil.set(COMMON_SETTINGS_STORAGE, SP_KEY_ANDROID_ID, androidId);
        }

        // Still empty means the system gave no ID; it is logged and returned anyway, so callers
        // must handle an empty or null result.
        if (TextUtils.isEmpty(androidId)) {
            Log.w(TAG, "AndroidID is empty [" + androidId + "]");
        }

        return androidId;
    }
}
