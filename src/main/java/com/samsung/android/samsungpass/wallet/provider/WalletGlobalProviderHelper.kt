/*
 * Reads and writes string settings held by another app's content provider through
 * ContentResolver.call, using the method names "PUT_global" and "GET_global", the setting key as
 * the argument, and a Bundle whose "value" entry carries the string. Every call first checks that
 * at least one of the two wallet packages is installed. Any exception is logged and swallowed, so
 * a failed read looks the same as an unset value. The typed getters and setters on top map those
 * strings to booleans, with "1" meaning on and "0" meaning off.
 */
package com.samsung.android.samsungpass.wallet.provider

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.wallet.logging.WalletLog

import kotlin.jvm.JvmStatic

object WalletGlobalProviderHelper {
    const val TAG = "WalletGlobalProviderHelper"
    private const val KEY_WALLET_ALL_VERIFICATION_METHODS = "wallet_verification_method_settings"
    private const val KEY_WALLET_FACE_SETTING = "wallet_face_setting"
    private const val KEY_WALLET_FINGERPRINT_SETTING = "wallet_fingerprint_setting"
    private const val KEY_WALLET_FINGERPRINT_SETTING_CHANGED = "wallet_fingerprint_setting_changed"
    private const val KEY_WALLET_IRIS_SETTING = "wallet_iris_setting"
    private const val KEY_WALLET_IRIS_SETTING_CHANGED = "wallet_iris_setting_changed"
    private const val KEY_WALLET_PASS_AUTH_REQUIRED = "wallet_pass_auth_required"
    private const val KEY_WALLET_PASS_AUTH_SUCCESS = "wallet_pass_auth_success"
    private const val KEY_WALLET_PASS_LIFECYCLE = "wallet_pass_lifecycle"
    /**
     * The provider is queried with this key, and VALUE_WALLET_SUPPORT_KID_ACCOUNT names the
     * boolean entry inside the returned bundle.
     */
    private const val KEY_WALLET_SUPPORT_KID_ACCOUNT = "support_pass_menu_for_child_user"
    private const val KEY_WALLET_3P_SETTING = "wallet_3plock_setting"
    private const val SPAY_PACKAGE_NAME = "com.samsung.android.spay"
    private const val SPAY_MINI_PACKAGE_NAME = "com.samsung.android.spaymini"
    private const val URI_WALLET_GLOBAL_PROVIDER =
        "content://com.samsung.android.spay.common.share/global"
    private const val VALUE_WALLET_SUPPORT_KID_ACCOUNT = "is_pass_menu_available_for_child"

    @JvmStatic
    fun putValue(context: Context, key: String, value: String) {
        // The value goes in the bundle under "value", and the key travels as the call's arg.
        val bundle = Bundle()
        bundle.putString("value", value)
        try {
            // If neither package is installed, nothing is sent and no error is logged.
            if (PackageUtil.isPackageExist(context, SPAY_PACKAGE_NAME) || PackageUtil.isPackageExist(
                    context,
                    SPAY_MINI_PACKAGE_NAME
                )
            ) {
                context.contentResolver.call(
                    Uri.parse(URI_WALLET_GLOBAL_PROVIDER),
                    "PUT_global",
                    key,
                    bundle
                )

            }
        } catch (e: Exception) {
            WalletLog.e(TAG, "putValue $e")
        }
        // This debug line runs whether or not the call was made or succeeded, so it is no proof of
        // a write.
        WalletLog.d(TAG, "putValue $key - $value")
    }

    @JvmStatic
    fun getValue(context: Context, key: String): String? {
        var wallet: Bundle? = null
        try {
            if (PackageUtil.isPackageExist(context, SPAY_PACKAGE_NAME) || PackageUtil.isPackageExist(
                    context,
                    SPAY_MINI_PACKAGE_NAME
                )
            ) {
                wallet = context.contentResolver.call(
                    Uri.parse(URI_WALLET_GLOBAL_PROVIDER),
                    "GET_global",
                    key,
                    null
                )

            }
        } catch (e: Exception) {
            WalletLog.e(TAG, "getValue $e")
        }
        WalletLog.d(TAG, "getValue $key - ${wallet?.getString("value")}")
        return wallet?.getString("value")
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, value:String): Boolean {
        var wallet: Bundle? = null
        try {
            if (PackageUtil.isPackageExist(context, SPAY_PACKAGE_NAME) || PackageUtil.isPackageExist(
                    context,
                    SPAY_MINI_PACKAGE_NAME
                )
            ) {
                wallet = context.contentResolver.call(
                    Uri.parse(URI_WALLET_GLOBAL_PROVIDER),
                    "GET_global",
                    key,
                    null
                )

            }
        } catch (e: Exception) {
            WalletLog.e(TAG, "getBoolean $e")
        }
        WalletLog.d(TAG, "getBoolean $key - ${wallet?.getBoolean(value, false)}")
        return wallet?.getBoolean(value, false) ?: false
    }

    @JvmStatic
    fun getWalletAllBiometricsMethods(context: Context): String? {
        return getValue(context, KEY_WALLET_ALL_VERIFICATION_METHODS)
    }

    @JvmStatic
    fun getWalletPassAuthRequired(context: Context): Boolean {
        val authRequired = getValue(context, KEY_WALLET_PASS_AUTH_REQUIRED)
        // Only an explicit "0" turns this off, so null (provider unreachable or key unset) counts
        // as required; for example "1", "0" and null give true, false and true.
        return authRequired != "0"
    }

    @JvmStatic
    fun getWalletPassLifeCycle(context: Context): Boolean {
        val lifeCycle = getValue(context, KEY_WALLET_PASS_LIFECYCLE)
        // Only "1" gives true, so null or any other string reads as not running.
        return lifeCycle == "1"
    }

    @JvmStatic
    fun isWallet3pEnabled(context: Context): Boolean {
        val wallet3p = getValue(context, KEY_WALLET_3P_SETTING)
        return wallet3p == "1"
    }

    @JvmStatic
    fun isWalletBiometricsEnabled(context: Context): Boolean {
        // Three separate provider round trips; the result is true if the fingerprint, iris or 3p
        // setting is "1". The face setting is not consulted.
        val finger = getValue(context, KEY_WALLET_FINGERPRINT_SETTING)
        val iris = getValue(context, KEY_WALLET_IRIS_SETTING)
        val wallet3p = getValue(context, KEY_WALLET_3P_SETTING)
        return ((finger == "1") || (iris == "1") || (wallet3p == "1"))
    }

    @JvmStatic
    fun isWalletFaceEnabled(context: Context): Boolean {
        val face = getValue(context, KEY_WALLET_FACE_SETTING)
        return (face == "1")
    }

    @JvmStatic
    fun isWalletFingerprintChanged(context: Context): Boolean {
        val changed = getValue(context, KEY_WALLET_FINGERPRINT_SETTING_CHANGED)
        return (changed == "1")
    }

    @JvmStatic
    fun isWalletFingerprintEnabled(context: Context): Boolean {
        val finger = getValue(context, KEY_WALLET_FINGERPRINT_SETTING)
        return (finger == "1")
    }

    @JvmStatic
    fun isWalletIrisEnabled(context: Context): Boolean {
        val iris = getValue(context, KEY_WALLET_IRIS_SETTING)
        return (iris == "1")
    }

    @JvmStatic
    fun isWalletSupportKidAccount(context: Context): Boolean {
        return getBoolean(context, KEY_WALLET_SUPPORT_KID_ACCOUNT, VALUE_WALLET_SUPPORT_KID_ACCOUNT)
    }

    @JvmStatic
    fun setWalletPassAuthSuccess(context: Context, success: Boolean) {
        // Writes "1" or "0", the same encoding the getters compare against.
        putValue(context, KEY_WALLET_PASS_AUTH_SUCCESS, if (success) "1" else "0")
    }

    @JvmStatic
    fun setWalletPassLifeCycle(context: Context, isRunning: Boolean) {
        // Read back by getWalletPassLifeCycle, which treats only "1" as running.
        putValue(context, KEY_WALLET_PASS_LIFECYCLE, if (isRunning) "1" else "0")
    }

    @JvmStatic
    fun setWallet3pEnabled(context: Context,) {
        // This can only store "1"; nothing in this object writes "0" for the 3p setting.
        putValue(context, KEY_WALLET_3P_SETTING, "1")
    }

}
