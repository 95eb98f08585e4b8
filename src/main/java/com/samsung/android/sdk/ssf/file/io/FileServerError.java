package com.samsung.android.sdk.ssf.file.io;

/**
 * The file server's error body.
 */
public class FileServerError {
    public long rcode;
    public String rmsg;
}
