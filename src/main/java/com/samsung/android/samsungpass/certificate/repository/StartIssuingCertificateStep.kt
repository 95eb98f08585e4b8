package com.samsung.android.samsungpass.certificate.repository

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class StartIssuingCertificateStep(
    private val sessionKey: MutableObject<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: MutableObject<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override fun invoke(it: ByteArray): ObservableSource<*> {
        sessionKey.setValue(it)
        // The request uses providerId.a(), not the session key. The key only goes to sessionKey.b.
        return repository.certificateNetworkDataSource.getDICertificate(providerId.getValue())
    }
}
