package com.samsung.android.sdk.ssf.account.io;

/**
 * The heartbeat answer: the next heartbeat interval and the dormant and expiry periods, in
 * milliseconds; 0 where the server sends none.
 */
public class AliveResponse {
    private long interval;
    private long dormant;
    private long expired;

    public long getInterval() {
        return interval;
    }

    public long getDormant() {
        return dormant;
    }

    public long getExpired() {
        return expired;
    }
}
