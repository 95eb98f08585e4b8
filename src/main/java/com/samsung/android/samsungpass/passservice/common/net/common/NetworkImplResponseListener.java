package com.samsung.android.samsungpass.passservice.common.net.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The interface Network impl response listener.
 */
public interface NetworkImplResponseListener {
    /**
     * The constant RESPONSE_ERROR.
     */
// Error code
    int RESPONSE_ERROR = -1;
    /**
     * The constant NO_RESPONSE_ERROR.
     */
    int NO_RESPONSE_ERROR = -2;
    /**
     * The constant OPERATION_ERROR.
     */
    int OPERATION_ERROR = -3;

    /**
     * On response.
     *
     * @param response the response
     */
    void onResponse(@NonNull NetworkImplResponse response);

    /**
     * On error response.
     *
     * @param errorCode the error code
     * @param response  the response
     */
    void onErrorResponse(@NetworkErrorCode int errorCode, @Nullable NetworkImplResponse response);

    /**
     * The interface Network error code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetworkErrorCode {
    }
}
