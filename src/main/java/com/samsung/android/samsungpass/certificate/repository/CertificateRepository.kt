package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import java.security.cert.X509Certificate
import io.reactivex.rxjava3.core.Observable

/**
 * Only getStgEnvironment has a body here, and it reads the DebugUtils singleton on every call, so
 * implementations inherit it unless they override it. The default arguments on startIssuing and
 * delete apply to calls made through this interface, because overriding members cannot declare
 * defaults of their own.
 */
interface CertificateRepository {

    //create Session key for di-server
    fun createSessionKey(): Observable<ByteArray>

    //start issue processor
    fun startIssuing(kicaToken: String, userName: String? = null): Observable<Boolean>

    //save app to app history entry with its status
    fun saveApp2AppHistory(title: String, status: Int, eventId: String): Observable<Boolean>

    //load latest certificate data from keystore
    fun loadCertificate(): Observable<X509Certificate>

    //check certificate expire and validation && need change JWT
    fun isUpdateNeed(serial: Long): Observable<Boolean>

    //check certificate status
    fun checkCertificateState(): Observable<Boolean>

    //create signdata to payloadURL
    fun requestSignData(): Observable<String>

    //get signdata as value from pass server - payload
    fun requestCertificateEvent(requestId: String): Observable<String>

    //sign data using latest certificate
    fun signData(plainData: String): Observable<String>

    //authenticate for the given service event
    fun authenticate(svcEventId: String, signOnly: Boolean): Observable<Boolean>

    //after download process, save certificate to database
    fun doOnAuthSuccess(): Observable<Boolean>

    //after bind success
    fun doOnBindSuccess(): Observable<Boolean>

    //send sign data result
    fun sendSignResult(
        eventId: String,
        signature: String,
        privacyProvideConsent: Boolean,
        ciProviderConsent: Boolean
    ): Observable<Boolean>

    //delete certificate by fido flow
    fun delete(reason: String = "", kicaToken: String? = null, signData: String? = null): Observable<Boolean>

    //check whether the DI server is the staging environment
    fun getStgEnvironment(): Boolean = DebugUtils.getInstance().isDiServerStg()

    //check certificate validation
    fun checkValidate(): Observable<Boolean>

    //set Samsung Terms by user
    fun setSamsungTerms(agreements: HashMap<String, Agreement>): Observable<Boolean>

    //get Samsung Terms for consent popup
    fun getSamsungTerms(): Observable<HashMap<String, Agreement>>

    //get Certification Model for show certificate information in history
    fun getCertificationModel(): Observable<CertificateDataModel>

    //change status of push message
    fun changePushStatus(eventId: String, status: Int)

    //get CI information for switch to web
    fun getCiUrl(isDeleteProcess: Boolean): String

    //return push message data by id
    fun getPushData(eventId: String): CertificatePushModel

    //return push message data for fallback
    fun getLatestPushData(): Observable<CertificatePushModel>

    /**
     * History entries use the same CertificatePushModel type that getPushData returns for a single
     * event id.
     */
    fun getHistoryList(): Observable<ArrayList<CertificatePushModel>>

    /**
     * This returns a plain Boolean directly rather than through Observable, so the caller gets the answer
     * at the call site.
     */
    fun checkFingerprint(): Boolean

    /**
     * This also returns a plain Boolean directly, like checkFingerprint.
     */
    fun isFingerprintReset(): Boolean

    //clear history list
    fun clearHistoryList(): Observable<Boolean>

    /**
     * Unlike the fingerprint checks, this existence check is wrapped in Observable.
     */
    fun isCertificateExist(): Observable<Boolean>
}
