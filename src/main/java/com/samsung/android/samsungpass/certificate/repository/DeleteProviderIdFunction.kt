/*
 * Records the provider ID emitted earlier in the delete chain into the shared providerId field,
 * then starts session key creation. Later steps read providerId when calling the network data
 * source.
 */
package com.samsung.android.samsungpass.certificate.repository

import androidx.databinding.ObservableField

import io.reactivex.rxjava3.core.ObservableSource

internal class DeleteProviderIdFunction(
    private val providerId: ObservableField<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<*>> {
    override operator fun invoke(it: String): ObservableSource<*> {
        providerId.set(it)
        return repository.createSessionKey()
    }
}
