package com.samsung.android.sdk.vas.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Device facts the log client sends: the country ISO and an ID derived from the device.
 */
public class DeviceInfo {

    /** Test mode (system property "vas.testmode"): requests go to the development address and logs are written out. */
    public static boolean sIsTestMode = Boolean.getBoolean("vas.testmode");

    public static boolean isTestMode() {
        return sIsTestMode;
    }

    public static String getSystemISO() {
        return Locale.getDefault().getCountry();
    }

    /**
     * SHA-256 of the device's Android ID, hex, first 32 characters.
     */
    public static String getDeviceIDbySelf(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            return androidId;
        }
    }
}
