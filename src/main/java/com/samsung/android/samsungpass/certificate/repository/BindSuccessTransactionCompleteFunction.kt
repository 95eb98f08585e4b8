package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

import java.security.cert.X509Certificate

import org.apache.commons.lang3.mutable.MutableObject
import io.reactivex.rxjava3.core.ObservableSource
internal class BindSuccessTransactionCompleteFunction(
    private val repository: CertificateRepositoryImpl,
    private val providerId: MutableObject<String>,
    private val result: Boolean,
    private val data: BindAuthModel,
    private val encSessionKey: MutableObject<String>,
    private val sessionKey: MutableObject<ByteArray>
) : Function1<X509Certificate, ObservableSource<*>> {
    /**
     * The auth token is sent only when result is true. The certificate's subject DN, or an empty
     * string when there is none, and its serial number as decimal text are each encrypted with the
     * session key. The key itself travels as encSessionKey.
     */
    override operator fun invoke(it: X509Certificate): ObservableSource<*> =
        repository.certificateNetworkDataSource.issueTransactionComplete(
            providerId.getValue(),
            repository.issueResponse.getValue().meid,
            repository.issueResponse.getValue().eventId,
            IssueTransactionCompleteRequest(
                result,
                if (result) data.authToken else null,
                repository.savedKicaToken,
                encSessionKey.getValue(),
                CertificateUtils.encryptBySessionKey(sessionKey.getValue(), BaseUtil.getCertificateSubjectDN(it.encoded) ?: ""),
                CertificateUtils.encryptBySessionKey(sessionKey.getValue(), it.serialNumber.toString())))
}
