/*
 * Carries the base result code and message plus the policy content as one string.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetPolicyResponse(
    resultCode: String,
    resultMessage: String,
    val content: String
) : SPassDefaultResponse(resultCode, resultMessage)
