package com.samsung.android.samsungpass.certificate.repository

import vp.a_2

import reactive.flow.q_2

internal class BindSuccessProviderIdFunction(
    private val providerId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, q_2<*>> {
    override operator fun invoke(it: String): q_2<*> {
        // The id passed in goes to providerId before a new session key is created.
        providerId.b(it)
        return repository.createSessionKey()
    }
}
