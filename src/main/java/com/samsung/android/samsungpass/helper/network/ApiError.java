package com.samsung.android.samsungpass.helper.network;

import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

/**
 * Why a server request failed: the server's error (code and message) or the failure on the way.
 */
public class ApiError {
    private final Throwable cause;

    public ApiError(Throwable cause) {
        this.cause = cause;
    }

    /** True when the server answered with an error code of its own. */
    public boolean hasErrorInfo() {
        return cause instanceof SPassApiError;
    }

    public Throwable getCause() {
        return cause;
    }

    /** Every failure with a cause is worth a log line. */
    public boolean shouldLog() {
        return cause != null;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
