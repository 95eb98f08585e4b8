/*
 * Partner terms reply: version, content type code, content text, partner name and an agreed flag,
 * plus the inherited result fields.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetTermsAndConditionPartnerResponse(
    resultCode: String,
    resultMessage: String,
    val version: String,
    val contentType: Int,
    val content: String,
    val partnerName: String,
    val agreed: Boolean
) : SPassDefaultResponse(resultCode, resultMessage)
