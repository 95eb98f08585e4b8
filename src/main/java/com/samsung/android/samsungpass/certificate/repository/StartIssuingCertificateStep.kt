package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import reactive.flow.q_2

internal class StartIssuingCertificateStep(
    private val sessionKey: a_2<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: a_2<String>
) : Function1<ByteArray, q_2<*>> {
    override fun invoke(it: ByteArray): q_2<*> {
        sessionKey.b(it)
        // The request uses providerId.a(), not the session key. The key only goes to sessionKey.b.
        return repository.certificateNetworkDataSource.getDICertificate(providerId.a())
    }
}
