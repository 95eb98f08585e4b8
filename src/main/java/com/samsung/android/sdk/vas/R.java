package com.samsung.android.sdk.vas;

/**
 * Stored string resource reference ID
 *
 */
public final class R {
    /**
     * Empty constructor for R class
     *
     */
    private R() {
    };
}
