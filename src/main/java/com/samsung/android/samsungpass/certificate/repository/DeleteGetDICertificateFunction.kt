/*
 * Receives the session key as a ByteArray and stores it in the shared sessionKey field. It then
 * requests the DI certificate for the providerId that DeleteProviderIdFunction stored earlier.
 */
package com.samsung.android.samsungpass.certificate.repository

import androidx.databinding.ObservableField

import io.reactivex.rxjava3.core.ObservableSource

internal class DeleteGetDICertificateFunction(
    private val sessionKey: ObservableField<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override operator fun invoke(it: ByteArray): ObservableSource<*> {
        // This must run before the DI certificate response is handled, because that response is
        // paired with the stored key.
        sessionKey.set(it)
        return repository.certificateNetworkDataSource.getDICertificate(providerId.get())
    }
}
