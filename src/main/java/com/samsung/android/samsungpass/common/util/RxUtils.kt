/*
 * Supplies RxJava 3 transformers, used with compose, that choose the threads a stream subscribes
 * and delivers on, plus a click throttle and a first-item hook. The async variants subscribe on
 * the io scheduler and observe on the Android main thread. The fullAsync ones keep both steps on
 * io, and the sync ones keep both on the main thread. Each call builds a new transformer, so
 * applying one adds operators only to the stream it is given.
 */
package com.samsung.android.samsungpass.common.util

import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer

object RxUtils {
    // Lets only the first event of each [duration] ms window through, delivered on io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().
    @JvmOverloads
    @JvmStatic
    fun <T : Any> preventContinueClickEvent(duration: Long = 2000L): ObservableTransformer<T, T> {
        // throttleFirst times on its own scheduler, so observeOn moves delivery back to the main
        // thread; with 2000, taps at 0, 500 and 2100 ms pass 0 and 2100.
        return ObservableTransformer<T, T> { observable ->
            observable
                .throttleFirst(duration, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun asyncCompletable(): CompletableTransformer = CompletableTransformer {
        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T : Any> asyncFlowable(): FlowableTransformer<T, T> = FlowableTransformer<T, T> { o ->
        o.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T : Any> asyncObservable(): ObservableTransformer<T, T> = ObservableTransformer<T, T> {
        // Same scheduling as asyncFlowable, but for Observable, which has no backpressure.
        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T : Any> asyncSingle(): SingleTransformer<T, T> = SingleTransformer<T, T> {
        // The single value or error produced on io is delivered on the main thread.
        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    // Runs [onFirstAction] for the first item only, then passes the remaining items on unchanged.
    @JvmStatic
    fun <T : Any> Observable<T>.doOnFirst(onFirstAction: (t: T) -> Unit): Observable<T> =
        take(1L).doOnNext(onFirstAction).concatWith(skip(1L))

    /**
     * Unlike asyncObservable, both steps take io.reactivex.rxjava3.schedulers.Schedulers.io(). io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread() is never passed here.
     */
    @JvmStatic
    fun <T : Any> fullAsyncObservable(): ObservableTransformer<T, T> = ObservableTransformer<T, T> {
        // observeOn adds a second hop, so downstream may run on a different io worker than the
        // source.
        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    @JvmStatic
    fun <T : Any> fullAsyncSingle(): SingleTransformer<T, T> = SingleTransformer<T, T> {
        // Single form of fullAsyncObservable: one value or error, delivered on io.
        it.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * Both steps take io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread(), the value asyncObservable passes only to its second step.
     */
    @JvmStatic
    fun <T : Any> syncObservable(): ObservableTransformer<T, T> = ObservableTransformer<T, T> {
        // Subscription is scheduled on the main looper, so the source starts when that task runs,
        // not inside the subscribe call.
        it.subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T : Any> syncSingle(): SingleTransformer<T, T> = SingleTransformer<T, T> {
        // Single form of syncObservable.
        it.subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
