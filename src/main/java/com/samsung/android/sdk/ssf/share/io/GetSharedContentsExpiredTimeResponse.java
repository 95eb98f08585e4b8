package com.samsung.android.sdk.ssf.share.io;

/**
 * When a share expires.
 */
public class GetSharedContentsExpiredTimeResponse {
    public long expired_time;
}
