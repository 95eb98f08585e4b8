package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * Define how to send the request.
 */
public interface NetworkOperation {
    /**
     * Sends the request.
     */
    void sendRequest();
}
