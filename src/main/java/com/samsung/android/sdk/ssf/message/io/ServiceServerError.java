package com.samsung.android.sdk.ssf.message.io;

/**
 * The error body of the message service server.
 */
public class ServiceServerError {
    public long rcode;
    public String rmsg;
}
