/*
 * Reacts to a digital ID status from the server. It first saves a minimum serial criterion, then
 * chooses a cleanup Observable by status and runs it asynchronously, with both outcomes sent to
 * the log. The returned Disposable is dropped, so invoke returns before any deletion finishes.
 */
package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.di.model.GetDigitalIdResponse

import io.reactivex.rxjava3.core.Observable

internal class CheckCertificateStateFunction(
    private val repository: CertificateRepositoryImpl
) : Function1<GetDigitalIdResponse, Unit> {
    override operator fun invoke(response: GetDigitalIdResponse) {
        // Saves -1 when extraInfo or kicaCertSerialMin is null.
        repository.saveCriteriaSerial(response.extraInfo?.kicaCertSerialMin ?: -1L)

        // DEACTIVATED deletes through the repository. DISCARDED deletes the matching TA
        // certificates and then the local data. Any other status, ACTIVE included, emits true and
        // changes nothing.
        when (response.status) {
            "DEACTIVATED" -> repository.delete("Server deactivate")
            "DISCARDED" -> {
                // The filter selects certificates by the fixed CA index 1 and the fixed DN string.
                CertificateUtil.CertificateFilter().let {
                    it.setCa(1)
                    it.setDn("o=Korea Information Certificate Authority")
                    repository.certificateTADataSource.deleteCertificate(it).map(DeleteLocalDataFunction(repository))
                }
            }
            else -> Observable.just(true)
        }.compose(RxUtils.asyncObservable()).subscribe(LogStatusInfoFunction(response), LogStatusErrorFunction(response))
    }
}
