/*
 * Runs a background job that deletes stored certificate data through the injected repository.
 * onStartJob subscribes to the repository delete on the io scheduler, and both the success and
 * error callbacks clear the subscriptions and report the job finished without rescheduling.
 * onStopJob drops any pending delete and asks for no retry.
 */
package com.samsung.android.samsungpass.certificate.service

import android.app.job.JobParameters
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class CertificateDiscardService : Hilt_CertificateDiscardService() {
    companion object {
        private const val TAG = "#CertificateDiscardService"
    }

    @Inject
    lateinit var certificateRepository: CertificateRepository

    private val compositeDisposable = CompositeDisposable()

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        AppLog.i(TAG, "Discard certificate service start")
        compositeDisposable.add(
            certificateRepository.delete("Delete by job service")
                .subscribeOn(Schedulers.io())
                .subscribe({ deleteResult: Boolean ->
                    AppLog.i(TAG, "certificate discard $deleteResult")
                    compositeDisposable.clear()
                    jobFinished(jobParameters, false)
                }, { throwable: Throwable ->
                    AppLog.i(TAG, "certificate discard fail $throwable")
                    compositeDisposable.clear()
                    jobFinished(jobParameters, false)
                })
        )
        // Returning true keeps the job active while the delete runs asynchronously, so jobFinished
        // must be called later, which each subscribe callback does.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        compositeDisposable.clear()
        // False tells the scheduler not to reschedule a job stopped before the delete completed.
        return false
    }
}
