package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class BindSuccessEncryptSessionKeyFunction(
    private val encSessionKey: MutableObject<String>,
    private val sessionKey: MutableObject<ByteArray>,
    private val repository: CertificateRepositoryImpl,
    private val data: BindAuthModel
) : Function1<GetCertificateResponse, ObservableSource<*>> {
    override operator fun invoke(it: GetCertificateResponse): ObservableSource<*> {
        // The session key is encrypted with the public key of the response's certificate before
        // onAuthSuccess runs with the bind data.
        encSessionKey.setValue(CertificateUtils.encryptByPublicKey(it.certificate, sessionKey.getValue()))
        return repository.certificateTADataSource.onAuthSuccess(data)
    }
}
