/*
 * Converts any error from passkey deletion into false instead of propagating it.
 */
package com.samsung.android.samsungpass.intro.repository

object PasskeyDeleteFallback : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return false
    }
}
