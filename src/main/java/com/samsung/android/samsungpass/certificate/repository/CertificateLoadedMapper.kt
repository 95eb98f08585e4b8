/*
 * Maps any loaded X509 certificate to true, so a successful load counts as the certificate
 * existing.
 */
package com.samsung.android.samsungpass.certificate.repository

import java.security.cert.X509Certificate

// Lambda for isCertificateExist
internal object CertificateLoadedMapper : (X509Certificate) -> Boolean {
    override fun invoke(certificate: X509Certificate): Boolean {
        return true
    }
}
