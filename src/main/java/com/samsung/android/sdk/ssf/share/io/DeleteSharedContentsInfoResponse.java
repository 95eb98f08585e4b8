package com.samsung.android.sdk.ssf.share.io;

/**
 * The outcome of deleting a share: its contents token.
 */
public class DeleteSharedContentsInfoResponse {
    public String contents_token;
}
