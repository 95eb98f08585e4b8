package com.samsung.android.sdk.ssf.share.io;

import java.util.List;

/**
 * A share after its contents were replaced: its contents, those still to upload and the share code.
 */
public class UpdateSharedContentsResponse {
    private String contents_token;
    private List<ContentsTokenDetail> contents;
    public int contents_total_to_upload;
    public List<ShareCode> share_code;

    public String contentToken() {
        return contents_token;
    }

    public List<ContentsTokenDetail> getContents() {
        return contents;
    }

    /** A share code and when it expires. */
    public static class ShareCode {
        public String share_code;
        public long expired_time;
    }
}
