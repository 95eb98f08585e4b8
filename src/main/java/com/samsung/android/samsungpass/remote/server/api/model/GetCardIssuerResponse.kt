/*
 * Reply carrying an issuer string, declared ahead of the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetCardIssuerResponse(
    val issuer: String,
    resultCode: String,
    resultMessage: String
) : SPassDefaultResponse(resultCode, resultMessage)
