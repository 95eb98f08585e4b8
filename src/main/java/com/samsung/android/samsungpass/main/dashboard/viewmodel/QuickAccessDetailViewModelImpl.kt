/*
 * A Hilt view model that turns the dashboard and certificate repositories into streams for the
 * quick access detail screen. Each count method first calls subscribeCount for its three item
 * indices, then combines the same entries of getItemArray into one array. Certificate status
 * merges the certificate model with the latest push data. The dashboard repository is finished
 * when the view model is cleared.
 */
package com.samsung.android.samsungpass.main.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.main.dashboard.repository.DashboardRepository
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@HiltViewModel
class QuickAccessDetailViewModelImpl @Inject constructor(
    private val certificateRepository: CertificateRepository,
    private val dashboardRepository: DashboardRepository
) :
    ViewModel(), QuickAccessDetailViewModel {
    override fun startObserveDbChange() {
        dashboardRepository.startObserveDbChange()
    }

    override fun signInfoCount(): Observable<Array<Int>> {
        // Indices 1, 2 and 8 are read from getItemArray below, and the lambda names them password,
        // passkey and blocked, in that array order.
        dashboardRepository.subscribeCount(1)
        dashboardRepository.subscribeCount(2)
        dashboardRepository.subscribeCount(8)
        // combineLatest emits only after all three sources have emitted once, then again on every
        // later change.
        return Observable.combineLatest(
            dashboardRepository.getItemArray()[1],
            dashboardRepository.getItemArray()[2],
            dashboardRepository.getItemArray()[8]
        ) { password, passkey, blocked ->
            arrayOf(password, passkey, blocked)
        }
    }

    override fun privateInfoCount(): Observable<Array<Int>> {
        // Index 5 feeds the lambda's address parameter and index 4 its card parameter, which is
        // why the array puts index 4's value first.
        dashboardRepository.subscribeCount(5)
        dashboardRepository.subscribeCount(4)
        dashboardRepository.subscribeCount(6)
        // Result order is card, address, note.
        return Observable.combineLatest(
            dashboardRepository.getItemArray()[5],
            dashboardRepository.getItemArray()[4],
            dashboardRepository.getItemArray()[6]
        ) { address, card, note ->
            arrayOf(card, address, note)
        }
    }

    override fun certificateStatus(): Observable<Triple<Int, String, Boolean>> {
        // The third value is true only when the latest push has a non-empty svcEventId and status
        // 0; the first two come from the certificate model.
        return Observable.combineLatest(certificateRepository.isCertificateExist().flatMap {
            return@flatMap if (it) {
                certificateRepository.getCertificationModel()
            } else {
                // With no certificate, this placeholder (validate -1, empty expiry date) lets
                // combineLatest still emit.
                Observable.just(CertificateDataModel("", "", "", -1, "", false))
            }
        }, certificateRepository.getLatestPushData()) { certificateModel, pushData ->
            Triple(
                certificateModel.validate,
                certificateModel.expiryDate,
                pushData.svcEventId.isNotEmpty() && pushData.status == 0
            )
        }
    }

    override fun observeCertificatePush(): Observable<CertificatePushModel> {
        return certificateRepository.getLatestPushData()
    }

    public override fun onCleared() {
        super.onCleared()
        // Called after the base cleanup, so the repository is told to finish when the view model
        // goes away.
        dashboardRepository.onFinish()
    }
}
