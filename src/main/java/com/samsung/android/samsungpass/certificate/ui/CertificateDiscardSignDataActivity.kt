/*
 * Runs a discard sign-data flow. On creation it authenticates with a random "Discard-" id and, on
 * success, launches biometric verification. After verification it signs the Base64 of the
 * "signData" intent extra and returns the signature as the activity result. Failures either
 * finish, return an "ignoreSignData" marker for certain user-verification codes, or show an error
 * dialog. Subscriptions are kept in compositeDisposable.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher
import com.samsung.android.samsungpass.passservice.di.error.DIError
import dagger.hilt.android.AndroidEntryPoint
import java.net.SocketTimeoutException
import java.util.Base64
import java.util.UUID
import java.util.concurrent.TimeoutException

@AndroidEntryPoint
class CertificateDiscardSignDataActivity : CertificateSignDataBaseActivity() {

    override fun getCanRetry(): Boolean = true

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        requestSign()
    }

    override fun requestSign() {
        compositeDisposable.add(
            viewModel.authenticate("Discard-${UUID.randomUUID()}", true)
            .compose(RxUtils.asyncObservable())
            .subscribe(
            {
                // Only a true result starts verification. A false result or an error just finishes
                // without setting a result, so the caller sees RESULT_CANCELED.
                if(it) {
                    VerifierLauncher.startDiBindAuth(this, verifyFingerprintLauncher, null)
                } else {
                    AppLog.i(TAG, "requestSign $it")
                    finish()
                }
            },
            {
                AppLog.i(TAG, "requestSign $it")
                finish()
            }
        ))
    }

    /**
     * Status updates from the base class are ignored here.
     */
    override fun updateStatus(state : Int) {

    }

    override fun doOnSuccessVerify() {
        val data = intent.getStringExtra("signData")
        // The extra is removed right after reading, so a second call on the same intent sees null
        // and cancels.
        intent.removeExtra("signData")

        AppLog.d(TAG, "data : $data")

        if (data.isNullOrEmpty()) {
            showProgressBar(false)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val requestDOAuthSingle = viewModel.doOnAuthSuccess()

        requestDOAuthSingle
            .flatMap {
                // The string is encoded as UTF-8 bytes, then Base64. For example, "ab" becomes
                // bytes 0x61 0x62 and is sent as "YWI=".
                return@flatMap viewModel.signData(Base64.getEncoder()
                    .encodeToString(data.toByteArray()))
            }
            .compose(RxUtils.asyncObservable())
            .subscribe({
            val resultIntent = Intent().apply {
                putExtra("signData", it)
            }
            setResult(Activity.RESULT_OK,resultIntent)
            showProgressBar(false)
            finish()
        }, {
            AppLog.w(TAG, "fail $it")
            showProgressBar(false)
            if (it is DIError) {
                // User-verification errors still yield RESULT_OK, but carry an "ignoreSignData"
                // extra instead of a signature, so the caller must check which extra is present.
                if (it.errorCode.isUVError()) {
                    val resultIntent = Intent().apply {
                        putExtra(
                            "ignoreSignData",
                            FrameworkUtils.simpleEncrypt("ignoreSignData")
                        )
                    }
                    setResult(Activity.RESULT_OK,resultIntent)
                    finish()
                    return@subscribe
                }
                showErrorDialog(it.errorCode)
            } else if (it is SocketTimeoutException || it is TimeoutException) {
                // Timeouts map to code 503. Other non-DIError failures finish silently.
                showErrorDialog(503)
            } else {
                finish()
            }

        }).also { compositeDisposable.add(it) }
    }

    /**
     * 72 always counts. 32 and 71 count only when viewModel.isFingerprintReset is true; for
     * example, 71 without a reset gives false and falls through to the error dialog.
     */
    private fun Int.isUVError() : Boolean {
        return when(this) {
            72 -> true
            32,
            71 -> {
                // These codes only count when the fingerprint set was reset
                return viewModel.isFingerprintReset
            }
            else -> false
        }
    }

    companion object {
        private const val TAG = "CertificateDiscardSignDataActivity"
    }
}
