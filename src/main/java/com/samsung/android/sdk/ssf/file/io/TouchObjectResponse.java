package com.samsung.android.sdk.ssf.file.io;

/**
 * The outcome of touching an object: server code and message.
 */
public class TouchObjectResponse {
    private long rcode;
    private String rmsg;

    public long getRcode() {
        return rcode;
    }

    public String getRmsg() {
        return rmsg;
    }
}
