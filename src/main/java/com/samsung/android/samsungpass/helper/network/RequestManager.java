package com.samsung.android.samsungpass.helper.network;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the older screens' server requests off the main thread and answers on it.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final CompositeDisposable running = new CompositeDisposable();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void addRequest(ApiRequest<T> request) {
        ApiCallback<T> callback = request.getCallback();
        running.add(request.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> callback.onError(new ApiError(throwable))));
    }

    /** The simple-login screens' names for addRequest. */
    public <T> void add(ApiRequest<T> request) {
        addRequest(request);
    }

    public <T> void request(ApiRequest<T> request) {
        addRequest(request);
    }

    /** The sites list's name for addRequest. */
    public <T> void execute(ApiRequest<T> request) {
        addRequest(request);
    }
}
