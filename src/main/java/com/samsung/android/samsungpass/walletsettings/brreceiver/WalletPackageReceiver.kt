/*
 * Receives package broadcasts and acts only for the two wallet package names. Removal, full
 * removal and data-clear events drop cached package info. When the migrated flag is set, they also
 * schedule WalletDataClearedJobService. A package add drops the cache and resets the stored
 * enabler timestamp.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog

class WalletPackageReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "WalletPackageReceiver"
        private const val SPAY_PACKAGE_NAME = "com.samsung.android.spay"
        private const val SPAY_MINI_PACKAGE_NAME = "com.samsung.android.spaymini"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Package broadcasts carry a "package:" URI whose scheme-specific part is the package
        // name. Without data this is null, which then fails the name check.
        val packageName = intent.data?.encodedSchemeSpecificPart
        val action = intent.action

        AppLog.i(TAG, "onReceive() : $action / package_name : $packageName")


        if (packageName != SPAY_PACKAGE_NAME && packageName != SPAY_MINI_PACKAGE_NAME) {
            AppLog.w(TAG, "Package name is wrong.")
            return
        }

        when (action) {
            Intent.ACTION_PACKAGE_REMOVED -> {
                PackageUtil.clearPackageInfo()
                if (WalletUtil.getWalletMigrated()) {
                    val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    val isDataRemoved = intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false)

                    // An update that keeps data, with replacing true and data-removed false, is
                    // not treated as losing wallet data.
                    if (isReplacing && !isDataRemoved) {
                        return
                    }
                    // The message includes the action, so each action maps to its own job id. A
                    // repeat of the same action while its job is pending is skipped.
                    WalletDataClearedJobService.startService(context, "$action : Wallet")
                }
            }

            Intent.ACTION_PACKAGE_FULLY_REMOVED -> {
                PackageUtil.clearPackageInfo()
                if (WalletUtil.getWalletMigrated()) {
                    WalletDataClearedJobService.startService(context, "$action : Wallet")
                }
            }

            Intent.ACTION_PACKAGE_DATA_CLEARED -> {
                PackageUtil.clearPackageInfo()
                if (WalletUtil.getWalletMigrated()) {
                    WalletDataClearedJobService.startService(context, "$action : Wallet")
                }
            }

            // Unlike the other branches, this one does not depend on the migrated flag.
            Intent.ACTION_PACKAGE_ADDED -> {
                PackageUtil.clearPackageInfo()
                WalletUtil.setLastWalletEnablerCallTimestamp("")
            }
        }
    }
}
