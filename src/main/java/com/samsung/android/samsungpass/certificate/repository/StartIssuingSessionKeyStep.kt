/*
 * Stores the incoming app id in the shared field, then continues the issuing chain by creating a
 * session key.
 */
package com.samsung.android.samsungpass.certificate.repository

import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class StartIssuingSessionKeyStep(
    private val appId: ObservableField<String>,
    private val repository: CertificateRepositoryImpl
) : Function1<String, ObservableSource<ByteArray>> {
    override fun invoke(it: String): ObservableSource<ByteArray> {
        appId.set(it)
        return repository.createSessionKey()
    }
}
