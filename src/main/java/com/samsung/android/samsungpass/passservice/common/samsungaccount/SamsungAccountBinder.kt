/*
 * Runs a shared client that binds to a remote account service only when needed, sends it two kinds
 * of commands (an access-token refresh and a checklist validation), and hands the answers to
 * waiting listeners. A public request method queues its command and listener under sLock, binds
 * the service if needed and starts one shared timeout. Once bound, pending commands are replayed
 * through runCommand on an io thread; each request method registers the callback and calls the
 * service. Answers come back through SamsungAccountCallback into the send* methods, which notify
 * listeners and drop the command. The service is unbound and the timer cancelled only after
 * accountCommand becomes empty.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock

import com.msc.sa.aidl.b_2
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.passservice.common.logging.PSLog

import java.util.Objects
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Observable

/**
 * Obtained through getInstance; command and listener state lives in the instance, while sLock in
 * the companion is shared.
 */
class SamsungAccountBinder {
    /**
     * Listeners waiting for a token answer; every token outcome drains the queue with poll, so
     * each listener is called at most once.
     */
    private val accessTokenListenerList = ConcurrentLinkedDeque<SaBinderListener>()
    /**
     * Listeners waiting for a checklist answer, drained the same way on success, failure or
     * timeout.
     */
    private val checkListListenerList = ConcurrentLinkedDeque<SaBinderListener>()
    /**
     * Pending commands; callers check contains before offer, so each command string appears at
     * most once, and an empty deque is the signal to release the service.
     */
    private val accountCommand = ConcurrentLinkedDeque<String>()
    
    /**
     * Wall-clock start of the running timeout, used only to log the elapsed time when it is
     * cancelled.
     */
    private var timeoutStartTime:Long = 0
    /**
     * Non-null and not disposed while a timeout runs, which stops startTimeoutCount from starting
     * a second one.
     */
    private var timeoutDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Set in onServiceConnected and cleared on disconnect, binding errors and release; isBind
     * treats null as not bound.
     */
    private var iSAService: b_2? = null
    private var samsungAccountServiceConnection:SamsungAccountServiceConnection? = null
    
    /**
     * Variant with no listener: the refreshed token reaches SamsungAccountManager only.
     */
    fun getAccessToken() {
        getAccessToken(null)
    }
    
    /**
     * The listener is queued before the duplicate check, so a second caller during a refresh still
     * gets that refresh's answer. Example: two calls while bound send one request, and both
     * listeners are called when it completes.
     */
    fun getAccessToken(listener: SaBinderListener?) {
        synchronized(sLock) {
            PSLog.i(TAG, "[0]")
            if (listener != null) {
                accessTokenListenerList.offer(listener)
            }
            // A duplicate request neither sends again nor restarts anything; connect and
            // startTimeoutCount below return early when already active.
            if (accountCommand.contains(COMMAND_REQUEST_TOKEN)) {
                PSLog.w(TAG, "getAccessToken already has command")
            } else {
                accountCommand.offer(COMMAND_REQUEST_TOKEN)
                sendCommandIfBound(COMMAND_REQUEST_TOKEN)
            }
            connect()
            startTimeoutCount()
        }
    }
    
    /**
     * Set true as soon as bindService is called, before onServiceConnected, so a bind already
     * under way is not repeated; only releaseService resets it.
     */
    private var isConnected = false
    /**
     * Value returned by iSAService.G; null means not registered, and it is reset on every new
     * connection and on release.
     */
    private var registrationCode: String? = null
    
    private fun connect() {
        if (!isConnected) {
            isConnected = true
            PSLog.d(TAG, "bindService()")
            val intent = Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                .apply{
                    setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService")
                }
            
            val connection = SamsungAccountServiceConnection(this)
            // The connection is kept so releaseService can unbind exactly this binding later.
            getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
            samsungAccountServiceConnection = connection
        }
    }
    
    private fun getContext():Context {
        return SamsungPassApplicationContext.getApplicationContext()
    }
    
    private fun isBind():Boolean {
        return iSAService != null
    }
    
    /**
     * Locks this instance rather than sLock, so request methods running on io threads register at
     * most once per connection. It blocks its thread while retrying: if every attempt returns
     * null, ten calls and ten one-second sleeps take about 10 s of the 20 s timeout.
     */
    @Synchronized
    private fun registerCallback():Boolean {
        try {
            if (registrationCode != null) {
                return true
            }
            // Retry the registration up to 10 times, one second apart
            for (idx in 0..9) {
                // When iSAService is null the safe call yields null, which counts as a failed
                // attempt.
                registrationCode = iSAService?.G("YOUR_CLIENT_ID", "", getContext().packageName, SamsungAccountCallback(this))
                if (registrationCode != null) {
                    break
                }
                SystemClock.sleep(1000)
            }
        
            // Only a hash of the code is logged, never the code itself.
            PSLog.i(TAG, "onServiceConnected registrationCode : ${Objects.hash(registrationCode)}")
        
            return registrationCode != null
        } catch (e: RemoteException) {
            PSLog.e(TAG, "registerCallback RemoteException")
        }
        return false
    }
    
    /**
     * Called under sLock once no command is pending. isConnected is reset unconditionally so the
     * next request binds again, while the fields are cleared only when a connection exists.
     */
    private fun releaseService() {
        PSLog.d(TAG, "releaseService()")
        isConnected = false
        iSAService?.apply {
            registrationCode?.apply {
                try {
                    // Inside the nested apply, this is the registration code string, which is
                    // passed to the service before unbinding.
                    v(this)
                } catch (e: RemoteException) {
                    PSLog.e(TAG, "releaseService() failed due to remote")
                }
            }
        }
        
        if (samsungAccountServiceConnection != null) {
            PSLog.i(TAG, "unbindService()")
            samsungAccountServiceConnection?.let {
                getContext().unbindService(it)
            }
            samsungAccountServiceConnection = null
            iSAService = null
            registrationCode = null
        }
    }
    
    /**
     * Runs on an io thread through runCommand. An unbound service or a failed registration fails
     * every token listener at once with PAS_0100; otherwise the answer arrives later in
     * SamsungAccountCallback.onReceiveAccessToken.
     */
    private fun requestAccessToken() {
        PSLog.i(TAG, "[1][1]")
        
        val service = iSAService
        if (service == null) {
            PSLog.v(TAG, "iSAService is null")
            sendAccessTokenErrorCode("PAS_0100", null)
            return
        }
        
        try {
            if (!registerCallback()) {
                sendAccessTokenErrorCode("PAS_0100", null)
                return
            }
            
            val infos = Bundle().apply{
                putStringArray("additional", SignedSamsungAccount.getAdditionalDataKeyArray())
            }
            
            val accessToken = SamsungAccountManager.getInstance().getStoredSamsungAccount().accessToken
            PSLog.d(TAG, "Expired Access Token is {${Objects.hash(accessToken)}}")
            // The stored token is sent only when it is non-empty; a null or empty token leaves the
            // bundle with just the additional keys.
            if (accessToken != null && accessToken.isNotEmpty()) {
                infos.putString("expired_access_token", accessToken)
            }
            
            iSAService?.A(REQUEST_CODE_GET_ACCESS_TOKEN, registrationCode, infos)
            
            
        } catch (e: RemoteException) {
            PSLog.e(TAG, "requestInformation RemoteException ")
            sendAccessTokenErrorCode("PAS_0100", null)
        }
    }
    
    /**
     * When unbound it returns without answering, so the command stays pending until the next
     * connection replays it or the timeout fails it. A failed registration reports PAS_0000 to
     * checklist listeners, while a RemoteException is only logged and likewise leaves the command
     * pending.
     */
    private fun requestChecklistValidation() {
        val iSaService = iSAService
        if (iSaService == null) {
            PSLog.e(TAG, "requestChecklistValidation - iSaService is already null. Ignore this request ")
            return
        }
        
        try {
            if (!registerCallback()) {
                val data = Bundle().apply {
                    putString(ERROR_CODE, "PAS_0000")
                }
                sendCheckValidationFail(data)
                return
            }
            
            iSAService?.q(REQUEST_CODE_VALIDATION_CHECK, registrationCode, null)
            
        } catch (e: RemoteException) {
            PSLog.e(TAG, "requestChecklistValidation RemoteException ")
        }
    }
    
    /**
     * Order matters: the manager is told first, listeners are drained with false and the given
     * bundle (null on several paths), then the command is removed before the emptiness check, so
     * the service is released only if no checklist validation is still pending.
     */
    private fun sendAccessTokenErrorCode(errorCode:String, result: Bundle?){
        synchronized(sLock){
            PSLog.w(TAG, "[2][$errorCode]")
            SamsungAccountManager.getInstance().onError(errorCode)
            while (!accessTokenListenerList.isEmpty()) {
                val listener = accessTokenListenerList.poll()
                listener?.onReceiveAccessToken(REQUEST_CODE_GET_ACCESS_TOKEN, false, result)
            }
            accountCommand.remove(COMMAND_REQUEST_TOKEN)
            if (accountCommand.isEmpty()) {
                releaseService()
            }
            // stopTimeoutCount cancels the timer only when nothing else is pending.
            stopTimeoutCount()
        }
    }
    
    /**
     * Does not call listeners; SamsungAccountCallback drains them right after this returns, so
     * they run after the manager is updated and possibly after the service has been released.
     */
    private fun sendAccessTokenSuccess(account: SignedSamsungAccount){
        synchronized(sLock) {
            PSLog.i(TAG, "[2][0] ${accountCommand.size}")
            SamsungAccountManager.getInstance().onRefreshSuccess(account)
            accountCommand.remove(COMMAND_REQUEST_TOKEN)
            if (accountCommand.isEmpty()) {
                releaseService()
            }
            stopTimeoutCount()
        }
    }
    /**
     * Also called by the timeout and binding errors when no validation is pending; the queue is
     * then empty and removing an absent command has no effect.
     */
    private fun sendCheckValidationFail(resultData: Bundle) {
        synchronized(sLock){
            PSLog.w(TAG, "[2][${resultData.getString(ERROR_CODE)}]")
            while (!checkListListenerList.isEmpty()) {
                val listener = checkListListenerList.poll()
                listener?.onReceiveChecklistValidation(REQUEST_CODE_VALIDATION_CHECK, false, resultData)
            }
            accountCommand.remove(COMMAND_CHECK_VALIDATION)
            if (accountCommand.isEmpty()) {
                releaseService()
            }
            stopTimeoutCount()
        }
    }
    
    /**
     * Mirrors sendCheckValidationFail but reports true with the service's bundle.
     */
    private fun sendCheckValidationSuccess(resultData: Bundle) {
        synchronized(sLock){
            PSLog.i(TAG, "[2][0]")
            while (!checkListListenerList.isEmpty()) {
                val listener = checkListListenerList.poll()
                listener?.onReceiveChecklistValidation(REQUEST_CODE_VALIDATION_CHECK, true, resultData)
            }
            accountCommand.remove(COMMAND_CHECK_VALIDATION)
            if (accountCommand.isEmpty()) {
                releaseService()
            }
            stopTimeoutCount()
        }
    }
    
    
    /**
     * Holds the binder it serves, so callbacks update that instance's fields directly.
     */
    class SamsungAccountServiceConnection(private val samsungAccountBinder: SamsungAccountBinder):ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            PSLog.i(TAG, "[1][0][0]")
            // The replay below runs each pending command once per connection. Each request method
            // registers the callback, unless already registered, before calling the service.
            samsungAccountBinder.registrationCode = null
            // Stored before the replay starts so runCommand sees a bound service.
            samsungAccountBinder.iSAService = b_2.a_2.h(iBinder)
            // Replay every pending command once the service is bound
            val disposable = Observable.create<String> {
                // Iterates the live deque, so a command queued while the replay runs may also be
                // emitted.
                for (command in samsungAccountBinder.accountCommand) {
                    it.onNext(command)
                }
                it.onComplete()
            }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribe { samsungAccountBinder.runCommand(it) }
            
            io.reactivex.rxjava3.disposables.CompositeDisposable().add(disposable)
        }
        
        /**
         * Only the service reference is cleared; isConnected stays true and the binding is kept,
         * so connect will not bind again, and a later onServiceConnected replays whatever is still
         * pending.
         */
        override fun onServiceDisconnected(componentName: ComponentName) {
            PSLog.i(TAG, "[1][0][1]")
            
            samsungAccountBinder.iSAService = null
        }
        
        /**
         * Android calls this when the service returns a null binder; the binding cannot become
         * usable.
         */
        override fun onNullBinding(name: ComponentName) {
            PSLog.i(TAG, "[1][0][2]")
            this.sendBindingError()
        }
        
        /**
         * Fails both kinds of request with the same PAS_0000 bundle; the first call removes the
         * token command and the second removes the validation command, so releaseService runs at
         * the latest on the second call.
         */
        private fun sendBindingError() {
            samsungAccountBinder.iSAService = null
            
            val bundle = Bundle().apply {
                putString(SamsungAccountBinder.ERROR_CODE, "PAS_0000")
            }
            
            samsungAccountBinder.sendAccessTokenErrorCode("PAS_0000", bundle)
            samsungAccountBinder.sendCheckValidationFail(bundle)
        }
        
        /**
         * Treated like a null binding: all pending work fails at once.
         */
        override fun onBindingDied(name: ComponentName) {
            PSLog.i(TAG, "[1][0][3]")
            this.sendBindingError()
        }
    }
    
    /**
     * Receives the service's answers; only the access-token and checklist callbacks change state,
     * and the others only log.
     */
    class SamsungAccountCallback(private val samsungAccountBinder: SamsungAccountBinder) : com.msc.sa.aidl.a_2.a_3() {
        override fun onReceiveAccessToken(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.i(TAG, "[1][2]")
            PSLog.v(TAG, "onReceiveAccessToken requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
            
            // Uses the error code the service sent, or PAS_0000 when the bundle has none.
            if (!isSuccess) {
                sendErrorCode(resultData.getString(ERROR_CODE), resultData)
                return
            }
            
            val account: SignedSamsungAccount
            try {
                // Malformed account data raises IllegalArgumentException and is reported as
                // SAC_0501 with a null bundle, so listeners see no service data.
                account = SignedSamsungAccount.newBuilder(resultData).build()
            } catch (e: IllegalArgumentException) {
                PSLog.e(TAG, "Samsung account send invalid data : " + e.message)
                sendErrorCode("SAC_0501", null)
                return
            }
            // Success is recorded before listeners run; they are drained outside sLock with the
            // service's own requestID and bundle.
            sendSuccess(account)
            while (!samsungAccountBinder.accessTokenListenerList.isEmpty()) {
                val listener = samsungAccountBinder.accessTokenListenerList.poll()
                listener?.onReceiveAccessToken(requestID, true, resultData)
            }
        }
        
        private fun sendErrorCode(errorCode:String?, resultData: Bundle?){
            samsungAccountBinder.sendAccessTokenErrorCode(errorCode ?: "PAS_0000", resultData)
        }
        
        private fun sendSuccess(account: SignedSamsungAccount) {
            samsungAccountBinder.sendAccessTokenSuccess(account)
        }
        
        /**
         * Log-only callbacks from here on, except onReceiveChecklistValidation.
         */
        override fun onReceiveDisclaimerAgreement(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveDisclaimerAgreement requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        override fun onReceiveAuthCode(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveAuthCode requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        @Throws(RemoteException::class)
        override fun onReceiveRubinRequest(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveRubinRequest requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        @Throws(RemoteException::class)
        override fun onReceiveRequiredConsent(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveRequiredConsent requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        @Throws(RemoteException::class)
        override fun onReceiveClearConsentData(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveClearConsentData requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        override fun onReceivePasswordConfirmation(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceivePasswordConfirmation requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        /**
         * Routes to the success or failure path, both of which drain checklist listeners and drop
         * the validation command.
         */
        override fun onReceiveChecklistValidation(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveChecklistValidation requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
            if (isSuccess)
                samsungAccountBinder.sendCheckValidationSuccess(resultData)
            else
                samsungAccountBinder.sendCheckValidationFail(resultData)
        }
        
        @Throws(RemoteException::class)
        override fun onReceiveRLControlFMM(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveRLControlFMM requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
        
        override fun onReceiveSCloudAccessToken(requestID: Int, isSuccess: Boolean, resultData: Bundle) {
            PSLog.d(TAG, "onReceiveSCloudAccessToken requestID " + requestID + " success : " +
                    isSuccess.toString() + " data : " + resultData)
        }
    }
    
    /**
     * resultData is nullable for tokens because the error paths can pass null; checklist results
     * always carry a bundle.
     */
    interface SaBinderListener {
        fun onReceiveAccessToken(requestID: Int, isSuccess: Boolean, resultData: Bundle?)
        fun onReceiveChecklistValidation(requestID: Int, isSuccess: Boolean, resultData: Bundle)
    }
    
    /**
     * Only one timer runs at a time, and a later request does not extend it. Example: a token
     * request at 0 s and a validation at 15 s both fail at 20 s unless answered first.
     */
    private fun startTimeoutCount() {
        if (timeoutDisposable == null || timeoutDisposable!!.isDisposed()) {
            timeoutStartTime = System.currentTimeMillis()
            // Fail every pending request if the service does not answer in time
            timeoutDisposable = Observable.timer(TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    PSLog.w(TAG, "Timeout : $TIMEOUT ms")
                    val bundle = Bundle().apply {
                        putString(ERROR_CODE, "PAS_0000")
                    }
                
                    sendAccessTokenErrorCode("PAS_0000", bundle)
                    sendCheckValidationFail(bundle)
                }
        }
    }


    /**
     * Called from every success and failure path. The timer is cancelled only once no command
     * is pending.
     */
    private fun stopTimeoutCount() {
        // Keeps the timer running while another command still waits for its answer.
        if (!accountCommand.isEmpty()) {
            return
        }
        PSLog.i(TAG, "stopTimeoutCount elapsed : ${(System.currentTimeMillis() - timeoutStartTime)}")
        timeoutStartTime = 0
        if (timeoutDisposable != null && !timeoutDisposable!!.isDisposed()) {
            timeoutDisposable?.dispose()
            timeoutDisposable = null
        }
    }
    
    /**
     * Same flow as getAccessToken, with its own listener queue and command; add and offer behave
     * alike on this unbounded deque.
     */
    fun checkEmailValidation(listener: SaBinderListener?) {
        synchronized(sLock) {
            if (listener != null) {
                checkListListenerList.add(listener)
            }
            if (accountCommand.contains(COMMAND_CHECK_VALIDATION)) {
                PSLog.w(TAG, "checkEmailValidation already has command")
            } else {
                accountCommand.offer(COMMAND_CHECK_VALIDATION)
                sendCommandIfBound(COMMAND_CHECK_VALIDATION)
            }
            connect()
            startTimeoutCount()
        }
    }
    
    /**
     * True from the token request until its success, failure or timeout removes the command.
     */
    fun isRefreshingAccessToken() = synchronized(sLock) { accountCommand.contains(COMMAND_REQUEST_TOKEN) }
    
    /**
     * Runs the command on an io thread, off the caller holding sLock, since registration can block
     * for seconds; when not bound, onServiceConnected replays it instead.
     */
    private fun sendCommandIfBound(command: String) {
        if (isBind()) {
            Observable.just(command)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe { runCommand(it) }
        }
    }
    
    /**
     * Unknown command strings are ignored.
     */
    private fun runCommand(command: String) {
        when(command) {
            COMMAND_REQUEST_TOKEN -> requestAccessToken()
            COMMAND_CHECK_VALIDATION -> requestChecklistValidation()
        }
    }
    
    companion object {
        private val TAG = SamsungAccountBinder::class.java.simpleName
        private const val SAMSUNG_ACCOUNT_CLASS_NAME = "com.msc.sa.service.RequestService"
        private const val SAMSUNG_ACCOUNT_ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE"
        /**
         * Request codes are passed to the service and reported back to listeners on local
         * failures.
         */
        private const val REQUEST_CODE_GET_ACCESS_TOKEN = 2
        private const val REQUEST_CODE_VALIDATION_CHECK = 400
        /**
         * Static, so every instance shares this one lock.
         */
        private val sLock = Any()
        private const val COMMAND_REQUEST_TOKEN = "COMMAND_REQUEST_TOKEN"
        private const val COMMAND_CHECK_VALIDATION = "COMMAND_CHECK_VALIDATION"
        private const val ERROR_CODE = "error_code"
        /**
         * Timeout in milliseconds: 20000 is 20 s.
         */
        private const val TIMEOUT : Long = 20000
        
        private var _instance:SamsungAccountBinder? = null
        
        @JvmStatic
        fun getInstance() : SamsungAccountBinder{
            var ins = _instance
            
            if (ins == null) {
                ins = SamsungAccountBinder()
                _instance = ins
            }
            return ins
        }
        
    }
    
    
}
