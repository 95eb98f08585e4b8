/*
 * A callback pair for an API call: onResponse receives the typed result, and onErrorResponse
 * receives the error.
 */
package com.samsung.android.samsungpass.remote.server;

import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

public interface SPassApiAppListener<T> {
    void onErrorResponse(SPassApiError sPassApiError);

    void onResponse(T t);
}
