/*
 * Response to the CI session call; it adds sessionAccessTokenEnc to the resultCode and
 * resultMessage inherited from SPassDefaultResponse.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class PostInitiateCISessionResponse(
    resultCode: String,
    resultMessage: String,
    val sessionAccessTokenEnc: String
) : SPassDefaultResponse(resultCode, resultMessage)
