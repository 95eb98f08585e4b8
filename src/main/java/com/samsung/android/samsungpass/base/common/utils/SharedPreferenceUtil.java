/*
 * Reads and writes string, boolean and int values in named private SharedPreferences files, and
 * lets callers observe single keys. Each observed (storage, key) pair gets a BehaviorSubject,
 * cached in one of three SparseArrays keyed by Objects.hash(storage, key). The subscribe methods
 * create the subject seeded with the current stored value, and the matching set overload pushes
 * each later value to it after writing. removeAll completes and drops every cached subject before
 * clearing a file. setPreferencesFromJson imports typed entries through the same set overloads, so
 * observers also see imported values.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class SharedPreferenceUtil {
    public static final String SAMSUNG_ACCOUNT_KEY = "samsung_account_key";
    public static final String DELETE_REQUEST_DID = "samsungpass_settings_devices_request_did";
    public static final String PASS_IMEI = "pass_imei";
    public static final String PASS_QUICK_ACCESS_DIALOG_DISPLAYED = "quick_access_dialog_displayed";
    public static final String PASS_MDL_PASSPORT_ADDED = "pass_mdl_passport_added";
    public static final String PASS_MDL_DL_ADDED = "pass_mdl_dl_added";
    public static final String NEED_TO_REQUEST_ADDING_PASS_CARD_TO_WALLET = "need_to_request_adding_pass_card_to_wallet";
    public static final String MIGRATED_STARTED_FROM_NOTICE_ACTIVITY = "migrated_started_from_notice_activity";
    public static final String QUICK_ACCESS_CHECKED_ON_NOTICE_ACTIVITY = "quick_access_checked_on_notice_activity";
    public static final String PASS_POLICY_CRITICAL_UPDATE_20 = "critical_update_2.0";
    public static final String PASS_POLICY_CRITICAL_UPDATE_25 = "critical_update_2.5";
    public static final String COMMON_SETTINGS_STORAGE = "common_settings_storage";
    public static final String PASS_SETTING_STORAGE = "pass_setting_storage";
    public static final String PASS_KEY_STORAGE = "pass_key_storage";
    public static final String PASS_MDL_MAP_VALUE_STORAGE = "pass_mdl_mv_storage";
    public static final String PASS_MDL_SETTING_STORAGE = "pass_mdl_st_storage";
    public static final String PASS_POLICY_STORAGE = "pass_policy_storage";
    public static final String PASS_SRK_MDL_STORAGE = "pass_mDL_storage";
    public static final String PASS_STATISTICS_STORAGE = "pass_statistics_storage";
    public static final String PASS_PERMANENT_STORAGE = "pass_permanent_storage";
    private static final String TAG = SharedPreferenceUtil.class.getSimpleName();
    /**
     * The storages that removeAll(Context) clears, minus PASS_PERMANENT_STORAGE; a storage left
     * out of this list is never cleared by that call.
     */
    public static final String[] STORAGE_LIST = new String[]{
            PASS_KEY_STORAGE,
            PASS_SETTING_STORAGE,
            COMMON_SETTINGS_STORAGE,
            PASS_MDL_MAP_VALUE_STORAGE,
            PASS_MDL_SETTING_STORAGE,
            PASS_POLICY_STORAGE,
            PASS_SRK_MDL_STORAGE,
            PASS_STATISTICS_STORAGE,
            PASS_PERMANENT_STORAGE
    };
    /**
     * Keyed by Objects.hash(storage, key). The boolean and int caches below work the same way, so
     * one key observed as two types has two independent subjects.
     */
    private static final SparseArray<BehaviorSubject> sStringSubject = new SparseArray<>();
    private static final SparseArray<BehaviorSubject> sBooleanSubject = new SparseArray<>();
    private static final SparseArray<BehaviorSubject> sIntSubject = new SparseArray<>();

    private SharedPreferenceUtil() {
        // Throws so the class cannot be instantiated, even through reflection.
        throw new AssertionError();
    }

    public static boolean contains(Context context, String storage, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "SharedPreferences is null");
            return false;
        }
        // True whenever the key exists, whatever type its value has.
        return prefs.contains(key);
    }

    public static boolean remove(Context context, String storage, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "remove - SharedPreferences is null");
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            CommonLog.e(TAG, "remove - SharedPreferences Editor is null");
            return false;
        }
        // Removal does not notify any subject, so subscribers keep the last value they received.
        editor.remove(key);
        editor.apply();
        return true;
    }

    public static boolean removeAll(Context context, String storage) {
        // Completes every subject in all three caches, not only those for this storage, so all
        // observers end; later subscribe calls then build fresh subjects from the cleared file.
        for (int i = 0; i < sStringSubject.size(); i++) {
            sStringSubject.valueAt(i).onComplete();
        }
        sStringSubject.clear();
        for (int i = 0; i < sBooleanSubject.size(); i++) {
            sBooleanSubject.valueAt(i).onComplete();
        }
        sBooleanSubject.clear();
        for (int i = 0; i < sIntSubject.size(); i++) {
            sIntSubject.valueAt(i).onComplete();
        }
        sIntSubject.clear();
        SharedPreferences.Editor editor = context.getSharedPreferences(storage, Context.MODE_PRIVATE).edit();
        // clear() with apply() empties the in-memory values at once and writes to disk in the
        // background; the method returns true regardless.
        editor.clear();
        editor.apply();
        return true;
    }

    public static boolean set(Context context, String storage, @NonNull String key, @NonNull String data) {
        if (context == null) {
            CommonLog.e(TAG, "context is null");
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "set String - SharedPreferences is null");
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            CommonLog.e(TAG, "set String - SharedPreferences.Editor is null");
            return false;
        }
        editor.putString(key, data);
        // apply() updates the in-memory values at once, so a get right after this sees data even
        // before the disk write ends.
        editor.apply();

        // Only an existing subject is notified; if there is none, the next subscribeString seeds
        // itself from the stored value instead.
        BehaviorSubject<String> behaviorSubject = sStringSubject.get(Objects.hash(storage, key));
        if (null != behaviorSubject) {
            behaviorSubject.onNext(data);
        }
        return true;
    }

    public static boolean set(Context context, String storage, @NonNull String key, boolean data) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "set boolean - SharedPreferences is null");
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            CommonLog.e(TAG, "set boolean - SharedPreferences.Editor is null");
            return false;
        }
        editor.putBoolean(key, data);
        editor.apply();

        // Same rule as the String overload: only an existing Boolean subject for this pair
        // receives the new value.
        BehaviorSubject<Boolean> behaviorSubject = sBooleanSubject.get(Objects.hash(storage, key));
        if (null != behaviorSubject) {
            behaviorSubject.onNext(data);
        }
        return true;
    }

    public static boolean set(Context context, String storage, @NonNull String key, int data) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "set int - SharedPreferences is null");
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            CommonLog.e(TAG, "set int - SharedPreferences.Editor is null");
            return false;
        }
        editor.putInt(key, data);
        editor.apply();

        // Same rule again for Integer subjects.
        BehaviorSubject<Integer> behaviorSubject = sIntSubject.get(Objects.hash(storage, key));
        if (null != behaviorSubject) {
            behaviorSubject.onNext(data);
        }
        return true;
    }

    public static boolean removeAll(Context context) {
        // Copies into an ArrayList because the list from Arrays.asList has a fixed size, and
        // remove on it would throw UnsupportedOperationException.
        ArrayList<String> storageList = new ArrayList<>(Arrays.asList(STORAGE_LIST));
        storageList.remove(PASS_PERMANENT_STORAGE);
        for (String storage : storageList) {
            // Each call completes the cached subjects again, but after the first pass the caches
            // are empty, so later passes only clear files.
            removeAll(context, storage);
        }
        return true;
    }

    public static boolean forceSettingStorageCommit(Context context) {
        if (context == null) {
            CommonLog.e(TAG, "forceSettingStorageCommit - context is null");
            return false;
        }
        SharedPreferences settingPreferences = context.getSharedPreferences(PASS_SETTING_STORAGE, Context.MODE_PRIVATE);
        if (settingPreferences == null) {
            CommonLog.e(TAG, "forceSettingStorageCommit - SharedPreferences is null");
            return false;
        }
        SharedPreferences.Editor settingEditor = settingPreferences.edit();
        if (settingEditor == null) {
            CommonLog.e(TAG, "forceSettingStorageCommit - SharedPreferences Editor is null");
            return false;
        }
        // Commits an edit with no changes. commit() runs synchronously on the calling thread and
        // returns whether the write succeeded, unlike the apply() calls elsewhere.
        return settingEditor.commit();
    }

    @NonNull
    public static String get(Context context, String storage, @NonNull String key) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "get String - SharedPreferences is null");
            return "";
        }
        // A missing key returns an empty string, so absence and a stored empty value look alike; a
        // key stored with another type makes getString throw ClassCastException.
        return prefs.getString(key, "");
    }

    public static Map<String, ?> getAll(Context context, String storage) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "get all - SharedPreferences is null");
            return null;
        }
        // Returns null only when no SharedPreferences object is available; otherwise it returns
        // every entry of the file with its stored type.
        return prefs.getAll();
    }

    public static boolean getBoolean(Context context, String storage, @NonNull String key, boolean defaultData) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "get boolean - SharedPreferences is null");
            return defaultData;
        }
        // defaultData is returned when the key is absent.
        return prefs.getBoolean(key, defaultData);
    }

    public static int getInt(Context context, String storage, @NonNull String key, int defaultData) {
        SharedPreferences prefs = context.getSharedPreferences(storage, Context.MODE_PRIVATE);
        if (prefs == null) {
            CommonLog.e(TAG, "get int - SharedPreferences is null");
            return defaultData;
        }
        return prefs.getInt(key, defaultData);
    }

    public static Observable<String> subscribeString(Context context, String storage, @NonNull String key) {
        // A subject is created once per pair and then reused, so all callers share it and each new
        // subscriber first receives the latest value.
        BehaviorSubject<String> subject = sStringSubject.get(Objects.hash(storage, key));
        if (null == subject) {
            subject = BehaviorSubject.createDefault(get(context, storage, key));
            sStringSubject.put(Objects.hash(storage, key), subject);
        }
        return subject;
    }

    public static Observable<Boolean> subscribeBoolean(Context context, String storage, @NonNull String key, boolean defaultData) {
        BehaviorSubject<Boolean> subject = sBooleanSubject.get(Objects.hash(storage, key));
        if (null == subject) {
            // defaultData only seeds a newly created subject; once the subject exists, a later
            // call with another default gets the existing subject unchanged.
            subject = BehaviorSubject.createDefault(getBoolean(context, storage, key, defaultData));
            sBooleanSubject.put(Objects.hash(storage, key), subject);
        }
        return subject;
    }

    public static Observable<Integer> subscribeInt(Context context, String storage, @NonNull String key, int defaultData) {
        BehaviorSubject<Integer> subject = sIntSubject.get(Objects.hash(storage, key));
        if (null == subject) {
            // As with booleans, defaultData matters only when the subject is first created.
            subject = BehaviorSubject.createDefault(getInt(context, storage, key, defaultData));
            sIntSubject.put(Objects.hash(storage, key), subject);
        }
        return subject;
    }

    public static void stopSubscribeString(String storage, @NonNull String key) {
        BehaviorSubject<String> subject = sStringSubject.get(Objects.hash(storage, key));
        if (null != subject && !subject.hasValue()) {
            subject.onComplete();
            sStringSubject.remove(Objects.hash(storage, key));
        }
    }

    public static void stopSubscribeBoolean(String storage, @NonNull String key) {
        BehaviorSubject<Boolean> subject = sBooleanSubject.get(Objects.hash(storage, key));
        if (null != subject && !subject.hasValue()) {
            subject.onComplete();
            sBooleanSubject.remove(Objects.hash(storage, key));
        }
    }

    public static void stopSubscribeInt(String storage, @NonNull String key) {
        BehaviorSubject<Integer> subject = sIntSubject.get(Objects.hash(storage, key));
        if (null != subject && !subject.hasValue()) {
            subject.onComplete();
            sIntSubject.remove(Objects.hash(storage, key));
        }
    }

    /**
     * Dispatches each entry on its type string, which must equal a canonical class name such as
     * "java.lang.Integer"; other type names are only logged and skipped.
     */
    private static void insertPreferences(Context context, String storage, Map<String, PreferenceData> data) {
        for (Map.Entry<String, PreferenceData> entry : data.entrySet()) {
            String key = entry.getKey();
            PreferenceData value = entry.getValue();
            CommonLog.i(TAG, key + " : " + value.getType());
            try {
                // Gson reads the untyped data of an Integer entry as a Double, hence the Number
                // cast and intValue: 3 arrives as 3.0 and is stored as 3. A mismatched value
                // throws inside the try, so that entry is logged and the remaining entries are
                // still written.
                if (Boolean.class.getCanonicalName().equals(value.getType())) {
                    set(context, storage, key, (Boolean) value.getData());
                } else if (Integer.class.getCanonicalName().equals(value.getType())) {
                    set(context, storage, key, ((Number) value.getData()).intValue());
                } else if (String.class.getCanonicalName().equals(value.getType())) {
                    set(context, storage, key, (String) value.getData());
                }
            } catch (Exception e) {
                CommonLog.e(TAG, key + " : " + e.toString());
            }
        }
    }

    public static void setPreferencesFromJson(Context context, String storage, String json) throws ClassCastException {
        Gson gson = new Gson();
        // Expects a JSON object that maps each key to an object with fields mType and mData,
        // matching PreferenceData's field names. For example,
        // {"flag":{"mType":"java.lang.Boolean","mData":true}} stores boolean true under "flag".
        Map<String, PreferenceData> data = gson.fromJson(json, new TypeToken<HashMap<String, PreferenceData<?>>>() {
        }.getType());
        insertPreferences(context, storage, data);
    }

    /**
     * Source retention keeps the annotation for compile-time tools only; it leaves no trace at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Storage {
    }
}
