/*
 * Cleanup handler for issuing. If the transaction-start flag is set, it reports the transaction as
 * complete with a false result. The report uses the stored provider id, meid and event id, and the
 * kica token.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionCompleteRequest
import kotlin.jvm.internal.Ref
import androidx.databinding.ObservableField

internal class StartIssuingCompleteHandler(
    private val transactionStart: Ref.BooleanRef,
    private val repository: CertificateRepositoryImpl,
    private val providerId: ObservableField<String>,
    private val kicaToken: String
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // StartIssuingTransactionStep sets this flag, so nothing is sent when the chain ended
        // before that step.
        if (transactionStart.element) {
            // The call runs fire-and-forget on the io scheduler, and both its result and its error
            // are discarded.
            repository.certificateNetworkDataSource.issueTransactionComplete(
                providerId.get(),
                repository.issueResponse.get().meid,
                repository.issueResponse.get().eventId,
                IssueTransactionCompleteRequest(
                    false,
                    null,
                    kicaToken
                )
            ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({ }, { })
        }
    }
}
