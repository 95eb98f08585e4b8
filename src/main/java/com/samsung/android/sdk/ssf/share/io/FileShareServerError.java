package com.samsung.android.sdk.ssf.share.io;

/**
 * The share server's error body.
 */
public class FileShareServerError {
    public long rcode;
    public String rmsg;
}
