package com.samsung.android.sdk.ssf.file.io;

/**
 * The upload key of one multipart upload and the addresses of its parts.
 */
public class MultiPartUploadResponse {
    public String upload_key;
    public String[] urls;
}
