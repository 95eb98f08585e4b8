/*
 * Issuing step that keeps the session key bytes in a shared field. It then requests the DI
 * certificate from the network for the id currently held in providerId.
 */
package com.samsung.android.samsungpass.certificate.repository

import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class StartIssuingCertificateStep(
    private val sessionKey: ObservableField<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>
) : Function1<ByteArray, ObservableSource<*>> {
    override fun invoke(it: ByteArray): ObservableSource<*> {
        sessionKey.set(it)
        return repository.certificateNetworkDataSource.getDICertificate(providerId.get())
    }
}
