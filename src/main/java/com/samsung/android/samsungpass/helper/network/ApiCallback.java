package com.samsung.android.samsungpass.helper.network;

/**
 * Answer of a server request, on the main thread. A caller overrides onResponse or onSuccess (the
 * request calls onSuccess, which hands on to onResponse unless overridden), and onError.
 */
public interface ApiCallback<T> {
    default void onResponse(T result) {
    }

    default void onSuccess(T result) {
        onResponse(result);
    }

    void onError(ApiError error);
}
