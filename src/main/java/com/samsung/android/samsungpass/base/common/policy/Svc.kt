/*
 * One service entry with code, name, use string and nullable policies.
 */
package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

@Keep
data class Svc (
    val svc_cd: Int,
    val svc_nm: String,
    val svc_use: String,
    val policy: List<Policy>?
)
