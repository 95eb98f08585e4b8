package com.samsung.android.samsungpass.certificate.repository

import reactive.flow.n_2
import reactive.flow.q_2

// Lambda for isCertificateExist
internal class CertificateRepositoryImplIsCertificateExist11(
    private val repository: CertificateRepositoryImpl
) : (Boolean) -> q_2<Boolean> {
    /**
     * A true flag is confirmed by loading the certificate. A false flag is passed on without
     * loading anything.
     */
    override fun invoke(exists: Boolean): q_2<Boolean> {
        return if (exists) {
            this.repository.loadCertificate().i0() { certificate ->
                CertificateRepositoryImplIsCertificateExist111.invoke(certificate) as Boolean
            }
        } else {
            n_2.g0(exists)
        }
    }
}
