package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a notification update: whether it was seen.
 */
public class NotificationStatus {
    private boolean seen;

    public NotificationStatus(boolean seen) {
        this.seen = seen;
    }
}
