package com.samsung.android.samsungpass.common.network;

/**
 * Result of one request of RequestManager2, on the main thread. Callers implement either pair of
 * names (onSuccess/onError or onResponse/onErrorResponse); the manager calls onSuccess and onError.
 */
public interface ResponseListener2<T> {
    default void onSuccess(T response) {
        onResponse(response);
    }

    default void onResponse(T response) {
    }

    default void onError(RequestError error) {
        onErrorResponse(error);
    }

    default void onErrorResponse(RequestError error) {
    }
}
