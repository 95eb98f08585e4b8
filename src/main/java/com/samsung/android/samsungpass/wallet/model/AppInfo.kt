/*
 * Holds one app's version, update and dependency data; only installedVersion and storeVersion are
 * var, so they can be set after construction.
 */
package com.samsung.android.samsungpass.wallet.model

import androidx.annotation.Keep

@Keep
data class AppInfo(
        val walletDeviceType: String,
        val deviceType: String = "01",
        val supportCode: String,
        val marketingUrl: String?,
        val appVersion: String?,
        val appPackage: String? = "",
        val mandatoryAppVersion: String?,
        val updateApplyYn: String?,
        val releaseNote: String?,
        val dependencyList: List<DependencyAppInfo>?,
        var installedVersion: String?,
        var storeVersion: String?)
