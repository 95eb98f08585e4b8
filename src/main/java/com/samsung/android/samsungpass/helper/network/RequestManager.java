/*
 * One shared runner subscribes each request's Observable on the io scheduler and observes it on
 * the main thread. It hands the result, or the error wrapped in an ApiError, to the request's
 * callback. Live subscriptions sit in one CompositeDisposable, and each removes itself when it
 * terminates or is disposed.
 */
package com.samsung.android.samsungpass.helper.network;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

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
        // This reference settles the race between termination and registration. If doFinally runs
        // before subscribe returns, it stores a disposed marker, compareAndSet below fails, and
        // the finished subscription is never added to the set.
        AtomicReference<Disposable> subscription = new AtomicReference<>();
        // Every error, from the server or the network, reaches the callback as a plain ApiError;
        // ResponseCallback turns it into a RequestError with the server's code.
        Disposable disposable = request.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> forget(subscription))
                .subscribe(callback::onSuccess, throwable -> callback.onError(new ApiError(throwable)));
        if (subscription.compareAndSet(null, disposable)) {
            running.add(disposable);
        }
    }

    private void forget(AtomicReference<Disposable> subscription) {
        Disposable finished = subscription.getAndSet(Disposable.disposed());
        if (finished != null) {
            running.delete(finished);
        }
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
