/*
 * Handles a failure raised after binding succeeded, without returning anything to the caller. If
 * the shared flag shows a certificate was issued, it loads and deletes that certificate. It then
 * reports a failed completion for the current issue transaction to the network data source. Both
 * steps run as separate subscriptions whose outcomes are only logged.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import io.reactivex.rxjava3.functions.Consumer
import androidx.databinding.ObservableField
import kotlin.jvm.internal.Ref

// Lambda for bind error handling
internal class BindSuccessErrorHandler(
    private val certificateIssued: Ref.BooleanRef,
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The flag comes from the issue step (see BindSuccessIssueResultFunction), so deletion
        // runs only when issuing reported success before this failure.
        if (this.certificateIssued.element) {
            val loaded = this.repository.loadCertificate()
            // delete() runs only after loadCertificate emits; if loading errors, the error
            // consumer logs that no certificate was issued and delete is skipped.
            val deleteResult = loaded.flatMap { this.repository.delete() }
            deleteResult.subscribe(
                Consumer<Boolean> { deleted -> AppLog.i("CertificateRepository", "delete issued certificate $deleted") },
                Consumer<Throwable> { error -> AppLog.i("CertificateRepository", "No issued certificates") }
            )
        }

        // Completion is sent with a false flag whether or not deletion succeeded. meid and eventId
        // are read from issueResponse, so it must already hold an IssueTransactionStartResponse or
        // the cast throws.
        this.repository.certificateNetworkDataSource.issueTransactionComplete(
            this.providerId.get(),
            (this.repository.issueResponse.get() as IssueTransactionStartResponse).meid,
            (this.repository.issueResponse.get() as IssueTransactionStartResponse).eventId,
            IssueTransactionCompleteRequest(false, null, this.repository.savedKicaToken)
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(
                Consumer<IssueTransactionCompleteResponse> { response ->
                    AppLog.w(
                        "CertificateRepository",
                        "doOnBindSuccess send fail $throwable -> $response"
                    )
                },
                Consumer<Throwable> { error ->
                    AppLog.w(
                        "CertificateRepository",
                        "doOnBindSuccess send fail $throwable -> $error"
                    )
                }
            )
    }
}
