/*
 * Records whether an agreement was accepted, with its timestamp and serial number; the defaults
 * mean not yet agreed.
 */
package com.samsung.android.samsungpass.intro.model

import androidx.annotation.Keep

@Keep
data class EulaAgreement(
    val agreed: Boolean = false,
    val timestamp: Long = 0L,
    val serialNumber: String = ""
)
