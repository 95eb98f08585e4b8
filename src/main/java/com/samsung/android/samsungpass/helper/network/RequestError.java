package com.samsung.android.samsungpass.helper.network;

import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

/**
 * A failed request of the simple-login screens: the server's result code (e.g. "PSS3N7204" for a
 * wrong SMS code) when the server answered with one, else null.
 */
public class RequestError extends ApiError {
    private final String errorCode;

    public RequestError(Throwable cause) {
        super(cause);
        errorCode = cause instanceof SPassApiError ? ((SPassApiError) cause).getResultCode() : null;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
