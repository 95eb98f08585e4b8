/*
 * Carries a failed call's codes to a listener's onError. The request id and user data come from
 * the inherited BaseResponse setters, and SocialSearchTransaction fills the rest from the
 * SsfResult of a non-200 reply.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

/**
 * Failure of a request: the SSF result code and the server's error code and message.
 */
public class ErrorResponse extends BaseResponse {
    /**
     * The field names are snake case while the accessors are camel case. Callers go only through
     * getResultCode and setResultCode.
     */
    private int result_code;
    /**
     * This is a long, not an int, so a server code wider than 32 bits is kept whole.
     */
    private long server_error_code;
    private String server_error_message;

    public int getResultCode() {
        return result_code;
    }

    public void setResultCode(int resultCode) {
        this.result_code = resultCode;
    }

    public long getServerErrorCode() {
        return server_error_code;
    }

    public void setServerErrorCode(long serverErrorCode) {
        this.server_error_code = serverErrorCode;
    }

    public String getServerErrorMessage() {
        return server_error_message;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.server_error_message = serverErrorMessage;
    }
}
