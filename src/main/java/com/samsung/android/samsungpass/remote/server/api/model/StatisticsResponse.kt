/*
 * Statistics reply carrying only the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class StatisticsResponse(
    resultCode: String,
    resultMessage: String
) : SPassDefaultResponse(resultCode, resultMessage)
