package com.samsung.android.samsungpass.plugin.honeyboard.main

import android.view.View

import ek.a_2

/**
 * Subclasses supply the content view and its lock overlay; locking only toggles overlay
 * visibility.
 */
abstract class ContentViewer {
    val compositeDisposable = a_2()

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
        compositeDisposable.f()
    }
}
