package com.samsung.android.sdk.ssf.file.io;

/**
 * A file stored by an upload transaction: object id and path.
 */
public class UploadFileTransactionResponse {
    public String oid;
    public String path;
}
