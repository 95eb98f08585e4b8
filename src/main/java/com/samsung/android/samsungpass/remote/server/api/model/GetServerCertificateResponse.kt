/*
 * Server reply holding the server certificate and service root certificate as strings, beside the
 * inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetServerCertificateResponse(
    resultCode: String,
    resultMessage: String,
    val serverCert: String,
    val serviceRootCert: String
) : SPassDefaultResponse(resultCode, resultMessage)
