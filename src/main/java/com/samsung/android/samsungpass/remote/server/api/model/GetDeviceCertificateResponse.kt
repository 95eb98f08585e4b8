/*
 * Reply carrying a certificate string and its chain as a list of strings, plus the inherited
 * result fields.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class GetDeviceCertificateResponse(
    resultCode: String,
    resultMessage: String,
    val certificate: String,
    val certificateChain: ArrayList<String>
) : SPassDefaultResponse(resultCode, resultMessage)
