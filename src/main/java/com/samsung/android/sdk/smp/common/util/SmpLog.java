/*
 * Wraps android.util.Log so every tag gets the SMP_ prefix; tag DataManager, for example, logs as
 * SMP_DataManager. d, i, w and e always write, while hi and he write only after setDebug(true).
 */
package com.samsung.android.sdk.smp.common.util;

import android.util.Log;

/**
 * Log of the SMP client. he/hi are the detailed ("hidden") lines, written only with debug logging on.
 */
public class SmpLog {

    private static final String PREFIX = "SMP_";
    /**
     * False until setDebug is called, so hi and he stay silent by default.
     */
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void hi(String tag, String msg) {
        if (sDebug) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void he(String tag, String msg) {
        if (sDebug) {
            Log.e(PREFIX + tag, msg);
        }
    }
}
