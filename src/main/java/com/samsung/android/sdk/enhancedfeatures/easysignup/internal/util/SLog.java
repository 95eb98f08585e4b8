package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util;

/**
 * One-line status records of the sign-up flow (key and value), written to the sign-up log.
 */
public class SLog {
    private static final String TAG = "SLog";

    public static void single(String key, String value) {
        ELog.i("[" + key + "] " + value, TAG);
    }
}
