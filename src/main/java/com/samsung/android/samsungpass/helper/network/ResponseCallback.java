package com.samsung.android.samsungpass.helper.network;

/**
 * Callback of the simple-login screens' requests. A caller overrides onResponse or onSuccess for
 * the answer, and onErrorResponse or onError(RequestError) for a failure with its server code.
 */
public interface ResponseCallback<T> extends ApiCallback<T> {
    @Override
    default void onError(ApiError error) {
        onError(error instanceof RequestError ? (RequestError) error : new RequestError(error.getCause()));
    }

    default void onError(RequestError error) {
        onErrorResponse(error);
    }

    default void onErrorResponse(RequestError error) {
    }
}
