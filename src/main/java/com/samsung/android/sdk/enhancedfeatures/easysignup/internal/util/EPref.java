/*
 * Stores and reads typed values in one private SharedPreferences file through static synchronized
 * accessors. The context used by every accessor is taken from CommonApplication when the class
 * loads and can be replaced through init. Put methods ignore a null key or value. Get methods
 * return the caller's default for a null key. Writes use apply, so the in-memory value changes at
 * once while the disk write happens in the background.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

public class EPref {
    /**
     * Key names that callers pass to the typed get and put methods; the values they name are
     * times, intervals, a country name and ids.
     */
    public static final String PREF_ACCESS_TOKEN_TIME = "last_access_token_refresh_time";
    public static final String PREF_FOLDER_TOKEN_TIME = "last_folder_token_refresh_time";
    public static final String PREF_POLICY_SET_TIME = "policy_set_time";
    public static final String PREF_UPDATE_CHECK_TIME_INTERVAL = "update_check_time_interval";
    public static final String PREF_EXPIRE_ACCOUNT_TIME = "expire_account_time";
    public static final String PREF_LAST_POLICY_CHECK_TIME = "last_policy_check_time";
    public static final String PREF_COUNTRY_NAME = "country_name";
    public static final String PREF_HEARTBEAT_INTERVAL = "heart_beat_interval";
    public static final String PREF_LAST_HEARTBEAT_TIME = "last_heart_beat_time";

    public static final String PREF_GCM_APP_ID = "PREFS_GCMID";

    public static final String PREF_SPP_APP_ID = "PREFS_SPPID";
    public static final String PREF_IS_MO_SMS_SENT = "is_mo_sms_sent";
    private static final String PREF_FILE = "easysignup_pref";
    private static final String ESU_DB_MIGRATION_DONE = "esu_db_migration_done";
    private static final String TAG = "EPref";
    /**
     * Context shared by every accessor; if it is still null when an accessor runs, the call throws
     * NullPointerException.
     */
    private static Context sCtx;

    static {
        sCtx = null;
        sCtx = CommonApplication.getContext();
    }

    /**
     * Replaces the context taken at class load; call it before any accessor when CommonApplication
     * had no context yet.
     */
    public static synchronized void init(Context ctx) {
        EPref.sCtx = ctx;
    }

    /**
     * A null key or value makes this a silent no-op, so a stored string cannot be cleared by
     * passing null; use remove instead.
     */
    public static synchronized void putString(String key, String value) {
        if (key != null && value != null) {
            ELog.d("putString - key : " + key + " , value : " + value, "EPref");

            putStringInternal(key, value);
        }

    }

    @SuppressLint({"NewApi"})
    private static void putStringInternal(String key, String value) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

        // apply updates the in-memory map immediately, so a following getString sees the new value
        // before it reaches disk.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * defaultValue is unboxed before the key check, so a null default throws NullPointerException
     * even when the key is null.
     */
    public static synchronized boolean getBoolean(String key, Boolean defaultValue) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);
        boolean value = defaultValue.booleanValue();

        if (key != null) {
            value = prefs.getBoolean(key, defaultValue.booleanValue());
            ELog.i("getBoolean - key : " + key + " , value : " + value, "EPref");
        }

        return value;
    }

    public static synchronized void putBoolean(String key, Boolean value) {
        if (key != null && value != null) {
            ELog.i("putBoolean - key : " + key + ", value : " + Boolean.toString(value.booleanValue()), "EPref");

            putBooleanInternal(key, value);
        }

    }

    @SuppressLint({"NewApi"})
    private static void putBooleanInternal(String key, Boolean value) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

        prefs.edit().putBoolean(key, value.booleanValue()).apply();
    }

    public static synchronized String getString(String key, String defaultValue) {
        if (key != null) {
            SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);
            String value = defaultValue;

            // The stored value is read only when the key exists; the catch keeps the default when
            // the key holds a non-string value, for example an int stored by putInt.
            if (prefs.contains(key)) {
                try {
                    value = prefs.getString(key, defaultValue);
                } catch (Exception e) {
                    ELog.e("Error occurred while trying to get string from key", "EPref");
                }
            }

            ELog.d("getString - key : " + key + " , value : " + value, "EPref");

            return value;
        } else
            return defaultValue;

    }

    /**
     * As with getBoolean, a null defaultValue throws on unboxing whatever the key.
     */
    public static synchronized int getInt(String key, Integer defaultValue) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);
        int value = defaultValue.intValue();

        if (key != null) {
            value = prefs.getInt(key, defaultValue.intValue());
            ELog.i("getInt - key : " + key + " , value : " + value, "EPref");
        }

        return value;
    }

    public static synchronized void putInt(String key, Integer value) {
        if (key != null && value != null) {
            ELog.i("putInt - key : " + key + " , value : " + value, "EPref");

            putIntInternal(key, value);
        }

    }

    @SuppressLint({"NewApi"})
    private static void putIntInternal(String key, Integer value) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

        prefs.edit().putInt(key, value.intValue()).apply();
    }

    /**
     * The default is a primitive here, so there is no unboxing step; a null key simply returns it.
     */
    public static synchronized long getLong(String key, long defaultValue) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);
        long value = defaultValue;

        if (key != null) {
            value = prefs.getLong(key, defaultValue);
            ELog.i("getLong - key : " + key + " , value : " + value, "EPref");
        }

        return value;
    }

    public static synchronized void putLong(String key, Long value) {
        if (key != null && value != null) {
            ELog.i("putLong - key : " + key + " , value : " + value, "EPref");

            putLongInternal(key, value);
        }

    }

    @SuppressLint({"NewApi"})
    private static void putLongInternal(String key, Long value) {
        SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

        prefs.edit().putLong(key, value.longValue()).apply();
    }

    /**
     * Not synchronized, unlike the other accessors; a null key is ignored.
     */
    @SuppressLint({"NewApi"})
    public static void remove(String key) {
        if (key != null) {
            SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

            prefs.edit().remove(key).apply();
        }

    }

    /**
     * A null key yields false without touching the preferences file.
     */
    public static synchronized boolean contains(String key) {
        boolean value = false;

        if (key != null) {
            SharedPreferences prefs = sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE);

            value = prefs.contains(key);
        }

        return value;
    }

    /**
     * Reads the migration flag straight from the file, giving false when it was never written; no
     * method in this class writes it.
     */
    public static boolean getEsuDbMigrationDone() {
        return sCtx.getSharedPreferences("easysignup_pref", Context.MODE_PRIVATE).getBoolean("esu_db_migration_done", false);
    }
}
