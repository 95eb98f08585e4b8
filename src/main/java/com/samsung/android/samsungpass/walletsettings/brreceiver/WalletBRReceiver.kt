/*
 * A Hilt-injected broadcast receiver that handles two wallet actions, but only after the wallet
 * has migrated and the user is signed up. A leave-wallet broadcast either clears server-side app
 * framework data through ResetManager or starts WalletDataClearedJobService, depending on its
 * reason. An FMM status broadcast first deregisters any biometric type that has no enrollment. For
 * lock, it then sets the local flag and closes the app. For unlock, it asks the server to delete
 * its unlock notification, checking the server's lock status first when the local flag is set.
 * Network calls are RxJava Singles, and each one disposes its own subscription through an
 * AtomicReference once it succeeds or fails.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver

import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource
import com.samsung.android.samsungpass.remote.server.error.SPassApiError

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.atomic.AtomicReference

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

@AndroidEntryPoint
class WalletBRReceiver : Hilt_WalletBRReceiver() {
    /**
     * Filled in by the generated Hilt base class during super.onReceive, so it can only be read
     * after that call.
     */
    @Inject
    lateinit var deviceNetworkDataSource: DeviceNetworkDataSource

    companion object {
        private const val TAG = "WalletBRReceiver"

        /**
         * The action and status values are compared with exact string equality in onReceive; the
         * strings must match what the sender puts in the Intent.
         */
        const val ACTION_CHANGE_FMM_STATUS = "com.samsung.android.spay.action.BR_CHANGE_FMM_STATUS"
        const val EXTRA_FMM_STATUS = "EXTRA_FMM_STATUS"
        const val EXTRA_FMM_STATUS_LOCK = "fmm_lock"
        const val EXTRA_FMM_STATUS_UNLOCK = "fmm_unlock"

        const val ACTION_LEAVE_WALLET = "com.samsung.android.spay.action.BR_LEAVE_WALLET_APP"
        /**
         * Of the possible reason values, only app_deregi is handled specially.
         */
        private const val EXTRA_REASON = "EXTRA_REASON"
        private const val EXTRA_APP_DEREGI = "app_deregi"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: it performs the Hilt injection that the unlock path depends on.
        super.onReceive(context, intent)
        AppLog.i(TAG, "onReceive() : ${intent.action}")
        // If either condition fails, the broadcast is dropped without any action or log beyond the
        // line above.
        if (!WalletUtil.getWalletMigrated() || !FrameworkUtils.isSignedUp()) {
            return
        }
        when (intent.action) {
            ACTION_LEAVE_WALLET -> {
                val reason = intent.getStringExtra(EXTRA_REASON)
                AppLog.i(TAG, "reason - $reason")
                // Any other reason, including null when the extra is missing, starts the job
                // service with a message that records the reason.
                if (reason == EXTRA_APP_DEREGI) {
                    ResetManager.clearAppFrameworkSCloudServer()
                } else {
                    WalletDataClearedJobService.startService(context, "ACTION_LEAVE_WALLET : Wallet, reason - $reason")
                }
            }

            ACTION_CHANGE_FMM_STATUS -> {
                val extra = intent.getStringExtra(EXTRA_FMM_STATUS)
                // Read before the lock or unlock branch runs, so the unlock path decides based on
                // the flag as it stood when the broadcast arrived.
                val fmmLocked = FrameworkUtils.isFmmLockEnabled()
                // Runs for every FMM status broadcast, including ones with an unrecognised or
                // missing extra.
                deRegisterBiometrics()
                AppLog.i(TAG, "extra - $extra, fmmLocked - $fmmLocked")
                // Extras other than fmm_lock and fmm_unlock are ignored after the deregistration
                // above.
                when(extra) {
                    EXTRA_FMM_STATUS_LOCK -> {
                        FrameworkUtils.setFmmLockEnable(true)
                        SPassActivityManager.closeApp()
                    }
                    EXTRA_FMM_STATUS_UNLOCK -> {
                        // When the flag is set locally, unlock is sent only if the server reports
                        // locked; when it is not set locally, unlock is sent straight away.
                        if (fmmLocked) {
                            // Holds the subscription so it can be disposed once a result arrives
                            val compositeDisposable = AtomicReference<Disposable>()
                            // The reference is filled only after subscribe returns, so both
                            // callbacks read it with a null-safe call before disposing.
                            compositeDisposable.set(getSPassServerLockStatus()
                                .subscribe(
                                    { result ->
                                        if (result) {
                                            unlockSPassServer()
                                        }
                                        compositeDisposable.get()?.dispose()
                                    },
                                    { compositeDisposable.get()?.dispose() }
                                ))
                        } else {
                            unlockSPassServer()
                        }
                    }
                }
            }
        }
    }

    private fun deRegisterBiometrics() {
        // A modality is deregistered only when no biometric of that kind is enrolled; a type that
        // is still enrolled keeps its registration.
        if (!BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint")) {
            PassAuthenticatorManager.getInstance().deregister("Fingerprint")
        }

        if (!BiometricHelper.getInstance().hasEnrolledBiometric("Iris")) {
            PassAuthenticatorManager.getInstance().deregister("Iris")
        }
    }

    private fun getSPassServerLockStatus(): Single<Boolean> {
        // fromObservable emits the single item from the lock-status stream and signals an error if
        // the stream is empty or has more than one item; map then keeps only the locked field.
        return Single.fromObservable(deviceNetworkDataSource.getLockStatus().compose(RxUtils.asyncObservable())).map {
            it.locked
        }
    }

    private fun unlockSPassServer() {
        val compositeDisposable = AtomicReference<Disposable>()
        // Unlike the lock-status query, the async composition here is applied after conversion to
        // a Single.
        compositeDisposable.set(Single.fromObservable(deviceNetworkDataSource.deleteNotifyCompletionOfUnlock())
            .compose(RxUtils.asyncSingle())
            .subscribe(
                { response ->
                    AppLog.i(TAG, "unlockSPassServer : ${response.resultMessage}")
                    // The local FMM lock flag is cleared only when resultCode is exactly "0"; any
                    // other code leaves it unchanged.
                    if (response.resultCode == "0") {
                        FrameworkUtils.setFmmLockEnable(false)
                    }
                    compositeDisposable.get()?.dispose()
                },
                {
                    // Only SPassApiError details are logged; every error disposes the
                    // subscription.
                    if (it is SPassApiError) {
                        AppLog.i(TAG, "unlockSPassServer - ErrorCode : ${it.resultCode} / ErrorMsg : ${it.resultMessage}")
                    }
                    compositeDisposable.get()?.dispose()
                }
            ))
    }
}
