/*
 * Issuing step that ignores the incoming certificate and replaces the stream with the repository's
 * delete result.
 */
package com.samsung.android.samsungpass.certificate.repository

import java.security.cert.X509Certificate
import io.reactivex.rxjava3.core.ObservableSource

internal class StartIssuingDeleteStep(
    private val repository: CertificateRepositoryImpl
) : Function1<X509Certificate, ObservableSource<Boolean>> {
    override fun invoke(it: X509Certificate) = repository.delete()
}
