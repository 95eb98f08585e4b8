package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

/**
 * Log front of this client: every call is handed to CommonLog as it is.
 */
public class SDKLog {

    public static void v(Object... parts) {
        CommonLog.v(parts);
    }

    public static void d(Object... parts) {
        CommonLog.d(parts);
    }

    public static void i(Object... parts) {
        CommonLog.i(parts);
    }

    public static void w(Object... parts) {
        CommonLog.w(parts);
    }

    public static void e(Object... parts) {
        CommonLog.e(parts);
    }

    /**
     * Masks a private value (such as a subscriber id) for the log: only its first four characters show.
     */
    public static String debugStr(String value) {
        if (value == null || value.length() <= 4) {
            return value;
        }
        StringBuilder masked = new StringBuilder(value.substring(0, 4));
        for (int i = 4; i < value.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }
}
