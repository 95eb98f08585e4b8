/*
 * Holds one blocked-package entry with the same fields as AllowedList.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class BlockedList(
    val pkg_nm: String,
    val pkg_cd: String,
    val pkg_ver: Int
)
