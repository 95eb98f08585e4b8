package com.samsung.android.samsungpass.certificate.repository

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class BindSuccessProviderIdFunction(
    private val providerId: MutableObject<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<*>> {
    override operator fun invoke(it: String): ObservableSource<*> {
        // The id passed in goes to providerId before a new session key is created.
        providerId.setValue(it)
        return repository.createSessionKey()
    }
}
