/*
 * Reply saying whether CI exists, with server and service root certificates, a signature with its
 * own certificate pair, and the latest CI terms info.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetExistenceOfCIResponse(
    resultCode: String,
    resultMessage: String,
    val existCI: Boolean,
    val serverCert: String,
    val serviceRootCert: String,
    val signature: String,
    val signatureServerCert: String,
    val signatureServiceRootCert: String,
    val latestCiTncInfo: LatestCiTncInfo
) : SPassDefaultResponse(resultCode, resultMessage)
