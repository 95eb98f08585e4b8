/*
 * A step in the bind-success Rx chain. It takes a GetCertificateResponse, encrypts the shared
 * session key with that certificate's public key, and stores the result in encSessionKey. It then
 * hands control to the TA data source's onAuthSuccess with the bound auth model.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

import androidx.databinding.ObservableField

import io.reactivex.rxjava3.core.ObservableSource

internal class BindSuccessEncryptSessionKeyFunction(
    private val encSessionKey: ObservableField<String>,
    private val sessionKey: ObservableField<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val data: BindAuthModel
) : Function1<GetCertificateResponse, ObservableSource<*>> {
    override operator fun invoke(it: GetCertificateResponse): ObservableSource<*> {
        // sessionKey must already hold the key that BindSuccessGetDICertificateFunction stored.
        // BindSuccessTransactionCompleteFunction later reads the encSessionKey written here.
        encSessionKey.set(CertificateUtils.encryptByPublicKey(it.certificate, sessionKey.get()))
        return repository.certificateTADataSource.onAuthSuccess(data)
    }
}
