package com.samsung.android.authfw.trustzone.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

public class SettingStorage {
    private static final String TAG = "SettingStorage";

    private static final String STORAGE = "pass_setting_storage";

    /**
     * In-memory cache in front of the preferences. It is static and shared by all callers, hence
     * ConcurrentHashMap.
     */
    private static final ConcurrentHashMap<String, Boolean> mBooleanSettingsMap = new ConcurrentHashMap<>();

    public static boolean getBooleanSettings(@NonNull String key) {
        return getBooleanSettings(key, false);
    }

    /**
     * get boolean settings from "pass_setting_storage"
     * <p>
     * the cached value is used first, then the stored preference
     *
     * @param key          settings key
     * @param defaultValue returned if the setting is missing or corrupted
     * @return the stored setting, or defaultValue
     */
    public static boolean getBooleanSettings(@NonNull String key, boolean defaultValue) {
        Boolean value = mBooleanSettingsMap.get(key);

        if (value == null) {
            // get it from preference
            String valueStr = SharedPreferenceUtil.get(STORAGE, key);

            // A missing value returns defaultValue without caching, so the preference is read
            // again on the next call.
            if (valueStr.length() == 0) {
                return defaultValue;
            }

            try {
                // Boolean.valueOf gives true only for "true" in any letter case. Any text other
                // than "true" or "false" returns defaultValue and is not cached.
                String plain = StorageCrypto.decrypt(valueStr);
                value = Boolean.valueOf(plain);
                if (!value && !"false".equalsIgnoreCase(plain)) {
                    return defaultValue;
                }
            } catch (NumberFormatException e) {
                return defaultValue;
            }

            Boolean cached = mBooleanSettingsMap.putIfAbsent(key, value);
            if (cached != null) {
                value = cached;
            }
        }

        Log.v(TAG, "get " + key + " : " + value);
        return value;
    }

    private SettingStorage() {
        throw new AssertionError();
    }

    public static boolean setSettings(@NonNull String key, boolean value) {
        Log.v(TAG, "set " + key + " : " + value);

        // The cache is updated before the write, so it holds the new value even if the commit
        // fails. The return value reports only the commit.
        mBooleanSettingsMap.put(key, value);

        return SharedPreferenceUtil.set(STORAGE, key, StorageCrypto.encrypt(String.valueOf(value)));
    }
}
