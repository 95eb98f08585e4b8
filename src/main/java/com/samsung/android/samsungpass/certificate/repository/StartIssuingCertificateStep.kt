package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import io.reactivex.rxjava3.core.ObservableSource
internal class StartIssuingCertificateStep(
    private val sessionKey: a_2<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: a_2<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override fun invoke(it: ByteArray): ObservableSource<*> {
        sessionKey.b(it)
        // The request uses providerId.a(), not the session key. The key only goes to sessionKey.b.
        return repository.certificateNetworkDataSource.getDICertificate(providerId.a())
    }
}
