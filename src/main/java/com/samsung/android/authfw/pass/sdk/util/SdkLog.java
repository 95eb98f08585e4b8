/*
 * Wraps android.util.Log with a fixed tag prefix and a fixed threshold: each level method logs
 * only when its Log priority is at or above sLogLevel, and it replaces a null message with the
 * text null. showByteArray prints a hex dump through v.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "[PASS][PASS_SDK]";
    public static final boolean DEBUG = false;
    /**
     * With INFO as the threshold, i, w and e log, while d and v never do, since Log.DEBUG and
     * Log.VERBOSE rank below Log.INFO.
     */
    private static final int sLogLevel = Log.INFO;

    private SdkLog() {
        throw new AssertionError();
    }

    /**
     * Prefixes the caller's tag, e.g. Foo becomes [PASS][PASS_SDK]Foo; a null tag gives the prefix
     * alone.
     */
    private static String concatTAG(String tag) {
        if (tag != null) {
            return TAG + tag;
        }
        return TAG;
    }

    public static void d(String tag, String msg) {
        if (Log.DEBUG >= sLogLevel) {
            Log.d(SdkLog.concatTAG(tag), msg == null ? "null" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Log.ERROR >= sLogLevel) {
            Log.e(SdkLog.concatTAG(tag), msg == null ? "null" : msg);
        }
    }

    public static String getStackTraceString (Throwable error) {
        return Log.getStackTraceString(error);
    }

    public static void i(String tag, String msg) {
        if (Log.INFO >= sLogLevel) {
            Log.i(SdkLog.concatTAG(tag), msg == null ? "null" : msg);
        }
    }

    /**
     * Writes a header row of column indexes 00 to 0F, then the bytes in hex, sixteen per line; a
     * 20-byte array gives one full row and a row of 4. All output goes through v, so nothing
     * appears at the current threshold.
     */
    public static void showByteArray (String tag, String title, byte[] byteArray) {
        if (byteArray == null) {
            SdkLog.v(tag, "=================== " + title + " is null.  ===================");
            SdkLog.v(tag, "====================================================");
            return;
        }

        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < 16; j++) {
            sb.append(String.format("|%02X|", j));
        }

        SdkLog.v(tag, "=================== " + title + " ===================");
        SdkLog.v(tag, title + " length = " + byteArray.length);
        SdkLog.v(tag, sb.toString());

        sb.delete(0, sb.length());

        int index = 0;
        for (byte b : byteArray) {
            sb.append(String.format("[%02X]", b));
            index++;
            if (index % 16 == 0) {
                SdkLog.v(tag, sb.toString());
                sb.delete(0, sb.length());
            }
        }
        if (sb.length() > 0) {
            SdkLog.v(tag, sb.toString());
        }
        SdkLog.v(tag, "====================================================");
    }

    public static void v(String tag, String msg) {
        if (Log.VERBOSE >= sLogLevel) {
            Log.v(SdkLog.concatTAG(tag), msg == null ? "null" : msg);
        }
    }

    public static void w(String tag, String msg) {
        if (Log.WARN >= sLogLevel) {
            Log.w(SdkLog.concatTAG(tag), msg == null ? "null" : msg);
        }
    }
}
