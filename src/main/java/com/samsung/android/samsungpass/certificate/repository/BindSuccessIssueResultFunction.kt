/*
 * Turns the boolean result of certificate issuing into the final result of the bind flow. The
 * result is first copied into the shared BooleanRef. On success it loads the new certificate and
 * completes the transaction through BindSuccessTransactionCompleteFunction. It then records the
 * preferred phone number and, if the transaction completed, marks a certificate as present in
 * shared preferences. On failure it reports a failed completion and emits false.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteResponse
import kotlin.jvm.internal.Ref

// Lambda for bind success handling
internal class BindSuccessIssueResultFunction(
    private val certificateIssued: Ref.BooleanRef,
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>,
    private val data: BindAuthModel,
    private val encSessionKey: ObservableField<String>,
    private val sessionKey: ObservableField<ByteArray>
) : (Boolean) -> ObservableSource<Boolean> {
    /**
     * The outcome goes into a shared BooleanRef, so BindSuccessErrorHandler can
     * later tell whether an issued certificate must be deleted.
     */
    override fun invoke(result: Boolean): ObservableSource<Boolean> {
        AppLog.i("CertificateRepository", "issueCertificate finish")
        // Written synchronously before the returned stream is subscribed, so the flag reflects the
        // result even if a later step in the chain fails.
        this.certificateIssued.element = result
        return if (result) {
            this.repository.loadCertificate().flatMap { certificate ->
                BindSuccessTransactionCompleteFunction(
                    this.repository, this.providerId, result, this.data, this.encSessionKey, this.sessionKey
                )(certificate) as Observable<IssueTransactionCompleteResponse>
            }.map { response ->
                AppLog.i("CertificateRepository", "issueTransactionComplete finish")
                // Inside this branch result is already true, so the outcome rests on the event
                // status alone: "DONE" yields true, and any other status yields false.
                val completed = response.eventStatus == "DONE" && result
                // The phone number is stored for every response in this branch, whether or not the
                // transaction completed.
                DIDatabaseHelper(this.repository.context, true)
                    .putString(3, CertificateUtils.preferredPhoneNumber)
                // Only a completed transaction sets key_certificate_exist to true and removes
                // key_fingerprint_reset, both in the same preference file.
                if (completed) {
                    SharedPreferenceUtil.set(
                        this.repository.context,
                        "pass_mDL_storage",
                        "key_certificate_exist",
                        true
                    )
                    SharedPreferenceUtil.remove(
                        this.repository.context,
                        "pass_mDL_storage",
                        "key_fingerprint_reset"
                    )
                }
                completed
            }
        } else {
            // The failure branch still reports completion, with a false flag, the saved token, and
            // meid and eventId taken from the stored start response.
            this.repository.certificateNetworkDataSource.issueTransactionComplete(
                this.providerId.get(),
                (this.repository.issueResponse.get() as IssueTransactionStartResponse).meid,
                (this.repository.issueResponse.get() as IssueTransactionStartResponse).eventId,
                IssueTransactionCompleteRequest(false, null, this.repository.savedKicaToken)
            ).map {
                // The response content is ignored, so a failed issue emits false for each emission
                // of the completion call.
                false
            }
        }
    }
}
