/*
 * Runs the repository's password safety check as a scheduled job on the IO scheduler, but only
 * when the authfw version and device test passes. While the Single is pending, onStartJob reports
 * that work continues. Success or error calls jobFinished without asking for a reschedule.
 * onStopJob drops pending work and asks for no reschedule, and onDestroy disposes the container.
 */
package com.samsung.android.samsungpass.safety.service

import android.app.job.JobParameters
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.safety.repository.SafetyRepository
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class SafetyCheckService : Hilt_SafetyCheckService() {
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var safetyRepository: SafetyRepository

    override fun onStartJob(params: JobParameters?): Boolean {
        return if (DeviceUtils.getApkVersionCode("com.samsung.android.authfw") >= 400100000 &&
            !DeviceFeature.isJDMDevice()
        ) {
            compositeDisposable.add(
                safetyRepository.checkPasswordSafety().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe({
                        AppLog.i(TAG, "Check password safety done on background")
                        jobFinished(params, false)
                    }, {
                        AppLog.w(TAG, "Check password safety $it")
                        jobFinished(params, false)
                    })
            )
            // True tells the scheduler the work is still running in the background until
            // jobFinished is called from a callback.
            true
        } else {
            // False ends the job at once because no work was started.
            false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // clear rather than dispose keeps the container usable if this instance starts another
        // job.
        compositeDisposable.clear()
        return false
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "#SafetyCheckService"
    }
}
