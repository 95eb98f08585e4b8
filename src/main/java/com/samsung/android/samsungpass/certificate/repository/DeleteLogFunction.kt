/*
 * A stateless singleton consumer that logs the final boolean of a certificate deletion at info
 * level.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.common.logging.PSLog

public object DeleteLogFunction : Function1<Boolean, Unit> {
    override operator fun invoke(b: Boolean) {
        PSLog.i("CertificateRepository", "deleteCertificate complete $b")
    }
}
