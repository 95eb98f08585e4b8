/*
 * Stores the incoming string in the shared appId field, then switches the stream to the
 * repository's loadCertificate result. The store happens before the load starts.
 */
package com.samsung.android.samsungpass.certificate.repository

import java.security.cert.X509Certificate
import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class SignDataFunction(
    private val appId: ObservableField<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<X509Certificate>> {
    override fun invoke(it: String): ObservableSource<X509Certificate> {
        appId.set(it)
        return repository.loadCertificate()
    }
}
