package com.samsung.android.sdk.ssf.share.io;

/**
 * A share after its contents were replaced: the contents still to upload and the share code.
 */
public class UpdateSharedContentsResponse {
    public int contents_total_to_upload;
    public String share_code;
}
