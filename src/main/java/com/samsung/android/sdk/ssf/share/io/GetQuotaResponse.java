package com.samsung.android.sdk.ssf.share.io;

/**
 * The share quota of the user: bytes and files used and allowed.
 */
public class GetQuotaResponse {
    public long used_size;
    public long max_size;
    public int uploaded_file_count;
    public int max_file_count;
}
