package com.samsung.android.sdk.smp.common.util;

import android.content.Context;

import com.samsung.android.sdk.smp.BuildConfig;
import com.samsung.android.sdk.smp.common.preference.PrefManager;

import java.util.Locale;

/**
 * Device and build facts the SMP client decides by.
 */
public class DeviceInfoUtil {

    private static final String SDK_VERSION = "3.0.0";

    public static String getCountryIsoCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isCN() {
        return "CN".equalsIgnoreCase(getCountryIsoCode());
    }

    /** The all-area build serves every country. */
    public static boolean isSupportCountryCode() {
        return "allArea".equals(BuildConfig.FLAVOR) || !isCN();
    }

    /** Only devices whose firmware forces SPP have this feature; it is read from the system property "smp.spp_force". */
    public static boolean hasSppForceActivationFeature() {
        return Boolean.getBoolean("smp.spp_force");
    }

    /** True when no SMP app id is set: the app then uses push for its own messages only. */
    public static boolean isOnlySupportGeneralPush(Context context) {
        return PrefManager.getInstance(context).getAppId() == null;
    }

    /** The build flavor's letter: 'c' and 'g' for the regional builds, else the all-area build. */
    public static char getFlavorType() {
        return BuildConfig.FLAVOR.charAt(0);
    }

    public static boolean getSmpServerStg(Context context) {
        return PrefManager.getInstance(context).isServerStg();
    }

    public static String getSmpSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
