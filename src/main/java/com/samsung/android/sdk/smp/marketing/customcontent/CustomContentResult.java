package com.samsung.android.sdk.smp.marketing.customcontent;

/**
 * Why a custom-content request could not be made: the kind of error and its message.
 */
public class CustomContentResult {

    public enum Error {
        EMPTY_UID
    }

    private final Error mError;
    private final String mMessage;

    public CustomContentResult(Error error, String message) {
        mError = error;
        mMessage = message;
    }

    public Error getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }
}
