/*
 * Quota snapshot: three primitive longs, each 0 until set, stored and returned with no checks
 * between them.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * The share quota: bytes used, bytes allowed, and when it was read.
 */
public class QuotaInfo {
    /**
     * Nothing keeps byteUsage at or below totalQuota, so totalQuota - byteUsage can come out
     * negative.
     */
    private long byteUsage;
    private long totalQuota;
    private long timeStamp;

    public long getByteUsage() {
        return byteUsage;
    }

    public void setByteUsage(long byteUsage) {
        this.byteUsage = byteUsage;
    }

    public long getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(long totalQuota) {
        this.totalQuota = totalQuota;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
