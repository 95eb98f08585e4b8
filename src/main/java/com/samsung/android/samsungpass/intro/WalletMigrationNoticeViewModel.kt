/*
 * Decides whether the apps the wallet depends on must be updated first. It parses stored enabler
 * JSON with Gson and checks each listed package against its mandatory version. It returns 1 when
 * at least one package needs an update, 0 when none does, and -1 when parsing or checking throws.
 * Each run that does not throw stores the collected package names through WalletUtil, even when
 * the list is empty.
 */
package com.samsung.android.samsungpass.intro

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.wallet.model.WalletEnabler
import javax.inject.Inject

class WalletMigrationNoticeViewModel @Inject constructor() : ViewModel() {

    /**
     * The activity may call this twice in one update path, and each call overwrites the stored
     * package list.
     */
    fun needToUpdateWalletSupportApp(): Int {
        var walletEnablerInfo = WalletUtil.getWalletEnablerInfo()
        if (walletEnablerInfo.isEmpty()) {
            // An empty stored string is swapped for "{}" so that Gson returns an object with null
            // fields; a null appInfo then gives an empty list and a result of 0.
            walletEnablerInfo = "{}"
        }
        val packageList: MutableList<String> = ArrayList()
        var walletEnabler: WalletEnabler? = null

        return try {
            walletEnabler = Gson().fromJson(walletEnablerInfo, WalletEnabler::class.java)

            if (walletEnabler != null) {
                if (walletEnabler.appInfo != null) {
                    // Null entries are skipped, and a package is added only when appUpdateRequired
                    // returns true and its name is not null. The same name may be added twice,
                    // which does not matter because only size > 0 is checked.
                    walletEnabler.appInfo.filterNotNull().forEach { appInfo ->
                        if (WalletUtils.appUpdateRequired(
                                appInfo.appPackage,
                                appInfo.supportCode,
                                appInfo.mandatoryAppVersion
                            )
                        ) {
                            appInfo.appPackage?.let { appPackage -> packageList.add(appPackage) }
                        }
                    }

                    // Only the first entry whose device type is "62" has its dependencies checked,
                    // and each dependency is judged against that entry's support code rather than
                    // its own.
                    val findAllSupportInfo =
                        walletEnabler.appInfo.firstOrNull { it?.walletDeviceType == "62" }
                    findAllSupportInfo?.dependencyList?.filterNotNull()?.forEach { dependencyAppInfo ->
                        if (WalletUtils.appUpdateRequired(
                                dependencyAppInfo.packageName,
                                findAllSupportInfo.supportCode,
                                dependencyAppInfo.mandatoryAppVersion
                            )
                        ) {
                            dependencyAppInfo.packageName?.let { packageName -> packageList.add(packageName) }
                        }
                    }
                }
            }

            WalletUtil.setUpdateRequiredWalletPackage(packageList)
            AppLog.i(TAG, "needToUpdateWalletSupportApp : $packageList")

            return if (packageList.size > 0) {
                1
            } else {
                0
            }
        } catch (e: Exception) {
            // Any exception during parsing or checking returns -1 and skips storing the package
            // list.
            AppLog.e(TAG, e.message)
            -1
        }
    }

    companion object {
        private const val TAG = "WalletMigrationNoticeViewModel"
    }
}
