/*
 * Wraps one private SharedPreferences file holding every persisted value of the SMP client. Each
 * getter returns a fixed default when its key is absent: null for strings, false for flags, 0 for
 * numbers. Each setter uses apply(), which updates memory at once and writes to disk later. One
 * instance serves the whole process.
 */
package com.samsung.android.sdk.smp.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SMP client's stored state: push type and token, the SMP id, app id and upload state.
 */
public class PrefManager {

    /**
     * The file name and key strings must stay the same, or values already stored on a device can
     * no longer be read.
     */
    private static final String PREF_NAME = "smp_pref";
    private static final String PUSH_TYPE = "push_type";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TYPE_CACHE = "push_type_cache";
    private static final String PUSH_TOKEN_CACHE = "push_token_cache";
    private static final String NEXT_PUSH_TYPE = "next_push_type";
    private static final String DEACTIVATED = "deactivated";
    private static final String BASE_URL = "base_url";
    private static final String UPLOAD_FAIL_COUNT = "upload_fail_count";
    private static final String INITIAL_UPLOAD_DONE = "initial_upload_done";
    private static final String APP_ID = "app_id";
    private static final String SPP_APP_ID = "spp_app_id";
    private static final String PUSH_MODE = "push_mode";
    private static final String SMP_ID = "smp_id";
    private static final String GUID = "guid";
    private static final String OPTIN = "optin";
    private static final String OPTIN_TIME = "optin_time";
    private static final String SERVER_STG = "server_stg";

    /**
     * This is created on first use from the first caller's context. Later contexts are ignored.
     */
    private static PrefManager sInstance;

    private final SharedPreferences mPref;

    private PrefManager(Context context) {
        // Storing the application context rather than the caller's means an Activity passed in is
        // not kept alive by this singleton.
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so that two first calls cannot create two instances.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefManager(context);
        }
        return sInstance;
    }

    private String get(String key) {
        // An absent key returns null, never an empty string.
        return mPref.getString(key, null);
    }

    private void put(String key, String value) {
        // apply() is used rather than commit(): a read right after this returns the new value, but
        // a disk failure is not reported.
        mPref.edit().putString(key, value).apply();
    }

    public String getPushType() {
        return get(PUSH_TYPE);
    }

    public void setPushType(String type) {
        put(PUSH_TYPE, type);
    }

    public String getPushToken() {
        return get(PUSH_TOKEN);
    }

    public void setPushToken(String token) {
        put(PUSH_TOKEN, token);
    }

    public String getPushTypeCache() {
        return get(PUSH_TYPE_CACHE);
    }

    /** Moves the push type and token to the cache, so that a later registration counts as a token change. */
    public void removePushInfoAndSaveToCache() {
        // The current type and token are read before the edit and written to the cache in the same
        // transaction that removes them. A null type or token removes its cached key instead of
        // storing null.
        mPref.edit().putString(PUSH_TYPE_CACHE, getPushType()).putString(PUSH_TOKEN_CACHE, getPushToken())
                .remove(PUSH_TYPE).remove(PUSH_TOKEN).apply();
    }

    public boolean isSmpDeactivated() {
        // This defaults to false, so a fresh install counts as active.
        return mPref.getBoolean(DEACTIVATED, false);
    }

    public void setSmpDeactivated(boolean deactivated) {
        mPref.edit().putBoolean(DEACTIVATED, deactivated).apply();
    }

    public String getNextPushTypeForFCMPrimaryMode() {
        return get(NEXT_PUSH_TYPE);
    }

    public void setNextPushTypeForFcmPrimaryMode(String type) {
        put(NEXT_PUSH_TYPE, type);
    }

    public String getBaseUrl() {
        return get(BASE_URL);
    }

    public void setBaseUrl(String url) {
        put(BASE_URL, url);
    }

    public int getUploadFailCount() {
        // This defaults to 0 when no failure has been recorded.
        return mPref.getInt(UPLOAD_FAIL_COUNT, 0);
    }

    public void setUploadFailCount(int count) {
        mPref.edit().putInt(UPLOAD_FAIL_COUNT, count).apply();
    }

    public boolean isInitialUploadDone() {
        // This defaults to false, so the initial upload counts as pending until it is marked done.
        return mPref.getBoolean(INITIAL_UPLOAD_DONE, false);
    }

    public void setInitialUploadDone(boolean done) {
        mPref.edit().putBoolean(INITIAL_UPLOAD_DONE, done).apply();
    }

    public String getAppId() {
        return get(APP_ID);
    }

    public void setAppId(String appId) {
        put(APP_ID, appId);
    }

    public String getSppAppId() {
        return get(SPP_APP_ID);
    }

    public void setSppAppId(String appId) {
        put(SPP_APP_ID, appId);
    }

    public String getPushMode() {
        return get(PUSH_MODE);
    }

    public void setPushMode(String mode) {
        put(PUSH_MODE, mode);
    }

    public String getSmpId() {
        return get(SMP_ID);
    }

    public void setSmpId(String smpId) {
        put(SMP_ID, smpId);
    }

    public String getGuid() {
        return get(GUID);
    }

    public void setGuid(String guid) {
        put(GUID, guid);
    }

    /**
     * Both values default when unset: opt-in to false and its time to 0.
     */
    public boolean getOptIn() {
        return mPref.getBoolean(OPTIN, false);
    }

    public long getOptInTime() {
        return mPref.getLong(OPTIN_TIME, 0L);
    }

    public void setOptIn(boolean optIn, long time) {
        // The flag and its time are written in one edit, so they change together.
        mPref.edit().putBoolean(OPTIN, optIn).putLong(OPTIN_TIME, time).apply();
    }

    public boolean isServerStg() {
        // This defaults to false when the key has never been stored.
        return mPref.getBoolean(SERVER_STG, false);
    }

    public void clear() {
        // Clearing removes every key, including the deactivated flag, the ids and the tokens. All
        // getters then return their defaults.
        mPref.edit().clear().apply();
    }
}
