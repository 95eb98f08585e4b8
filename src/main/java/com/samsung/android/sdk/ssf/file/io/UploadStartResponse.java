package com.samsung.android.sdk.ssf.file.io;

/**
 * The key of a started upload transaction.
 */
public class UploadStartResponse {
    public String txkey;
}
