/*
 * Content provider that answers two kinds of requests. call() maps a method name to a Bundle
 * carrying one boolean flag, and returns null for unknown names. query() handles only the "states"
 * path: it fetches the application context and passes the attribute and caller arguments to
 * StateRepository, which returns a Cursor over one state row. Insert, update, delete and getType
 * do nothing and return null or 0.
 */
package com.samsung.android.samsungpass.passservice.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.passservice.provider.state.StateRepository
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper

class SamsungPassProvider : ContentProvider() {

    private val tag = "SamsungPassProvider"

    private val authority = "com.samsung.android.samsungpass.provider.SamsungPassProvider"
    /**
     * Lock object used only to serialize fetching the application context.
     */
    private val mWaitLock: Any = Object()
    /**
     * Created with -1 as the no-match code, so unregistered URIs fall to the else branch in query.
     */
    private val sUriMatcher: UriMatcher = UriMatcher(-1)

    /**
     * Returns the application context fetched while holding mWaitLock; the return type is nullable
     * and callers check for null.
     */
    private fun waitForSamsungPassApplicationContext(): Context? {
        SystemClock.elapsedRealtime()
        val context: Context
        synchronized(mWaitLock) {
            context = SamsungPassApplicationContext.getApplicationContext()
            PSLog.d("SamsungPassProvider","waitForApplicationContext : SamsungPassApplication Context initialized")
        }
        return context
    }


    /**
     * Each branch builds a fresh Bundle with a single key, and any unlisted method name returns
     * null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        PSLog.i(tag, "call method in provider $method")
        when (method) {
            METHOD_IS_SECURE_SCREEN_MODE -> {
                // Always reports secure screen mode as true, whatever the input.
                return Bundle().apply { putBoolean(METHOD_IS_SECURE_SCREEN_KEY, true)}
            }

            METHOD_IS_KID_ACCOUNT -> {
                return  Bundle().apply { putBoolean("isKidAccount", SamsungAccountManager.getInstance().isKidsAccount)}
            }

            METHOD_IS_WALLET_SUPPORT_KID_ACCOUNT -> {
                return Bundle().apply {
                    // If the context is null the Bundle is returned without the key, so a caller's
                    // getBoolean falls back to its default of false.
                    val context = waitForSamsungPassApplicationContext()
                    if (context != null)
                        putBoolean("isWalletSupportKidAccount", WalletGlobalProviderHelper.isWalletSupportKidAccount(context))
                }
            }

            METHOD_IS_PWG_ENABLED -> {
                return Bundle().apply { putBoolean("is_password_generator_enabled", DebugUtils.getInstance().isPWGEnabled())}
            }
        }
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * selectionArgs is passed through unchanged; StateRepository reads element 0 as the attribute
     * name and element 1 as a caller uid.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val context = waitForSamsungPassApplicationContext()
        if (context == null) {
            PSLog.w(tag, "context is null")
            return null
        }

        PSLog.d(tag, "Query : $uri")

        // Code 1 is the "states" path registered in init; any other URI returns null.
        return when (sUriMatcher.match(uri)) {
            1 -> StateRepository.getInstance(context).query(context, uri, selectionArgs)
            else -> null
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Does no setup; the context and repository are obtained lazily when query is called.
     */
    override fun onCreate(): Boolean {
        return true
    }

    companion object {

        private const val METHOD_IS_SECURE_SCREEN_MODE = "method_is_secure_screen_mode"
        private const val METHOD_IS_SECURE_SCREEN_KEY = "isSecureScreen"
        private const val METHOD_IS_WALLET_SUPPORT_KID_ACCOUNT = "method_is_wallet_support_kid_account"
        private const val METHOD_IS_PWG_ENABLED = "method_is_pwg_enabled"
        private const val METHOD_IS_KID_ACCOUNT = "method_is_kid_account"
    }

    /**
     * Runs after the property initializers above it, so sUriMatcher already exists when the
     * "states" path is registered with code 1.
     */
    init {
        sUriMatcher.addURI(authority, "states", 1)
    }


}
