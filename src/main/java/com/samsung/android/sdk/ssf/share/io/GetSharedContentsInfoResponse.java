package com.samsung.android.sdk.ssf.share.io;

/**
 * A share: contents token, type, description, sender and expiry.
 */
public class GetSharedContentsInfoResponse {
    public String contents_token;
    public String type;
    public String description;
    public String from_msisdn;
    public long expired_time;
}
