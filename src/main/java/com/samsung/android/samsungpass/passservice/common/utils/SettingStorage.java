/*
 * Keeps app settings in the pass_setting_storage preference file, where every value is written as
 * an encrypted string and read back through per-type in-memory caches. Setters update the matching
 * cache and then persist the encrypted text form. Getters return the cached value; on a miss they
 * read, decrypt and parse the stored string, and cache it only when that succeeds. String lists
 * are spread over a size entry plus one entry per index. Settings can also be bulk-loaded from a
 * JSON map carried in a Bundle, and removeSettingStorage drops both the caches and the file.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.utils.PreferenceData;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingStorage {
    private static final String TAG = SettingStorage.class.getSimpleName();

    /* Preference File Path */
    private static final String STORAGE = "pass_setting_storage";

    /**
     * Suffix for the entry holding a list's length, so a two-item list under key K is stored as
     * K_Size = 2, K0 and K1.
     */
    private static final String SIZE = "_Size";

    /*
     * Preference entry
     */
    private static final String KEY_LIST_APP_INFO_LIST_FOR_GALAXY_APPS =
            "key_list_app_info_list_for_galaxy_apps";
    private static final String KEY_SAMSUNG_PASS_APP_LATEST_VERSION_CODE =
            "key_samsung_pass_app_latest_version_code";

    private static final String KEY_CHINA_VAS_URL = "key_china_vas_url";
    private static final String KEY_STUB_UPDATE_CHECK_CACHE_TIME_STAMP =
            "key_stub_update_check_cache_time_stamp";
    private static final String KEY_CHINA_VAS_URL_CHECK_CACHE_TIME_STAMP =
            "key_china_vas_url_check_cache_time_stamp";
    private static final String KEY_TRANSACTION_EVENT_ID = "key_transaction_event_id";
    private static final String KEY_SAMSUNG_PASS_AUTO_FILL_APP_LATEST_VERSION_CODE =
            "key_samsung_pass_auto_fill_app_latest_version_code";
    /* Certificates */
    private static final String SP_ID_SERVICE_ROOT_CERT = "serviceRootCert";
    private static final String SP_ID_SERVER_CERT = "serverCert";
    private static final String SP_ID_DRK_CERT = "drkCert";
    private static final String SP_ID_ACCOUNT_KEY_CERT = "account_key_cert";

    /**
     * Read-through caches, one per value type, so a key's cached value lives only in the map of
     * the type it was last written or read as. A key absent here means nothing has been cached
     * yet, not that the setting is unset.
     */
    private static final ConcurrentHashMap<String, String> mStringSettingsMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> mLongSettingsMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Integer> mIntegerSettingsMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Boolean> mBooleanSettingsMap = new ConcurrentHashMap<>();

    /**
     * The single-argument getters fall back to false, 0, 0 and the empty string when the entry is
     * missing or cannot be parsed.
     */
    public static boolean getBooleanSettings(@NonNull String key) {
        return getBooleanSettings(key, false);
    }

    public static int getIntSettings(@NonNull String key) {
        return getIntSettings(key, 0);
    }

    public static long getLongSettings(@NonNull String key) {
        return getLongSettings(key, 0);
    }

    @NonNull
    public static String getStringSettings(@NonNull String key) {
        return getStringSettings(key, "");
    }

    /**
     * Throwing here keeps the class static-only, even if the constructor is reached through
     * reflection.
     */
    private SettingStorage() {
        throw new AssertionError();
    }

    /**
     * The cache is updated before the write, so later reads return the new value even when
     * SharedPreferenceUtil.set reports failure. The int is stored as its encrypted decimal text.
     */
    public static boolean setSettings(@NonNull String key, int value) {
        PSLog.v(TAG, "set " + key + " : " + value);
        mIntegerSettingsMap.put(key, value);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                STORAGE, key, encrypt(String.valueOf(value)));
    }

    /**
     * Uses the same device check as encrypt, so values are read back with the cipher that wrote
     * them.
     */
    private static String decrypt(String encryptedValue) {
        if (DeviceFeature.isJDMDevice()) {
            return PrefEncryptor.decrypt(encryptedValue);
        }

        return StorageCrypto.decrypt(encryptedValue);
    }

    /**
     * Every value passes through here as text, which is why each getter parses the string that
     * decrypt returns.
     */
    private static String encrypt(String value) {
        if (DeviceFeature.isJDMDevice()) {
            return PrefEncryptor.encrypt(value);
        }

        return StorageCrypto.encrypt(value);
    }

    /**
     * Expects the JSON map under the same name as the preference file; a missing or empty string
     * leaves settings untouched.
     */
    public static void fetchPassSettingStoragePreferences(Bundle bundle) {
        String jsonData = bundle.getString(STORAGE);
        if (!TextUtils.isEmpty(jsonData)) {
            setPreferencesFromJson(jsonData);
        }
    }

    @NonNull
    public static String getAccountKeyCert() {
        return getStringSettings(SP_ID_ACCOUNT_KEY_CERT);
    }

    public static List<String> getAppInfoListForGalaxyApps() {
        return getStringListSettings(KEY_LIST_APP_INFO_LIST_FOR_GALAXY_APPS);
    }

    /**
     * Synchronized so concurrent calls to this method cannot read the same stored id and hand out
     * duplicates. On first use the counter is seeded from the clock: if it reads 0 and the time is
     * 1700 ms, this returns 1701 and stores it, and the next call returns 1702.
     */
    public static synchronized long getAuthEventId() {
        long authEventId = getLongSettings(KEY_TRANSACTION_EVENT_ID);

        if (0 == authEventId) {
            authEventId = System.currentTimeMillis();
        }

        authEventId++;
        // Persisting before returning keeps the next call's id above this one; it also fills the
        // long cache.
        setSettings(KEY_TRANSACTION_EVENT_ID, authEventId);

        return authEventId;
    }

    public static String getChinaVasUrl() {
        return getStringSettings(KEY_CHINA_VAS_URL);
    }

    public static long getChinaVasUrlCheckCacheTimeStamp() {
        return getLongSettings(KEY_CHINA_VAS_URL_CHECK_CACHE_TIME_STAMP, 0);
    }

    @NonNull
    public static String getDRKCert() {
        return getStringSettings(SP_ID_DRK_CERT);
    }

    public static boolean getBooleanSettings(@NonNull String key, boolean defValue) {
        ConcurrentHashMap<String, Boolean> booleanSettingsMap
                = mBooleanSettingsMap;

        Boolean cache = booleanSettingsMap.get(key);

        // On a cache miss the stored string is read; an empty one means the key was never set, and
        // the default is returned without being cached.
        if (cache == null) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String src = SharedPreferenceUtil.get(context, STORAGE, key);

            if (src.length() == 0) {
                return defValue;
            }

            try {
                // Boolean.valueOf does not throw, so any decrypted text other than "true" in any
                // letter case yields false and is cached as false.
                cache = Boolean.valueOf(decrypt(src));
            } catch (NumberFormatException e) {
                return defValue;
            }

            booleanSettingsMap.put(key, cache);
        }

        PSLog.v(TAG, "get " + key + " : " + cache);
        return cache;
    }

    public static String getSamsungPassAppLatestVersionCode() {
        return getStringSettings(KEY_SAMSUNG_PASS_APP_LATEST_VERSION_CODE);
    }

    public static String getSamsungPassAutoFillAppLatestVersionCode() {
        return getStringSettings(KEY_SAMSUNG_PASS_AUTO_FILL_APP_LATEST_VERSION_CODE);
    }

    @NonNull
    public static String getServerCert() {
        return getStringSettings(SP_ID_SERVER_CERT);
    }

    @NonNull
    public static String getServiceRootCert() {
        return getStringSettings(SP_ID_SERVICE_ROOT_CERT);
    }

    /**
     * Reads the list layout without decrypt and without the caches, taking the size as a plain int
     * preference and each item as stored text. The result holds the raw stored strings, one per
     * index, with no filtering of empty entries.
     */
    @Deprecated
    @NonNull
    public static ArrayList<String> getStringArraySettingsForMigration(@NonNull String key) {
        ArrayList<String> unencryptedList = new ArrayList<>();
        int size = SharedPreferenceUtil.getInt(SamsungPassApplicationContext.getApplicationContext(),
                SettingStorage.STORAGE,
                key + SIZE,
                0);

        for (int i = 0; i < size; i++) {
            unencryptedList.add(SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(),
                    SettingStorage.STORAGE,
                    key + i));
        }

        return unencryptedList;
    }

    /**
     * Returns only non-empty items, so a list written with empty strings reads back shorter.
     * Indexes at or beyond the stored size are ignored, even when entries remain there from an
     * earlier, longer list.
     */
    public static ArrayList<String> getStringListSettings(@NonNull String key) {
        ArrayList<String> stringList = new ArrayList<>();
        int listSize = getIntSettings(key + SIZE, 0);

        for (int i = 0; i < listSize; i++) {
            String value = getStringSettings(key + i);

            if (value.isEmpty()) {
                continue;
            }
            stringList.add(value);
        }

        return stringList;
    }

    public static int getIntSettings(@NonNull String key, int defValue) {
        ConcurrentHashMap<String, Integer> integerSettingsMap
                = mIntegerSettingsMap;

        Integer cache = integerSettingsMap.get(key);

        if (cache == null) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String src = SharedPreferenceUtil.get(context, STORAGE, key);

            if (src.length() == 0) {
                return defValue;
            }

            // Text that is not a decimal int, including a null from decrypt, raises
            // NumberFormatException, so the default is returned and nothing is cached; the next
            // call reads the preference again.
            try {
                cache = Integer.valueOf(decrypt(src));
            } catch (NumberFormatException e) {
                return defValue;
            }

            integerSettingsMap.put(key, cache);
        }

        PSLog.v(TAG, "get " + key + " : " + cache);
        return cache;
    }

    public static long getLongSettings(@NonNull String key, long defValue) {
        ConcurrentHashMap<String, Long> longSettingsMap = mLongSettingsMap;

        Long cache = longSettingsMap.get(key);

        if (cache == null) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String src = SharedPreferenceUtil.get(context, STORAGE, key);

            if (src.length() == 0) {
                return defValue;
            }

            try {
                // As with ints, unparsable or null text returns the default uncached.
                cache = Long.valueOf(decrypt(src));
            } catch (NumberFormatException e) {
                return defValue;
            }

            longSettingsMap.put(key, cache);
        }

        PSLog.v(TAG, "get " + key + " : " + cache);
        return cache;
    }

    /**
     * Unlike the numeric getters, there is no parsing step; a null from decrypt is treated like a
     * missing entry and returns the default uncached.
     */
    @NonNull
    private static String getStringSettings(@NonNull String key, @NonNull String defValue) {
        ConcurrentHashMap<String, String> stringSettingsMap = mStringSettingsMap;

        String cache = stringSettingsMap.get(key);

        if (cache == null) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            String src = SharedPreferenceUtil.get(context, STORAGE, key);

            if (src.length() == 0) {
                PSLog.v(TAG, "get " + key + " : " + defValue);
                return defValue;
            }

            cache = decrypt(src);

            if (cache == null) {
                PSLog.v(TAG, "get " + key + " : " + defValue);
                return defValue;
            }

            stringSettingsMap.put(key, cache);
        }

        PSLog.v(TAG, "get " + key + " : " + cache);
        return cache;
    }

    /**
     * Same lookup as getStringSettings, but it never reads or fills the cache, so each call
     * reflects the preference file.
     */
    @NonNull
    private static String getStringSettingsNocaching(@NonNull String key, @NonNull String defValue) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        String cache = SharedPreferenceUtil.get(context, STORAGE, key);

        if (TextUtils.isEmpty(cache)) {
            return defValue;
        }

        cache = decrypt(cache);

        if (cache == null) {
            return defValue;
        }

        return cache;
    }

    public static long getStubUpdateCheckCacheTimeStamp() {
        return getLongSettings(KEY_STUB_UPDATE_CHECK_CACHE_TIME_STAMP, 0);
    }

    /**
     * Each entry's type name, such as java.lang.Integer, selects the matching setter, and unknown
     * type names are skipped. A cast or parse failure is logged, and only that entry is dropped
     * while the loop continues.
     */
    private static void insertPreferences(Map<String , PreferenceData> map) {
        for (Map.Entry<String , PreferenceData> entry: map.entrySet()) {
            PreferenceData preferenceData = entry.getValue();
            String key = entry.getKey();

            PSLog.i(TAG, key + " : " + preferenceData.getType());
            try {
                if (Boolean.class.getCanonicalName().equals(preferenceData.getType())) {
                    setSettings(key, (Boolean) preferenceData.getData());
                } else if (Long.class.getCanonicalName().equals(preferenceData.getType())) {
                    // Long data goes through its text form, so data whose text is 42 is stored as
                    // 42L, while text such as 42.0 fails to parse and is logged.
                    setSettings(key, Long.valueOf(String.valueOf(preferenceData.getData())));
                } else if (Integer.class.getCanonicalName().equals(preferenceData.getType())) {
                    setSettings(key, (Integer) preferenceData.getData());
                } else if (String.class.getCanonicalName().equals(preferenceData.getType())) {
                    setSettings(key, (String) preferenceData.getData());
                }
            } catch (Exception e) {
                PSLog.e(TAG, key + " : " + e.toString());
            }
        }
    }

    /**
     * The caches are cleared along with the file; otherwise getters would keep returning the
     * removed values from memory.
     */
    public static void removeSettingStorage() {
        mStringSettingsMap.clear();
        mLongSettingsMap.clear();
        mIntegerSettingsMap.clear();
        mBooleanSettingsMap.clear();
        SharedPreferenceUtil.removeAll(SamsungPassApplicationContext.getApplicationContext(), STORAGE);
    }

    public static boolean setAppInfoListForGalaxyApps(List<String> appInfoList) {
        return setSettings(KEY_LIST_APP_INFO_LIST_FOR_GALAXY_APPS, appInfoList);
    }

    /**
     * Same cache-then-persist order as the int setter, storing the decimal text of the long.
     */
    public static boolean setSettings(@NonNull String key, long value) {
        PSLog.v(TAG, "set " + key + " : " + value);
        ConcurrentHashMap<String, Long> longSettingsMap
                = mLongSettingsMap;
        longSettingsMap.put(key, value);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                STORAGE, key, encrypt(String.valueOf(value)));
    }

    public static boolean setSettings(@NonNull String key, boolean value) {
        PSLog.v(TAG, "set " + key + " : " + value);
        ConcurrentHashMap<String, Boolean> booleanSettingsMap
                = mBooleanSettingsMap;
        booleanSettingsMap.put(key, value);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                STORAGE, key, encrypt(String.valueOf(value)));
    }

    /**
     * A null value is rejected before the cache or the file is touched, which also makes a list
     * write stop at a null item.
     */
    public static boolean setSettings(@NonNull String key, String value) {
        PSLog.v(TAG, "set " + key + " : " + value);
        if (value == null) {
            return false;
        }
        ConcurrentHashMap<String, String> stringSettingsMap
                = mStringSettingsMap;
        stringSettingsMap.put(key, value);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                STORAGE, key, encrypt(value));
    }

    /**
     * Writes the size first and then each item at the key plus its index. On the first failed
     * write it returns false with earlier entries already stored, so the stored size may not match
     * the items actually written.
     */
    public static boolean setSettings(@NonNull String key, List<String> valueList) {
        if (!setSettings(key + SIZE, valueList.size())) {
            return false;
        }

        for (int i = 0; i < valueList.size(); i++) {
            if (!setSettings(key + i, valueList.get(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean setChinaVasUrl(String value) {
        return setSettings(KEY_CHINA_VAS_URL, value);
    }

    public static boolean setChinaVasUrlCheckCacheTimeStamp(long value) {
        return setSettings(KEY_CHINA_VAS_URL_CHECK_CACHE_TIME_STAMP, value);
    }

    private static void setPreferencesFromJson(String jsonData) throws ClassCastException {
        // Gson maps the JSON object to a map from key to PreferenceData, each of which carries a
        // type name and its data.
        Map<String, PreferenceData> optionsMap = new Gson().fromJson(jsonData,
                new TypeToken<HashMap<String, PreferenceData<?>>>(){}.getType());

        insertPreferences(optionsMap);
    }

    public static boolean setSamsungPassAppLatestVersionCode(String versionCode) {
        return setSettings(KEY_SAMSUNG_PASS_APP_LATEST_VERSION_CODE, versionCode);
    }

    public static boolean setSamsungPassAutoFillAppLatestVersionCode(String versionCode) {
        return setSettings(KEY_SAMSUNG_PASS_AUTO_FILL_APP_LATEST_VERSION_CODE, versionCode);
    }

    public static void setServerCert(@NonNull String serverCert) {
        setSettings(SP_ID_SERVER_CERT, serverCert);
    }

    public static void setServiceRootCert(@NonNull String serviceRootCert) {
        setSettings(SP_ID_SERVICE_ROOT_CERT, serviceRootCert);
    }

    public static boolean setStubUpdateCheckCacheTimeStamp(long value) {
        return setSettings(KEY_STUB_UPDATE_CHECK_CACHE_TIME_STAMP, value);
    }
}
