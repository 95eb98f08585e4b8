/*
 * Sends wallet logging through the shared Log class, passing "WALLET" as the first argument of
 * each level method and turning a null message into an empty string before forwarding.
 */
package com.samsung.android.samsungpass.wallet.logging

import com.samsung.android.samsungpass.base.common.logging.Log

object WalletLog {
    @JvmStatic
    fun d(tag: String, msg: String?) = Log.d("WALLET", tag, msg ?: "")

    @JvmStatic
    fun e(tag: String, msg: String?) = Log.e("WALLET", tag, msg ?: "")

    @JvmStatic
    fun i(tag: String, msg: String?) = Log.i("WALLET", tag, msg ?: "")

    @JvmStatic
    fun w(tag: String, msg: String?) = Log.w("WALLET", tag, msg ?: "")

    /**
     * The Throwable overloads apply the same null-message rule and pass the throwable on unchanged
     * as the last argument.
     */
    @JvmStatic
    fun d(tag: String, msg: String?, tr: Throwable) = Log.d("WALLET", tag, msg ?: "", tr)

    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable) = Log.e("WALLET", tag, msg ?: "", tr)

    @JvmStatic
    fun i(tag: String, msg: String?, tr: Throwable) = Log.i("WALLET", tag, msg ?: "", tr)

    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable) = Log.w("WALLET", tag, msg ?: "", tr)

    /**
     * A null throwable gives an empty string rather than null.
     */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable?): String? =
        throwable?.let { Log.getStackTraceString(it) } ?: ""

    @JvmStatic
    fun showByteArray(tag: String, name: String, data: ByteArray?) {
        Log.showByteArray("WALLET", tag, name, data)
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        Log.v("WALLET", tag, msg ?: "")
    }
}
