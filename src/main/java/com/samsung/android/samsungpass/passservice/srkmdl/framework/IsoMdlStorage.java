/*
 * Persists byte values in encrypted shared preferences: each value is Base64Url-encoded, passed
 * through StorageCrypto.encrypt and written under a key, and reading decrypts and then decodes.
 * Two preference files are in play. One holds general entries through store, read, isExist and
 * remove. The other holds two fixed token settings through the private storeSetting, readSetting
 * and removeSetting helpers. removeAll clears both of these, a third preference file and a
 * database helper's contents, and reports success only when all three preference clears succeed.
 */
package com.samsung.android.samsungpass.passservice.srkmdl.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper;

import androidx.annotation.NonNull;

public class IsoMdlStorage {
    private static final String TAG = "IsoMdlStorage";
    /**
     * Preference keys for the two token settings in the settings file, whose stored values are
     * encrypted Base64Url text.
     */
    private static final String ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE = "mdl_avto";
    private static final String ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN = "mdl_avto_at";

    public static byte[] getAuthVerifyTokenOnline() {
        // readSetting has already undone the encryption, leaving Base64Url text to decode; an
        // absent setting reaches the decoder as an empty string.
        return Encoding.Base64Url.decode(readSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE));
    }

    public static void setAuthVerifyTokenOnline(@NonNull byte[] avto) {
        // Encoding happens here and encryption inside storeSetting, which matches the
        // decrypt-then-decode order of the getter.
        storeSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE, Encoding.Base64Url.encode(avto));
    }

    public static void removeAuthVerifyTokenOnline() {
        removeSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE);
    }

    public static byte[] getAuthVerifyTokenOnlineAccessToken() {
        return Encoding.Base64Url.decode(readSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN));
    }

    public static void setAuthVerifyTokenOnlineAccessToken(@NonNull byte[] avtoat) {
        storeSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN, Encoding.Base64Url.encode(avtoat));
    }

    public static void removeAuthVerifyTokenOnlineAccessToken() {
        removeSetting(ISO_MDL_AUTH_VERIFY_TOKEN_ONLINE_ACCESS_TOKEN);
    }

    /**
     * Only the general-entries file is checked, so the two token settings, kept in the other file,
     * are never found here.
     */
    public static boolean isExist(@NonNull String key) {
        if (SharedPreferenceUtil.contains(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_mv_storage", key)) {
            PSLog.i(TAG, "ST1 exists : " + key);
            return true;
        }
        PSLog.i(TAG, "Not found in ST1: " + key);
        return false;
    }

    @NonNull
    public static byte[] read(@NonNull String key) {
        String dec = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_mv_storage", key);
        // Absent and empty values are treated alike and give a zero-length array rather than null,
        // so callers can test the length instead of null.
        if (!TextUtils.isEmpty(dec)) {
            PSLog.i(TAG, "Found contents");
            // The reverse of store: decrypt first, then Base64Url-decode.
            return Encoding.Base64Url.decode(StorageCrypto.decrypt(dec));
        }
        PSLog.i(TAG, "not found. " + key);
        return new byte[]{};
    }

    public static boolean store(@NonNull String key, byte[] val) {
        // remove old data and save
        remove(key);
        // The chain is raw bytes, then Base64Url text, then an encrypted string, then a preference
        // write whose boolean result is returned.
        boolean saved = SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_mv_storage", key, StorageCrypto.encrypt(Encoding.Base64Url.encode(val)));
        if (!saved) {
            PSLog.e(TAG, "Storing contents failed");
        }
        return saved;
    }

    public static boolean remove(@NonNull String key) {
        // A key that is already absent counts as removed, so true comes back without touching
        // storage; only a present key leads to an actual removal, whose result is returned.
        boolean removed = !SharedPreferenceUtil.contains(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_mv_storage", key);
        if (!removed) {
            removed = SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(),
                    "pass_mdl_mv_storage", key);
        }
        return removed;
    }

    @SuppressLint("CheckResult")
    public static boolean removeAll() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // All three clears run before their results are combined, so a failure in one does not
        // stop the others.
        boolean sps = SharedPreferenceUtil.removeAll(context, "pass_mdl_mv_storage");
        boolean spv = SharedPreferenceUtil.removeAll(context, "pass_mdl_st_storage");
        boolean appStorage = SharedPreferenceUtil.removeAll(context, "pass_mDL_storage");

        // The outcome of the database wipe does not affect the returned value.
        new DIDatabaseHelper(context, false).removeAll();
        PSLog.i(TAG, "removeAll sps : " + sps + ", spv : " + spv + ", appStorage : " + appStorage);
        return sps && spv && appStorage;
    }

    private static boolean storeSetting(@NonNull String key, String data) {
        Message msg = Message.obtain();
        if (msg.getData() == null) {
            msg.setData(new Bundle());
        }
        // What is stored is the encrypted form of text that the caller has already encoded.
        return SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_st_storage", key, StorageCrypto.encrypt(data));
    }

    @NonNull
    private static String readSetting(@NonNull String key) {
        String dec = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_st_storage", key);
        // Missing or empty entries return an empty string without calling decrypt.
        if (TextUtils.isEmpty(dec)) {
            return "";
        } else {
            return StorageCrypto.decrypt(dec);
        }
    }

    private static boolean removeSetting(@NonNull String key) {
        // Unlike remove, this calls the preference removal even when the key is absent, and
        // returns that call's result.
        return SharedPreferenceUtil.remove(SamsungPassApplicationContext.getApplicationContext(),
                "pass_mdl_st_storage", key);
    }
}
