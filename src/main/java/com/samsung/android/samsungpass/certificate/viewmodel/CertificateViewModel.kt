/*
 * Declares the contract a certificate screen works against. It exposes reactive Observable
 * properties and calls for issuing, authenticating, signing, deleting and keeping history, plus
 * plain synchronous getters for counters and flags. Registration progress is offered two ways: as
 * an Int snapshot and as a stream from subscribeRegistrationStep. The companion turns an Int
 * status code into a string resource for display.
 */
package com.samsung.android.samsungpass.certificate.viewmodel

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import androidx.annotation.StringRes
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.HashMap

interface CertificateViewModel {
    val isCertificateExist: Observable<Boolean>

    val certificationModel: Observable<CertificateDataModel>

    fun getUVIErrorCount(): Int

    fun getCIUrl(): String

    val isFingerprintReset: Boolean
    val registrationStep: Int

    val historyList: Observable<ArrayList<CertificatePushModel>>

    var isFromDeeplink: Boolean

    var isDeleteProcess: Boolean

    val latestPushData: Observable<CertificatePushModel>

    val samsungTerms: Observable<HashMap<String, Agreement>>

    /**
     * signOnly defaults to false, so callers may pass only the event id.
     */
    fun authenticate(svcEventId: String, signOnly: Boolean = false): Observable<Boolean>

    fun checkCertificateState(): Observable<Boolean>

    fun subscribeRegistrationStep(): Observable<Int>

    fun checkFingerprint(): Boolean
    fun clearHistoryList(): Observable<Boolean>
    fun countUVIError(): Int
    /**
     * Every argument has a default, so delete() with no arguments is a valid call, and
     * implementations inherit these defaults rather than redeclaring them.
     */
    fun delete(
        reason: String = "",
        kicaToken: String? = null,
        signData: String? = null
    ): Observable<Boolean>

    fun doOnAuthSuccess(): Observable<Boolean>
    fun doOnBindSuccess(): Observable<Boolean>
    fun isDiscardProcess(): Boolean
    fun requestSignData(): Observable<String>
    fun resetRegistrationStep()
    fun saveApp2AppHistory(title: String, status: Int, eventId: String): Observable<Boolean>
    fun sendSignResult(
        eventId: String,
        signature: String,
        privacyProvideConsent: Boolean,
        ciProviderConsent: Boolean
    ): Observable<Boolean>

    fun signData(plainData: String): Observable<String>
    /**
     * userName may be omitted, in which case null is passed on.
     */
    fun startIssuing(kicaToken: String, userName: String? = null): Observable<Boolean>

    fun getPushData(eventId: String): CertificatePushModel
    fun changePushStatus(eventId: String, status: Int)
    fun setSamsungTerms(agreements: HashMap<String, Agreement>): Observable<Boolean>

    companion object {
        @StringRes
        @JvmStatic
        fun getValidateString(status: Int): Int {
            // Only 1, 2 and 3 pick a specific message, and any other code, including 0 or a
            // negative, falls to R.string.ok; for example, status 7 gives R.string.ok.
            return when (status) {
                1 -> R.string.auth_request_expired
                2 -> R.string.invalid
                3 -> R.string.update_need
                else -> R.string.ok
            }
        }
    }
}
