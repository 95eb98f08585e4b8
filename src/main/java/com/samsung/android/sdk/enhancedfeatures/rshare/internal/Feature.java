package com.samsung.android.sdk.enhancedfeatures.rshare.internal;

/**
 * Features of the share client: whether request ids use the time in nanoseconds rather than the
 * device id (on here, so no device id travels in request ids).
 */
public final class Feature {

    private Feature() {
    }

    public static boolean getEnabledTdkNanoId() {
        return true;
    }
}
