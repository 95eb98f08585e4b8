package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import reactive.flow.q_2

internal class StartIssuingSessionKeyStep(
    private val appId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, q_2<ByteArray>> {
    override fun invoke(it: String): q_2<ByteArray> {
        // The app id goes to appId.b. createSessionKey takes no argument from it.
        appId.b(it)
        return repository.createSessionKey()
    }
}
