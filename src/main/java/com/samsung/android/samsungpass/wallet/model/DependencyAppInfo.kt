/*
 * Describes one entry of AppInfo.dependencyList; every field except installedVersion and
 * storeVersion defaults to an empty string.
 */
package com.samsung.android.samsungpass.wallet.model

import androidx.annotation.Keep

@Keep
data class DependencyAppInfo(
        val packageName: String? = "",
        val appVersion: String? = "",
        val updateApplyYn: String? = "",
        val mandatoryAppVersion: String? = "",
        val releaseNote: String? = "",
        var installedVersion: String?,
        var storeVersion: String?)
