/*
 * Runs after onAuthSuccess emits. It builds an RpInfo from the bound model's appId plus a fixed
 * version string and package name. It then asks the TA data source to issue a certificate using
 * the reference number, auth code and issue URL from repository.issueResponse.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel

import io.reactivex.rxjava3.core.ObservableSource

internal class BindSuccessIssueCertificateFunction(
    private val data: BindAuthModel,
    private val repository: CertificateRepositoryImpl
) : Function1<BindAuthModel, ObservableSource<*>> {
    override operator fun invoke(it: BindAuthModel): ObservableSource<*> {
        AppLog.i("CertificateRepository", "onAuthSuccess finish")
        // The emitted model it is ignored, and appId comes from the constructor's data.
        val info = RpInfo.newBuilder(data.appId, "15.3.00.9", "com.samsung.android.samsungpass").build()
        // issueResponse must be populated before this step, because each of the three fields is
        // read from it separately.
        return repository.certificateTADataSource
            .issueCertificate(
                repository.issueResponse.get().refNum,
                repository.issueResponse.get().authCode, info, repository.issueResponse.get().issueCertUrl)
    }
}
