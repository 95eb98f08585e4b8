/*
 * Maps any throwable to false, so a failed credential check reads as negative.
 */
package com.samsung.android.samsungpass.intro.repository

object CredentialCheckFallback : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return false
    }
}
