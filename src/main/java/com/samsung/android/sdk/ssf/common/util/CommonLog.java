package com.samsung.android.sdk.ssf.common.util;

import android.util.Log;

/**
 * Log front shared by the SSF and enhanced-features clients. A call of two strings is (message, tag);
 * a longer call starts with its tag and the rest is joined into the message. A Throwable among the
 * parts is written with its stack trace.
 */
public class CommonLog {

    private static final String DEFAULT_TAG = "SSF";

    public static void v(Object... parts) {
        print(Log.VERBOSE, parts);
    }

    public static void d(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void w(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void wtf(Object... parts) {
        print(Log.ASSERT, parts);
    }

    static void print(int level, Object[] parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag;
        int from;
        if (parts.length == 2 && parts[1] instanceof String) {
            tag = (String) parts[1];
            parts = new Object[]{parts[0]};
            from = 0;
        } else if (parts.length == 1) {
            tag = DEFAULT_TAG;
            from = 0;
        } else {
            tag = String.valueOf(parts[0]);
            from = 1;
        }
        StringBuilder msg = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            Object part = parts[i];
            if (msg.length() > 0) {
                msg.append(' ');
            }
            msg.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        Log.println(level, tag, msg.toString());
    }
}
