/*
 * Pairs a version string with its integer type, nested inside App.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class CurrentAppVersionInfo(
    val app_version: String,
    val app_version_type: Int
)
