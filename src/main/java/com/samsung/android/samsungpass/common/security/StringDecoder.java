package com.samsung.android.samsungpass.common.security;

import java.util.UUID;

/**
 * The secure extra of the app's own launches of its main screen: a value made once a process and
 * known only to the app, under a fixed extra name. A launch that lacks it did not come from the app.
 */
public final class StringDecoder {
    private static final String EXTRA_KEY = "secure_launch_value";
    private static final String LAUNCH_VALUE = UUID.randomUUID().toString();

    private StringDecoder() {
    }

    public static String getExtraKey() {
        return EXTRA_KEY;
    }

    /** The value the app's own launches carry. */
    public static String getLaunchValue() {
        return LAUNCH_VALUE;
    }

    public static boolean isValid(String value) {
        return LAUNCH_VALUE.equals(value);
    }
}
