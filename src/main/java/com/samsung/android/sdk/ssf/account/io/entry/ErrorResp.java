package com.samsung.android.sdk.ssf.account.io.entry;

/**
 * The error body of an XML call: the server's code and message.
 */
public class ErrorResp extends Entry {
    public String code;
    public String message;
}
