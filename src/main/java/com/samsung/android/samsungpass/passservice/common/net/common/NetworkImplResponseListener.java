package com.samsung.android.samsungpass.passservice.common.net.common;

import d.o0_2;
import d.q0_2;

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
    void onResponse(@o0_2 NetworkImplResponse response);

    /**
     * On error response.
     *
     * @param errorCode the error code
     * @param response  the response
     */
    void onErrorResponse(@NetworkErrorCode int errorCode, @q0_2 NetworkImplResponse response);

    /**
     * The interface Network error code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetworkErrorCode {
    }
}
