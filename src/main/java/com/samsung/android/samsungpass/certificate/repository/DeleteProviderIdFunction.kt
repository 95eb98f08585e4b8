package com.samsung.android.samsungpass.certificate.repository

import vp.a_2

import io.reactivex.rxjava3.core.ObservableSource
internal class DeleteProviderIdFunction(
    private val providerId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<*>> {
    override operator fun invoke(it: String): ObservableSource<*> {
        // The id passed in goes to providerId before a new session key is created.
        providerId.b(it)
        return repository.createSessionKey()
    }
}
