package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import io.reactivex.rxjava3.core.ObservableSource
internal class StartIssuingSessionKeyStep(
    private val appId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<ByteArray>> {
    override fun invoke(it: String): ObservableSource<ByteArray> {
        // The app id goes to appId.b. createSessionKey takes no argument from it.
        appId.b(it)
        return repository.createSessionKey()
    }
}
