/*
 * Handles the transaction-start response in the issuing chain. It marks the transaction as started
 * and stores the response on the repository. It then asks the TA data source to prepare binding
 * with a model built from the app id, meid and event id.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import kotlin.jvm.internal.Ref
import androidx.databinding.ObservableField
import io.reactivex.rxjava3.core.ObservableSource

internal class StartIssuingTransactionStep(
    private val transactionStart: Ref.BooleanRef,
    private val repository: CertificateRepositoryImpl,
    private val appId: ObservableField<String>
) : Function1<IssueTransactionStartResponse, ObservableSource<BindAuthModel>> {
    override fun invoke(it: IssueTransactionStartResponse): ObservableSource<BindAuthModel> {
        // The flag is raised first, so StartIssuingCompleteHandler reports completion for any
        // later termination.
        transactionStart.element = true
        AppLog.i("CertificateRepository", "issueTransactionStart finish")
        // The response must be stored before the model is built, because the model reads meid and
        // eventId back from issueResponse.
        repository.issueResponse.set(it)
        return repository.certificateTADataSource.prepareBind(
            BindAuthModel(
                appId.get(),
                repository.issueResponse.get().meid,
                repository.issueResponse.get().eventId,
                issueCertificate = true
            )
        )
    }
}
