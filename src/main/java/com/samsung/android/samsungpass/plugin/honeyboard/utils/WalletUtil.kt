/*
 * Asks the wallet companion provider, through a content-resolver call, whether migration has
 * happened, and returns false whenever it cannot tell.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils

import android.content.Context
import android.net.Uri
import com.samsung.android.samsungpass.base.common.logging.Log

object WalletUtil {

    private const val METHOD_GET_WALLET_MIGRATED = "getWalletMigrated"
    private const val EXTRA_WALLET_MIGRATED = "WALLET_MIGRATED"
    private const val WALLET_COMPANION_PROVIDER_AUTHORITY = "content://com.samsung.android.samsungpass.wallet"
    private const val TAG = "WalletUtil"

    fun getWalletMigrated(context: Context): Boolean {
        var walletMigrated = false
        try {
            // Only IllegalArgumentException, which ContentResolver throws for an unknown
            // authority, is caught; other exceptions reach the caller.
            val result = context.contentResolver.call(
                Uri.parse(WALLET_COMPANION_PROVIDER_AUTHORITY), METHOD_GET_WALLET_MIGRATED,
                null, null)
            // A null bundle or a missing key both give false. Nothing is cached, so each call
            // queries the provider again.
            walletMigrated = result?.getBoolean(EXTRA_WALLET_MIGRATED, false) ?: false
            Log.i("HBDPI", TAG, "getWalletMigrated:  $walletMigrated")
        } catch (e: IllegalArgumentException) {
            // Treated as not migrated
        }
        return walletMigrated
    }
}
