/*
 * Forwards log calls at five levels to SDKLog. Each call passes the fixed tag "MateLog" ahead of
 * the caller's own tag and message.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.util;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;

public class MateLog {
    /**
     * Passed as the first argument on every call, so all messages from this class share one outer
     * tag.
     */
    private static final String TAG = "MateLog";
    
    public static final void e(String tag, String msg) {
        SDKLog.e(TAG, tag, msg);
    }

    public static final void d(String tag, String msg) {
        SDKLog.d(TAG, tag, msg);
    }

    public static final void i(String tag, String msg) {
        SDKLog.i(TAG, tag, msg);
    }

    public static final void w(String tag, String msg) {
        SDKLog.w(TAG, tag, msg);
    }

    public static final void v(String tag, String msg) {
        SDKLog.v(TAG, tag, msg);
    }
}
