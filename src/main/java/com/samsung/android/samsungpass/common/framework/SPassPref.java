/*
 * Stores the app's settings in one private SharedPreferences file, in two forms: raw typed values
 * and strings encrypted before they are written. The encrypted form uses PrefEncryptor on JDM
 * devices and StorageCrypto elsewhere. On reads, a StorageCrypto failure falls back to legacy keys
 * built from the device identifiers, and a value recovered that way is written back in the current
 * form. The whole store can be exported to JSON as key → PreferenceData(type name, data) and
 * imported again. setContext must be called before any other access, because every method reaches
 * the file through the weakly held context.
 */
package com.samsung.android.samsungpass.common.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.utils.PreferenceData;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.passservice.common.utils.PrefEncryptor;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPassPref {
    private static final String TAG;
    /**
     * File name passed to getSharedPreferences. Every accessor here reads and writes only this one
     * file, so clear() and isPreferenceMapEmpty() cover all keys, encrypted or not.
     */
    public static final String KEY_PREFERENCES = "com.samsung.android.samsungpass_preferences";
    public static final String KEY_SYSSCOPE_SCAN_RESULT = "key_sysscope_scan_result";
    public static final String KEY_ENCRYPTED_SESSION_ACCESS_TOKEN_FOR_CI = "key_encypted_session_access_token_for_ci";
    public static final String KEY_SAMSUNG_ACCOUNT_MCC = "as_mcc";
    public static final String KEY_SAMSUNG_ACCOUNT_USER_ID = "as_user_id";
    public static final String KEY_GCM_TOKEN = "gcm_token";
    public static final String KEY_SPP_TOKEN = "spp_token";
    public static final String KEY_PASS_TOKEN_ISSUED_TIME = "pass_token_issued_time";
    public static final String KEY_TOS_AGREED_VERSION = "tnc_version";
    public static final String KEY_TOS_AGREED_OPTIONAL_NUMBER = "tnc_agreed_optional_number";
    public static final String KEY_NEED_TOS_CONFIRM = "need_terms_and_condition_confirm";
    public static final String KEY_TOS_DOWNLOADED_VERSION = "tos_downloaded_version";
    public static final String KEY_AGREEMENT_URL = "tnc_url";
    public static final String KEY_CI_AGREEMENT_URL = "key_ci_agreement_url";
    public static final String KEY_CSC_FEATURE = "csc_feature";
    public static final String KEY_LAST_ANNOUNCEMENT_TIME = "last_announcement_time";
    public static final String KEY_LAST_ANNOUNCEMENT_CHECK_TIME = "last_announcement_check_time";
    public static final String KEY_NEW_ANNOUNCEMENT_EXIST = "new_announcement_exist";
    public static final String KEY_GCM_TOKEN_REFRESHED = "gcm_token_refreshed";
    public static final String KEY_FORCE_SYSTEM_PERMISSION_DIALOG = "force_system_permission_dialog";
    public static final String KEY_HAS_SUPPORTED_SITES = "has_supported_sites";
    public static final String KEY_DO_NOT_SHOW_DATA_CHECK = "do_not_show_data_check";
    public static final String KEY_USER_WANT_IRIS_OFF = "iris_off";
    public static final String KEY_USER_WANT_FINGERPRINT_OFF = "fingerprint_off";
    public static final String KEY_LOCKED_SCREEN = "locked_screen";
    public static final String KEY_FMM_ID_REGISTERED = "key_fmm_id_registered";
    public static final String KEY_PASS_SERVER_CERTIFICATION = "key_pass_server_certification";
    public static final String KEY_RESTORE_SMARTSWITCH = "key_restore_smartswitch";
    public static final String KEY_SMART_SWITCH_USER = "key_smart_switch_user";
    public static final String KEY_1_LONG__TIME_STAMP_FOR_AUTH_REQUEST_BADGE = "key_1_long__time_stamp_for_auth_request_badge";
    public static final String KEY_4_BOOL__NEW_SITES_DATA_EXIST = "key_4_bool__new_sites_data_exist";
    public static final String KEY_5_LONG__LAST_SITES_DATA_TIMESTAMP = "key_5_long__last_sites_data_timestamp";
    public static final String KEY_6_BOOL__NEW_APPS_DATA_EXIST = "key_6_bool__new_apps_data_exist";
    public static final String KEY_7_LONG__LAST_APPS_DATA_TIMESTAMP = "key_7_long__last_apps_data_timestamp";
    public static final String KEY_9_BOOL__SHOW_UPDATE_CARD = "key_9_bool__show_update_card";
    public static final String KEY_11_INT__FINGERPRINT_FAIL_COUNT = "key_11_int__fingerprint_fail_count";
    public static final String KEY_12_LONG__LOCK_OUT_TIMESTAMP = "key_12_long__lock_out_timestamp";
    public static final String KEY_13_STRING__AUTO_FILL_LATEST_VERSION_CODE = "key_13_string__auto_fill_latest_version_code";
    public static final String KEY_14_LIST__APP_INFO_LIST_FOR_GALAXY_APPS = "key_14_list__app_info_list_for_galaxy_apps";
    public static final String KEY_15_STRING__DEVICE_IMEI_FROM_SA = "key_15_string__device_imei_from_sa";
    public static final String KEY_16_BOOLEAN__DNT_SHOW_ACTIVATE_AUTOFILL = "key_16_boolean__dnt_show_activate_autofill";
    public static final String KEY_17_BOOLEAN__DNT_SHOW_DOWNLOAD_BROWSER = "key_16_boolean__dnt_show_download_browser";
    public static final String KEY_18_BOOLEAN__DNT_SHOW_ADD_WEBITEM = "key_16_boolean__dnt_show_add_webitem";
    public static final String KEY_19_BOOL__CLOSE_INTELLIGENT_SCAN_CARD = "key_19_bool__close_intelligent_scan_card";
    public static final String KEY_20_INT__DOCOMO_IRIS_FAIL_COUNT = "key_20_int__docomo_iris_fail_count";
    public static final String KEY_21_INT__DOCOMO_FINGERPRINT_FAIL_COUNT = "key_21_int__docomo_fingerprint_fail_count";
    public static final String KEY_22_LONG__DOCOMO_LOCK_OUT_TIMESTAMP = "key_22_long__docomo_lock_out_timestamp";
    public static final String KEY_23_STRING__DOWNLOADED_TNC_VERSION = "key_23_string__downloaded_tnc_version";
    public static final String KEY_24_STRING__DOWNLOADED_PRIVACY_VERSION = "key_24_string__downloaded_privacy_version";
    public static final String KEY_25_STRING__DOWNLOADED_MIGRATION_VERSION = "key_25_string__downloaded_migration_version";
    public static final String KEY_26_STRING__DOWNLOADED_COLLECTION_VERSION = "key_26_string__downloaded_collection_version";
    public static final String KEY_27_STRING__AGREED_TNC_VERSION = "key_27_string__agreed_tnc_version";
    public static final String KEY_28_STRING__AGREED_PRIVACY_VERSION = "key_28_string__agreed_privacy_version";
    public static final String KEY_29_STRING__AGREED_MIGRATION_VERSION = "key_29_string__agreed_migration_version";
    public static final String KEY_30_STRING__AGREED_COLLECTION_VERSION = "key_30_string__agreed_collection_version";
    public static final String KEY_31_STRING__AUTHFW_LATEST_VERSION_CODE = "key_31_string__authfw_latest_version_code";
    public static final String KEY_31_STRING__TZAPP_LATEST_VERSION_CODE = "key_31_string__tzapp_latest_version_code";
    public static final String KEY_SAMSUNG_PASS_LATEST_VERSION_CODE = "app_latest_version_code";
    public static final String KEY_BILLING_APP_LATEST_VERSION_CODE = "billing_app_latest_version_code";
    public static final String KEY_DKEY_APP_LATEST_VERSION_CODE = "dkey_app_latest_version_code";
    public static final String KEY_32_BOOLEAN__CRITICAL_APP_UPDATE_EXISTS = "key_32_boolean__critical_app_update_exists";
    public static final String KEY_33_BOOLEAN__MY_PACKAGE_UPDATED = "key_33_boolean__my_package_updated";
    public static final String KEY_34_INTEGER__STOPPED_TIME = "key_34_integer__stopped_time";
    public static final String KEY_35_BOOLEAN__SPASS_PROVIDER_APP_UPDATE_EXISTS = "key_35_boolean__spass_provider_app_update_exists";
    public static final String KEY_36_BOOLEAN__IS_GDPR_COUNTRY = "key_36_boolean__is_gdpr_country";
    public static final String KEY_36_LONG__MDL_AUTH_TIME = "key_36_long__mdl_auth_time";
    public static final String KEY_36_STRING_MDL_CREATE_TIME = "key_36_string_mdl_create_time";
    public static final String KEY_37_BOOLEAN__DNT_SHOW_ADD_NOTE = "key_37_boolean__dnt_show_ad_note";
    public static final String KEY_38_LONG__LAST_SERVICE_POLICY_UPDATED_TIME = "key_38_long__last_service_policy_updated_time";
    public static final String KEY_39_BOOLEAN__REFRESH_FAVICON_NEEDED = "key_39_boolean__refresh_favicon_needed";
    public static final String KEY_40_BOOLEAN_FIRST_CHECK = "key_40_boolean_first_check";
    public static final String KEY_41_STRING_UPI_ADDRESS = "key_41_string__upi_address";
    public static final String KEY_42_BOOLEAN__DNT_SHOW_AUTO_SYNC = "key_42_boolean__dnt_show_auto_sync_tip";
    public static final String KEY_43_LONG__LAST_FAVICON_UPDATED_TIME = "key_43_long__last_favicon_updated_time";
    public static final String KEY_44_BOOLEAN_SETTING_AUTO_SYNC_PREFERENCE_CHANGED = "key_44_boolean_sync_preference_changed";
    public static final String KEY_45_BOOLEAN__AUTOFILL_ACTIVATED = "key_45_boolean__autofill_activated";
    public static final String KEY_46_STRING_SMP_TOKEN = "key_46_string__smp_token";
    public static final String KEY_47_BOOLEAN__DNT_SHOW_NOTIFICATION_OFF = "key_47_boolean__dnt_show_notification_off_tip";
    public static final String KEY_48_BOOLEAN_ORGANIZE_NOTES = "key_48_boolean_organize_notes";
    public static final String KEY_49_BOOLEAN_ORGANIZE_NOTES_ONCE = "KEY_49_BOOLEAN_ORGANIZE_NOTES_ONCE";
    public static final String KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE = "KEY_50_BOOLEAN_BACKUP_AUTO_SYNC_VALUE";
    public static final String KEY_51_BOOLEAN_CMS_AGREED_VALUE = "KEY_51_BOOLEAN_CMS_AGREED_VALUE";
    public static final String KEY_52_BOOLEAN_DNT_SHOW_ACTIVATE_INLINE_SUGGESTIONS = "key_52_boolean_dnt_show_activate_inline_suggestions";
    public static final String KEY_55_INT_STATUS_CPRA_CONSENT = "KEY_55_INT_STATUS_CPRA_CONSENT";
    public static final String KEY_55_BOOLEAN_CHANGED_SPLASH_THEME = "KEY_55_BOOLEAN_CHANGED_SPLASH_THEME";
    public static final String KEY_53_LONG_APP_INFO_CHECK_CACHE_TIME = "key_53_long_app_info_cache_time";
    public static final String KEY_54_LONG_SERIAL_NUMBER = "KEY_53_LONG_SERIAL_NUMBER";
    public static final String KEY_53_LONG_SERIAL_NUMBER_SAVED_TIME = "KEY_53_LONG_SERIAL_NUMBER_CHECK_TIME";
    public static final String KEY_56_LONG_LAST_SPASS_POLICY_UPDATED_TIME = "key_56_long_last_spass_policy_updated_time";
    public static final String KEY_57_LONG_LAST_SPASS_POLICY_VERSION = "key_57_long_last_spass_policy_version";
    public static final String KEY_58_STRING_LAST_AUTOFILL_POLICY_CONTENT = "key_58_string_last_autofill_policy_content";
    public static final String KEY_59_STRING_PREFERENCE_CONSENT_STARTED = "key_59_string_preference_consent_started";
    public static final String KEY_60_LONG_LAST_CONSENT_REQUIRED_CHECK_TIME = "key_60_long_last_consent_required_check_time";
    public static final String KEY_61_STRING_AUTH_FW_LATEST_INFO = "key_61_string_auth_fw_latest_info";
    public static final String KEY_62_STRING_AUTOFILL_LATEST_INFO = "key_62_string_autofill_latest_info";
    public static final String KEY_63_STRING_PASS_LATEST_INFO = "key_63_string_pass_latest_info";
    public static final String KEY_64_STRING_LAST_STATISTICS_URL = "key_64_string_last_statistics_url";
    public static final String KEY_65_BOOLEAN_USE_KEYBOARD_AUTOFILL = "key_65_boolean_use_keyboard_autofill";
    public static final String KEY_66_INT_SPLASH_THEME_VERSION = "key_66_int_splash_theme_version";
    public static final String KEY_PASSKEY_LAST_SYNC_TIME = "passkey_last_sync_time";
    public static final String KEY_SCLOUD_LAST_SYNC_TIME = "scloud_last_sync_time";
    public static final String KEY_AUTO_SYNC_ON_OFF = "key_auto_sync_on_off";
    public static final String NOTES_PRESENT = "notes_present";
    public static final String DELETED_NOTES = "deleted_notes";
    public static final String NOTE_TITLE_COUNTER = "note_title_counter";
    public static final String NOTES_PRESENT_PLAIN = "notes_present_plain";
    public static final String DELETED_NOTES_PLAIN = "deleted_notes_plain";
    public static final String NOTE_TITLE_COUNTER_PLAIN = "note_title_counter_plain";
    public static final String VAULT_STATUS = "vault_status";
    public static final String INBOX_DATA = "inbox";
    public static final String PUSH_DATA = "push";
    public static final String KEY_HAS_SUPPORTED_SITES_USING_PUSH = "has_supported_sites_using_push";
    public static final String KEY_HAS_SUPPORTED_APP = "has_supported_apps";
    public static final String KEY_BANNER_UPDATED = "banner_updated";
    public static final String KEY_BANNER_PREFIX = "banner_";
    public static final String KEY_BANNER_SEPARATOR = "<>";
    public static final String KEY_PARTNER_SEPARATOR = "<>";
    public static final String KEY_CHINA_VAS_URL = "key_china_vas_url";
    public static final String KEY_CHINA_VAS_URL_CACHE_TIME = "key_china_vas_url_cache_time";
    public static final String KEY_STUB_UPDATE_CHECK_CACHE_TIME = "key_stub_update_check_cache_time";
    public static final String KEY_DIGITAL_ASSET_LINK_CACHE_TIME = "key_digital_asset_link_cache_time";
    public static final String KEY_SAMSUNG_ACCOUNT_ACCESS_TOKEN = "as_access_token";
    /**
     * Full generic list types built in the static block, so Gson can rebuild List<String>,
     * List<Long> or List<Integer> in getList despite erasure.
     */
    private static final Type TYPE_STRING;
    private static final Type TYPE_LONG;
    private static final Type TYPE_INTEGER;
    /**
     * Keys that insertPreferences drops before restoring, so these values from the source device
     * are not copied over the local ones.
     */
    private static final Set<String> EXCLUDE_FROM_MIGRATION;
    /**
     * Held weakly and null until setContext runs. getSharedPreferences dereferences it directly,
     * so calling any accessor before setContext, or after the context is collected, throws
     * NullPointerException.
     */
    private static WeakReference<Context> mContext;

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Reads a value written by set(String, boolean). A value written with setBool is a raw boolean
     * and must be read with getBool instead.
     */
    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(key, def, true);
    }

    /**
     * getDecryptedValue hands back the default text itself when the key is absent. Boolean.valueOf
     * then maps "true" in any letter case to true and any other decrypted text to false, so a
     * stored "yes" reads as false.
     */
    public static boolean getBoolean(String key, boolean def, boolean encrypt) {
        String data = getDecryptedValue(key, String.valueOf(def), encrypt);
        if (data == null) {
            return def;
        }
        return Boolean.valueOf(data).booleanValue();
    }

    /**
     * Raw read that pairs only with setBool or a restored Boolean. If the key holds one of the
     * encrypted strings, SharedPreferences.getBoolean throws ClassCastException.
     */
    public static boolean getBool(String key, boolean def) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return getInt(key, def, true);
    }

    /**
     * Example: with def 5 and no stored key, the lookup returns "5", which is parsed back to 5. If
     * the stored value decrypts to "abc", parseInt throws and the result is again 5.
     */
    public static int getInt(String key, int def, boolean encrypt) {
        String intStr = getDecryptedValue(key, String.valueOf(def), encrypt);
        if (intStr == null) {
            return def;
        }
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            AppLog.e(TAG, "getInt - e: " + e.toString());
            return def;
        }
    }

    /**
     * Pairs with set(String, long). Values written by setLong are raw longs and must be read
     * through toLong instead. Unparsable or failed decryption falls back to def, as in getInt.
     */
    public static long getLong(String key, long def) {
        String longStr = getDecryptedValue(key, String.valueOf(def));
        if (longStr == null) {
            return def;
        }
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            AppLog.e(TAG, "getLong - e: " + e.toString());
            return def;
        }
    }

    /**
     * Raw counterpart of getLong, for values written by setLong or restored from a Long entry.
     */
    public static long toLong(String key, long def) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getLong(key, def);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String def) {
        return getString(key, def, true);
    }

    /**
     * Same decryption chain as getDecryptedValue, but a missing key with a null default returns
     * null directly. A value recovered through the device-id keys is re-encrypted and written back
     * by decrypt, so a read can also write.
     */
    public static String getString(String key, String def, boolean encrypt) {
        String encryptedKey = key;
        SharedPreferences prefs = getSharedPreferences();
        String value = prefs.getString(encryptedKey, def);
        String decryptedValue = null;
        // Only reachable when the key is absent and def is null.
        if (value == null) {
            return null;
        }
        if (value.equals(def)) {
            return def;
        }
        // JDM devices use only PrefEncryptor, with no StorageCrypto attempt and no device-id
        // fallback.
        if (DeviceFeature.isJDMDevice()) {
            return PrefEncryptor.decrypt(value);
        }
        try {
            decryptedValue = StorageCrypto.decrypt(value);
        } catch (IllegalArgumentException e) {
            // Not a StorageCrypto value; fall back to the device id based keys below.
        }
        // StorageCrypto returned null or rejected the input, so the legacy device-id keys are
        // tried. decrypt returns null if all four fail.
        return decryptedValue == null ? decrypt(encryptedKey, value) : decryptedValue;
    }

    /**
     * Builds a small export with the same key → PreferenceData shape as getAllPreferencesAsJson,
     * so insertEncryptedPrefs can import it. It holds android_id from the argument plus the
     * decrypted KEY_UID and KEY_DUID. Any of these that is null is left out, so the result can be
     * "{}".
     */
    public static String getCritPrefsAsJson(String deviceId) {
        Gson gson = new Gson();
        Type prefType = new TypeToken<HashMap<String, PreferenceData>>() {
        }.getType();
        Map<String, PreferenceData> preferences = new HashMap<>();
        if (deviceId != null) {
            // The type name recorded is "java.lang.String". On import that sends the entry to the
            // encrypted-string branch of insertPreferences, and its android_id branch also reads
            // it.
            PreferenceData devicePref = new PreferenceData<>(deviceId.getClass().getCanonicalName(), deviceId);
            preferences.put("android_id", devicePref);
        }
        String samsungId = getString("KEY_UID");
        if (samsungId != null) {
            PreferenceData samsungIdPref = new PreferenceData<>(samsungId.getClass().getCanonicalName(), samsungId);
            preferences.put("KEY_UID", samsungIdPref);
        }
        String duid = getString("KEY_DUID");
        if (duid != null) {
            PreferenceData duidPref = new PreferenceData<>(duid.getClass().getCanonicalName(), duid);
            preferences.put("KEY_DUID", duidPref);
        }
        // Side effect: building this export also deletes that key from the local file.
        remove("key_31_integer__stopped_time");
        return gson.toJson(preferences, prefType);
    }

    /**
     * Must run before any other call, since getSharedPreferences resolves the file through this
     * reference.
     */
    public static void setContext(WeakReference<Context> context) {
        mContext = context;
    }

    /**
     * Throwing here also blocks creating an instance through reflection. All members are static.
     */
    private SPassPref() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * The four typed setters all store the text form encrypted, so each must be read with the
     * matching decrypting getter: getInt, getLong, getString or getBoolean.
     */
    public static void set(String key, int value) {
        setEncryptedValue(key, String.valueOf(value));
    }

    public static void set(String key, long value) {
        setEncryptedValue(key, String.valueOf(value));
    }

    public static void set(String key, String value) {
        setEncryptedValue(key, String.valueOf(value));
    }

    public static void set(String key, boolean value) {
        setEncryptedValue(key, String.valueOf(value));
    }

    /**
     * Returns the first-consent time in seconds, creating it on first call. Example: at 12,345,678
     * ms the stored value is 12,345. Later calls return that same number. The value is a raw long
     * even though the key's name says string.
     */
    public static long getConsentStarted() {
        SharedPreferences prefs = getSharedPreferences();
        long consentStarted = prefs.getLong(KEY_59_STRING_PREFERENCE_CONSENT_STARTED, -1L);
        // The -1 default marks a missing key. Any stored negative value is also replaced by the
        // current time.
        if (consentStarted < 0) {
            consentStarted = System.currentTimeMillis() / 1000;
            prefs.edit().putLong(KEY_59_STRING_PREFERENCE_CONSENT_STARTED, consentStarted).apply();
        }
        return consentStarted;
    }

    /**
     * The raw setters below write plain typed values and commit with apply(), which updates the
     * in-memory map at once and writes to disk in the background.
     */
    public static void setBool(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setPlainString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getPlainString(String key, String def) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, def);
    }

    public static void setPlainInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getPlainInt(String key, int def) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getInt(key, def);
    }

    /**
     * Removes every key in the file, encrypted and raw alike, including the consent start time and
     * restored values.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * True whether the key holds a raw value or an encrypted string, because it checks only the
     * presence of the key.
     */
    public static boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Export for migration. String entries come out decrypted through getAllPreferences.
     * insertEncryptedPrefs re-encrypts them on the receiving side, so the JSON itself carries
     * plain text.
     */
    public static String getAllPreferencesAsJson() {
        Type prefType = new TypeToken<HashMap<String, PreferenceData>>() {
        }.getType();
        Map<String, PreferenceData> preferences = getAllPreferences();
        String data = new GsonBuilder().create().toJson(preferences, prefType);
        AppLog.i(TAG, "flow: conversion success: " + (data != null));
        return data;
    }

    /**
     * Each entry is tagged with the canonical name of its stored class. Strings are decrypted with
     * getString(key, null), so one whose decryption fails is exported with null data. Other types,
     * such as Boolean, Long, Integer or a string set, are copied as stored.
     */
    private static Map<String, PreferenceData> getAllPreferences() throws ClassCastException {
        Map<String, ?> keyAll = getSharedPreferences().getAll();
        Map<String, PreferenceData> returnVal = new HashMap<>();
        Set<? extends Map.Entry<String, ?>> entrySet = keyAll.entrySet();
        AppLog.i(TAG, "number of entries : " + keyAll.size() + " no of keyset: " + entrySet.size());
        for (Map.Entry<String, ?> entry : entrySet) {
            Object currentValue = entry.getValue();
            String currentKey = entry.getKey();
            // Calls getClass on every value, so the loop relies on the stored map holding no null
            // values.
            AppLog.d(TAG, currentKey + " : " + currentValue.getClass().getCanonicalName());
            if (String.class.getCanonicalName().equals(currentValue.getClass().getCanonicalName())) {
                PreferenceData prefData = new PreferenceData<>(currentValue.getClass().getCanonicalName(), getString(currentKey));
                returnVal.put(currentKey, prefData);
            } else {
                PreferenceData prefData2 = new PreferenceData<>(currentValue.getClass().getCanonicalName(), currentValue);
                returnVal.put(currentKey, prefData2);
            }
        }
        return returnVal;
    }

    private static SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return mContext.get().getSharedPreferences(KEY_PREFERENCES, 0);
    }

    public static List<String> getStringList(String key) {
        return getList(key, TYPE_STRING);
    }

    public static List<Long> getLongList(String key) {
        return getList(key, TYPE_LONG);
    }

    public static List<Integer> getIntegerList(String key) {
        return getList(key, TYPE_INTEGER);
    }

    /**
     * Lists are stored as JSON text and then encrypted. This reverses that with the same
     * decryption chain as getString, but an absent key returns null rather than a default. Wrong
     * element types and bad JSON are caught and also give null.
     */
    private static List getList(String key, Type type) {
        SharedPreferences prefs = getSharedPreferences();
        String values = prefs.getString(key, null);
        if (values == null) {
            return null;
        }
        try {
            String decrypted;
            if (DeviceFeature.isJDMDevice()) {
                decrypted = PrefEncryptor.decrypt(values);
            } else {
                String str;
                try {
                    str = StorageCrypto.decrypt(values);
                } catch (IllegalArgumentException e) {
                    str = null;
                }
                // A value recovered through the legacy keys is re-stored by decrypt through
                // set(String, String). That holds the same encrypted JSON text that set(String,
                // List) writes, so later reads take the direct path.
                decrypted = str == null ? decrypt(key, values) : str;
            }
            return (List) new Gson().fromJson(decrypted, type);
        } catch (ClassCastException e2) {
            AppLog.e(TAG, "invalid type requested!");
            return null;
        } catch (IllegalStateException e3) {
            AppLog.e(TAG, "Illegal State! " + e3.toString());
            return null;
        } catch (JsonSyntaxException e4) {
            AppLog.e(TAG, "Json Syntax error! " + e4.toString());
            return null;
        }
    }

    /**
     * Writes the Gson JSON of the list through the same encryptor choice as setEncryptedValue. It
     * must be read back with getStringList, getLongList or getIntegerList for the matching element
     * type.
     */
    public static void set(String key, List values) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        String data = new Gson().toJson(values);
        String encrypted;
        if (DeviceFeature.isJDMDevice()) {
            encrypted = PrefEncryptor.encrypt(data);
        } else {
            encrypted = StorageCrypto.encrypt(data);
        }
        editor.putString(key, encrypted);
        editor.apply();
    }

    /**
     * True only when the file has no keys at all, of either form.
     */
    public static boolean isPreferenceMapEmpty() {
        Map<String, ?> keyAll = getSharedPreferences().getAll();
        return keyAll.isEmpty();
    }

    /**
     * Entry point for an incoming JSON export. Null or empty input is ignored, and the success
     * flag from insertEncryptedPrefs is dropped.
     */
    public static void fetchSamsungPassPrefs(String data) {
        if (!TextUtils.isEmpty(data)) {
            insertEncryptedPrefs(data);
        }
    }

    /**
     * The JSON must be an object mapping keys to PreferenceData objects, as produced by
     * getAllPreferencesAsJson or getCritPrefsAsJson.
     */
    private static void setPreferencesFromJson(String jsonString) throws ClassCastException {
        Type prefType = new TypeToken<HashMap<String, PreferenceData<?>>>() {
        }.getType();
        Gson gson = new Gson();
        insertPreferences((Map) gson.fromJson(jsonString, prefType));
    }

    /**
     * Returns false when parsing or the map as a whole fails, for example on malformed JSON or
     * when the text parses to null. Failures of single entries are caught inside insertPreferences
     * and do not change the result.
     */
    public static boolean insertEncryptedPrefs(String data) {
        try {
            setPreferencesFromJson(data);
            set("key_5_long__last_sites_data_timestamp", 0);
            set("key_7_long__last_apps_data_timestamp", 0);
            // Both data timestamps are reset to an encrypted 0 and the policy update time is
            // removed, so restored data on this device does not carry those values from the
            // source.
            remove(KEY_38_LONG__LAST_SERVICE_POLICY_UPDATED_TIME);
            return true;
        } catch (Exception e) {
            AppLog.e(TAG, "Error Occured while Parsing and adding preference" + e);
            return false;
        }
    }

    /**
     * Restores entries parsed from an export. The android_id entry, when non-empty, is passed to
     * DeviceUtil before anything else. It is not excluded, so it is also stored as an encrypted
     * string like any other String entry.
     */
    private static void insertPreferences(Map<String, PreferenceData> entries) {
        PreferenceData prefData = entries.get("android_id");
        if (prefData != null) {
            String scanResultFromPASCScanner = (String) prefData.getData();
            if (!TextUtils.isEmpty(scanResultFromPASCScanner)) {
                DeviceUtil.setSamsungPassAndroidId(scanResultFromPASCScanner);
            }
        }
        // Runs before the loop, so excluded keys are never written, whatever type they carry.
        EXCLUDE_FROM_MIGRATION.forEach(key -> entries.remove(key));
        Set<Map.Entry<String, PreferenceData>> prefEntrySet = entries.entrySet();
        for (Map.Entry<String, PreferenceData> entry : prefEntrySet) {
            String key2 = entry.getKey();
            PreferenceData value = entry.getValue();
            AppLog.d(TAG, key2 + " : " + value.getType());
            // Booleans, longs and integers are restored as raw SharedPreferences values, matching
            // getBool, toLong and getPlainInt. Every other type is stored encrypted. A non-String
            // value in that last branch fails the cast. Any entry that throws is logged and
            // skipped, and the remaining entries are still applied.
            try {
                if (Boolean.class.getCanonicalName().equals(value.getType())) {
                    setBool(key2, ((Boolean) value.getData()).booleanValue());
                } else if (Long.class.getCanonicalName().equals(value.getType())) {
                    // Going through BigDecimal of the text form accepts both "42" and "4.2E1", so
                    // a number that arrived as a double still gives its whole value. Example:
                    // "1.234567890123E12" becomes 1234567890123.
                    setLong(key2, new BigDecimal(String.valueOf(value.getData())).longValue());
                } else if (Integer.class.getCanonicalName().equals(value.getType())) {
                    // Number.intValue truncates any fraction, so 3.0 becomes 3.
                    setPlainInt(key2, ((Number) value.getData()).intValue());
                } else {
                    setEncryptedValue(key2, (String) value.getData());
                }
            } catch (Exception e) {
                AppLog.e(TAG, key2 + " : " + e.toString());
            }
        }
    }

    private static String getDecryptedValue(String key, String def) {
        return getDecryptedValue(key, def, true);
    }

    /**
     * Returns def when the key is absent or when the stored text equals the default's text.
     * Otherwise it decrypts with the device's scheme. Off JDM it tries StorageCrypto first and
     * falls back to decrypt(key, value), which can return null.
     */
    private static String getDecryptedValue(String key, String def, boolean decryption) {
        String value = getSharedPreferences().getString(key, def);
        if (value == null || value.equals(String.valueOf(def))) {
            return def;
        }
        if (DeviceFeature.isJDMDevice()) {
            return PrefEncryptor.decrypt(value);
        }
        String decryptedValue = null;
        try {
            decryptedValue = StorageCrypto.decrypt(value);
        } catch (IllegalArgumentException e) {
            // Not a StorageCrypto value; fall back to the device id based keys below.
        }
        return decryptedValue == null ? decrypt(key, value) : decryptedValue;
    }

    /**
     * Single write path for all encrypted scalars. The choice between PrefEncryptor and
     * StorageCrypto must match the read path, which checks DeviceFeature.isJDMDevice the same way.
     */
    private static void setEncryptedValue(String key, String value) {
        String encrypted;
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (DeviceFeature.isJDMDevice()) {
            encrypted = PrefEncryptor.encrypt(value);
        } else {
            encrypted = StorageCrypto.encrypt(value);
        }
        editor.putString(key, encrypted);
        editor.apply();
    }

    // Tries the legacy keys derived from the device IMEI/MEID values and re-stores the value on success.
    private static String decrypt(String key, String value) {
        // The four identifiers are fetched in a fixed order: IMEI slot 0, IMEI slot 1, MEID slot
        // 0, MEID slot 1. The loop below tries them in that order.
        String imei0 = DeviceUtil.getDeviceImei(SamsungPassApplicationContext.getApplicationContext(), 0);
        String imei1 = DeviceUtil.getDeviceImei(SamsungPassApplicationContext.getApplicationContext(), 1);
        String meid0 = DeviceUtil.getDeviceMeid(SamsungPassApplicationContext.getApplicationContext(), 0);
        String meid1 = DeviceUtil.getDeviceMeid(SamsungPassApplicationContext.getApplicationContext(), 1);
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(imei0);
        deviceIds.add(imei1);
        deviceIds.add(meid0);
        deviceIds.add(meid1);
        String decrypted = null;
        String id = null;
        // The first identifier whose derived key decrypts the value wins. Example: if only MEID
        // slot 0 works, i is 2. The value is then re-stored through set, so the next read succeeds
        // directly, and that identifier is saved through DeviceUtil.
        for (int i = 0; i < 4; i++) {
            id = DeviceUtil.getDeviceIdBySpecificId(deviceIds.get(i));
            decrypted = PrefEncryptor.decryptWithSpecificKey(value, id);
            if (decrypted != null) {
                set(key, decrypted);
                AppLog.i(TAG, "Encrypted changed list from : " + i + ", " + key);
                DeviceUtil.saveDeviceImei(SamsungPassApplicationContext.getApplicationContext(), deviceIds.get(i));
                return decrypted;
            }
        }
        // All four attempts failed, so this is null and callers fall back to their own defaults or
        // null.
        return decrypted;
    }

    static {
        // Sets up the list type tokens, the excluded migration keys and the empty context.
        // mContext stays null until setContext is called.
        TAG = SPassPref.class.getSimpleName();
        TYPE_STRING = new TypeToken<List<String>>() {
        }.getType();
        TYPE_LONG = new TypeToken<List<Long>>() {
        }.getType();
        TYPE_INTEGER = new TypeToken<List<Integer>>() {
        }.getType();
        EXCLUDE_FROM_MIGRATION = new HashSet(Arrays.asList("key_13_string__auto_fill_latest_version_code", "app_latest_version_code", KEY_STUB_UPDATE_CHECK_CACHE_TIME));
        mContext = null;
    }
}
