/*
 * Server reply holding a finished flag and a challenge, plus the inherited result code and
 * message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class DskChallengeResponse(
    resultCode: String,
    resultMessage: String,
    val finished: Boolean,
    val challenge: String
) : SPassDefaultResponse(resultCode, resultMessage)
