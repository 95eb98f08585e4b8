package com.samsung.android.samsungpass.passservice.di.model

import androidx.annotation.Keep

/**
 * The identification server's answer: resultCd "0000" means the request was processed, and
 * vrfResult "T" that the licence data were verified.
 */
@Keep
class UserIdentificationResponse(
    var resultCd: String? = null,
    var resultMsg: String? = null,
    var vrfResult: String? = null
) : DefaultDiResponse()
