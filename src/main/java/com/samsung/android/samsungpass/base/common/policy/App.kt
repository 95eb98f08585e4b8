/*
 * Groups one app's version data, poll period, use status and reason with nested version info and
 * package lists.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class App(
    val app_name: String,
    val app_version: String,
    val app_version_type: Int,
    val app_version_code: String,
    val poll_period: Int,
    val app_use: String,
    val reason: String,
    val current_app_version_info: CurrentAppVersionInfo,
    val blocked_list: List<BlockedList>,
    val allowed_list: List<AllowedList>
)
