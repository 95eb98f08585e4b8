package com.samsung.android.samsungpass.certificate.repository

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class DeleteGetDICertificateFunction(
    private val sessionKey: MutableObject<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: MutableObject<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override operator fun invoke(it: ByteArray): ObservableSource<*> {
        // The key goes to sessionKey first; the DI certificate request then uses providerId.
        sessionKey.setValue(it)
        return repository.certificateNetworkDataSource.getDICertificate(providerId.getValue())
    }
}
