package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

/**
 * A class for the response of a dsk upload
 * @property seId [String] the SEID
 */
@Keep
class DSKUploadResponse(
    resultCode: String,
    resultMessage: String,
    val seId: String
) : SPassDefaultResponse(resultCode, resultMessage)
