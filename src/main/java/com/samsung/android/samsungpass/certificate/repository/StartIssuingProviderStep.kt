package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import reactive.flow.q_2

internal class StartIssuingProviderStep(
    private val providerId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, q_2<String>> {
    override fun invoke(it: String): q_2<String> {
        // The id goes to providerId.b. getAppId does not receive it as an argument.
        providerId.b(it)
        return repository.getAppId()
    }
}
