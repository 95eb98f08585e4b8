/*
 * Combines an existence flag and a certificate into a Pair without changing either, serving as a
 * two-argument combining function.
 */
package com.samsung.android.samsungpass.certificate.repository

import java.security.cert.X509Certificate

// Lambda for getCertificationModel
internal object CertificationModelZipFunction :
    (Boolean, X509Certificate) -> Pair<Boolean, X509Certificate> {
    override fun invoke(isExist: Boolean, certificate: X509Certificate): Pair<Boolean, X509Certificate> {
        return Pair(isExist, certificate)
    }
}
