/*
 * Extends SPassDefaultResponse's result code and message with only an seId.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class DSKResponseTransactionResponse(
    resultCode: String,
    resultMessage: String,
    val seId: String
) : SPassDefaultResponse(resultCode, resultMessage)
