package com.samsung.android.sdk.ssf;

/**
 * Outcome of one SSF server request, handed to {@link SsfListener#onResponse}: 10000 in resultCode
 * is success; the other fields carry the HTTP status and the server's own error code and message.
 */
public class SsfResult {

    public int resultCode;

    public int httpStatusCode;

    public long serverErrorCode;

    public String serverErrorMsg;

    public String httpErrorMsg;

    public String httpReqTdkId;

    @Override
    public String toString() {
        return "SsfResult [resultCode=" + resultCode + ", httpStatusCode=" + httpStatusCode
                + ", serverErrorCode=" + serverErrorCode + ", serverErrorMsg=" + serverErrorMsg + "]";
    }
}
