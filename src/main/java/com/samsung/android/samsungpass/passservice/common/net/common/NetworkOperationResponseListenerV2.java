package com.samsung.android.samsungpass.passservice.common.net.common;

import d.o0_2;

/**
 * The interface Network operation response listener 2.
 */
public interface NetworkOperationResponseListenerV2 {
    /**
     * On result.
     *
     * @param response the response
     */
    void onResult(@o0_2 String response);

    /**
     * On error.
     *
     * @param errorCode the error code
     */
    void onError(int errorCode);
}
