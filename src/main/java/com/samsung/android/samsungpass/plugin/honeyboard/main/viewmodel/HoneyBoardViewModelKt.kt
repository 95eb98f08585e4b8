@file:JvmName("HoneyBoardViewModelKt")

package com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Returns a new transformer that subscribes each upstream on the io scheduler and observes it on
 * the main thread.
 */
fun <T : Any> asyncObservable(): ObservableTransformer<T, T> {
    return ObservableTransformer { t -> t.subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()) }
}
