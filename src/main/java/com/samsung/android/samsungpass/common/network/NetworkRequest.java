package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.common.util.Logger2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One call of the pass server through its client (remote.server.api), answered to the listener on
 * the main thread. Subclasses give the call and turn the server's answer into their response type.
 */
public abstract class NetworkRequest<T> {
    private static final String TAG = "NetworkRequest";
    protected final Context context;
    private final ResponseListener2<T> listener;

    protected NetworkRequest(Context context, ResponseListener2<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract Observable<T> call();

    void send() {
        Observable.defer(this::call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, throwable -> {
                    Logger2.info(TAG, getClass().getSimpleName() + " failed: " + throwable);
                    listener.onError(RequestError.from(throwable));
                });
    }
}
