package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.SystemPropertiesRef;

/**
 * The device's sales code (CSC) and product code, read once from the system properties by
 * setCSCs. Both are empty on a device that has none.
 */
public class CscUtil {
    private static String sCsc;
    private static String sProductCode;

    public static void setCSCs(Context context) {
        sCsc = SystemPropertiesRef.get("ro.csc.sales_code");
        sProductCode = SystemPropertiesRef.get("ril.product_code");
    }

    public static String getCSC() {
        return sCsc;
    }

    public static String getProductCode() {
        return sProductCode;
    }

    public static boolean isChinaCountryCode() {
        return "China".equalsIgnoreCase(SystemPropertiesRef.get("ro.csc.country_code"));
    }
}
