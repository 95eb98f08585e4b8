package com.samsung.android.sdk.ssf.account.io;

/**
 * The error body the servers send: a numeric result code (rcode) and its message (rmsg).
 */
public class ErrorResponse {
    protected long rcode;
    protected String rmsg;

    public long getRcode() {
        return rcode;
    }

    public String getRmsg() {
        return rmsg;
    }

    @Override
    public String toString() {
        return "ErrorResponse [rcode=" + rcode + ", rmsg=" + rmsg + "]";
    }
}
