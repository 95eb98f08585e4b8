/*
 * Runs a one-shot background sign-in when the service is started, then stops itself. It skips
 * everything if sign-up is already done or a smart switch sign-in or restore is in progress.
 * Otherwise one Rx chain runs in a fixed order: refresh the Samsung account token, start push,
 * read user status, sign in to the server, load the service policy, check user keys, and sign in
 * to the framework. A failed check throws, which ends the chain in the error handler; that handler
 * clears the app framework. The chain's disposable is held until onDestroy.
 */
package com.samsung.android.samsungpass.intro.service

import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import com.samsung.android.samsungpass.base.common.SPassException
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.intro.repository.WelcomeRepository
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

@AndroidEntryPoint
class SignInService : Hilt_SignInService() {

    companion object {
        private const val TAG = "#SignInService"
    }

    @javax.inject.Inject
    lateinit var repository: WelcomeRepository

    @javax.inject.Inject
    lateinit var pushManager: PushManager

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Stays -1 until the user status response arrives inside the chain.
     */
    private var signUpStatus = -1
    private var keyRegisterFlow = KeyConstant.KeyFlow.UNKNOWN

    // Emits whether the access token was refreshed for a non-kids Samsung account
    private fun checkSamsungAccount() = Observable.create { emitter: ObservableEmitter<Boolean> ->
        val samsungAccount = SamsungAccountHelper.getInstance()
        // The callback emits once and completes; false means either no token or a kids account,
        // and the chain then throws.
        samsungAccount.refreshAccessToken { token, accountInfo ->
            val signedIn = token && !samsungAccount.isKidsAccount
            emitter.onNext(signedIn)
            emitter.onComplete()
        }
    }

    /**
     * Gates the framework sign-in step: true only with a stored provision key plus a non-empty,
     * unexpired hashed password.
     */
    private fun isConfirmPasswordLoggedIn(): Boolean {
        val provisionKey = FrameworkUtils.getProvisionKey()
        if (provisionKey.isNullOrEmpty()) {
            return false
        }
        val hashedPassword = PassHelper.getHashedPassword()
        if (hashedPassword != null && hashedPassword.isNotEmpty() && !PassHelper.isHashedPasswordExpired()) {
            return true
        }
        return false
    }

    private fun startSignIn() {
        AppLog.i(TAG, "Background sign-in start")

        // Any one of these flags is enough to skip the flow and end the service at once.
        if (FrameworkUtils.isSignedUp() ||
            SignInUtils.isSmartSwitchSignInCompleted ||
            SignInUtils.isSmartSwitchDataRestoring
        ) {
            AppLog.i(TAG, "Already signed up")
            stopSelf()
            return
        }

        val disposable = checkSamsungAccount()
            .flatMap {
                // Throwing inside flatMap becomes onError, so the error handler below runs and
                // clears the app framework.
                if (!it) throw SPassException("Samsung Account is wrong")
                pushManager.initSmpService()
                repository.requestUserStatus()
            }
            .flatMap {
                signUpStatus = it.signupStatus
                AppLog.i(TAG, "#1 - signupStatus : $signUpStatus")
                // Only status 1 continues; for example, status 0 is logged and then sent to the
                // error handler.
                if (it.signupStatus != 1) throw SPassException("Sign up status is not completed")
                repository.requestSignIn()
            }
            .flatMap {
                AppLog.i(TAG, "#2 - Server Sign-in completed $it")
                repository.getServicePolicyForInit()
            }
            .flatMap {
                repository.checkUserKeyStatus(true)
            }
            .flatMap {
                AppLog.i(TAG, "#3 Getting user keys completed $it")
                keyRegisterFlow = it
                val canAutoRegisterProvisionKey = isConfirmPasswordLoggedIn()
                // Both must hold: RECOVER_SA_KEK with an expired hashed password still throws, as
                // does any other key flow.
                if (it != KeyConstant.KeyFlow.RECOVER_SA_KEK || !canAutoRegisterProvisionKey)
                    throw SPassException("KeyFlow is not RECOVER_SA_KEK : $it, $canAutoRegisterProvisionKey")
                // Framework sign-in is subscribed on the computation scheduler, while the rest of
                // the chain starts on io.
                repository.requestFrameworkSignIn(keyRegisterFlow).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            }
            .map {
                AppLog.i(TAG, "#4 - Framework Sign-in completed $it")
                DeviceInfoUtils.setUserDataFW()
                SignInUtils.isBackgroundSignedIn = true
            }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(
                {
                    if (DebugUtils.isEnabled()) {
                        // The subscriber runs off the main thread, so the toast is posted to the
                        // main looper.
                        android.os.Handler(android.os.Looper.getMainLooper()).post {
                            Toast.makeText(this@SignInService, "Background sign-in completed", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    AppLog.i(TAG, "#5 - Finished ${SignInUtils.isBackgroundSignedIn}")
                    stopSelf()
                },
                {
                    AppLog.w(TAG, "#5 - Error occurred during sign in process, ${it.message}")
                    // Every failure in the chain ends here, whichever step threw.
                    ResetManager.clearAppFramework()
                    stopSelf()
                }
            )

        // Kept so onDestroy can dispose the chain if the service dies before it finishes.
        compositeDisposable.add(disposable)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        AppLog.i(TAG, "onDestroy")
        // Disposing here stops chain callbacks from running after the service is destroyed.
        compositeDisposable.clear()
        repository.onCleared()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startSignIn()
        // Each start call runs the flow again; the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY
    }
}
