/*
 * Carries a failed call's result code and the server's code and message as settable fields, on top
 * of the request id and user data from BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * A failed group call: the result code and the server's error code and message.
 */
public class ErrorResponse extends BaseResponse {
    private int resultCode;
    /**
     * Kept as a long while resultCode is an int; reads 0 until set.
     */
    private long serverErrorCode;
    private String serverErrorMessage;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(long serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }
}
