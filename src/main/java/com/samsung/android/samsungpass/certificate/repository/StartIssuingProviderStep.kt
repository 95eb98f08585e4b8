/*
 * Stores the incoming provider id in the shared field, then continues the chain by fetching the
 * app id.
 */
package com.samsung.android.samsungpass.certificate.repository

import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class StartIssuingProviderStep(
    private val providerId: ObservableField<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<String>> {
    override fun invoke(it: String): ObservableSource<String> {
        providerId.set(it)
        return repository.getAppId()
    }
}
