/*
 * Scheduled job that checks whether a certificate exists and, if it does, loads its model, then
 * logs the outcome with the stored certificate state and ends the job. onStartJob returns true, so
 * the job stays active while the Rx chain runs off the main thread, and both the success and error
 * handlers call jobFinished without asking for a reschedule. onStopJob clears the pending
 * subscription so a cancelled job stops its work, and returns false so the scheduler does not
 * retry it.
 */
package com.samsung.android.samsungpass.certificate.receiver

import android.app.job.JobParameters
import android.app.job.JobService

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.certificate.constants.CertificateConstants.CERTIFICATE_NOT_EXIST
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

import io.reactivex.rxjava3.core.Observable

@AndroidEntryPoint
class CertificateSerialCheckService : Hilt_CertificateSerialCheckService() {
    /**
     * Hilt injects this before onStartJob runs; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var certificateRepository: CertificateRepository

    /**
     * Holds the running subscription so that onStopJob can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onStartJob(params: JobParameters?): Boolean {
        compositeDisposable.add(certificateRepository.isCertificateExist()
            .flatMap { isExist ->
                if (isExist.not()) {
                    // With no certificate, false is emitted and the model is never loaded.
                    return@flatMap Observable.just(false)
                }
                // The loaded model is discarded and only success is mapped to true; a failure
                // while loading goes to the error handler below.
                return@flatMap certificateRepository.getCertificationModel().map {
                    return@map true
                }
            }
            .compose(RxUtils.asyncObservable())
            .subscribe({ isExist ->
                val state = SharedPreferenceUtil.getInt(SamsungPassApplicationContext.getApplicationContext(), "pass_mDL_storage", "key_certificate_state", CERTIFICATE_NOT_EXIST)
                // The logged state is read from preferences, not from the model, so it shows
                // whatever value was last stored there.
                AppLog.i(TAG, "onStartJob $isExist, state=$state")
                jobFinished(params, false);
            }) {
                AppLog.w(TAG, "onStartJob $it")
                jobFinished(params, false);
            })
        // true tells the scheduler that the work continues asynchronously until jobFinished is
        // called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        compositeDisposable.clear()
        return false
    }

    companion object {
        private const val TAG = "CertificateSerialCheckService"
    }
}
