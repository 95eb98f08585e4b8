package com.samsung.android.samsungpass.helper.network;

import io.reactivex.rxjava3.core.Observable;

/**
 * One server request of the older screens: the call to make and the callback that gets its answer.
 */
public abstract class ApiRequest<T> {
    private final ApiCallback<T> callback;

    protected ApiRequest(ApiCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract Observable<T> call();

    ApiCallback<T> getCallback() {
        return callback;
    }
}
