package com.samsung.android.samsungpass.certificate.repository

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class StartIssuingSessionKeyStep(
    private val appId: MutableObject<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<ByteArray>> {
    override fun invoke(it: String): ObservableSource<ByteArray> {
        // The app id goes to appId.b. createSessionKey takes no argument from it.
        appId.setValue(it)
        return repository.createSessionKey()
    }
}
