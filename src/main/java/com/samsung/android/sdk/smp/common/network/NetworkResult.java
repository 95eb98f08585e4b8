package com.samsung.android.sdk.smp.common.network;

/**
 * The outcome of an SMP server request: success, the HTTP status or the client's error code, and
 * the response body or error message.
 */
public class NetworkResult {
    private final boolean mSuccess;
    private final int mResponseCode;
    private final String mResponseMsg;

    public NetworkResult(boolean success, int responseCode) {
        this(success, responseCode, null);
    }

    public NetworkResult(boolean success, int responseCode, String responseMsg) {
        mSuccess = success;
        mResponseCode = responseCode;
        mResponseMsg = responseMsg;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }
}
