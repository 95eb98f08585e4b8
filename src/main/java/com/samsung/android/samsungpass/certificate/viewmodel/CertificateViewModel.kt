package com.samsung.android.samsungpass.certificate.viewmodel

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import d.f1_2
import reactive.flow.n_2
import java.util.ArrayList
import java.util.HashMap

interface CertificateViewModel {
    val isCertificateExist: n_2<Boolean>

    val certificationModel: n_2<CertificateDataModel>

    fun getUVIErrorCount(): Int

    fun getCIUrl(): String

    val isFingerprintReset: Boolean
    /**
     * Registration progress as set by the implementation: 0 at start or after reset, 1 once
     * issuing starts, 2 after a successful bind.
     */
    val registrationStep: Int

    val historyList: n_2<ArrayList<CertificatePushModel>>

    var isFromDeeplink: Boolean

    var isDeleteProcess: Boolean

    val latestPushData: n_2<CertificatePushModel>

    val samsungTerms: n_2<HashMap<String, Agreement>>

    /**
     * signOnly defaults to false, so callers that omit it get the full authentication path.
     */
    fun authenticate(svcEventId: String, signOnly: Boolean = false): n_2<Boolean>

    fun checkCertificateState(): n_2<Boolean>

    fun subscribeRegistrationStep(): n_2<Int>

    fun checkFingerprint(): Boolean
    fun clearHistoryList(): n_2<Boolean>
    /**
     * Increments the count and returns the new value. getUVIErrorCount reads the same count
     * without changing it.
     */
    fun countUVIError(): Int
    fun delete(
        reason: String = "",
        kicaToken: String? = null,
        signData: String? = null
    ): n_2<Boolean>

    fun doOnAuthSuccess(): n_2<Boolean>
    fun doOnBindSuccess(): n_2<Boolean>
    fun isDiscardProcess(): Boolean
    fun requestSignData(): n_2<String>
    fun resetRegistrationStep()
    fun saveApp2AppHistory(title: String, status: Int, eventId: String): n_2<Boolean>
    fun sendSignResult(
        eventId: String,
        signature: String,
        privacyProvideConsent: Boolean,
        ciProviderConsent: Boolean
    ): n_2<Boolean>

    fun signData(plainData: String): n_2<String>
    fun startIssuing(kicaToken: String, userName: String? = null): n_2<Boolean>

    fun getPushData(eventId: String): CertificatePushModel
    fun changePushStatus(eventId: String, status: Int)
    fun setSamsungTerms(agreements: HashMap<String, Agreement>): n_2<Boolean>

    companion object {
        // Maps a validation status code to a string resource. 1, 2 and 3 each have their own
        // message; every other value, including 0 and negatives, falls back to R.string.ok.
        @f1_2
        @JvmStatic
        fun getValidateString(status: Int): Int {
            return when (status) {
                1 -> R.string.auth_request_expired
                2 -> R.string.invalid
                3 -> R.string.update_need
                else -> R.string.ok
            }
        }
    }
}
