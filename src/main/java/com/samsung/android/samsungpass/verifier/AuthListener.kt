/*
 * Receives FIDO framework callbacks for a verifier and turns them into calls on the view,
 * forwarding every presenter member it does not override (view, authType, verifierType, counters,
 * analytics) to the wrapped presenter. On success it resets both fail counters, shows the success
 * state for the current biometric and logs an analytics event. On an authentication failure it
 * maps the error code to a dialog. Both of these paths return early when the presenter has no
 * view. Common failures and prepare success go straight to presenter methods.
 */
package com.samsung.android.samsungpass.verifier

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.verifier.view.VerifierContract

class AuthListener(private val presenter: VerifierContract.Presenter) : FrameworkOperation.FidoListener, VerifierContract.Presenter by presenter {

    override fun onSuccess() {
        AppLog.d(TAG, "mAuthListener onSuccess")
        val baseView = view ?: run {
            AppLog.i(TAG, "mAuthListener - onSuccess() : mBaseView is null")
            return
        }
        resetRegFailCount()
        FrameworkUtils.resetFailCount()
        // Only the exact strings "Fingerprint" and "Faceprint" are matched, so any other authType
        // value shows the iris success result.
        when (authType) {
            "Fingerprint" -> {
                baseView.frameworkResultAuthSuccessOnFingerprint()
            }
            "Faceprint" -> {
                baseView.frameworkResultAuthSuccessOnFace()
            }
            else -> {
                baseView.frameworkResultAuthSuccessOnIris()
            }
        }
        // Verifier type 1 logs the plain auth event, and every other type logs the partner auth
        // event, both marked successful.
        if (verifierType == 1) {
            insertSamsungAnalyticsEventLogForAuth(true, authType, isMultiAuthentication)
        } else {
            insertSamsungAnalyticsEventLogForPartnerAuth(true, authType, isMultiAuthentication)
        }
    }

    override fun onFailure(errorCode: Int) {
        handleFidoAuthError(errorCode)
    }

    override fun onFidoCommonFailure(errorCode: Int) {
        handleFidoCommonError(errorCode)
    }

    override fun onPrepareSuccess() {
        frameworkResultPrepareRegAuthSuccess()
    }

    private fun handleFidoAuthError(errorCode: Int) {
        AppLog.i(TAG, "handleFidoAuthError : errorCode : $errorCode")
        val baseView = view
        if (baseView == null) {
            AppLog.i(TAG, "handleFidoAuthError : mBaseView is null")
            return
        }
        // Codes are grouped into cases, and any code not listed, for example 17, gets the general
        // error dialog with the generic message.
        when (errorCode) {
            16 -> baseView.createNetworkErrorDialog()
            // Verifier types 3 and 7 show a dialog carrying the raw error code, while the other
            // types show the generic general_error text.
            48, 49 -> if (verifierType == 3 || verifierType == 7) {
                baseView.createGeneralErrorDialogWithErrorCode(errorCode)
            } else {
                baseView.createGeneralErrorDialog(false,
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.general_error))
            }
            // For verifier type 6 the stored hashed password is cleared before asking for the
            // Samsung account password. Every other type shows a biometric-changed dialog for the
            // current authType.
            32, 33, 34 -> if (verifierType == 6) {
                PassHelper.setHashedPassword(null)
                baseView.createResultErrorDialog(errorCode,
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.locked_screen_biometric_changed_enter_samsung_account_password,
                                FeaturedString.getSA()))
            } else {
                if (authType == "Fingerprint") {
                    baseView.createBiometricChangedDialogOnFingerprint(errorCode)
                } else if (authType == "Faceprint") {
                    baseView.createBiometricChangedDialogOnFace(errorCode)
                } else {
                    baseView.createBiometricChangedDialogOnIris(errorCode)
                }
            }
            256, 257, 259, 260 -> if (verifierType == 3 || verifierType == 7) {
                baseView.createGeneralErrorDialogWithErrorCode(errorCode)
            } else {
                baseView.createGeneralErrorDialog(false,
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.general_error))
            }
            // Types 3, 6 and 7 pass false to createExpiredDialog, and every other type passes
            // true.
            258 -> if (verifierType == 3 || verifierType == 6 || verifierType == 7) {
                baseView.createExpiredDialog(false)
            } else {
                baseView.createExpiredDialog(true)
            }
            else -> baseView.createGeneralErrorDialog(false,
                    SamsungPassApplicationContext.getApplicationContext().getString(R.string.general_error))
        }
    }

    companion object {
        private val TAG = AuthListener::class.java.simpleName
    }
}
