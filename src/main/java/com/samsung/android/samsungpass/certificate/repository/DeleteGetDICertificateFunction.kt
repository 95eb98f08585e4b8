package com.samsung.android.samsungpass.certificate.repository

import vp.a_2

import io.reactivex.rxjava3.core.ObservableSource
internal class DeleteGetDICertificateFunction(
    private val sessionKey: a_2<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: a_2<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override operator fun invoke(it: ByteArray): ObservableSource<*> {
        // The key goes to sessionKey first; the DI certificate request then uses providerId.
        sessionKey.b(it)
        return repository.certificateNetworkDataSource.getDICertificate(providerId.a())
    }
}
