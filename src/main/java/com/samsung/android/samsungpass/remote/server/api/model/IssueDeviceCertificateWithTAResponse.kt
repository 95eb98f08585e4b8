/*
 * Reply with an issued certificate string and its chain as a list of strings, plus result code and
 * message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class IssueDeviceCertificateWithTAResponse(
    resultCode: String,
    resultMessage: String,
    val certificate: String,
    val certificateChain: List<String>
) : SPassDefaultResponse(resultCode, resultMessage)
