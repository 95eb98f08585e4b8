/*
 * Runs one app-to-app signing request from the moment the activity is created. requestSign
 * authenticates the event, and a true result starts verification through
 * verifyFingerprintLauncher. After verification succeeds, doOnSuccessVerify signs the "signData"
 * extra and returns the signed value to the caller as the activity result. Each outcome is
 * recorded through saveApp2AppHistory, and every subscription is added to compositeDisposable.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher
import com.samsung.android.samsungpass.passservice.di.error.DIError
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.TimeoutException
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CertificateAppToAppSignDataActivity : Hilt_CertificateAppToAppSignDataActivity() {
    override fun getCanRetry() = true

    /**
     * A missing extra gives an empty title, which is still passed to the history record.
     */
    private val contentTitle: String
        get() = intent.getStringExtra("contentTitle") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before requestSign so the flag is already true for the whole request.
        callerIsPlugIn = true
        requestSign()
    }

    /**
     * Lazy, so the same ID, whether taken from the intent or generated once, is used for
     * authentication and for every history record of this instance.
     */
    private val eventId: String by lazy {
        intent.getStringExtra("eventId") ?: UUID.randomUUID().toString()
    }

    override fun requestSign() {
        showProgressBar(true, 1000L)
        compositeDisposable.add(
            viewModel.authenticate(eventId, true).compose(RxUtils.asyncObservable())
                .subscribe({ nextStep ->
                    if (nextStep) {
                        VerifierLauncher.startDiBindAuth(this,
                            verifyFingerprintLauncher,
                            null)
                    } else {
                        // A false result or an error records a failure (3) and closes the activity
                        // without setting a result.
                        AppLog.i(TAG, "getLatestPush $nextStep")
                        saveApp2AppHistory(3)
                        finish()
                    }

                }, { e ->
                    AppLog.i(TAG, "getLatestPush $e")
                    saveApp2AppHistory(3)
                    finish()

                })
        )
    }

    /**
     * Logs use only the part of eventId before its first "-", so "abc-123" is logged as "abc".
     */
    private fun saveApp2AppHistory(result: Int) {
        compositeDisposable.add(
            viewModel.saveApp2AppHistory(contentTitle, result, eventId).compose(RxUtils.asyncObservable())
                .subscribe({ next ->
                    AppLog.i(TAG, "Save app2app history ${eventId.substringBefore("-")} - $result, $next")
                }, { e ->
                    AppLog.i(TAG, "Save app2app history fail ${eventId.substringBefore("-")} - $result : $e")
                })
        )
    }

    /**
     * Any other state is only logged.
     */
    override fun updateStatus(state: Int) {
        AppLog.i(TAG, "updateStatus $state")
        // 2 is a successful result, 3 a failed one
        when (state) {
            2,
            3 -> {
                saveApp2AppHistory(state)
            }
        }
    }

    override fun doOnSuccessVerify() {
        val dataToSign = intent.getStringExtra("signData")
        // The extra is removed once read, so a later call finds it missing and takes the cancel
        // path.
        intent.removeExtra("signData")
        AppLog.d(TAG, "data : $dataToSign")

        // Both null and "" cancel the request and record a failure.
        if (dataToSign.isNullOrEmpty()) {
            showProgressBar(false)
            setResult(Activity.RESULT_CANCELED)
            finish()
            saveApp2AppHistory(3)
            return
        }

        compositeDisposable.add(
            viewModel.doOnAuthSuccess().flatMap {
                viewModel.signData(dataToSign)
            }.compose(RxUtils.asyncObservable())
                .subscribe({ signedData ->
                    setResult(Activity.RESULT_OK, Intent().apply {
                        // The signed value goes back under the same key the input arrived under.
                        putExtra("signData", signedData)
                    })
                    showProgressBar(false)
                    saveApp2AppHistory(2)
                    finish()
                }, { e ->
                    AppLog.w(TAG, "fail $e")
                    showProgressBar(false)
                    saveApp2AppHistory(3)
                    // A DIError shows its own code, and both timeout types show 503. Any other
                    // error finishes at once, while the dialog cases leave the activity open.
                    when (e) {
                        is DIError -> {
                            showErrorDialog(e.errorCode)
                        }
                        is SocketTimeoutException, is TimeoutException -> {
                            showErrorDialog(503)
                        }
                        else -> {
                            finish()
                        }
                    }
                })
        )
    }

    override fun forceFinish() {
        // The check keeps finish from being called again on an activity that is already finishing.
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        private const val TAG = "#CertificateAppToAppSignDataActivity"
    }
}
