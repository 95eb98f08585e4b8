/*
 * Reads values that are stored encrypted in the private KEY_PREFERENCES SharedPreferences file and
 * turns them back into plain values. getBoolean goes through getDecryptedValue, which uses
 * PrefEncryptor when DeviceFeature.isJDMDevice() is true. Otherwise it uses StorageCrypto first
 * and then the device-id key loop in decrypt.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class SPassPref {
    private static final String TAG = SPassPref.class.getSimpleName();

    private static final String KEY_PREFERENCES = "com.samsung.android.samsungpass_preferences";

    public static final String KEY_36_BOOLEAN__IS_GDPR_COUNTRY = "key_36_boolean__is_gdpr_country";

    /**
     * Tries the IMEI and MEID of slots 0 and 1 in that order. On the first key that decrypts, the
     * encrypted value is committed back under the same preference key and that id is saved.
     */
    private static String decrypt(String key, String encryptedValue) {
        String[] deviceIdList = new String[4];
        Context context = SamsungPassApplicationContext.getApplicationContext();
        deviceIdList[0] = DeviceUtil.getDeviceImei(context, 0);
        deviceIdList[1] = DeviceUtil.getDeviceImei(context, 1);
        deviceIdList[2] = DeviceUtil.getDeviceMeid(context, 0);
        deviceIdList[3] = DeviceUtil.getDeviceMeid(context, 1);

        String result = null;
        for (int i = 0; i < deviceIdList.length; i++) {
            // A non-null result counts as success and ends the loop. Each failed attempt also
            // clears the cached key inside PrefEncryptor.
            result = PrefEncryptor.decryptWithSpecificKey(encryptedValue, DeviceUtil.getDeviceIdBySpecificId(deviceIdList[i]));
            if (result != null) {
                PSLog.i(TAG, "Encrypted changed list from : "
                        + i + ", " + key);
                SharedPreferences.Editor editor = getSharedPreferences(context).edit();
                editor.putString(key, encryptedValue);
                editor.commit();
                DeviceUtil.saveDeviceImei(context, deviceIdList[i]);
                break;
            }
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // The default is passed as text, so a missing key comes back equal to it and skips
        // decryption. A failed decryption gives null, which maps back to defaultValue.
        String returnValue = getDecryptedValue(context, key, String.valueOf(defaultValue));

        if (returnValue == null) {
            return defaultValue;
        }

        // Boolean.valueOf is true only for "true" in any letter case, so a decrypted "TRUE" gives
        // true while "1" or "yes" gives false.
        return Boolean.valueOf(returnValue);
    }

    private static String getDecryptedValue(Context context, String key, String defaultValue) {
        String value = getSharedPreferences(context).getString(key, defaultValue);
        // A stored string equal to the default's text is also returned as is, without decryption.
        // For example, a stored plain "false" with default false is returned directly.
        if (value == null || value.equals(String.valueOf(defaultValue))) {
            return defaultValue;
        }

        String result;
        // This branch has no fallback, so a PrefEncryptor failure returns null to the caller.
        if (DeviceFeature.isJDMDevice()) {
            result = PrefEncryptor.decrypt(value);
        } else {
            result = null;
            try {
                result = StorageCrypto.decrypt(value);
            } catch (IllegalArgumentException e) {
                // Falls back to the device-id keys below.
            }
            if (result == null) {
                result = decrypt(key, value);
            }
        }
        return result;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
