/*
 * The success consumer paired with LogStatusErrorFunction. It logs at info level the digital ID
 * status that chose the cleanup and the boolean the cleanup Observable emitted.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse

internal class LogStatusInfoFunction(
    private val response: GetDigitalIdResponse
) : Function1<Boolean, Unit> {
    override operator fun invoke(b: Boolean) {
        AppLog.i("CertificateRepository", "checkCertificateState " + response.status + " " + b)
    }
}
