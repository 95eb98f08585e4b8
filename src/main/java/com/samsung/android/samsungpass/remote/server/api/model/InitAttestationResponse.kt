/*
 * Attestation init reply: the nonce string, plus the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class InitAttestationResponse(
    resultCode: String,
    resultMessage: String,
    val nonce: String
) : SPassDefaultResponse(resultCode, resultMessage)
