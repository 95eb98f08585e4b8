/*
 * The error consumer for checkCertificateState's cleanup subscription. It logs a warning with the
 * response status and the throwable, and it neither retries nor rethrows.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse

internal class LogStatusErrorFunction(
    private val response: GetDigitalIdResponse
) : Function1<Throwable, Unit> {
    override operator fun invoke(e: Throwable) {
        AppLog.w("CertificateRepository", "checkCertificateState " + response.status + " " + e)
    }
}
