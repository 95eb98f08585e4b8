/*
 * Checks an existence flag against storage. When the flag is true it loads the certificate and
 * emits true only after loading emits, so a failed load arrives as an error. When the flag is
 * false it emits false without loading.
 */
package com.samsung.android.samsungpass.certificate.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

// Lambda for isCertificateExist
internal class ConfirmCertificateExistFunction(
    private val repository: CertificateRepositoryImpl
) : (Boolean) -> ObservableSource<Boolean> {
    override fun invoke(exists: Boolean): ObservableSource<Boolean> {
        return if (exists) {
            this.repository.loadCertificate().map() { certificate ->
                CertificateLoadedMapper.invoke(certificate)
            }
        } else {
            Observable.just(exists)
        }
    }
}
