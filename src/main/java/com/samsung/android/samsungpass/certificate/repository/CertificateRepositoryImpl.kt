/*
 * Implements the certificate repository by chaining RxJava Observables across the
 * certificateTADataSource, the network data source, shared preferences, the local push database
 * and the wallet provider flags. Provider id and app id are read from shared preferences when
 * stored, and otherwise fetched through getProvider("CERT"). Multi-step flows pass values between
 * steps through ObservableField holders and Ref.BooleanRef flags captured in the closure, because
 * each flatMap only receives the previous step's result. authenticate and doOnAuthSuccess write a
 * BindAuthModel into savedAuthData, and doOnBindSuccess and requestSignData read it, so
 * authenticate has to run first. startIssuing stores the token and drives issuing, while delete
 * discards on the server, deletes from the TA source, clears local data and deletes the digital
 * id.
 */
package com.samsung.android.samsungpass.certificate.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import com.google.gson.Gson
import com.samsung.android.authfw.pass.sdk.operation.SCertificate
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.passservice.Operation.Cmp.BaseUtil
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateDBUtils
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.db.certificate.CertificateRequestContent
import com.samsung.android.samsungpass.passservice.di.database.DIDatabaseHelper
import com.samsung.android.samsungpass.passservice.di.error.DIError
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventRequest
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateEventResponse
import com.samsung.android.samsungpass.passservice.di.model.GetCertificateResponse
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartRequest
import com.samsung.android.samsungpass.passservice.di.model.IssueTransactionStartResponse
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscard
import com.samsung.android.samsungpass.passservice.di.model.RequestToDiscardWithToken
import com.samsung.android.samsungpass.passservice.di.model.SetAgreement
import com.samsung.android.samsungpass.passservice.di.model.SignResultRequest
import com.samsung.android.samsungpass.passservice.di.network.CertificateNetworkDataSource
import com.samsung.android.samsungpass.passservice.srkmdl.framework.CertificateTADataSource
import com.samsung.android.samsungpass.passservice.srkmdl.model.BindAuthModel
import com.samsung.android.samsungpass.passservice.statistics.HistoryRecorder
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import com.samsung.android.samsungpass.wallet.provider.WalletProviderHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import androidx.databinding.ObservableField
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * pushManager is nullable; when it is null, startIssuing skips the token upload and carries on
 * with the rest of the chain.
 */
class CertificateRepositoryImpl @Inject constructor(
        internal val certificateTADataSource: CertificateTADataSource,
        internal val certificateNetworkDataSource: CertificateNetworkDataSource,
        private val pushManager: PushManager?,
        @ApplicationContext internal val context: Context
) : CertificateRepository {

    companion object {
        const val TAG = "CertificateRepository"
    }

    /**
     * Holds the BindAuthModel last returned by prepareAuthenticate or onAuthSuccess;
     * ObservableField.get() returns null until one of them has run.
     */
    internal val savedAuthData = ObservableField<BindAuthModel>()
    internal val issueResponse = ObservableField<IssueTransactionStartResponse>()
    /**
     * Starts empty and is overwritten with the token passed to each startIssuing call.
     */
    internal var savedKicaToken = ""

    /**
     * Resets both wallet-provider flags, removes database entry 3 and clears the push table;
     * delete calls it only after the TA deletion reported true.
     */
    internal fun deleteLocalData() {
        WalletProviderHelper.setCertificateExist(context, false)
        WalletProviderHelper.setCertificatePushExist(context, false)
        DIDatabaseHelper(context).remove(3)
        CertificateDBUtils.clearPush(context)
    }

    /**
     * A stored, non-empty value wins; an empty string counts as absent and triggers the network
     * lookup, where a null spassAppId becomes "" so downstream steps never see null. The fetched
     * value is not written back, so every call without a stored id goes to the network.
     */
    internal fun getAppId(): Observable<String> {
        val temp = SharedPreferenceUtil.get(context, "pass_mDL_storage", "spass_app_id_CERT")
        return if (temp.isNotEmpty()) {
            Observable.just(temp)
        } else {
            certificateNetworkDataSource.getProvider("CERT").map {
                return@map it.spassAppId ?: ""
            }
        }
    }

    /**
     * Returns the stored meid unchanged; every network call in this class sends it next to the
     * provider id.
     */
    internal fun getMeid(): String {
        return SharedPreferenceUtil.get(context, "pass_mDL_storage", "certificate_meid")
    }

    /**
     * Same lookup order as getAppId, but the network providerId is passed through without a null
     * fallback.
     */
    private fun getProviderId(): Observable<String> {
        val temp = SharedPreferenceUtil.get(context, "pass_mDL_storage", "provider_id_CERT")
        return if (temp.isNotEmpty()) {
            Observable.just(temp)
        } else {
            certificateNetworkDataSource.getProvider("CERT").map {
                return@map it.providerId
            }
        }
    }

    /**
     * Serializes requestContent to JSON, stores it with the event id, then sets the wallet flag
     * and the "certificate_push_exist" preference; getLatestPushData subscribes to that
     * preference, so this write makes it emit again with the new push.
     */
    private fun insertPush(getCertificateEventResponse: GetCertificateEventResponse): Observable<String> {
        return Observable.create { emitter ->
            with(getCertificateEventResponse) {
                val request = Gson().toJson(requestContent)
                CertificatePushModel(eventId, request).also { pushModel ->
                    CertificateDBUtils.insertNewPush(pushModel, context)
                    WalletProviderHelper.setCertificatePushExist(context, true)
                    SharedPreferenceUtil.set(context, "pass_mDL_storage", "certificate_push_exist", true)
                    emitter.onNext(pushModel.svcEventId)
                }
            }
        }
    }

    /**
     * Picks the request type: if kicaToken or signData is null or empty, the plain
     * RequestToDiscard is sent; only when both are present does the token variant go out, with its
     * fixed true flag. In both variants the certificate is encrypted with the public-key helper
     * and the phone-number argument with the session key.
     */
    private fun requestDiscard(
            providerId: String,
            meid: String,
            certificate: String,
            cmpSessionKey: ByteArray,
            phoneNumber: String,
            kicaToken: String? = null,
            signData: String? = null
    ): Observable<Boolean> {
        PSLog.i(TAG, "request discard")
        kicaToken.printLog("request discard kicaToken")
        signData.printLog("request discard signData")
        val single =
                if (kicaToken.isNullOrEmpty() || signData.isNullOrEmpty()) {
                    with(RequestToDiscard(CertificateUtils.encryptByPublicKey(certificate, cmpSessionKey), CertificateUtils.encryptBySessionKey(cmpSessionKey, phoneNumber))) {
                        certificateNetworkDataSource.requestToDiscard(providerId, meid, this)
                    }
                } else {
                    with(
                            RequestToDiscardWithToken(
                                    CertificateUtils.encryptByPublicKey(certificate, cmpSessionKey),
                                    CertificateUtils.encryptBySessionKey(cmpSessionKey, phoneNumber),
                                    kicaToken,
                                    true,
                                    signData))
                    {
                        certificateNetworkDataSource.requestToDiscardWithToken(providerId, meid, this)
                    }
                }

        // Any response maps to true and any error is turned into false, so callers get false
        // rather than an error stream; delete uses that false to skip deletion.
        return single.map {
            PSLog.i(TAG, "requestDiscard success $it")
            return@map true
        }.onErrorReturn {
            PSLog.e(TAG, "requestDiscard fail $it")
            return@onErrorReturn false
        }
    }

    /**
     * Builds a BindAuthModel from the app id, the stored meid and the event id, always with
     * issueCertificate = true, and saves whatever prepareAuthenticate returns into savedAuthData
     * for the later auth, bind and sign steps.
     */
    override fun authenticate(svcEventId: String, signOnly: Boolean): Observable<Boolean> {
        return getAppId().flatMap {
            val authData = BindAuthModel(it, getMeid(), svcEventId, issueCertificate = true, signOnly = signOnly)
            certificateTADataSource.prepareAuthenticate(authData).map {
                savedAuthData.set(it)
                return@map true
            }
        }
    }

    /**
     * Every non-zero status clears the wallet push flag; status 2 also sends a statistics log.
     */
    override fun changePushStatus(eventId: String, status: Int) {
        AppLog.i(TAG, "changePushStatus $eventId / $status")
        CertificateDBUtils.changeStatus(eventId, status)
        if (status != 0) WalletProviderHelper.setCertificatePushExist(context, false)
        if (status == 2) StatisticsLoggingManager.sendLog("Certificate", "ac_digital_certi_auth")
    }

    /**
     * Emits true for each digital-id response and forwards errors. The returned status is only
     * logged, so true means the request succeeded, whatever the status is.
     */
    override fun checkCertificateState(): Observable<Boolean> {
        return getProviderId().flatMap { providerId ->
            return@flatMap Observable.create<Boolean> { emitter ->
                certificateNetworkDataSource.requestGetDigitalId(providerId, getMeid())
                        .doOnNext { digitalId ->
                            AppLog.i(TAG, "checkCertificateState ${digitalId.status}")
                        }
                        .subscribe({
                            emitter.onNext(true)
                        }, {
                            emitter.onError(it)
                        })
            }
        }
    }

    /**
     * On a migrated wallet, the result needs both the wallet fingerprint setting enabled and no
     * pending fingerprint registration; otherwise it is the local-auth enabled state for
     * "Fingerprint".
     */
    override fun checkFingerprint(): Boolean {
//        check if wallet but no finger --> fingerprint registering
        return if (WalletUtil.getWalletMigrated()) {
            (WalletGlobalProviderHelper.isWalletFingerprintEnabled(context) && !BiometricUtils.needFingerprintRegistration()).also {
                AppLog.i(TAG, "checkFingerprint $it")
            }
        } else {
            BiometricUtils.isEnabledStateForLocalAuth("Fingerprint").also {
                AppLog.i(TAG, "checkFingerprint $it")
            }
        }
    }

    /**
     * A DIError while reading the preferred phone number is logged and replaced with null, so the
     * TA check still runs and receives null instead of the call failing.
     */
    override fun checkValidate(): Observable<Boolean> {
        val filter = CertificateUtil.CertificateFilter().apply {
            setCa(1)
            setDn("o=Korea Information Certificate Authority")
        }

        val phoneNumber = try {
            CertificateUtils.preferredPhoneNumber
        } catch (e: DIError) {
            AppLog.w(TAG, "preferred phone number is wrong")
            null
        }

        return certificateTADataSource.checkValidate(filter, phoneNumber)
    }

    /**
     * Emits true only when at least one history row was removed; an already empty list gives
     * false.
     */
    override fun clearHistoryList(): Observable<Boolean> {
        return Observable.create { emitter ->
            emitter.onNext(CertificateDBUtils.clearHistoryList() > 0)
            emitter.onComplete()
        }
    }

    override fun createSessionKey(): Observable<ByteArray> {
        return CertificateUtils.createSessionKey()
    }

    /**
     * Chain order: provider id, then a ByteArray, then a GetCertificateResponse, then the TA
     * certificate list, then the server discard, then the TA deletion, then local cleanup and
     * digital-id deletion. A false from the discard or the TA deletion flows to the end as false
     * without running the later side effects.
     */
    override fun delete(reason: String, kicaToken: String?, signData: String?): Observable<Boolean> {
        AppLog.i(TAG, "delete certificates")
        val filter = CertificateUtil.CertificateFilter().apply {
            setCa(1)
            setDn("o=Korea Information Certificate Authority")
        }
        // The helper steps receive these holders, and the later steps read manager id, session key
        // and certificate back with get(), since each flatMap only sees the previous result.
        val prevMangerId = ObservableField<String>()
        val prevSessionKey = ObservableField<ByteArray>()
        val prevCert = ObservableField<String>()
        // The notification is cleared before any network step, so it is gone even if the deletion
        // later fails.
        SPassNotificationManager.clear(2)

        return getProviderId().flatMap {
            DeleteProviderIdFunction(prevMangerId, this)(it) as Observable<ByteArray>
        }.flatMap {
            DeleteGetDICertificateFunction(prevSessionKey, this, prevMangerId)(it) as Observable<GetCertificateResponse>
        }.flatMap {
            DeleteGetCertificateFunction(prevCert, this, filter)(it) as Observable<List<SCertificate>>
        }.flatMap { certList ->
            PSLog.i(TAG, "getCertificatesFromTA ${certList.size}")
            // first() throws on an empty list, which ends the chain with an error. The subject DN
            // of the first certificate is what gets passed as requestDiscard's phoneNumber
            // argument.
            val localDn = BaseUtil.getCertificateSubjectDN(certList.first().certificate.encoded)
            // If the DN cannot be read, the chain fails with an error instead of sending a
            // discard.
            if (localDn != null)
                requestDiscard(prevMangerId.get(), getMeid(), prevCert.get(), prevSessionKey.get(), localDn, kicaToken, signData)
            else return@flatMap Observable.error(Throwable("Can't find localDn"))
        }.flatMap {
            PSLog.i(TAG, "requestDiscard success $it")
            // When the server discard returned false, the TA certificate is left in place and
            // false is passed on.
            if (it) {
                AppLog.i(TAG, "delete certificates in fw")
                certificateTADataSource.deleteCertificate(filter)
            } else {
                Observable.just(false)
            }
        }.flatMap {
            PSLog.i(TAG, "deleteCertificate success $it")
            // Local data is cleared before deleteDigitalId is sent, so a failure of that last call
            // leaves the local flags already reset while the stream ends in an error.
            if (it) {
                deleteLocalData()
                certificateNetworkDataSource.deleteDigitalId(prevMangerId.get(), getMeid()).map {
                    return@map true
                }
            } else {
                Observable.just(false)
            }
        }.doOnNext {
            PSLog.i(TAG, "delete certificates is done $it")
        }
    }

    /**
     * Passes the model saved by authenticate to onAuthSuccess and stores the returned one; for
     * sign-only models it also records an autofill usage entry under the current process uid.
     */
    override fun doOnAuthSuccess(): Observable<Boolean> {
        return certificateTADataSource.onAuthSuccess(savedAuthData.get()).map {
            if (it.signOnly) {
                //For autofill usage log
                HistoryRecorder.addAutofillUsageLog(Process.myUid(), "Fingerprint", true, it.appId, true)
            }
            savedAuthData.set(it)
            return@map true

        }
    }

    /**
     * Runs five helper steps in order, sharing the provider id, raw session key, encrypted session
     * key and the certificateIssued flag through local holders. authData is read once at call
     * time, so later changes to savedAuthData are not seen by this chain.
     */
    override fun doOnBindSuccess(): Observable<Boolean> {
        AppLog.i(TAG, "doOnBindSuccess Start")
        val providerId = ObservableField<String>()
        val authData = savedAuthData.get()
        // BooleanRef starts false; the error handler receives it and can tell whether issuing got
        // that far.
        val certificateIssued = Ref.BooleanRef()
        val encSessionKey = ObservableField<String>()
        val sessionKey = ObservableField<ByteArray>()

        return getProviderId().flatMap {
            BindSuccessProviderIdFunction(providerId, this)(it) as Observable<ByteArray>
        }.flatMap {
            BindSuccessGetDICertificateFunction(sessionKey, this, providerId)(it) as Observable<GetCertificateResponse>
        }.flatMap {
            BindSuccessEncryptSessionKeyFunction(encSessionKey, sessionKey, this, authData)(it) as Observable<BindAuthModel>
        }.flatMap {
            BindSuccessIssueCertificateFunction(authData, this)(it) as Observable<Boolean>
        }.flatMap {
            BindSuccessIssueResultFunction(certificateIssued, this, providerId, authData, encSessionKey, sessionKey)(it)
        }.doOnError {
            AppLog.w(TAG, "doOnBindSuccess error : $it")
            // doOnError only runs the handler as a side effect; the error still reaches the
            // subscriber.
            BindSuccessErrorHandler(certificateIssued, this, providerId)(it)
        }
    }

    /**
     * Loads the certificate, pairs it with the isUpdateNeed result via zip, then derives the
     * display state. For example, a certificate that has not expired, with the saved and preferred
     * numbers equal and checkValidity passing, gives 0; if its notBefore is still in the future,
     * checkValidity throws and the state is 2.
     */
    override fun getCertificationModel(): Observable<CertificateDataModel> {
        return loadCertificate()
        .flatMap { cert ->
            val isUpdateNeed = isUpdateNeed(cert.serialNumber.toLong())
            val certObservable = Observable.just(cert)
            return@flatMap Observable.zip(isUpdateNeed, certObservable) { needUpdate: Boolean, certificate: X509Certificate ->
                return@zip Pair(needUpdate, certificate)
            }
        }
        .map { pair ->
            val cert = pair.second

            // An unreadable phone number counts as a changed SIM
            val isSimChangedInternal = try {
                CertificateUtils.preferredPhoneNumber != CertificateUtils.savedPhoneNumber
            } catch (e: DIError) {
                true
            }
            // The flag in the returned model needs both a number mismatch and
            // isPreferredSimChanged, while the state above uses the mismatch alone.
            val isSimChanged = isSimChangedInternal && CertificateUtils.isPreferredSimChanged

            // 0: normal, 1: expired, 2: SIM changed or not yet valid, 3: update needed
            var state = when {
                // The update check comes first, so an update-needed certificate reports 3 even if
                // it is already expired.
                pair.first -> 3
                cert.notAfter > Date() -> if (isSimChangedInternal) 2 else try {
                    cert.checkValidity()
                    0
                } catch (e: CertificateException) {
                    2
                }
                else -> 1
            }

            // The computed state is published to the wallet provider before the model is built.
            WalletProviderHelper.setCertificateState(context, state)

            // The name keeps only the text before the first "-"; the !! throws if getName returns
            // null, which turns into an error on the stream.
            return@map CertificateDataModel(
                    name = CertificateUtil.getName(cert.subjectDN.name)!!.substringBefore("-"),
                    expiryDate = SimpleDateFormat("yyyy/MM/dd", Locale.KOREA).format(cert.notAfter),
                    publisher = CertificateUtil.getCertOrg(cert.subjectDN.name),
                    validate = state,
                    serialNumber = cert.serialNumber.toString(),
                    isPreferredSimChanged = isSimChanged)
        }
    }

    /**
     * Chooses the staging or production base address from getStgEnvironment, then appends the
     * discard page when isDeleteProcess is true and the confirmation page otherwise.
     */
    override fun getCiUrl(isDeleteProcess: Boolean): String {
        return with(if (getStgEnvironment()) "https://sesdev.zenvetia.com/" else "https://ses.zenvetia.com/") {
            if (isDeleteProcess) this + "ses/jsp/selfCnfrmDiscard.jsp"
            else this + "ses/jsp/selfCnfrm.jsp"
        }
    }

    /**
     * Emits the current history list once and completes.
     */
    override fun getHistoryList(): Observable<ArrayList<CertificatePushModel>> {
        return Observable.create { emitter ->
            emitter.onNext(CertificateDBUtils.getHistoryList())
            emitter.onComplete()
        }
    }

    /**
     * Re-emits each time the push-exist preference changes. When it is true, the latest available
     * push is returned, and if that push has an empty svcEventId the wallet flag is cleared while
     * the empty model is still emitted. When it is false, an empty CertificatePushModel is
     * emitted.
     */
    override fun getLatestPushData(): Observable<CertificatePushModel> {
        return SharedPreferenceUtil.subscribeBoolean(context, "pass_mDL_storage", "certificate_push_exist", false).map {
            AppLog.i(TAG, "Push data is changed -> $it")
            val data = if (it) {
                CertificateDBUtils.getLatestAvailablePush(context).also {
                    AppLog.d(TAG, "getLatestPushData=$it")
                    if (it.svcEventId.isEmpty())
                        WalletProviderHelper.setCertificatePushExist(context, false)
                }
            } else {
                CertificatePushModel()
            }
            return@map data
        }
    }

    override fun getPushData(eventId: String): CertificatePushModel {
        return CertificateDBUtils.getPush(context, eventId)
    }

    /**
     * When the provider has no termsType, an empty map is returned without calling getAgreement;
     * otherwise the agreements are mapped together with the provider.
     */
    override fun getSamsungTerms(): Observable<HashMap<String, Agreement>> {
        return certificateNetworkDataSource.getProvider("CERT").flatMap { provider ->
            if (provider.termsType.isNullOrEmpty()) Observable.just(HashMap())
            else {
                certificateNetworkDataSource.getAgreement(null).map {
                    return@map GetSamsungTermsMapper(provider)(it)
                }
            }
        }
    }

    /**
     * While the preference is true, the server state is checked and the preference is then read
     * again, so the emitted value reflects any change made during that check. An error from the
     * check ends the stream, and a false preference gives false with no network call.
     */
    override fun isCertificateExist(): Observable<Boolean> {
        return SharedPreferenceUtil.subscribeBoolean(context, "pass_mDL_storage", "key_certificate_exist", false).flatMap {
            if (it) {
                checkCertificateState().flatMap {
                    return@flatMap Observable.just(SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_certificate_exist", false))
                }
            } else {
                Observable.just(false)
            }
        }.doOnNext {
            PSLog.i(TAG, "is Cert exist $it")
        }
    }

    override fun isFingerprintReset(): Boolean {
        return SharedPreferenceUtil.getBoolean(context, "pass_mDL_storage", "key_fingerprint_reset", false)
    }

    /**
     * Threshold lookup: a positive debug minSerial is used, else the stored serial. Either one is
     * then dropped to -1 when the last save is more than 86,400,000 ms old, and that age test
     * applies to the debug value too. Example: a threshold of 500 saved two hours ago and a serial
     * of 400 gives just(true) with no request.
     */
    override fun isUpdateNeed(serial: Long): Observable<Boolean> {
        val serverSerial = (DebugUtils.getInstance().debugData?.minSerial ?: -1L).let {
            return@let if (it <= 0L) SPassPref.getLong("KEY_53_LONG_SERIAL_NUMBER", -1L)
            else it
        }.let {
            val lastCheckTime = SPassPref.getLong("KEY_53_LONG_SERIAL_NUMBER_CHECK_TIME", 0L)
            // The saved criteria serial is used for one day
            return@let if (System.currentTimeMillis() - lastCheckTime > 86400000L)
                -1L
            else
                it
        }
        // With no usable threshold, the minimum is fetched from the digital-id response and saved.
        // A missing minimum becomes -1, which a non-negative serial is never below, and network
        // errors resolve to false.
        return if (serverSerial <= 0L) {
            getProviderId().flatMap {
                return@flatMap certificateNetworkDataSource.requestGetDigitalId(it, getMeid())
            }.map {
                val kicaCertSerialMin = it.extraInfo?.kicaCertSerialMin ?: -1L
                saveCriteriaSerial(kicaCertSerialMin)
                AppLog.d(TAG, "isUpdateNeed $serial $kicaCertSerialMin")
                //Compare the local certificate serial to the minimum serial on the server
                return@map serial < kicaCertSerialMin
            }.onErrorResumeWith(Observable.just(false))
        } else {
            AppLog.d(TAG, "isUpdateNeed $serial $serverSerial")
            Observable.just(serial < serverSerial)
        }
    }

    /**
     * Uses the same CA and DN filter as the other methods and returns the first match; an empty
     * list makes first() throw, so the stream errors.
     */
    override fun loadCertificate(): Observable<X509Certificate> {
        val filter = CertificateUtil.CertificateFilter().apply {
            setCa(1)
            setDn("o=Korea Information Certificate Authority")
        }
        return certificateTADataSource.getCertificate(filter).map {
            PSLog.i(TAG, "getCertList " + it.size)
            return@map it.first().certificate
        }
    }

    /**
     * The mapper receives prevMangerId and the filter and decides validity; only a valid result
     * fetches the event, which is then stored through insertPush and yields its event id.
     */
    override fun requestCertificateEvent(requestId: String): Observable<String> {
        AppLog.i(TAG, "requestCertificateEvent : requestId = $requestId")
        val filter = CertificateUtil.CertificateFilter().apply {
            setCa(1)
            setDn("o=Korea Information Certificate Authority")
        }
        val prevMangerId = ObservableField<String>()
        return getProviderId().flatMap {
            RequestCertificateEventMapper(prevMangerId, this, filter)(it)
        }
        .flatMap { isValid ->
            if (isValid) {
                return@flatMap certificateNetworkDataSource.getDICertificateEvent(
                        prevMangerId.get(),
                        getMeid(),
                        GetCertificateEventRequest(requestId)
                )
            } else {
                return@flatMap Observable.error(DIError(-40000, "Certificate is not valid"))
            }
        }
        .flatMap {
            return@flatMap insertPush(it)
        }
    }

    /**
     * authData is read at call time. A mismatch between the saved and preferred phone numbers
     * fails immediately with DIError -10003, before any provider lookup.
     */
    override fun requestSignData(): Observable<String> {
        val authData = savedAuthData.get()
        return with(CertificateUtils.savedPhoneNumber) {
            if (this != CertificateUtils.preferredPhoneNumber) {
                Observable.error(DIError(-10003, "Different phone number"))
            } else {
                getProviderId().flatMap {
                    RequestSignDataFunction(authData, this@CertificateRepositoryImpl)(it)
                }
            }
        }
    }

    /**
     * Stores the title as JSON request content, with the current time as verifiedTime, then emits
     * true and completes.
     */
    override fun saveApp2AppHistory(title: String, status: Int, eventId: String): Observable<Boolean> {
        return Observable.create { emitter ->
            Gson().toJson(CertificateRequestContent(title)).let { content ->
                val insertTime = System.currentTimeMillis()
                CertificateDBUtils.insertApp2AppHistory(CertificatePushModel(
                        svcEventId = eventId,
                        requestContent = content,
                        status = status,
                        verifiedTime = insertTime))
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * The response rcode is only logged, so any successful response becomes true; network errors
     * pass through unchanged.
     */
    override fun sendSignResult(eventId: String, signature: String, privacyProvideConsent: Boolean, ciProviderConsent: Boolean): Observable<Boolean> {
        return getProviderId().flatMap {
            with(SignResultRequest(signature, privacyProvideConsent, ciProviderConsent)) {
                certificateNetworkDataSource.signResult(it, getMeid(), eventId, this)
            }
        }.map {
            PSLog.i(TAG, "sendSignResult ${it.rcode}")
            return@map true
        }
    }

    /**
     * Copies countryCode, type and version from each agreement; the inner with { this } just
     * returns the new SetAgreement. An empty map gives false without a network call.
     */
    override fun setSamsungTerms(agreements: HashMap<String, Agreement>): Observable<Boolean> {
        val values = agreements.values
        val list = with(ArrayList<SetAgreement>(values.size)) {
            values.forEach {
                add(with(SetAgreement(it.countryCode, it.type, it.version)) { this })
            }
            return@with this
        }
        return if (list.isNotEmpty()) {
            certificateNetworkDataSource.setAgreement(list).map {
                val result = SetSamsungTermsMapper(it)
                PSLog.d(TAG, "setSamsungTerms $result")
                return@map result
            }
        } else {
            Observable.just(false)
        }
    }

    /**
     * The app id is kept in prevAppId because the second flatMap only receives the certificate.
     * plainData must be standard Base64; the decoder throws on anything else, and since that
     * happens inside flatMap it arrives as a stream error.
     */
    override fun signData(plainData: String): Observable<String> {
        val prevAppId = ObservableField<String>()
        return getAppId().flatMap {
            prevAppId.set(it)
            loadCertificate()
        }.flatMap {
            certificateTADataSource.sign(prevAppId.get(), Base64.getDecoder().decode(plainData), it)
        }
    }

    @SuppressLint("CheckResult")
    override fun startIssuing(kicaToken: String, userName: String?): Observable<Boolean> {
        AppLog.i(TAG, "startIssuing")
        DebugUtils.readTombstone("deleteCert")
        savedKicaToken = kicaToken
        val prevMangerId = ObservableField<String>()
        val prevAppId = ObservableField<String>()
        var error: Throwable? = null
        val prevSessionKey = ObservableField<ByteArray>()
        val transactionStart = Ref.BooleanRef()

        // Any error while loading or deleting an existing certificate, including having none, is
        // logged and replaced by true, so issuing always continues past this step.
        return Observable.create<Boolean> { emitter ->
            // A certificate left from before is removed first
            loadCertificate().flatMap {
                certificateTADataSource.deleteCertificate(CertificateUtil.CertificateFilter().apply {
                    setCa(1)
                    setDn("o=Korea Information Certificate Authority")
                })
            }.subscribe({
                emitter.onNext(it)
            }, {
                AppLog.i(TAG, "no previous certificate : $it")
                emitter.onNext(true)
            })
        }.flatMap {
            // The token upload's result is ignored and does not hold up getProviderId.
            pushManager?.requestUploadSmpToken()

            return@flatMap getProviderId()
        }.flatMap {
            StartIssuingProviderStep(prevMangerId, this)(it)
        }.flatMap {
            StartIssuingSessionKeyStep(prevAppId, this)(it)
        }.flatMap {
            StartIssuingCertificateStep(prevSessionKey, this, prevMangerId)(it) as Observable<GetCertificateResponse>
        }.flatMap {
            AppLog.i(TAG, "getCertificate finish")
            val sessionKey = prevSessionKey.get()
            // The certificate is encrypted with the public-key helper, while the phone number and
            // the optional user name use the session key; a null userName is sent as null. The
            // consent map is always sent with all five entries true.
            val encryptedCertificate = CertificateUtils.encryptByPublicKey(it.certificate, sessionKey)
            val encryptedPhoneNumber = CertificateUtils.encryptBySessionKey(sessionKey, CertificateUtils.preferredPhoneNumber)
            val encryptedUserName =
                    if (userName == null) null
                    else CertificateUtils.encryptBySessionKey(sessionKey, userName)
            certificateNetworkDataSource.issueTransactionStart(prevMangerId.get(),
                    with(IssueTransactionStartRequest(
                            encryptedCertificate,
                            encryptedPhoneNumber,
                            encryptedUserName,
                            kicaToken,
                            DeviceInfoUtils.getDvcId(),
                            hashMapOf(
                                    "terms" to true,
                                    "privacyPolicy" to true,
                                    "offerInfo" to true,
                                    "ciPolicy" to true,
                                    "offerCiInfo" to true
                            )
                    )) { return@with this })
        }.flatMap {
            // doOnBindSuccess later reads issueResponse, so this issuing flow must complete
            // before binding.
            StartIssuingTransactionStep(transactionStart, this, prevAppId)(it)
        }.map {
            // The transaction step's result is turned into the final Boolean by
            // SaveAuthDataFunction.
            SaveAuthDataFunction(this)(it)
        }.doOnError {
            // The error is recorded and handed to the completion handler together with the
            // transactionStart flag and the token, but it still propagates to the subscriber.
            AppLog.w(TAG, "doOnError : $it")
            error = it
            StartIssuingCompleteHandler(transactionStart, this, prevMangerId, kicaToken)(it)
        }
    }

    /**
     * Non-positive values are ignored, so a missing server minimum neither overwrites the stored
     * serial nor resets the time. A positive value stores the serial and the current time, which
     * starts the one-day window that isUpdateNeed checks.
     */
    internal fun saveCriteriaSerial(serial: Long) {
        AppLog.i(TAG, "saveCriteriaSerial $serial")
        if (serial <= 0L) return
        SPassPref.set("KEY_53_LONG_SERIAL_NUMBER", serial)
        SPassPref.set("KEY_53_LONG_SERIAL_NUMBER_CHECK_TIME", System.currentTimeMillis())
    }
}
