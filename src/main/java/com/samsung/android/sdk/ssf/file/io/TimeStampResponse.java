package com.samsung.android.sdk.ssf.file.io;

/**
 * The file server's current time.
 */
public class TimeStampResponse {
    public Long serverTimestamp;
}
