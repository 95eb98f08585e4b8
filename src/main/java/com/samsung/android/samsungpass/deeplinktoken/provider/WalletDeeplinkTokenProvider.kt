/*
 * Exposes token creation to callers through the ContentProvider call interface instead of queries.
 * A getToken call builds a fresh data source over the provider's context, creates a token, and
 * returns it in a Bundle under the key token. Any other method name yields null. The table-style
 * operations do nothing: query, insert and getType return null, and delete and update return -1.
 */
package com.samsung.android.samsungpass.deeplinktoken.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSourceImpl

class WalletDeeplinkTokenProvider : ContentProvider() {
    companion object {
        private val TAG = WalletDeeplinkTokenProvider::class.java.simpleName
        private const val METHOD_GET_TOKEN = "getToken"
        private const val TOKEN = "token"
    }

    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        // This overload drops the authority and forwards to the three-argument form, so both entry
        // points behave the same.
        return call(method, arg, extras)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val result = when (method) {
            METHOD_GET_TOKEN -> {
                // If context is null the chain stops here and call returns null instead of a
                // Bundle.
                context?.let { WalletDeeplinkTokenLocalDataSourceImpl(it) }?.let { dataSource ->
                    dataSource.createToken().also {
                        CommonLog.d(TAG, "getToken")
                    }.let {
                        // If createToken returned null, the Bundle is still returned, holding a
                        // null string under the token key.
                        Bundle().apply { putString(TOKEN, it) }
                    }
                }
            }
            else -> null
        }
        return result
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        CommonLog.i(TAG, "onCreate")
        // Startup does no other work; a data source is created only on each getToken call.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }
}
