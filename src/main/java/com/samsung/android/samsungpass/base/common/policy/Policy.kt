package com.samsung.android.samsungpass.base.common.policy

import androidx.annotation.Keep

/**
 * Holds one policy as a name and value string pair.
 */
@Keep
data class Policy(
    val plc_nm: String,
    val plc_val: String
)
