/*
 * Holds one allowed-package entry; @Keep stops shrinkers renaming its fields.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class AllowedList(
    val pkg_nm: String,
    val pkg_cd: String,
    val pkg_ver: Int
)
