/*
 * Schedules and runs a background job that handles the loss of the wallet app or its data. The
 * receiver calls startService, which queues a job whose extras carry the triggering message.
 * onStartJob then checks whether the wallet is still installed with support and ready. If it is
 * not, the job asks the server to delete this device. Local pass data is cleared when that
 * deletion succeeds or fails, and jobFinished is called on every path of the chain.
 */
package com.samsung.android.samsungpass.walletsettings.brreceiver

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import androidx.annotation.Keep

import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource
import com.samsung.android.spay.swalletsdk.SWalletSdk

import dagger.hilt.android.AndroidEntryPoint
import installstate.InstallState
import javax.inject.Inject
import wallet.api.WalletState
import io.reactivex.rxjava3.core.Single

import kotlin.jvm.JvmStatic

@Keep
@AndroidEntryPoint
class WalletDataClearedJobService : Hilt_WalletDataClearedJobService() {
    companion object {
        private const val TAG = "WalletDataClearedJobService"
        private const val KEY_MESSAGE = "key_message"

        @JvmStatic
        fun startService(context: Context, msg: String) {
            AppLog.i(TAG, "startService $msg")
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // The job id is derived from the message, so an identical pending request is not scheduled twice.
            val isAlreadyRunning = jobScheduler.allPendingJobs.any { it.id == msg.hashCode() }
            if (isAlreadyRunning) {
                AppLog.i(TAG, "There is running!")
                return
            }
            val bundle = PersistableBundle()
            bundle.putString(KEY_MESSAGE, msg)
            // The deadline of 0 lets the job run as soon as possible. The null network request
            // sets no connectivity constraint, so the network is checked in deleteDeviceRequest
            // instead.
            val jobInfo = JobInfo.Builder(
                msg.hashCode(),
                ComponentName(context, WalletDataClearedJobService::class.java)
            )
                .setRequiredNetwork(null)
                .setOverrideDeadline(0)
                .setBackoffCriteria(1 * 1000L, JobInfo.BACKOFF_POLICY_LINEAR)
                .setExtras(bundle)
                .build()

            jobScheduler.schedule(jobInfo)
        }
    }


    @Inject
    lateinit var deviceNetworkDataSource: DeviceNetworkDataSource

    /**
     * Without a network this fails at once, so onStartJob's error branch still clears local data.
     * Single.fromObservable needs exactly one emitted item; an empty or multi-item response also
     * ends in an error.
     */
    private fun deleteDeviceRequest(): Single<Boolean> {
        if (!DeviceUtils.isNetworkConnected())
            return Single.error(Throwable("No network connection"))

        return Single.fromObservable(
            deviceNetworkDataSource.deleteDeviceFromSystem(DeviceInfoUtils.getDvcId().toString())
        ).map { true }

    }


    override fun onStartJob(params: JobParameters?): Boolean {
        // The message may be null if the extras lack it, and it is passed unchanged to
        // clearAppFramework.
        val message = params?.extras?.getString(KEY_MESSAGE)
        AppLog.i(TAG, "onStartJob $message")

        Single.create<Boolean> {
            val swalletSdk = SWalletSdk()
            val swalletInstallState = swalletSdk.isWalletSupported(applicationContext)
            val swalletStatus = swalletSdk.getWalletStatus(applicationContext)
            // For example, a supported install whose status is WALLET_APP_NOT_READY still gives
            // true, so the device is deleted.
            val shouldDeleteDevice =
                swalletInstallState != InstallState.INSTALLED_SUPPORT || swalletStatus == WalletState.WALLET_APP_NOT_READY

            AppLog.i(TAG, "wallet status : $swalletInstallState $swalletStatus")
            it.onSuccess(shouldDeleteDevice)

        }
            .flatMap {
                if (it) {
                    deleteDeviceRequest()
                } else {
                    Single.just(false)
                }
            }
            .compose(RxUtils.asyncSingle())
            .subscribe({
                AppLog.i(TAG, "Device delete completed $it")

                // False means the wallet is usable and deletion was skipped, so local data is
                // kept.
                if (it) {
                    AppLog.i(TAG, "Pass data clear start")
                    PassHelper.setHashedPassword(null)
                    ResetManager.clearAppFramework(message)
                }

                // Passing false means the job is not rescheduled, even though backoff criteria
                // were set.
                jobFinished(params, false)
            }, {
                // Any failure, including no network, still clears the hashed password and the app
                // framework.
                AppLog.i(TAG, "Failed to delete device. $it")
                AppLog.i(TAG, "Pass data clear start")
                PassHelper.setHashedPassword(null)
                ResetManager.clearAppFramework(message)

                jobFinished(params, false)
            })

        // True tells the scheduler that work continues asynchronously until jobFinished is called.
        return true
    }

    /**
     * Returning false means a job stopped by the system is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
