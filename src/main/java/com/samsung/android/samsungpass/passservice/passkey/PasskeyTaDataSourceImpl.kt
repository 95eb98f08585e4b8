/*
 * Runs passkey key setup and recovery against a bound escrow-vault service and the PassOperation
 * framework, handing each flow back as an RxJava Observable. Most public entry points call
 * requestConnect, then wait on iEvServiceInterface for the first wrapper holding a live interface,
 * and chain steps with flatMap so each step starts only after the previous one has emitted. A
 * service step subscribes to serviceCallbackObservable filtered by result kind, takes one item and
 * fires its call through kmxApiCall. A framework step calls PassOperation inside Observable.create
 * and emits one value. Both subjects are shared state: a disconnect or timeout errors the current
 * waiters and swaps in a fresh subject, and onCleared completes them for good.
 */
package com.samsung.android.samsungpass.passservice.passkey

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.authfw.sdk.pass.message.AccountRecoveryKeyRequest
import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse
import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse
import com.samsung.android.kmxservice.sdk.escrowvault.EscrowVaultUtils
import com.samsung.android.kmxservice.sdk.escrowvault.EvServiceInterface
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printJson
import com.samsung.android.samsungpass.base.common.logging.LogExtension.printLog
import com.samsung.android.samsungpass.base.common.utils.StringUtil.decodeBase64Url
import com.samsung.android.samsungpass.base.common.utils.StringUtil.encodeBase64
import com.samsung.android.samsungpass.base.common.utils.StringUtil.encodeBase64Url
import com.samsung.android.samsungpass.base.common.utils.StringUtil.toJson
import com.samsung.android.samsungpass.passservice.common.logging.PSLog
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage
import java.security.PublicKey
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Holds one service binding for the given context, shared by every request made on this instance.
 */
class PasskeyTaDataSourceImpl(private val context: Context) : PasskeyTaDataSource {

    companion object {
        internal val TAG = PasskeyTaDataSourceImpl::class.java.simpleName
        /**
         * Seconds startTimeoutCount waits for onServiceConnected before waiters on
         * iEvServiceInterface get error 10005.
         */
        private const val TIME_OUT = 5L
        /**
         * Sent both as the bind intent's service_name extra and, as UTF-8 bytes, as an argument to
         * generateCredential.
         */
        private const val APP_NAME = "SamsungPass"
        /**
         * Bundle key that frameworkRecoverCredential reads as the server secret.
         */
        private const val WRAPPED_DATA = "wrapped_data"
        private const val EV_EXTRA_SIGNATURE = "signature"
        private const val EV_EXTRA_PUBLIC_KEY = "public_key"
        /**
         * Read once, when the companion is initialized; it picks between the two argument sets in
         * generateCredential, frameworkRecoverCredential and checkLockTaskMode.
         */
        internal val IS_EV_2_0 = DeviceFeature.isEvSupportEv2()

        /**
         * Emits one value and then completes, so each create-based step yields exactly one item
         * and the next flatMap runs once.
         */
        internal fun <T : Any> onSuccess(emitter: ObservableEmitter<T>, success: T) {
            emitter.onNext(success)
            emitter.onComplete()
        }
    }

    /**
     * The pending connect countdown; it is disposed on connect, on disconnect and before a new
     * countdown starts.
     */
    private var timeout: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Seeded with a null-interface wrapper so that "not connected" is a stored value.
     * unbindService and a lost connection reset it to the same value. An error ends only the
     * requests waiting then: the subject is replaced by a new one for the requests after it.
     */
    @Volatile
    private var iEvServiceInterface = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(EvServiceWrapper(null))
    /**
     * Receives each result the service reports through the registered callback. A PublishSubject
     * replays nothing, so a subscriber sees only results that arrive after it subscribes. It is
     * volatile because sendDisconnectedError replaces it from a binder callback.
     */
    @Volatile
    private var serviceCallbackSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<EvServiceData>()
    /**
     * The getter reads the field on every access, so requests built after a replacement attach to
     * the new subject, while those built earlier keep the old one.
     */
    private val serviceCallbackObservable get() = serviceCallbackSubject.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    /**
     * Fetched on first use, not at construction.
     */
    internal val passOperation by lazy { PassOperation.getInstance() }
    /**
     * The platform delivers these callbacks on the main thread; onBindingDied, onNullBinding and
     * onServiceDisconnected all end in sendDisconnectedError, with the callback name in the error
     * text.
     */
    private val serviceConnection = object : ServiceConnection {

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            sendDisconnectedError(name, "onBindingDied")
        }

        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            sendDisconnectedError(name, "onNullBinding")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            PSLog.i(TAG, "onServiceConnected : $name")
            // Cancels the countdown first, so the timer cannot error the subject after a
            // successful connect.
            timeout?.dispose()
            // The callback is registered before the wrapper is published, so results for calls
            // made by released waiters reach serviceCallbackSubject.
            iEvServiceInterface.onNext(EvServiceWrapper(EvServiceInterface.Stub.asInterface(service).apply {
                registerCallback(PasskeyServiceCallback(serviceCallbackSubject))
            }))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            sendDisconnectedError(name, "onServiceDisconnected")
        }
    }

    /**
     * Only one of the two subjects is errored. The connect subject comes first when anyone waits
     * on it; otherwise the result subject is errored when a request waits on it. Either way, a
     * null wrapper is pushed afterwards.
     */
    private fun sendDisconnectedError(name: ComponentName?, method: String) {
        PSLog.i(TAG, "$method : $name, ${iEvServiceInterface.hasValue()}, ${serviceCallbackSubject.hasObservers()}")
        // Error 10004, and the name of the callback that reported the loss goes into the message.
        val error = PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10004, "$method KMX_CONNECTION_DISCONNECTED")
        timeout?.dispose()
        when {
            iEvServiceInterface.hasObservers() -> {
                iEvServiceInterface.onError(error)
                iEvServiceInterface = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(EvServiceWrapper(null))
            }
            serviceCallbackSubject.hasObservers() -> {
                serviceCallbackSubject.onError(error)
                serviceCallbackSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<EvServiceData>()
            }
        }
        // Drops the lost service, so the next request binds again.
        iEvServiceInterface.onNext(EvServiceWrapper(null))
    }

    /**
     * The same code 10004 as a lost connection, with no message, for when a step receives a null
     * interface.
     */
    private fun <T : Any> disconnectError(): Observable<T> = Observable.error(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10004))
    /**
     * Error 20001 carrying the framework's reply as JSON, so the log shows which fields came back
     * empty.
     */
    private fun authFrameworkResultEmpty(result: Any?) = PasskeyError(PasskeyErrorSource.AUTH_FRAMEWORK, 20001, result.toJson())

    private fun bindService(context: Context, serviceConnection: ServiceConnection) {
        PSLog.i(TAG, "bindService")
        val serviceIntent = Intent("com.samsung.android.kmxservice.escrowvault.EV_SERVICE")
        // Setting the package makes the intent explicit, so it resolves only to that service
        // package.
        serviceIntent.`package` = "com.samsung.android.kmxservice"
        serviceIntent.putExtra("service_name", APP_NAME)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE or 512)
    }

    private fun unbindService(context: Context, serviceConnection: ServiceConnection) {
        PSLog.i(TAG, "unbindService")
        try {
            // Unregisters only while connected, then unbinds. Any RuntimeException or
            // RemoteException is logged and swallowed, so onCleared always completes.
            if (iEvServiceInterface.getValue()?.serviceInterface != null) {
                iEvServiceInterface.getValue()?.serviceInterface?.unregisterCallback()
            }
            context.unbindService(serviceConnection)
        } catch (e: RuntimeException) {
            PSLog.i(TAG, "unbindService $e")
        } catch (e: RemoteException) {
            PSLog.i(TAG, "unbindService $e")
        }
        // Runs even when unbinding threw, so a later requestConnect sees no interface and binds
        // again.
        iEvServiceInterface.onNext(EvServiceWrapper(null))
    }

    private fun startTimeoutCount() {
        // Only one countdown runs at a time; a new bind restarts the full five seconds.
        timeout?.dispose()
        timeout = Observable.timer(TIME_OUT, TimeUnit.SECONDS)
            .subscribe {
                // Requests already waiting get the error, then the fresh subject serves later
                // requests. Example: bind at 0 s and no connect by 5 s means isExistCredential
                // subscribers receive 10005.
                iEvServiceInterface.onError(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10005, "KMX_CONNECTION_TIME_OUT"))
                iEvServiceInterface = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(EvServiceWrapper(null))
            }
    }

    internal fun getEvCredCert(serviceInterface: EvServiceInterface?): Observable<Bundle> {
        if (serviceInterface == null) {
            return disconnectError()
        }

        PSLog.i(TAG, "getEvCredCert start")
        // Built before the call is scheduled; the filter drops results of other requests that
        // share the subject.
        val evCredentialCertificate = serviceCallbackObservable
            .filter { GetEvCredCertCodeFilter(it) }
            .take(1)
            .map { GetEvCredCertResultMapper(it) }

        // Scheduled at assembly time, 10 ms later, on the io scheduler; the caller's flatMap
        // subscribes to the returned observable before then.
        kmxApiCall(GetEvCredCertAction(serviceInterface))

        return evCredentialCertificate
    }

    internal fun getHsmCredCert(serviceInterface: EvServiceInterface?): Observable<Bundle> {
        if (serviceInterface == null) {
            return disconnectError()
        }

        PSLog.i(TAG, "getHsmCredCert start")
        val hsmCredentialCertificate = serviceCallbackObservable
            .filter { GetHsmCredCertCodeFilter(it) }
            .take(1)
            .map { GetHsmCredCertResultMapper(it) }

        kmxApiCall(GetHsmCredCertAction(serviceInterface))

        return hsmCredentialCertificate
    }

    /**
     * Without EV 2.0, the check is local and passes true. With EV 2.0, it asks the service, and
     * its need_srp_verification flag feeds the same local check.
     */
    internal fun checkLockTaskMode(serviceWrapper: EvServiceWrapper): Observable<Boolean> {
        return if (!IS_EV_2_0) {
            Observable.just(EscrowVaultUtils.isLockTaskMode(context, true))
        } else if (serviceWrapper.serviceInterface == null) {
            disconnectError()
        } else {
            serviceCallbackObservable
                .filter { CheckLockTaskModeCodeFilter(it) }
                .take(1)
                .map {
                    val isLockTaskMode = EscrowVaultUtils.isLockTaskMode(context, it.resultData.getBoolean("need_srp_verification"))
                    PSLog.i(TAG, "checkLockTaskMode $isLockTaskMode")
                    isLockTaskMode
                }.also {
                    // Like the other service steps, the call is scheduled when this chain is
                    // assembled, not when it is subscribed.
                    kmxApiCall(CheckLockTaskModeAction(serviceWrapper))
                }
        }
    }

    /**
     * The mapper is built with generateCredentialResult and returns a
     * KmxGenerateCredentialResponse; the caller then takes its wrappedPkek for generatePsk.
     */
    internal fun registerCredential(serviceWrapper: EvServiceWrapper, generateCredentialResult: KmxGenerateCredentialResponse): Observable<KmxGenerateCredentialResponse> {
        return if (serviceWrapper.serviceInterface == null) {
            disconnectError<KmxGenerateCredentialResponse>()
        } else {
            serviceCallbackObservable
                .filter { RegisterCodeFilter(it) }
                .take(1)
                .map { RegisterCredentialResultMapper(generateCredentialResult)(it) }.also {
                    kmxApiCall(RegisterCredentialCallback(generateCredentialResult, serviceWrapper))
                }
        }
    }

    /**
     * Reads fields from the bundle that recoverCredential emits. A missing or empty required field
     * ends with error 10003 before any framework call. A reply without a non-empty wrappedPkek
     * ends with 20001.
     */
    internal fun frameworkRecoverCredential(bundle: Bundle): Observable<ByteArray> {
        return Observable.create {
            val eCred = bundle.getByteArray("enc_cred")
            val signEncCred = bundle.getByteArray("sign_enc_cred")
            val hsmEncVerifierCert = bundle.getString("hsm_enc_verifier_cert")
            val serverSecret = bundle.getByteArray(WRAPPED_DATA)
            val sakCert = bundle.getString("sak_cert")
            val evCert = bundle.getString("ev_sign_cert")

            eCred.printLog("eCred", TAG)
            signEncCred.printLog("signEncCred", TAG)
            hsmEncVerifierCert.printLog("hsmEncVerifierCert", TAG)
            sakCert.printLog("sakCert", TAG)
            evCert.printLog("evCert", TAG)

            if (IS_EV_2_0) {
                // EV 2.0 needs sakCert, eCred, signEncCred, evCert and the server secret;
                // hsmEncVerifierCert appears only in the error text.
                val recoverCredentialResponse = if (sakCert.isNullOrEmpty() || (eCred == null || eCred.isEmpty()) || (signEncCred == null || signEncCred.isEmpty()) || evCert.isNullOrEmpty() || (serverSecret == null || serverSecret.isEmpty())) {
                    val result = "frameworkRecoverCredential KMX_RESULT_DATA_IS_EMPTY (EV 2.0) $eCred, $signEncCred, $hsmEncVerifierCert, ${serverSecret?.size}, $sakCert"
                    it.onError(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10003, result))
                    return@create
                } else passOperation.recoverCredential(eCred, signEncCred, evCert, serverSecret, sakCert)
                recoverCredentialResponse.printJson("recoverCredential result", TAG)

                val wrappedPkek = recoverCredentialResponse?.wrappedPkek
                if (wrappedPkek != null && wrappedPkek.isNotEmpty()) {
                    onSuccess(it, wrappedPkek)
                } else {
                    it.onError(authFrameworkResultEmpty(recoverCredentialResponse))
                }
            } else {
                // Without EV 2.0, hsmEncVerifierCert stands in for the sak and ev certificates.
                val recoverCredentialResponse = if ((eCred == null || eCred.isEmpty()) || (signEncCred == null || signEncCred.isEmpty()) || hsmEncVerifierCert.isNullOrEmpty() || (serverSecret == null || serverSecret.isEmpty())) {
                    val result = "frameworkRecoverCredential KMX_RESULT_DATA_IS_EMPTY $eCred, $signEncCred, $hsmEncVerifierCert, ${serverSecret?.size}"
                    it.onError(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10003, result))
                    return@create
                } else passOperation.recoverCredential(eCred, signEncCred, hsmEncVerifierCert, serverSecret)
                recoverCredentialResponse.printJson("recoverCredential result", TAG)

                val wrappedPkek = recoverCredentialResponse?.wrappedPkek
                if (wrappedPkek != null && wrappedPkek.isNotEmpty()) {
                    onSuccess(it, wrappedPkek)
                } else {
                    it.onError(authFrameworkResultEmpty(recoverCredentialResponse))
                }
            }
        }
    }

    /**
     * Completing both subjects makes pending requests end without a value. Later requests on this
     * instance see only completion, because a completed subject ignores further onNext.
     */
    override fun onCleared() {
        PSLog.i(TAG, "onCleared called")
        unbindService(context, serviceConnection)
        iEvServiceInterface.onComplete()
        serviceCallbackSubject.onComplete()
    }

    private fun requestConnect() {
        // Binds only when no live interface is stored; otherwise waiters get the current wrapper
        // at once.
        if (iEvServiceInterface.getValue()?.serviceInterface == null) {
            startTimeoutCount()
            bindService(context, serviceConnection)
        }
    }

    // Runs the KMX service call on the background scheduler after 10 ms
    private fun <T> kmxApiCall(call: () -> T) {
        // PublishSubject results are not replayed, and the subscription itself hops to the io
        // scheduler through subscribeOn, so the delay gives that subscription time to exist before
        // the service can answer.
        io.reactivex.rxjava3.schedulers.Schedulers.io().scheduleDirect({
            PSLog.d(TAG, "kmxApiCall ${Thread.currentThread().name}")
            call.invoke()
        }, 10L, TimeUnit.MILLISECONDS)
    }

    /**
     * Does not bind the service. If PassOperation is not initialized yet, the emitter goes to
     * SupportVersionInitListener, which then delivers the result.
     */
    override fun isPasskeySupportVersion(): Observable<Boolean> {
        return Observable.create { emitter ->
            if (!PassOperation.isInitialized()) {
                PassOperation.initialize(context.applicationContext, SupportVersionInitListener(emitter, this))
            } else {
                onSuccess(emitter, passOperation.supportPasskey())
            }
        }
    }

    /**
     * called on passkey registration
     *
     * @param [hsmCredCert] Certificates received from the KMX service
     * @return Outputs of generate credential method
     */
    internal fun generateCredential(hsmCredCert: Bundle): Observable<KmxGenerateCredentialResponse> {
        // Reads the certificate bundle that generateCredentialGeneratePsk merged from the EV and
        // HSM steps, checks the fields the active path needs, and calls the framework once.
        return Observable.create {
            PSLog.i(TAG, "generatePsk start")

            val hsmEncCredCert = hsmCredCert.getString("hsm_enc_cred_cert")

            val evSignCert = hsmCredCert.getString("ev_sign_cert")
            val challenge = hsmCredCert.getByteArray("challenge")
            val kmxId = hsmCredCert.getString("kmx_id")
            val sakCert = hsmCredCert.getString("sak_cert")
            val signature = hsmCredCert.getByteArray(EV_EXTRA_SIGNATURE)
            val publicKey = if (IS_EV_2_0) {
                // The public key is read only on the EV 2.0 path and stays null otherwise.
                hsmCredCert.getSerializable(EV_EXTRA_PUBLIC_KEY, PublicKey::class.java)
            } else null

            kmxId.printLog("generatePsk kmxId", TAG)
            hsmEncCredCert.printLog("generatePsk hsmEncCredCert", TAG)
            evSignCert.printLog("generatePsk evSignCert", TAG)
            challenge.printLog("generatePsk challenge", TAG)
            sakCert.printLog("generatePsk sakCert", TAG)
            signature.printLog("generatePsk signature", TAG)
            publicKey?.toString().printLog("generatePsk publicKey", TAG)

            val generateCredentialResult = if (IS_EV_2_0) {
                // EV 2.0 requires signature, publicKey, sakCert, evSignCert, kmxId and challenge;
                // any one missing gives error 10003 with no framework call.
                if ((signature == null || signature.isEmpty()) || publicKey == null || sakCert.isNullOrEmpty() || evSignCert.isNullOrEmpty() || kmxId.isNullOrEmpty() || (challenge == null || challenge.isEmpty())) {
                    val result = "KMX_RESULT_DATA_IS_EMPTY EV 2.0 generateCredential $signature, $publicKey"
                    it.onError(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10003, result))
                    return@create
                } else passOperation.generateCredential(kmxId.toByteArray(Charsets.UTF_8), APP_NAME.toByteArray(Charsets.UTF_8), evSignCert, challenge, sakCert, signature, publicKey)
            } else {
                // The other path requires only kmxId, hsmEncCredCert and challenge.
                if (kmxId.isNullOrEmpty() || hsmEncCredCert.isNullOrEmpty() || (challenge == null || challenge.isEmpty())) {
                    val result = "KMX_RESULT_DATA_IS_EMPTY generateCredential $hsmEncCredCert, $challenge"
                    it.onError(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10003, result))
                    return@create
                } else passOperation.generateCredential(kmxId.toByteArray(Charsets.UTF_8), APP_NAME.toByteArray(Charsets.UTF_8), hsmEncCredCert, challenge)
            }
            generateCredentialResult.printJson("generatePsk generateCredential", TAG)
            onSuccess(it, generateCredentialResult)
        }
    }

    /**
     * Called on passkey registration or recover credential
     *
     * @param [wrappedPKek] Wrapped PKEK
     * @return Outputs of generate psk method
     */
    internal fun generatePsk(wrappedPKek: ByteArray, usrId: Long, dvcId: Long): Observable<Bundle> {
        // Runs the framework's PSK step with the stored ASK handle, base64url-decoded. It fails
        // with 20001 unless all eleven reply fields checked below are present and non-empty, then
        // stores the new PSK handle and returns the rest in a bundle.
        return Observable.create {
            wrappedPKek.printLog("wrappedPKek", TAG)
            KeyStorage.getDeviceKeyHandle().printLog("ASK handle", TAG)

            val generateResult = passOperation.generatePsk(usrId, dvcId, wrappedPKek, KeyStorage.getDeviceKeyHandle().decodeBase64Url())
            generateResult.printJson("generatePsk", TAG)
            if (generateResult?.certificates.isNullOrEmpty()
                || generateResult?.deviceKeyhandlePsk?.isNotEmpty() != true
                || generateResult.pskHash?.isNotEmpty() != true
                || generateResult.pskAssertion?.isNotEmpty() != true
                || generateResult.pskHashSignature?.isNotEmpty() != true
                || generateResult.askHash?.isNotEmpty() != true
                || generateResult.askAssertion?.isNotEmpty() != true
                || generateResult.askHashSignature?.isNotEmpty() != true
                || generateResult.signAlgorithm.isNullOrEmpty()
                || generateResult.signData?.isNotEmpty() != true
                || generateResult.signature?.isNotEmpty() != true) {
                it.onError(authFrameworkResultEmpty(generateResult))
                return@create
            }

            // Stored before the bundle is built, and in base64url, while every bundle value uses
            // plain base64.
            KeyStorage.setDeviceKeyHandlePsk(generateResult.deviceKeyhandlePsk.encodeBase64Url())
            val bundle = Bundle().apply {
                putString("KEY_PSK_HASH", generateResult.pskHash.encodeBase64())
                putString("KEY_PSK_ASSERTION", generateResult.pskAssertion.encodeBase64())
                putString("KEY_PSK_HASH_SIGNATURE", generateResult.pskHashSignature.encodeBase64())
                putString("KEY_ASK_HASH", generateResult.askHash.encodeBase64())
                putString("KEY_ASK_ASSERTION", generateResult.askAssertion.encodeBase64())
                putString("KEY_ASK_HASH_SIGNATURE", generateResult.askHashSignature.encodeBase64())
                putString("KEY_ALGORITHM", generateResult.signAlgorithm)
                // One plain base64 string for each certificate, in the reply's order.
                putStringArrayList("KEY_CERTIFICATES", ArrayList<String>().apply {
                    addAll(generateResult.certificates.map { certificate ->
                        certificate.encodeBase64()
                    })
                })
                putString("SIGNATURE", generateResult.signature.encodeBase64())
                putString("KEY_SIGN_DATA", generateResult.signData.encodeBase64())
            }

            onSuccess(it, bundle)
        }
    }

    /**
     * Unlike the other service steps, the call is made through an inline lambda rather than an
     * action object.
     */
    internal fun deleteEscrowInfo(serviceInterface: EvServiceInterface?): Observable<Boolean> {
        PSLog.i(TAG, "deleteEscrowInfo")
        if (serviceInterface == null) {
            return disconnectError()
        }
        return serviceCallbackObservable
            .filter { DeleteEscrowInfoCodeFilter(it) }
            .take(1)
            .map { DeleteEscrowInfoResultMapper(it) }
            .map { isSuccess ->
                PSLog.i(TAG, "deleteEscrowInfo result $isSuccess")
                isSuccess
            }.also {
                kmxApiCall { serviceInterface.deleteEscrowInfo() }
            }
    }

    /**
     * The BehaviorSubject replays its current wrapper, so when already connected, the filter
     * passes at once with no new bind.
     */
    override fun isExistCredential(): Observable<Boolean> {
        requestConnect()
        return iEvServiceInterface.filter {
            it.serviceInterface != null
        }.take(1)
            .flatMap {
                isExistCredential(it.serviceInterface)
            }
    }

    internal fun isExistCredential(serviceInterface: EvServiceInterface?): Observable<Boolean> {
        PSLog.i(TAG, "isExistCredential")
        if(serviceInterface == null) {
            return disconnectError()
        }
        // Subscribing to this result is left to the caller; it is not subscribed here.
        val nextIsExists = serviceCallbackObservable
            .filter { IsExistCredentialCodeFilter(it) }
            .take(1)
            .map { IsExistCredentialResultMapper(it) }
            .map { isExist ->
                PSLog.i(TAG, "isExistCredential result $isExist")
                isExist
            }
        kmxApiCall(IsExistCredentialAction(serviceInterface))
        return nextIsExists
    }

    /**
     * Waits for a connection the same way as isExistCredential, then runs deleteEscrowInfo once.
     */
    override fun deletePasskey(): Observable<Boolean> {
        requestConnect()
        return iEvServiceInterface.filter {
            it.serviceInterface != null
        }.take(1)
            .flatMap {
                deleteEscrowInfo(it.serviceInterface)
            }
    }

    /**
     * Calls recoveryKey once for each entry, in list order. An ASK key type stores its handle as
     * the device key handle; any other type stores it as the PSK handle. An entry whose handle is
     * missing or empty raises 20001 and stops the loop.
     */
    internal fun saveRecoveredKey(usrId: Long, wrappedPKek: ByteArray, data: List<RecoverKeyData>): Observable<PasskeyRegisterResult> {
        return Observable.create {
            var result = false
            wrappedPKek.printLog("saveRecoveredKey ${data.size}", TAG)
            for (recoverData in data) {
                val recoveredKey = passOperation.recoveryKey(usrId, recoverData.provisionAssertion, wrappedPKek, recoverData.keyHash, recoverData.keyType)
                recoverData.printJson("recover data ${recoverData.keyType}")
                recoveredKey?.deviceKeyhandle.printLog("recoveryKey result", TAG)
                if (recoveredKey == null || recoveredKey.deviceKeyhandle?.isNotEmpty() != true) {
                    it.onError(authFrameworkResultEmpty(recoveredKey))
                    break
                }
                if (recoveredKey.keyType == AccountRecoveryKeyRequest.KeyType.ASK) {
                    KeyStorage.setDeviceKeyHandle(recoveredKey.deviceKeyhandle.encodeBase64Url())
                } else {
                    KeyStorage.setDeviceKeyHandlePsk(recoveredKey.deviceKeyhandle.encodeBase64Url())
                }
                result = true
            }
            // SUCCESS when the loop stored at least one handle, FINISH_APPLICATION when it stored
            // none.
            onSuccess(it, if (result) {
                PasskeyRegisterResult.SUCCESS
            } else {
                PasskeyRegisterResult.FINISH_APPLICATION
            })
        }
    }

    /**
     * Registration order: lock task check, EV certificate, HSM certificate, framework
     * generateCredential, service registerCredential, then generatePsk with the registered
     * wrappedPkek. A lock task result ends the flow with 10006.
     */
    override fun generateCredentialGeneratePsk(usrId: Long, dvcId: Long): Observable<Bundle> {
        "$usrId, $dvcId".printLog("generateCredentialGeneratePsk start", TAG)
        requestConnect()
        PSLog.i(TAG, "IS_EV_2_0 : $IS_EV_2_0 ${Build.VERSION.SDK_INT}")
        return iEvServiceInterface.filter {
            it.serviceInterface != null
        }.take(1)
            .flatMap { serviceWrapper ->
                PSLog.i(TAG, "#1 generate PSK start")
                checkLockTaskMode(serviceWrapper)
                    .flatMap { isLockTaskMode ->
                        if (isLockTaskMode) {
                            Observable.error<Bundle>(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10006))
                        } else {
                            // The HSM bundle is merged into the EV bundle with putAll, so a key
                            // present in both takes the HSM value.
                            getEvCredCert(serviceWrapper.serviceInterface)
                                .flatMap { evCredCert ->
                                    getHsmCredCert(serviceWrapper.serviceInterface)
                                        .map { hsmCredCert ->
                                            evCredCert.apply { putAll(hsmCredCert) }
                                        }
                                }
                        }
                    }
                    .flatMap { credCert ->
                        generateCredential(credCert)
                    }
                    .flatMap { generateCredentialResult ->
                        registerCredential(serviceWrapper, generateCredentialResult)
                    }
                    .flatMap { generateCredentialResult ->
                        generatePsk(generateCredentialResult.wrappedPkek, usrId, dvcId)
                    }
            }
            .doOnNext { result ->
                result.keySet().printJson("generatePsk result", TAG)
            }
    }

    /**
     * Recovery that ends in a new PSK. This flow has no lock task check; its order is framework
     * pre-recover, service recover, framework recover, then generatePsk.
     */
    override fun recoverCredentialGeneratePsk(usrId: Long, dvcId: Long): Observable<Bundle> {
        "$usrId, $dvcId".printLog("recoverCredentialGeneratePsk start", TAG)
        requestConnect()
        return iEvServiceInterface.filter {
            it.serviceInterface != null
        }.take(1)
            .flatMap { serviceWrapper ->
                val nextRecoverCredential = prepareRecoverCredential()
                    .flatMap { preRecoverCredentialResponse ->
                        recoverCredential(serviceWrapper.serviceInterface, preRecoverCredentialResponse)
                    }
                    .flatMap { recoverCredential ->
                        frameworkRecoverCredential(recoverCredential)
                    }
                    .flatMap { wrappedPKek ->
                        generatePsk(wrappedPKek, usrId, dvcId)
                    }
                nextRecoverCredential
            }
    }

    /**
     * Asks the framework for recovery inputs and passes them on only if at least two certificates
     * and a non-empty wrappedData and challenge came back.
     */
    internal fun prepareRecoverCredential(): Observable<KmxPreRecoverCredentialResponse> {
        return Observable.create {
            val preRecoverCredentialResponse = passOperation.preRecoverCredential()

            // Elvis binds tighter than less-than, so this reads as (size ?: 0) < 2: a null list
            // counts as 0 and fails, one certificate fails, two pass.
            if (preRecoverCredentialResponse.certificates?.size ?: 0 < 2
                || preRecoverCredentialResponse.wrappedData?.isNotEmpty() != true
                || preRecoverCredentialResponse.challenge?.isNotEmpty() != true) {
                it.onError(authFrameworkResultEmpty(preRecoverCredentialResponse))
                return@create
            }
            onSuccess(it, preRecoverCredentialResponse)
        }
    }

    internal fun recoverCredential(serviceInterface: EvServiceInterface?, preRecoverCredentialResponse: KmxPreRecoverCredentialResponse): Observable<Bundle> {
        return if (serviceInterface == null) {
            disconnectError()
        } else {
            serviceCallbackObservable
                .filter { RecoverCodeFilter(it) }
                .take(1)
                .map { RecoverCredentialBundleMapper(preRecoverCredentialResponse)(it) }.also {
                    // The callback action gets the pre-recover response, and the bundle mapper
                    // gets it too, so the emitted bundle can draw on both sources.
                    kmxApiCall(RecoverCredentialCallback(preRecoverCredentialResponse, serviceInterface))
                }
        }
    }

    override fun recoverCredentialRecoverPsk(data: List<RecoverKeyData>, usrId: Long): Observable<PasskeyRegisterResult> {
        data.printJson("recoverCredentialRecoverPsk start", TAG)
        // An empty key list is rejected with 10007 before any bind is started.
        if (data.isEmpty()) {
            return Observable.error(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10007, "Recover key"))
        }
        requestConnect()
        // Same chain as recoverCredentialGeneratePsk after the lock task check, except the last
        // step stores the recovered handles instead of generating a PSK.
        return iEvServiceInterface.filter {
            it.serviceInterface != null
        }.take(1)
            .flatMap { serviceWrapper ->
                checkLockTaskMode(serviceWrapper)
                    .flatMap { isLockTaskMode ->
                        if (isLockTaskMode) {
                            Observable.error<KmxPreRecoverCredentialResponse>(PasskeyError(PasskeyErrorSource.SAMSUNG_PASS_APP, 10006))
                        } else {
                            prepareRecoverCredential()
                        }
                    }
                    .flatMap { preRecoverCredentialResponse ->
                        recoverCredential(serviceWrapper.serviceInterface, preRecoverCredentialResponse)
                    }
                    .flatMap { recoverCredential ->
                        frameworkRecoverCredential(recoverCredential)
                    }
                    .flatMap { wrappedPKek ->
                        saveRecoveredKey(usrId, wrappedPKek, data)
                    }
            }
    }

    /**
     * RxJava 3 subjects do not accept null items, so "not connected" is stored as a wrapper
     * holding a null interface.
     */
    data class EvServiceWrapper(val serviceInterface: EvServiceInterface?)
}
