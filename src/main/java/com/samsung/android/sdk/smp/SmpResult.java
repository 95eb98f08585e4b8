package com.samsung.android.sdk.smp;

/**
 * Result of a synchronous SMP call: success, or an error code and message; the value for a query.
 */
public class SmpResult {

    private final boolean mSuccess;
    private final String mErrorCode;
    private final String mErrorMessage;
    private final Object mValue;

    public SmpResult(boolean success, String errorCode, String errorMessage, Object value) {
        mSuccess = success;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mValue = value;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Object getValue() {
        return mValue;
    }
}
