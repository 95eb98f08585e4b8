/*
 * Logs at info level, under the CertificateRepository tag, whether a certificate exists; it has no
 * other effect.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog

// Lambda for isCertificateExist
internal object LogCertificateExistFunction : (Boolean) -> Unit {
    override fun invoke(exists: Boolean) {
        AppLog.i("CertificateRepository", "isCertificateExist : $exists")
    }
}
