/*
 * The final bind step. Given the issued X509 certificate, it reports the outcome through
 * issueTransactionComplete, addressed by providerId and by issueResponse's meid and eventId. The
 * request carries the result flag, the auth token only when result is true, the saved token and
 * the encrypted session key. It also carries the certificate's subject DN and serial number, each
 * encrypted with the raw session key.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

import java.security.cert.X509Certificate

import androidx.databinding.ObservableField

import io.reactivex.rxjava3.core.ObservableSource

internal class BindSuccessTransactionCompleteFunction(
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>,
    private val result: Boolean,
    private val data: BindAuthModel,
    private val encSessionKey: ObservableField<String>,
    private val sessionKey: ObservableField<ByteArray>
) : Function1<X509Certificate, ObservableSource<*>> {
    /**
     * Relies on providerId, encSessionKey and sessionKey having been set by the earlier bind
     * functions. A null subject DN is replaced by an empty string before encryption. The serial
     * number is sent as its decimal string, e.g. 4660 for 0x1234.
     */
    override operator fun invoke(it: X509Certificate): ObservableSource<*> =
        repository.certificateNetworkDataSource.issueTransactionComplete(
            providerId.get(),
            repository.issueResponse.get().meid,
            repository.issueResponse.get().eventId,
            IssueTransactionCompleteRequest(
                result,
                if (result) data.authToken else null,
                repository.savedKicaToken,
                encSessionKey.get(),
                CertificateUtils.encryptBySessionKey(sessionKey.get(), BaseUtil.getCertificateSubjectDN(it.encoded) ?: ""),
                CertificateUtils.encryptBySessionKey(sessionKey.get(), it.serialNumber.toString())))
}
