/*
 * Reply carrying an integer status with the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetMsisdnLinkResponse(
    resultCode: String,
    resultMessage: String,
    val status: Int
) : SPassDefaultResponse(resultCode, resultMessage)
