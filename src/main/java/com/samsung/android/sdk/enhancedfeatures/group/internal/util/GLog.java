package com.samsung.android.sdk.enhancedfeatures.group.internal.util;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

/**
 * Log front of this client: every call is handed to CommonLog as it is.
 */
public class GLog {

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
}
