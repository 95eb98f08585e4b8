package com.samsung.android.samsungpass.certificate.repository

import java.security.cert.X509Certificate
import vp.a_2
import reactive.flow.q_2

internal class SignDataFunction(
    private val appId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, q_2<X509Certificate>> {
    override fun invoke(it: String): q_2<X509Certificate> {
        // The incoming id goes to appId.b before the certificate load is requested.
        appId.b(it)
        return repository.loadCertificate()
    }
}
