package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts of this device: its ids (IMEI, Android id), model, build type, country and network
 * codes. init must run first, with the SDK's context.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /** Device id types the server knows: 1 the IMEI, 3 the Android id. */
    public static final int DEVICE_ID_TYPE_IMEI = 1;
    public static final int DEVICE_ID_TYPE_ANDROID_ID = 3;

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Null without the phone state permission or on a device without a modem. */
    public static String getIMEI() {
        try {
            return getTelephonyManager().getImei();
        } catch (SecurityException | UnsupportedOperationException e) {
            SDKLog.e("getIMEI. " + e, TAG);
            return null;
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI, else the Android id. */
    public static String getDeviceId() {
        String imei = getIMEI();
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    public static String getDeviceId(int type) {
        return type == DEVICE_ID_TYPE_IMEI ? getIMEI() : getAndroidId();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isEngBinary() {
        return "eng".equals(Build.TYPE);
    }

    public static boolean isShipBinary() {
        return "user".equals(Build.TYPE);
    }

    public static boolean isPhoneType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** The SIM's country, upper case, else the locale's. */
    public static String getCountryCode() {
        String iso = getTelephonyManager().getSimCountryIso();
        return (TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso).toUpperCase(Locale.US);
    }

    /** The first three digits of the network operator, or "" without one. */
    public static String getMCC() {
        String operator = getTelephonyManager().getNetworkOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMNC() {
        String operator = getTelephonyManager().getNetworkOperator();
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    /** Language and country, e.g. "en_US". */
    public static String getDefaultLocale() {
        return Locale.getDefault().toString();
    }
}
