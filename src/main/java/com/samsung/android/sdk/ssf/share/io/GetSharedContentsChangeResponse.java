package com.samsung.android.sdk.ssf.share.io;

/**
 * What changed in a share since a time: its contents and recipients.
 */
public class GetSharedContentsChangeResponse {
    public String contents_token;
    public String type;
    public String description;
    public String from_msisdn;
    public long expired_time;
    public long modified_after;
}
