/*
 * Base activity for certificate signing screens. It turns fingerprint verification results and
 * numeric error codes into modal error dialogs, then acts on the button the user picks: retry, get
 * a new certificate, or finish. The verification launcher either calls doOnSuccessVerify or sends
 * an internal code to showErrorDialog. showErrorDialog maps that code to a title, message, request
 * code and buttons, and onDialogResult switches on that request code. A dialog requested while the
 * activity is not resumed is parked in missedDialogBundle and replayed in onResume. Rx
 * subscriptions live in compositeDisposable until onDestroy clears them.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.common.util.RxUtils

/**
 * Subclasses supply the sign request, the success path after verification, status updates and the
 * retry policy that decides whether dialogs offer a positive button.
 */
@AndroidEntryPoint
abstract class CertificateSignDataBaseActivity : Hilt_CertificateSignDataBaseActivity(), DialogFactory.DialogResultListener {

    companion object {
        /**
         * Keys for the arguments stored in missedDialogBundle and read back in onResume.
         */
        const val EXTRA_ERROR_CODE = "error_code"
        const val EXTRA_NEGATIVE_BUTTON = "negative_button"
        const val EXTRA_POSITIVE_BUTTON = "positive_button"
        private const val TAG = "CertificateSignDataBaseActivity"
    }

    /**
     * Dialog most recently shown by showErrorDialog. onDialogResult drops it when it reports back,
     * and onResume reads its visibility so it does not stack a replayed dialog on a visible one.
     */
    var errorDialog: DialogFragment? = null
    /**
     * Raw showErrorDialog arguments saved while the activity was not resumed; cleared after
     * onResume and in onDestroy.
     */
    var missedDialogBundle: Bundle? = null

    val compositeDisposable = CompositeDisposable()

    val viewModel: CertificateViewModel by viewModels<CertificateViewModelImpl>()

    /**
     * Set by doOnUviError before registration starts, so onPause finishes this screen once the
     * registration activity covers it.
     */
    var isNewRegister = false

    /**
     * Set when startActivityForResult is called with request 1001, and reset by either
     * precondition result handler.
     */
    var isPermissionCheck = false

    /**
     * Reads the verification outcome from result extras and turns every non-success case into an
     * error dialog, hiding the progress bar first.
     */
    val verifyFingerprintLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val authenticationRequestCode = result.data?.getIntExtra(
                "AUTHENTICATION_RESULT_CODE",
                -1
            ) ?: -1
            val authenticationSubResultCode = result.data?.getIntExtra(
                "AUTHENTICATION_LOCAL_RESULT_CODE",
                -1
            ) ?: -1

            AppLog.i(TAG, "Authenticate result : ${result.resultCode} / $authenticationRequestCode $authenticationSubResultCode")

            // Any result other than RESULT_OK is handled like an unknown code (-20010), whatever
            // the extras say.
            if (result.resultCode == RESULT_OK) {
                when (authenticationRequestCode) {
                    0 -> {
                        doOnSuccessVerify()
                    }
                    5 -> {
                        // Sub code 10 shows -20008 with Retry as the positive button, which maps
                        // to request 62 so a positive press can call requestSign again. Other sub
                        // codes show -20010.
                        if (authenticationSubResultCode == 10) {
                            showProgressBar(false)
                            showErrorDialog(
                                -20008,
                                positive = R.string.retry
                            )
                        } else {
                            showProgressBar(false)
                            showErrorDialog(-20010)
                        }
                    }
                    2 -> {
                        showProgressBar(false)
                        showErrorDialog(-20007)
                    }
                    1 -> {
                        showProgressBar(false)
                        showErrorDialog(
                            -20008,
                            positive = R.string.retry
                        )
                    }
                    6 -> {
                        showProgressBar(false)
                        showErrorDialog(-20011)
                    }
                    else -> {
                        showProgressBar(false)
                        showErrorDialog(-20010)
                    }
                }
            } else {
                showProgressBar(false)
                showErrorDialog(-20010)
            }
        }

    override fun createPreconditionCheckList(): PreconditionCheckList {
        return PreconditionCheckList().apply {
            // The storage runtime permission is only checked below Android 13 (TIRAMISU).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                addPrecondition("storage_runtime_permission")
            }
        }
    }

    override fun handlePreconditionCheckResultOk() {
        // Clears the permission-check flag once the precondition check finishes, whether it passed
        // or failed.
        super.handlePreconditionCheckResultOk()
        isPermissionCheck = false
    }

    override fun handlePreconditionCheckResultNotOk() {
        super.handlePreconditionCheckResultNotOk()
        isPermissionCheck = false
    }

    override fun onRestart() {
        super.onRestart()
        // Re-checks fingerprints whenever the activity comes back to the foreground. A failed
        // check shows the -20009 dialog, and the Boolean result is ignored here.
        checkFingerprint()
    }

    override fun onResume() {
        super.onResume()
        missedDialogBundle?.let {
            // Replays the parked dialog only if no tracked dialog is visible. The bundle is
            // cleared either way, so it is replayed at most once.
            if (errorDialog?.isVisible != true) {
                showErrorDialog(
                    it.getInt(EXTRA_ERROR_CODE),
                    it.getInt(EXTRA_NEGATIVE_BUTTON),
                    it.getInt(EXTRA_POSITIVE_BUTTON)
                )
            }
        }
        missedDialogBundle = null
    }

    override fun onPause() {
        super.onPause()
        // The isFinishing check keeps finish from being called twice when forceFinish already ran.
        if (!isFinishing && isNewRegister) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the progress bar, drops any parked dialog and clears subscriptions, so Rx
        // callbacks no longer reach this destroyed activity.
        showProgressBar(false)
        missedDialogBundle = null
        compositeDisposable.clear()
    }

    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        // With a null bundle both codes are null, which falls to the else branch: RESULT_CANCELED
        // with error_displayed, then finish.
        val resultCode = bundle?.getInt("result_code")
        // Forgets the tracked dialog only if this result comes from it, not from some other dialog
        // using this listener.
        if (errorDialog == dialog) {
            errorDialog = null
        }

        val requestCode = bundle?.getInt("request_code")

        when {
            // Requests 64 and 72 both offer a new certificate. Positive deletes the current one
            // off the main thread and then calls doOnUviError. A failed delete shows the default
            // dialog (code -1, register_failed, request 60). Any other button finishes.
            requestCode == 72 || requestCode == 64 -> {
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    if (bundle?.getInt("request_code") == 72) {
                        SamsungAnalyticsLog.insertEvent("036", "0246")
                    }
                    showProgressBar(true)
                    val single = viewModel.delete("UVI ERROR")
                        .compose(RxUtils.asyncObservable())

                    compositeDisposable.add(
                        single.subscribe({
                            showProgressBar(false)
                            doOnUviError()
                        }, { throwable ->
                            AppLog.w(TAG, "delete failed : ${throwable.message}")
                            showProgressBar(false)
                            showErrorDialog()
                        })
                    )
                } else {
                    forceFinish()
                }
            }
            // Request 62 finishes on negative. A positive press retries the sign only if the
            // subclass still allows retries; otherwise the dialog just closes and the activity
            // stays.
            requestCode == 62 -> {
                if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                    forceFinish()
                } else if (resultCode == DialogInterface.BUTTON_POSITIVE && getCanRetry()) {
                    showProgressBar(true)
                    requestSign()
                }
            }
            // Request 60 records analytics for the chosen button and message, then always
            // finishes.
            requestCode == 60 -> {
                doOnSignFail(resultCode, bundle?.getString("message_string"))
                forceFinish()
            }
            else -> {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra("error_displayed", true))
                forceFinish()
            }
        }

        // Handling runs before the parent listener sees the result.
        super.onDialogResult(dialog, bundle)
    }

    /**
     * Picks an analytics event from the pressed button and the message text. A message matching
     * neither fingerprint-deleted string, or any other button, logs nothing.
     */
    private fun doOnSignFail(resultCode: Int?, errorMsg: String?) {
        when (resultCode) {
            DialogInterface.BUTTON_NEGATIVE -> {
                when (errorMsg) {
                    getString(R.string.certificate_error_all_fingerprints_deleted) -> {
                        SamsungAnalyticsLog.insertEvent("0224")
                    }
                    getString(R.string.certificate_error_fingerprints_got_deleted) -> {
                        SamsungAnalyticsLog.insertEvent("0226")
                    }
                }
            }
            DialogInterface.BUTTON_POSITIVE -> {
                when (errorMsg) {
                    getString(R.string.certificate_error_all_fingerprints_deleted) -> {
                        SamsungAnalyticsLog.insertEvent("0225")
                    }
                    getString(R.string.certificate_error_fingerprints_got_deleted) -> {
                        SamsungAnalyticsLog.insertEvent("0227")
                    }
                }
            }
        }
    }

    /**
     * Open so subclasses can replace the response to a deleted certificate. The default marks a
     * new registration so onPause closes this screen.
     */
    open fun doOnUviError() {
        isNewRegister = true
        CertificateUtils.startRegisterCertificateActivity(this)
    }

    abstract fun doOnSuccessVerify()

    abstract fun requestSign()

    /**
     * Shows the -20009 dialog when the view model reports a failed fingerprint check, then returns
     * that result to the caller.
     */
    fun checkFingerprint(): Boolean {
        val result = viewModel.checkFingerprint()
        if (!result) {
            showErrorDialog(-20009)
        }
        return result
    }

    /**
     * A plug-in caller has every activity killed and the task removed; otherwise only this
     * activity finishes. Nothing happens if it is already finishing.
     */
    open fun forceFinish() {
        if (!isFinishing) {
            if (callerIsPlugIn) {
                SPassActivityManager.killAllActivityAndRemoveTask()
            } else {
                finish()
            }
        }
    }

    /**
     * With no arguments the code is -1, which reaches the else branch: sign-fail title,
     * register_failed message, request 60, an OK negative button and no positive button.
     */
    fun showErrorDialog(
        errorCode: Int = -1,
        negative: Int = R.string.ok,
        positive: Int = -1
    ) {
        AppLog.w(TAG, "showErrorDialog $errorCode")

        val titleRes: Int
        val messageString: String
        val requestCode: Int
        val negativeButton: Int
        val positiveButton: Int

        // Each branch fixes the request code that onDialogResult later acts on. For example, 32
        // with isFingerprintReset false gives request 18 with the caller's buttons, while after a
        // reset it gives request 64 with fixed Not now and Get new certificate buttons.
        when (errorCode) {
            503, 19008,
            126400, 126001,
            126002 -> {
                // updateStatus(3) runs for most codes but not for -20008, 34, -20009 or the
                // default branch.
                updateStatus(3)
                titleRes = R.string.certificate_sign_fail_title
                messageString = getString(R.string.dl_timeout_error)
                requestCode = 60
                negativeButton = negative
                positiveButton = positive
            }
            -10003 -> {
                updateStatus(3)
                messageString = getString(R.string.insert_sim_and_try_again)
                requestCode = 60
                titleRes = R.string.certificate_sign_fail_title
                negativeButton = negative
                positiveButton = positive
            }
            32, 71 -> {
                updateStatus(3)
                if (!viewModel.isFingerprintReset) {
                    titleRes = R.string.certificate_sign_fail_title
                    messageString = getString(R.string.fingerprint_doesnt_match)
                    requestCode = 18
                    negativeButton = negative
                    positiveButton = positive
                } else {
                    titleRes = R.string.get_new_certificate_header
                    messageString = getString(R.string.certificate_error_fingerprints_got_deleted)
                    requestCode = 64
                    negativeButton = R.string.not_now_button
                    positiveButton = R.string.get_new_certificate_button
                }
            }
            72 -> {
                updateStatus(3)
                titleRes = R.string.get_new_certificate_header
                messageString = getString(R.string.certificate_error_fingerprints_got_deleted)
                requestCode = 64
                negativeButton = R.string.not_now_button
                positiveButton = R.string.get_new_certificate_button
            }
            34, -20009 -> {
                // If a fingerprint is still enrolled and registered, this shows an alert that
                // leads to finishing (request 60). Otherwise it shows the all-deleted message as
                // request 64, whose OK button leads to deleting the certificate.
                if (BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint") &&
                    FrameworkUtils.isFingerprintRegistered()
                ) {
                    titleRes = R.string.certificate_sign_fail_title
                    messageString = getString(R.string.fingerprint_alert_message)
                    requestCode = 60
                    negativeButton = negative
                    positiveButton = positive
                } else {
                    titleRes = R.string.certificate_sign_fail_title
                    messageString = getString(R.string.certificate_error_all_fingerprints_deleted)
                    requestCode = 64
                    negativeButton = R.string.cancel
                    positiveButton = R.string.ok
                }
            }
            -20008 -> {
                titleRes = -1
                messageString = getString(R.string.fingerprint_authentication_canceled)
                // Request 62 is the only one whose positive button retries the sign.
                requestCode = 62
                negativeButton = negative
                positiveButton = positive
            }
            -20010,
            -20007 -> {
                updateStatus(3)
                titleRes = R.string.certificate_sign_fail_title
                messageString = getString(R.string.fingerprint_doesnt_match)
                requestCode = 18
                negativeButton = negative
                positiveButton = positive
            }
            else -> {
                titleRes = R.string.certificate_sign_fail_title
                messageString = getString(R.string.register_failed)
                requestCode = 60
                negativeButton = negative
                positiveButton = positive
            }
        }

        // The code is shown after the message, e.g. "<message>\n(-20010)".
        val showErrorCode = messageString + "\n(" + errorCode + ")"
        // Analytics are chosen by message text, so every code that maps to the timeout or
        // register_failed message logs the same event.
        if (messageString.equals(getString(R.string.dl_timeout_error))) {
            SamsungAnalyticsLog.insertEvent("0223")
        } else if (messageString.equals(getString(R.string.register_failed))) {
            SamsungAnalyticsLog.insertEvent("0222")
        }

        // The positive button is shown only when the subclass allows retries or the request is 64;
        // otherwise -1 is passed in its place.
        if (isActivityResumed()) {
            errorDialog = DialogFactory.show(
                supportFragmentManager,
                "GeneralDialog",
                DialogFactory.createDialogBundle(
                    requestCode,
                    titleRes,
                    null,
                    showErrorCode,
                    negativeButton,
                    if (getCanRetry() || requestCode == 64) {
                        positiveButton
                    } else {
                        -1
                    }
                ).apply {
                    // Not cancelable, so the dialog can only close through a button, which always
                    // reaches onDialogResult.
                    putBoolean("cancelable", false)
                },
                this
            )
        } else {
            // The raw arguments are stored instead of the resolved fields, so a replay runs the
            // mapping again, including updateStatus.
            missedDialogBundle = Bundle().apply {
                putInt(EXTRA_ERROR_CODE, errorCode)
                putInt(EXTRA_NEGATIVE_BUTTON, negative)
                putInt(EXTRA_POSITIVE_BUTTON, positive)
            }
        }
    }

    abstract fun updateStatus(state: Int)

    /**
     * Read both when building the dialog buttons and before retrying on request 62.
     */
    abstract fun getCanRetry(): Boolean

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Request 1001 marks a permission check as in progress until a precondition result handler
        // clears it.
        if (requestCode == 1001) {
            isPermissionCheck = true
        }
    }
}
