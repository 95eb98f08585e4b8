package com.samsung.android.sdk.ssf.file.io;

/**
 * The outcome of locking or unlocking an object: server code and message.
 */
public class LockObjectResponse {
    private long rcode;
    private String rmsg;

    public long getRcode() {
        return rcode;
    }

    public String getRmsg() {
        return rmsg;
    }
}
