/*
 * A delete-flow step. It stores the certificate string from a GetCertificateResponse in the shared
 * diCertificate field, then queries the TA data source for the local certificates that match the
 * constructor's filter.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse

import androidx.databinding.ObservableField

import io.reactivex.rxjava3.core.ObservableSource

internal class DeleteGetCertificateFunction(
    private val diCertificate: ObservableField<String>,
    private val repository: CertificateRepositoryImpl,
    private val filter: CertificateUtil.CertificateFilter
) : Function1<GetCertificateResponse, ObservableSource<*>> {
    override operator fun invoke(it: GetCertificateResponse): ObservableSource<*> {
        // Written before the TA query starts, so the value is in place by the time that query
        // emits.
        diCertificate.set(it.certificate)
        return repository.certificateTADataSource.getCertificate(filter)
    }
}
