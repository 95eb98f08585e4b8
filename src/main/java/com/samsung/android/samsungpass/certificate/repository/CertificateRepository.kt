package com.samsung.android.samsungpass.certificate.repository

import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import java.security.cert.X509Certificate
import reactive.flow.n_2

/**
 * Only getStgEnvironment has a body here, and it reads the DebugUtils singleton on every call, so
 * implementations inherit it unless they override it. The default arguments on startIssuing and
 * delete apply to calls made through this interface, because overriding members cannot declare
 * defaults of their own.
 */
interface CertificateRepository {

    //create Session key for di-server
    fun createSessionKey(): n_2<ByteArray>

    //start issue processor
    fun startIssuing(kicaToken: String, userName: String? = null): n_2<Boolean>

    //save app to app history entry with its status
    fun saveApp2AppHistory(title: String, status: Int, eventId: String): n_2<Boolean>

    //load latest certificate data from keystore
    fun loadCertificate(): n_2<X509Certificate>

    //check certificate expire and validation && need change JWT
    fun isUpdateNeed(serial: Long): n_2<Boolean>

    //check certificate status
    fun checkCertificateState(): n_2<Boolean>

    //create signdata to payloadURL
    fun requestSignData(): n_2<String>

    //get signdata as value from pass server - payload
    fun requestCertificateEvent(requestId: String): n_2<String>

    //sign data using latest certificate
    fun signData(plainData: String): n_2<String>

    //authenticate for the given service event
    fun authenticate(svcEventId: String, signOnly: Boolean): n_2<Boolean>

    //after download process, save certificate to database
    fun doOnAuthSuccess(): n_2<Boolean>

    //after bind success
    fun doOnBindSuccess(): n_2<Boolean>

    //send sign data result
    fun sendSignResult(
        eventId: String,
        signature: String,
        privacyProvideConsent: Boolean,
        ciProviderConsent: Boolean
    ): n_2<Boolean>

    //delete certificate by fido flow
    fun delete(reason: String = "", kicaToken: String? = null, signData: String? = null): n_2<Boolean>

    //check whether the DI server is the staging environment
    fun getStgEnvironment(): Boolean = DebugUtils.getInstance().isDiServerStg

    //check certificate validation
    fun checkValidate(): n_2<Boolean>

    //set Samsung Terms by user
    fun setSamsungTerms(agreements: HashMap<String, Agreement>): n_2<Boolean>

    //get Samsung Terms for consent popup
    fun getSamsungTerms(): n_2<HashMap<String, Agreement>>

    //get Certification Model for show certificate information in history
    fun getCertificationModel(): n_2<CertificateDataModel>

    //change status of push message
    fun changePushStatus(eventId: String, status: Int)

    //get CI information for switch to web
    fun getCiUrl(isDeleteProcess: Boolean): String

    //return push message data by id
    fun getPushData(eventId: String): CertificatePushModel

    //return push message data for fallback
    fun getLatestPushData(): n_2<CertificatePushModel?>

    /**
     * History entries use the same CertificatePushModel type that getPushData returns for a single
     * event id.
     */
    fun getHistoryList(): n_2<ArrayList<CertificatePushModel>>

    /**
     * This returns a plain Boolean directly rather than through n_2, so the caller gets the answer
     * at the call site.
     */
    fun checkFingerprint(): Boolean

    /**
     * This also returns a plain Boolean directly, like checkFingerprint.
     */
    fun isFingerprintReset(): Boolean

    //clear history list
    fun clearHistoryList(): n_2<Boolean>

    /**
     * Unlike the fingerprint checks, this existence check is wrapped in n_2.
     */
    fun isCertificateExist(): n_2<Boolean>
}
