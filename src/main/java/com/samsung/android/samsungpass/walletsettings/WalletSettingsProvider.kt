/*
 * A content provider that does its work only through call(): each method string is routed either
 * to a WalletSettingsHelper method, whose Bundle is returned unchanged, or to a framework query
 * whose answer is put into a new Bundle under a fixed boolean or byte-array key. FrameworkHelper
 * is initialized before any routing happens. A missing argument, missing extras or an unknown
 * method name gives null. The standard query, insert, update, delete and getType operations are
 * stubs that return null or -1.
 */
package com.samsung.android.samsungpass.walletsettings

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ApplicationUtils
import com.samsung.android.samsungpass.passservice.Account.PassHelper

class WalletSettingsProvider : ContentProvider() {

    /**
     * Always reports success; no state is set up here, and FrameworkHelper is initialized later,
     * in call().
     */
    override fun onCreate(): Boolean {
        AppLog.i(TAG, "onCreate")
        return true
    }

    /**
     * Returns null when there is no context, when a branch's required arg or extras are absent, or
     * when the method is unknown; otherwise returns the Bundle built or delegated by the matching
     * branch.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        var bundle: Bundle? = null
        // The provider's context can be null before the provider is attached, so every branch
        // needs this check first.
        val context = context
        if (context == null) {
            AppLog.e(TAG, "context is null")
            return null
        }

        AppLog.i(TAG, "call method: $method")

        // Initialization happens at most once per process state, on the first call that finds
        // FrameworkHelper uninitialized, and always before any branch runs.
        if (!FrameworkHelper.isInitialized()) {
            FrameworkHelper.init()
        }

        when (method) {
            "getMenuDataSet" -> return if (arg == null) {
                AppLog.e(TAG, "menuItem is null")
                null
            } else {
                WalletSettingsHelper.getMenuData(context, arg)
            }
            "getSignUpState" -> {
                bundle = Bundle()
                bundle.putBoolean("isSignedUp", ApplicationUtils.isSignedUp())
                return bundle
            }
            "getPassBiometricSwitchEnabled" -> return WalletSettingsHelper.getPassBiometricSwitchEnabled(context)
            "getKekValueState" -> {
                bundle = Bundle()
                // hasKek is true only when a hashed password is currently stored; the password
                // itself is never put in the Bundle.
                bundle.putBoolean("hasKek", PassHelper.getHashedPassword() != null)
                return bundle
            }
            "onMenuClicked" -> return if (arg == null) {
                AppLog.e(TAG, "menuItem is null")
                null
            } else {
                WalletSettingsHelper.onMenuClicked(context, arg)
            }
            "onSwitchCheckChanged" -> {
                return if (arg == null || extras == null) {
                    AppLog.e(TAG, "menuItem or switch_is_checked is null")
                    null
                } else {
                    // getBoolean defaults to false, so extras that lack switch_is_checked are
                    // treated as the switch being turned off.
                    val enabled = extras.getBoolean("switch_is_checked")
                    AppLog.i(TAG, "call menuItem: $arg, enabled: $enabled")
                    WalletSettingsHelper.onSwitchCheckChanged(context, arg, enabled)
                }
            }
            "getBiometricSwitchEnabled" -> return WalletSettingsHelper.getBiometricSwitchEnabled(context)
            "getFidoRegState" -> {
                bundle = Bundle()
                return if (extras == null) {
                    AppLog.e(TAG, "extra is null")
                    null
                } else {
                    // A type of 1 checks fingerprint; any other value, including a missing key
                    // (getInt gives 0), checks iris instead.
                    if (extras.getInt("type") == 1) {
                        bundle.putBoolean("isRegistered", FrameworkUtils.isFingerprintRegistered())
                    } else {
                        bundle.putBoolean("isRegistered", FrameworkUtils.isIrisRegistered())
                    }
                    bundle
                }
            }
            "getBiometricState" -> return WalletSettingsHelper.getBiometricState()
            "closeTA" -> {
                bundle = Bundle()
                // TAResult simply mirrors the boolean returned by closeTa.
                if (PassOperation.getInstance().closeTa()) {
                    bundle.putBoolean("TAResult", true)
                } else {
                    bundle.putBoolean("TAResult", false)
                }
                return bundle
            }
            "getUseScreenLockEnabled" -> return WalletSettingsHelper.getUseScreenLockEnabled(context)
            "getWrappedData" -> {
                bundle = Bundle()
                // Wrapped data is fetched only after openTa succeeds; on failure the Bundle holds
                // just TAResult=false and has no wrappedData key.
                if (PassOperation.getInstance().openTa()) {
                    bundle.putByteArray(
                        "wrappedData",
                        WalletUtil.getWalletWrappedData()
                    )
                    bundle.putBoolean("TAResult", true)
                } else {
                    bundle.putBoolean("TAResult", false)
                }
                return bundle
            }
            else -> AppLog.e(TAG, "$method is wrong method")
        }

        // Reached only from the else branch, because every other branch returns early; bundle is
        // still null there, so an unknown method yields null.
        return bundle
    }

    /**
     * Table-style access is not supported: query, getType and insert return null, and delete and
     * update return -1 instead of a row count.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    companion object {
        private const val TAG = "WalletSettingsProvider"
    }

}
