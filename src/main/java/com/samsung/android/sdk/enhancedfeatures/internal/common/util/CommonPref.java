/*
 * Keeps SDK settings in one private SharedPreferences file, and encrypts both the name and the
 * value of the five keys listed in isEncryptKey through AESCryptoV02. init must run first, because
 * every accessor reads the static context it stores. init writes the seed-for-seed entry once.
 * Then, until the crypto_secured flag is set, it rewrites the listed entries from the
 * InsecureSHA1PRNGKeyDerivator form into the CBC form. getString also moves a listed entry that is
 * still stored under its plain name into encrypted form when it is read. Characters 3 to 6 of the
 * device id become the device-based seed that AESCryptoV02 adds to its seed password.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import javax.crypto.SecretKey;

public class CommonPref {

    private static final String TAG = CommonPref.class.getSimpleName();

    private static final String PREF_FILE = "coreapps_pref";

    /**
     * substring bounds covering positions 3 through 6, four characters: "ABCDEFGH" gives "DEFG".
     */
    private static final int SEED_INDEX_START = 3;
    private static final int SEED_INDEX_END = 7;

    /**
     * Neither this key nor PREF_DEVICE_BASED_SEED is listed in isEncryptKey. AESCryptoV02 can
     * therefore read both to build its password without triggering encryption.
     */
    public static final String PREF_SEED_FOR_SEED = "S1D4S1D";
    private static final String PREF_DEVICE_BASED_SEED = "device_based_seed";
    static final String PREF_CRYPTO_SALT = "crypto_salt";
    static final String PREF_CRYPTO_IV = "crypto_iv";
    /**
     * Set to true at the end of convertInsecureKeys, so init rewrites the entries only once.
     */
    private static final String PREF_CRYPTO_SECURED = "crypto_secured";

    public static final String PREF_IS_ANONYMOUS = "is_anonymous";

    /**
     * The seed-for-seed value is the encoded bytes of a key derived from the current time, turned
     * into a String with the default charset. It is written only if absent, and before the
     * conversion step, which needs a seed password.
     */
    public static synchronized void init(Context context) {
        sCtx = context;
        DeviceUtils.init(context);
        if (!contains(PREF_SEED_FOR_SEED)) {
            SecretKey key = SecureSHA1PRNGKeyDerivator.deriveKeySecurely(Long.toString(System.currentTimeMillis()));
            byte[] encoded = key.getEncoded();
            putString(PREF_SEED_FOR_SEED, new String(encoded));
        }
        if (!checkSecurelyEncrypted()) {
            convertInsecureKeys(context);
        }
    }

    private static boolean checkSecurelyEncrypted() {
        return getBoolean(PREF_CRYPTO_SECURED, false);
    }

    /**
     * Only these five names go through encryption; every other key is stored as plain text.
     * caller_txt only labels the log line.
     */
    private static boolean isEncryptKey(String key, String caller_txt) {
        if (PREF_GCM_REG_ID.equals(key)
                || PREF_SPP_REG_ID.equals(key)
                || PREF_MSISDN.equals(key)
                || PREF_DEVICE_ID.equals(key)
                || PREF_ESU_IMSI.equals(key)) {
            SDKLog.d("This is Encrypt Key : " + key + " , type : " + caller_txt, TAG);
            return true;
        }
        return false;
    }

    /**
     * A null value removes the entry. For a listed key, both name and value are encrypted. If
     * encryption throws, the pair is written under the plain name, and the next getString for that
     * key moves it into encrypted form.
     */
    public static synchronized void putString(String key, String value) {
        if (key != null) {
            if (value == null) {
                remove(key);
            } else {
                SDKLog.d("putString - key : " + key, TAG);
                if (isEncryptKey(key, "put")) {
                    try {
                        putStringInternal(AESCryptoV02.encrypt(key), AESCryptoV02.encrypt(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // real key should be used in case of encryption error.
                        putStringInternal(key, value);
                    }
                } else {
                    putStringInternal(key, value);
                }
            }
        }
    }

    private static Context sCtx = null;

    /**
     * apply() writes asynchronously: later reads see the value at once, but it may not be on disk
     * yet.
     */
    @SuppressLint("NewApi")
    private static void putStringInternal(String key, String value) {
        sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /**
     * sCtx is read before the null-key check, so init must have run even when key is null.
     */
    public static synchronized boolean getBoolean(String key, Boolean defaultValue) {
        SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        if (key == null)
            return defaultValue;
        boolean result = pref.getBoolean(key, defaultValue);
        SDKLog.i("getBoolean - key : " + key + " , value : " + result, TAG);
        return result;
    }

    public static synchronized void putBoolean(String key, Boolean value) {
        if (key == null || value == null)
            return;
        SDKLog.i("putBoolean - key : " + key + " , value : " + value, TAG);
        putBooleanInternal(key, value);
    }

    @SuppressLint("NewApi")
    private static void putBooleanInternal(String key, Boolean value) {
        sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    /**
     * For a listed key, the encrypted name is tried first. Failing that, an entry under the plain
     * name is returned and copied into encrypted form. Any exception is logged, and the default or
     * the value already read is returned.
     */
    public static synchronized String getString(String key, String defaultValue) {
        if (key != null) {
            SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            if (isEncryptKey(key, "get")) {
                try {
                    String encryptedKey = AESCryptoV02.encrypt(key);
                    if (!TextUtils.isEmpty(encryptedKey) && pref.contains(encryptedKey)) {
                        String encryptedValue = pref.getString(encryptedKey, defaultValue);
                        if (!TextUtils.isEmpty(encryptedValue)) {
                            defaultValue = AESCryptoV02.decrypt(encryptedValue);
                        }
                    } else if (pref.contains(key)) { // 암호화 하지 않은 키가 저장되어 있다면 암호화 형태로 저장 동작
                        String rawValue = pref.getString(key, defaultValue);
                        // The plain value is returned even if the copy below fails or throws.
                        defaultValue = rawValue;
                        if (!TextUtils.isEmpty(rawValue)) {
                            String encryptedValue = AESCryptoV02.encrypt(rawValue);
                            if (!TextUtils.isEmpty(encryptedKey) && !TextUtils.isEmpty(encryptedValue)) {
                                // commit() writes synchronously and reports success, so the plain
                                // entry is removed only after the encrypted copy is saved. If
                                // commit fails, both entries stay and the copy is tried again on
                                // the next read.
                                if (pref.edit().putString(encryptedKey, encryptedValue).commit()) {
                                    pref.edit().remove(key).apply(); // 암호화된 키 값으로 저장되었다면, 기존 원본 키 값은 제거.
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    SDKLog.e("Error occured while trying to get string from key", TAG);
                }
            } else if (pref.contains(key)) {
                try {
                    defaultValue = pref.getString(key, defaultValue);
                } catch (Exception e1) {
                    SDKLog.e("Error occured while trying to get string from key", TAG);
                }
            }
        }
        return defaultValue;
    }

    /**
     * Ints, longs and booleans are never encrypted; only getString and putString apply the
     * listed-key handling.
     */
    public static synchronized int getInt(String key, Integer defaultValue) {
        SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        if (key == null)
            return defaultValue;
        return pref.getInt(key, defaultValue);
    }

    public static synchronized void putInt(String key, Integer value) {
        if (key == null || value == null)
            return;
        putIntInternal(key, value);
    }

    @SuppressLint("NewApi")
    public static void putIntInternal(String key, Integer value) {
        sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static synchronized long getLong(String key, long defaultValue) {
        SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        if (key == null)
            return defaultValue;
        return pref.getLong(key, defaultValue);
    }

    public static synchronized void putLong(String key, Long value) {
        if (key == null || value == null)
            return;
        putLongInternal(key, value);
    }

    @SuppressLint("NewApi")
    public static void putLongInternal(String key, Long value) {
        sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    @SuppressLint("NewApi")
    public static void remove(String key) {
        if (key == null)
            return;
        SDKLog.i(("remove - key : " + key), TAG);
        SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        if (isEncryptKey(key, "remove")) {
            String encryptedKey = null;
            try {
                encryptedKey = AESCryptoV02.encrypt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (encryptedKey != null) {
                SDKLog.d("encryptedKey = " + encryptedKey, TAG);
            }
            pref.edit().remove(encryptedKey).apply();
        } else {
            pref.edit().remove(key).apply();
        }
    }

    /**
     * For a listed key only the encrypted name counts, so an entry still under its plain name
     * reports false until a getString moves it.
     */
    public static synchronized boolean contains(String key) {
        if (key != null) {
            SharedPreferences pref = sCtx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            if (isEncryptKey(key, "contains")) {
                String encryptedKey = null;
                try {
                    encryptedKey = AESCryptoV02.encrypt(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return !TextUtils.isEmpty(encryptedKey) && pref.contains(encryptedKey);
            } else if (pref.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static final String PREF_APP_ID = "app_id";
    public static final String PREF_APP_SECRET = "app_secret";
    private static final String PREF_DEVICE_ID = "device_id";
    public static final String PREF_IS_PROFILE_SYNC = "profile_sync";
    public static final String PREF_IS_MESSAGE_SUPPORT = "is_message_support";
    public static final String PREF_MSISDN = "msisdn";
    public static final String PREF_CID = "cid";

    public static final String PREF_GCMID = "gcm_id";

    public static final String PREF_GCM_REG_ID = "gcm_regId";
    /**
     * Cached registration id. While it is null or empty, each get reads the preference again.
     */
    private static String sGcmRegId;

    /**
     * The cache check and the preference read share the class lock, so a second caller sees the
     * value the first one loaded.
     */
    public static String getGcmRegId() {
        synchronized (CommonPref.class) {
            if (!TextUtils.isEmpty(sGcmRegId)) {
                return sGcmRegId;
            }
            sGcmRegId = getString(PREF_GCM_REG_ID, null);
        }
        SDKLog.d("getGcmRegId = " + sGcmRegId, TAG);
        return sGcmRegId;
    }

    /**
     * The cache is updated before the entry is written, under the class lock.
     */
    public static void setGcmRegId(String regId) {
        synchronized (CommonPref.class) {
            sGcmRegId = regId;
            CommonPref.putString(PREF_GCM_REG_ID, regId);
        }
    }

    public static final String PREF_SPP_REG_ID = "spp_regId";
    private static String sSppRegId;

    public static String getSppRegId() {
        synchronized (CommonPref.class) {
            if (!TextUtils.isEmpty(sSppRegId)) {
                return sSppRegId;
            }
            sSppRegId = getString(PREF_SPP_REG_ID, null);
        }
        SDKLog.d("getSppRegId = " + sSppRegId, TAG);
        return sSppRegId;
    }

    /**
     * A null regId clears the cache and, through putString, removes the stored entry.
     */
    public static void setSppRegId(String regId) {
        sSppRegId = regId;
        CommonPref.putString(PREF_SPP_REG_ID, regId);
    }

    public static final String PREF_ESU_IMSI = "esu_imsi";
    public static final String PREF_RANDOM_UUID = "random_uuid";
    public static final String PREF_SPPID = "spp_id";
    public static final String PREF_FIRST_PERMISSION_REQUEST = "first_permission_request";
    public static final String PREF_UPDATED_APP_VERSION = "updated_app_version";
    public static final String PREF_SHOP_LATEST_POLLING_TIME = "panel_update_polling_time";

    public static final String PREF_EM_SHOP_DIMEN_1 = "em_shop_dimen_1";
    public static final String PREF_EM_SHOP_DIMEN_2 = "em_shop_dimen_2";
    public static final String PREF_EM_SHOP_DIMEN_3 = "em_shop_dimen_3";
    public static final String PREF_EM_SHOP_DIMEN_4 = "em_shop_dimen_4";
    public static final String PREF_EM_SHOP_DIMEN_5 = "em_shop_dimen_5";
    public static final String PREF_EM_SHOP_DIMEN_6 = "em_shop_dimen_6";
    public static final String PREF_EM_SHOP_DIMEN_7 = "em_shop_dimen_7";
    public static final String PREF_EM_SHOP_DIMEN_8 = "em_shop_dimen_8";

    public static final String PREF_EM_GROUP_CUSTOM_ID = "em_group_custom_id";
    public static final String PREF_EM_GROUP_OPTIONAL_ID = "em_group_optional_id";
    public static final String PREF_EM_FEATURE_CLASS = "em_feature_class";
    public static final String PREF_EM_SHOP_SERVICENAME = "em_shop_servicename";

    public static final String PREF_EM_PROFILE_API_VERSION = "em_profile_api_version";

    /**
     * Makes sure the imei and android_id entries exist, then returns the stored device id. When an
     * id is stored, this also fills in a missing device-based seed, which needs an id of at least
     * seven characters. With no stored id, it returns DeviceUtils.getDeviceId() without storing
     * it.
     */
    public static String getDeviceId() {
        String deviceId;
        synchronized (CommonPref.class) {
            checkInitialDeviceId(sCtx);
            deviceId = getString(PREF_DEVICE_ID, null);
            if (!TextUtils.isEmpty(deviceId)) {
                SDKLog.d("getDeviceId = " + deviceId, TAG);
                if (!contains(PREF_DEVICE_BASED_SEED)) {
                    setPrefDeviceBasedSeed(deviceId.substring(SEED_INDEX_START, SEED_INDEX_END));
                }
                return deviceId;
            } else {
                deviceId = DeviceUtils.getDeviceId();
            }
        }
        SDKLog.d("getDeviceId = " + deviceId, TAG);
        return deviceId;
    }

    /**
     * An empty value clears both the device-based seed and AESCryptoV02's cached password.
     * Otherwise characters 3 to 6 become the new device-based seed. A null value then removes the
     * stored id through putString.
     */
    public static void setDeviceId(String value) {
        if (TextUtils.isEmpty(value)) {
            AESCryptoV02.clearCryptoSeedPassword();
        } else {
            setPrefDeviceBasedSeed(value.substring(SEED_INDEX_START, SEED_INDEX_END));
        }
        CommonPref.putString(PREF_DEVICE_ID, value);
    }

    /**
     * Neither entry is a listed key, so both are stored as plain text. A missing IMEI is stored as
     * the text "null", which is not empty, so the telephony lookup is not repeated on later calls.
     */
    public static void checkInitialDeviceId(Context context) {
        String deviceId = CommonPref.getString("imei", null);
        String androidId = CommonPref.getString("android_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = mgr.getDeviceId();
            if (deviceId == null) {
                deviceId = "null";
            }
            CommonPref.putString("imei", deviceId);
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            CommonPref.putString("android_id", androidId);
        }
        SDKLog.d(deviceId + "." + androidId, TAG);
    }

    public static String getPrefDeviceBasedSeed() {
        return getString(PREF_DEVICE_BASED_SEED, null);
    }

    public static void setPrefDeviceBasedSeed(String value) {
        CommonPref.putString(PREF_DEVICE_BASED_SEED, value);
    }

    /**
     * Converts each of the five listed entries, then sets crypto_secured directly on the file so
     * init skips this step afterwards. All writes use apply(), so they may not be on disk when
     * init returns.
     */
    private static void convertInsecureKeys(Context context) {
        SDKLog.d("convertInsecureKeys. convert all ", TAG);
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        convertInsecureKey(pref, PREF_GCM_REG_ID);
        convertInsecureKey(pref, PREF_SPP_REG_ID);
        convertInsecureKey(pref, PREF_MSISDN);
        convertInsecureKey(pref, PREF_DEVICE_ID);
        convertInsecureKey(pref, PREF_ESU_IMSI);
        pref.edit().putBoolean(PREF_CRYPTO_SECURED, true).apply();
    }

    /**
     * The entry's old name is its key encrypted by encryptInSecurely. convertData on that name
     * decrypts it back to the key and encrypts those bytes along the path encrypt(key) takes, so
     * getString finds the moved entry. The value is re-encrypted the same way, and the old entry
     * is removed in both branches.
     */
    private static void convertInsecureKey(SharedPreferences pref, String key) {
        SDKLog.d("convertInsecureKeys. convert " + key, TAG);
        String insecureKey = AESCryptoV02.encryptInSecurely(key);
        String insecureValue = pref.getString(insecureKey, null);
        if (!TextUtils.isEmpty(insecureValue)) {
            String secureKey = AESCryptoV02.convertData(insecureKey);
            String secureValue = AESCryptoV02.convertData(insecureValue);
            pref.edit().remove(insecureKey).apply();
            pref.edit().putString(secureKey, secureValue).apply();
        } else {
            pref.edit().remove(insecureKey).apply();
        }
    }
}
