/*
 * Pairs a default transaction code of 61 with a request event ID and a device ID.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class DSKResponseTransactionRequest(
    val txCode: Int = 61,
    val requestEventId: String,
    val requestDeviceId: Long
)
