package com.samsung.android.sdk.ssf.file.io;

/**
 * The outcome of ending or cancelling an upload transaction: the stored object, if any.
 */
public class UploadCancelOrEndResponse {
    public String oid;
    public String path;
}
