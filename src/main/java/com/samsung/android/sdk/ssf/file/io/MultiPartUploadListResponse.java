package com.samsung.android.sdk.ssf.file.io;

/**
 * The upload keys the file server gives for several multipart uploads.
 */
public class MultiPartUploadListResponse {
    public java.util.List<MultiPartUploadResponse> mupload_list;
}
