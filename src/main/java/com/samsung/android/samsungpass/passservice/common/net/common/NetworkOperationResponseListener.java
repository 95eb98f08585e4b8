package com.samsung.android.samsungpass.passservice.common.net.common;

import androidx.annotation.NonNull;

/**
 * The interface Network operation response listener.
 */
public interface NetworkOperationResponseListener {
    /**
     * On result.
     *
     * @param response the response
     */
    void onResult(@NonNull String response);

    /**
     * On error.
     *
     * @param errorCode the error code
     */
    void onError(int errorCode);
}
