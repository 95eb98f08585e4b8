package com.samsung.android.sdk.ssf.share.io;

/**
 * The contents tokens of the user's shares.
 */
public class GetSharedContentsListResponse {
    public String[] contents_tokens;
}
