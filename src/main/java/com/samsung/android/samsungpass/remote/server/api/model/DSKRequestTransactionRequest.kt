/*
 * Carries a single transaction code that defaults to 60 when omitted.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class DSKRequestTransactionRequest(
    val txCode: Int = 60
)
