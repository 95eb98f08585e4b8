package com.samsung.android.sdk.ssf.share.io;

/**
 * A created share: its contents token, address and expiry.
 */
public class ShareContentsResponse {
    public String contents_token;
    public String url;
    public long expired_time;
}
