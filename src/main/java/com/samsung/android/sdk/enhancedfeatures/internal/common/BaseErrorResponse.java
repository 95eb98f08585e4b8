/*
 * Holds an error's code and message as plain mutable fields. Until the setters run they read 0 and
 * null, and each getter returns whatever was last set.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

/**
 * Error code and message handed to a listener's onError.
 */
public class BaseErrorResponse {
    private int mErrorCode;
    private String mErrorMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }
}
