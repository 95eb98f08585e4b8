/*
 * Base for a keyboard content panel: subclasses supply the root view and a lock overlay, which
 * onVerified hides and onLocked shows; onDestroy clears the collected subscriptions.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main

import android.view.View

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class ContentViewer {
    val compositeDisposable = CompositeDisposable()

    abstract fun getTag(): String

    abstract fun getView(): View
    abstract fun getLockScreen(): View

    fun onVerified() {
        getLockScreen().visibility = View.GONE
    }

    fun onLocked() {
        getLockScreen().visibility = View.VISIBLE
    }

    fun onDestroy() {
        compositeDisposable.clear()
    }
}
