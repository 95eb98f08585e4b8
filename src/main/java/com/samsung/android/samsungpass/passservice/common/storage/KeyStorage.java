/*
 * Keeps named key-related strings in one preference store and mirrors each value read or written
 * in an in-memory map, so a repeated read can skip the store. Reads check the map first and fall
 * back to the store only when the cached value is empty; writes and removals update the map and
 * the store together. Lists are kept as JSON text under a single key. A whole store can be
 * imported from a JSON string carried in a Bundle, which replaces stored values and then empties
 * the map so later reads go back to the store.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class KeyStorage {
    private static final String CRYPTO_VERIFY_TOKEN_ONLINE = "cvto";
    private static final String DEVICE_KEY_HANDLE = "dkh";
    private static final String DEVICE_KEY_HANDLE_PSK = "dkhp";
    private static final String KEY_CERT_LIST = "kc_list";
    private static final String KEY_HASH = "kh";
    private static final String KEY_HASH_SIGNATURE = "khs";
    private static final String KEY_SIGNATURE = "ksnt";
    private static final String KEY_SIGN_DATA = "ksd";
    private static final String SIGN_ALGORITHM = "sa";
    private static final String STORAGE = "pass_key_storage";
    private static final String TAG = KeyStorage.class.getSimpleName();
    private static final String WRAPPED_DATA_EXCHANGE_KEY = "wrapped_data_exchange_key";
    /**
     * Cache of tag to stored string, shared by every static method; it is cleared on import and on
     * a full wipe, and it never holds more than the store does.
     */
    private static final ConcurrentHashMap<String, String> mSettingMap = new ConcurrentHashMap<>();

    /**
     * Only static methods are offered; calling the constructor, even reflectively, throws.
     */
    private KeyStorage() {
        throw new AssertionError();
    }

    /**
     * Only a non-empty STORAGE string in the bundle is imported; otherwise the preferences stay as
     * they are. The import writes the preferences and then clears the cache, so later reads return
     * the imported values.
     */
    public static void fetchPassKeyStoragePreferences(Bundle data) {
        String passKeyStoragePrefs = data.getString(STORAGE);
        if (!TextUtils.isEmpty(passKeyStoragePrefs)) {
            insertPrefs(passKeyStoragePrefs);
            mSettingMap.clear();
        }
    }

    /**
     * Returns the cached value when it is non-empty; otherwise reads the tag from the store and
     * caches what comes back.
     */
    @NonNull
    public static String get(@NonNull String tag) {
        String result = mSettingMap.get(tag);
        // An empty cached string counts as a miss, so a tag that was stored as empty is re-read
        // from the store on every call.
        if (TextUtils.isEmpty(result)) {
            result = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), STORAGE, tag);
            mSettingMap.put(tag, result);
        }
        PSLog.v(TAG, "get " + tag);
        return result;
    }

    public static List<String> getCertList() {
        return getList(KEY_CERT_LIST);
    }

    public static String getDeviceKeyHandle() {
        return get(DEVICE_KEY_HANDLE);
    }

    public static String getDeviceKeyHandlePsk() {
        return get(DEVICE_KEY_HANDLE_PSK);
    }

    public static String getKeyHash() {
        return get(KEY_HASH);
    }

    public static String getKeyHashSignature() {
        return get(KEY_HASH_SIGNATURE);
    }

    /**
     * Reads a list saved by setList: the JSON text comes from the cache or the store in the same
     * way as get, and is then parsed as an array of strings.
     */
    @NonNull
    public static List<String> getList(@NonNull String tag) {
        ArrayList<String> result = new ArrayList<>();
        String data = mSettingMap.get(tag);
        if (TextUtils.isEmpty(data)) {
            data = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), STORAGE, tag);
            mSettingMap.put(tag, data);
        }
        PSLog.v(TAG, "get " + tag);
        // An empty string skips parsing and yields an empty list.
        if (!"".equals(data)) {
            try {
                // Malformed JSON throws, and the catch returns the empty list made above; for
                // example, "[\"a\",\"b\"]" parses to [a, b].
                result = (ArrayList) new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
                return result;
            }
        }
        // If the parse gives null instead of a list, an empty list is returned, so callers never
        // get null.
        return result != null ? result : new ArrayList<>();
    }

    public static String getSignAlgorithm() {
        return get(SIGN_ALGORITHM);
    }

    public static String getSignData() {
        return get(KEY_SIGN_DATA);
    }

    public static String getSignature() {
        return get(KEY_SIGNATURE);
    }

    public static String getWrappedDataExchangeKey() {
        return get(WRAPPED_DATA_EXCHANGE_KEY);
    }

    /**
     * Errors from parsing or writing the imported JSON are only logged, so
     * fetchPassKeyStoragePreferences still clears the cache afterwards.
     */
    private static void insertPrefs(String passKeyStoragePrefs) {
        try {
            SharedPreferenceUtil.setPreferencesFromJson(SamsungPassApplicationContext.getApplicationContext(), STORAGE, passKeyStoragePrefs);
        } catch (Exception e) {
            PSLog.e(TAG, "Error Occured while Parsing and adding preference" + e);
        }
    }

    /**
     * True only when the Bundle holds a non-empty string under the store name, the same test
     * fetchPassKeyStoragePreferences uses before importing.
     */
    public static boolean keyStorageExists(Bundle data) {
        return !TextUtils.isEmpty(data.getString(STORAGE));
    }

    public static boolean remove(@NonNull String tag) {
        PSLog.v(TAG, "remove " + tag);
        // The cache entry is dropped first, so the next get reads from the store, even if the
        // store removal reports failure.
        mSettingMap.remove(tag);
        return SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(), STORAGE, tag);
    }

    /**
     * A sign-in succeeded once its key hash was stored; removeSignInKeyData takes it away again.
     */
    public static boolean isSignInSuccess() {
        return !TextUtils.isEmpty(get(KEY_HASH));
    }

    public static void removeDeviceKeyHandlePsk() {
        remove(DEVICE_KEY_HANDLE_PSK);
    }

    /**
     * Wipes every tag: the cache first, then the whole store.
     */
    public static void removeKeyStorage() {
        mSettingMap.clear();
        SharedPreferenceUtil.removeAll(SamsungPassApplicationContext.getApplicationContext(), STORAGE);
    }

    /**
     * Drops the six sign-in values, key hash included, so isSignInSuccess returns false
     * afterwards; the device key handles and the wrapped exchange key are kept.
     */
    public static void removeSignInKeyData() {
        remove(KEY_SIGNATURE);
        remove(KEY_SIGN_DATA);
        remove(KEY_HASH_SIGNATURE);
        remove(KEY_HASH);
        remove(SIGN_ALGORITHM);
        remove(KEY_CERT_LIST);
    }

    /**
     * The cache is updated before the store, and the returned flag reflects only the store write.
     */
    public static boolean set(@NonNull String tag, String value) {
        // The log shows at most the first 10 characters; for "abcdefghijkl" it prints
        // "abcdefghij", and for "abc" it prints all of "abc".
        int maxLog = Integer.min(10, value.length());
        PSLog.v(TAG, "set " + tag + " : " + value.substring(0, maxLog));
        mSettingMap.put(tag, value);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), STORAGE, tag, value);
    }

    public static void setCertList(List<String> certList) {
        setList(KEY_CERT_LIST, certList);
    }

    public static void setCryptoVerifyTokenOnline(@NonNull String token) {
        set(CRYPTO_VERIFY_TOKEN_ONLINE, token);
    }

    public static void setDeviceKeyHandle(@NonNull String deviceKeyHandle) {
        set(DEVICE_KEY_HANDLE, deviceKeyHandle);
    }

    public static void setDeviceKeyHandlePsk(String deviceKeyHandlePsk) {
        set(DEVICE_KEY_HANDLE_PSK, deviceKeyHandlePsk);
    }

    public static void setKeyHash(String keyHash) {
        set(KEY_HASH, keyHash);
    }

    public static void setKeyHashSignature(String keyHashSignature) {
        set(KEY_HASH_SIGNATURE, keyHashSignature);
    }

    /**
     * Serializes the list to JSON with Gson and stores it under the tag, which is the format
     * getList parses back; for example [a, b] is stored as ["a","b"].
     */
    public static boolean setList(@NonNull String tag, List<String> values) {
        String result = new Gson().toJson(values);
        PSLog.v(TAG, "set " + tag + " : " + result.substring(0, Integer.min(10, result.length())));
        mSettingMap.put(tag, result);
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), STORAGE, tag, result);
    }

    public static void setSignAlgorithm(String algorithm) {
        set(SIGN_ALGORITHM, algorithm);
    }

    public static void setSignData(String signData) {
        set(KEY_SIGN_DATA, signData);
    }

    public static void setSignature(String signature) {
        set(KEY_SIGNATURE, signature);
    }

    public static void setWrappedDataExchangeKey(@NonNull String wrappedKey) {
        set(WRAPPED_DATA_EXCHANGE_KEY, wrappedKey);
    }
}
