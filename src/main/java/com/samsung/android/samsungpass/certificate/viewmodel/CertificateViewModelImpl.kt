/*
 * Hilt-injected view model that implements CertificateViewModel by forwarding almost every call to
 * CertificateRepository while keeping a little screen state of its own. That state is the
 * deep-link and delete flags, a counter of UVI errors and a BehaviorSubject that tracks the
 * registration step. The subject exists only after subscribeRegistrationStep has been called. From
 * then on, startIssuing and doOnBindSuccess push later steps into it, resetRegistrationStep
 * rewinds it, and onCleared completes it.
 */
package com.samsung.android.samsungpass.certificate.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.certificate.constants.CertificateConstants
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.HashMap

@HiltViewModel
class CertificateViewModelImpl @javax.inject.Inject constructor(
    private val certificateRepository: CertificateRepository
) : ViewModel(), CertificateViewModel {
    companion object {
        const val TAG = "CertificateViewModel"
    }

    /**
     * Null until subscribeRegistrationStep runs, and every onNext below goes through ?., so step
     * updates made before that are dropped, not queued.
     */
    private var registrationStepSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Int>? = null
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Backing field for isFromDeeplink, whose accessors log every read and write.
     */
    private var _isFromDeeplink = false
    /**
     * Only countUVIError changes this, and it never goes down, so it counts across the whole
     * lifetime of this view model.
     */
    private var fidoErrorCount = 0
    /**
     * Also read by getCIUrl and isDiscardProcess, so set it before asking for the CI URL.
     */
    override var isDeleteProcess: Boolean = false

    override fun getCIUrl(): String {
        return certificateRepository.getCiUrl(isDeleteProcess)
    }

    override val isCertificateExist: Observable<Boolean>
        get() = certificateRepository.isCertificateExist()

    override val certificationModel: Observable<CertificateDataModel>
        get() = certificateRepository.getCertificationModel()

    override val historyList: Observable<ArrayList<CertificatePushModel>>
        get() = certificateRepository.getHistoryList()

    override val registrationStep: Int
        get() = registrationStepSubject?.getValue() ?: CertificateConstants.STEP_START

    override val isFingerprintReset: Boolean
        get() = certificateRepository.isFingerprintReset()

    override fun getUVIErrorCount(): Int {
        return fidoErrorCount
    }

    override var isFromDeeplink: Boolean
        get() {
            AppLog.i(TAG, "GET isFromDeeplink $_isFromDeeplink")
            return _isFromDeeplink
        }
        set(value) {
            AppLog.i(TAG, "SET isFromDeeplink $value")
            _isFromDeeplink = value
        }
    override val latestPushData: Observable<CertificatePushModel>
        get() = certificateRepository.getLatestPushData()
    override val samsungTerms: Observable<HashMap<String, Agreement>>
        get() = certificateRepository.getSamsungTerms()

    override fun authenticate(svcEventId: String, signOnly: Boolean): Observable<Boolean> {
        return certificateRepository.authenticate(svcEventId, signOnly)
    }

    override fun checkCertificateState(): Observable<Boolean> {
        return certificateRepository.checkCertificateState()
    }

    override fun subscribeRegistrationStep(): Observable<Int> {
        // Created lazily, starting at step 0
        return registrationStepSubject ?: io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(CertificateConstants.STEP_START).also { registrationStepSubject = it }
    }

    override fun checkFingerprint(): Boolean {
        return certificateRepository.checkFingerprint()
    }

    override fun clearHistoryList(): Observable<Boolean> {
        return certificateRepository.clearHistoryList()
    }

    override fun countUVIError(): Int {
        // Increments before returning, so the first call returns 1 and the third returns 3;
        // getUVIErrorCount reads the same value without changing it.
        fidoErrorCount++
        AppLog.i(TAG, "countUVIError $fidoErrorCount")
        return fidoErrorCount
    }

    override fun delete(reason: String, kicaToken: String?, signData: String?): Observable<Boolean> {
        return certificateRepository.delete(reason, kicaToken, signData)
    }

    override fun doOnAuthSuccess(): Observable<Boolean> {
        return certificateRepository.doOnAuthSuccess()
    }

    override fun doOnBindSuccess(): Observable<Boolean> {
        // map passes the repository result through unchanged; the step push is a side effect on
        // each true emission and happens only if a subscriber has already created the subject.
        return certificateRepository.doOnBindSuccess().map { result ->
            // A successful bind moves registration to step 2
            if (result) {
                registrationStepSubject?.onNext(CertificateConstants.STEP_FINISH)
            }
            result
        }
    }

    override fun isDiscardProcess(): Boolean {
        // Alias of isDeleteProcess, so both report the same flag.
        return isDeleteProcess
    }

    public override fun onCleared() {
        // Stops the boolean preference subscription named by these two strings before the step
        // stream is finished.
        SharedPreferenceUtil.stopSubscribeBoolean(
            "pass_mDL_storage",
            "certificate_push_exist"
        )
        // Completing the subject ends every step subscriber's stream, but the field stays set, so
        // registrationStep then returns STEP_START.
        registrationStepSubject?.onComplete()
        compositeDisposable.clear()
    }

    override fun requestSignData(): Observable<String> {
        return certificateRepository.requestSignData()
    }

    override fun resetRegistrationStep() {
        // Has no effect if subscribeRegistrationStep has not been called yet.
        registrationStepSubject?.onNext(CertificateConstants.STEP_START)
    }

    override fun saveApp2AppHistory(title: String, status: Int, eventId: String): Observable<Boolean> {
        return certificateRepository.saveApp2AppHistory(title, status, eventId)
    }

    override fun sendSignResult(
        eventId: String,
        signature: String,
        privactyProvideConsent: Boolean,
        ciProviderConsent: Boolean
    ): Observable<Boolean> {
        return certificateRepository.sendSignResult(
            eventId,
            signature,
            privactyProvideConsent,
            ciProviderConsent
        )
    }

    override fun signData(plainData: String): Observable<String> {
        return certificateRepository.signData(plainData)
    }

    override fun startIssuing(kicaToken: String, userName: String?): Observable<Boolean> {
        AppLog.i(TAG, "startIssuing")
        DebugUtils.readTombstone("deleteCert")
        // Issuing starts registration step 1
        registrationStepSubject?.onNext(CertificateConstants.STEP_KICA_TOKEN_CREATED)
        // The step was pushed before this Observable is even subscribed, so it marks that issuing
        // was requested, not that it succeeded.
        return certificateRepository.startIssuing(kicaToken, userName)
    }

    override fun getPushData(eventId: String): CertificatePushModel {
        return certificateRepository.getPushData(eventId)
    }

    override fun changePushStatus(eventId: String, status: Int) {
        // Synchronous and returns nothing, unlike most calls here, so the caller gets no result to
        // observe.
        certificateRepository.changePushStatus(eventId, status)
    }

    override fun setSamsungTerms(agreements: HashMap<String, Agreement>): Observable<Boolean> {
        return certificateRepository.setSamsungTerms(agreements)
    }
}
