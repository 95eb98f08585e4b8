package com.samsung.android.samsungpass.certificate.repository

import vp.a_2
import io.reactivex.rxjava3.core.ObservableSource
internal class StartIssuingProviderStep(
    private val providerId: a_2<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<String>> {
    override fun invoke(it: String): ObservableSource<String> {
        // The id goes to providerId.b. getAppId does not receive it as an argument.
        providerId.b(it)
        return repository.getAppId()
    }
}
