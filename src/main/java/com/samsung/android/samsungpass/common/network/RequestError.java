package com.samsung.android.samsungpass.common.network;

import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

/**
 * The failure of one request: the server's result code (e.g. "PSS3N7204") and HTTP status, or an
 * empty code when the request never got a server answer.
 */
public class RequestError {
    private final String errorCode;
    private final int statusCode;
    private final String message;

    public RequestError(String errorCode, int statusCode, String message) {
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.message = message;
    }

    public static RequestError from(Throwable throwable) {
        Throwable cause = throwable;
        while (cause != null && !(cause instanceof SPassApiError)) {
            cause = cause.getCause();
        }
        if (cause != null) {
            SPassApiError error = (SPassApiError) cause;
            return new RequestError(error.getResultCode(), error.getHttpStatusCode(), error.getResultMessage());
        }
        return new RequestError("", 0, String.valueOf(throwable));
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "RequestError{" + errorCode + ", " + statusCode + ", " + message + "}";
    }
}
