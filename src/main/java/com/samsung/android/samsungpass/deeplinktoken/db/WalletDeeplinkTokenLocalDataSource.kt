/*
 * Declares how deeplink tokens are created, checked against a time, and purged.
 */
package com.samsung.android.samsungpass.deeplinktoken.db

interface WalletDeeplinkTokenLocalDataSource {
    fun clear()
    fun clearAll()
    /**
     * With the default, a check tests validity at the current clock time.
     */
    fun contains(token: String, timeStamp: Long = System.currentTimeMillis()): Boolean
    fun createToken(): String?
}
