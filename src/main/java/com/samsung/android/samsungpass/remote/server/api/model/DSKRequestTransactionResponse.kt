/*
 * Extends SPassDefaultResponse's result code and message with an seId and a registration
 * timestamp.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class DSKRequestTransactionResponse(
    resultCode: String,
    resultMessage: String,
    val seId: String,
    val registeredTimestamp: Long
) : SPassDefaultResponse(resultCode, resultMessage)
