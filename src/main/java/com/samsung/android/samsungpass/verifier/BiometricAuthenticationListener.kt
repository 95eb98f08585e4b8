/*
 * Turns each biometric result reported through BiometricHelper into verifier behaviour. onFinished
 * stores the reporting modality as the presenter's auth type, then branches on the result code to
 * a verified, failed, error or help path. The failed path logs an analytics event keyed by
 * verifier type, then applies a per-modality retry policy. That policy bumps framework fail
 * counters and either shows a retry message or stops sensing and ends in a dialog or activity
 * result. The verified path stops all sensing, resets fail counts and starts the framework
 * operation matching the verifier type. Shared state lives in the delegated presenter and its
 * view.
 */
package com.samsung.android.samsungpass.verifier

import android.os.Handler
import android.os.Looper
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo
import com.samsung.android.samsungpass.verifier.view.VerifierContract

/**
 * Implements the presenter interface by delegation, so unqualified names such as view, authType,
 * isDesktopMode or cancelAllBiometricAuthentication resolve to the wrapped presenter; explicit
 * presenter.getX() calls reach the same object.
 */
class BiometricAuthenticationListener(private val presenter: VerifierContract.Presenter) : BiometricHelper.OnBiometricAuthenticationListener, VerifierContract.Presenter by presenter {


    companion object {

        private val TAG = BiometricAuthenticationListener::class.java.simpleName
    }


    /**
     * Stops sensing only for the presenter's current auth type and leaves other modalities
     * running, which is what separates it from cancelAllBiometricAuthentication.
     */
    private fun cancelBiometricAuthentication() {
        AppLog.i(TAG, "cancelBiometricAuthentication : ${authType}")

        modifyNavBarIfFingerprintOnly(false)
        BiometricHelper.getInstance().cancelBiometricAuthentication(presenter.getAuthType())
    }


    /**
     * Face failures are counted as registration failures whatever the verifier type, and the
     * current modality is stopped before counting, so the retry message appears with face sensing
     * already stopped.
     */
    private fun checkIfNeedRetryOnFace() {
        cancelBiometricAuthentication()

        increaseRegFailCount("Faceprint")
        // The remaining count is read after the increment, so the failure just recorded is already
        // included; once it is zero or below, the auth-failed dialog replaces the retry message.
        if (getRegRetryCount("Faceprint") > 0) {
            view.updateRetryMessageOnFaceWithNoMatch(regFailCount)
            // In desktop mode with a full-screen view, a desktop-specific message is added and
            // every modality is cancelled, so sensing does not continue behind the message.
            if (isDesktopMode() && presenter.getFullScreenView() != null) {
                view.updateRetryMessageOnFaceWithNoMatchDeXMode(regFailCount)
                cancelAllBiometricAuthentication()
            }
        } else {
            view.createAuthFailedDialog()
        }
    }

    /**
     * Most fingerprint retry branches return without cancelling, so sensing continues; only
     * exhausted branches and the desktop case of type 6 stop it.
     */
    private fun checkIfNeedRetryOnFingerprint() {
        when (presenter.getVerifierType()) {
            // Types 1 and 8 use isLocalAuthAvailableState, while types 3, 4 and 7 below use
            // isAuthAvailableState; both show FrameworkUtils' remaining count and, once exhausted,
            // cancel every modality.
            1, 8 -> {
                increaseAuthFailCount("Fingerprint")
                if (isLocalAuthAvailableState("Fingerprint")) {
                    view.updateRetryMessageByAuthOnFingerprint(FrameworkUtils.getRemainingCount("Fingerprint"))
                    return
                }

                cancelAllBiometricAuthentication()
                view.createFingerprintAuthFailedDialog()
                view.clearAlertDeXModeDialogOnFingerprint()
            }
            // Type 2 tracks registration failures rather than auth failures. For example, a retry
            // count of 1 keeps sensing and shows 1, while 0 stops only the current modality.
            2 -> {
                increaseRegFailCount("Fingerprint")
                val tmpRegRetryCount: Int = getRegRetryCount("Fingerprint")
                if (tmpRegRetryCount > 0) {
                    view.updateRetryMessageByRegOnFingerprint(tmpRegRetryCount)
                    return
                }

                cancelBiometricAuthentication()
                // When either wallet migration flag is set, the exhausted case reuses the retry
                // message with 0. Otherwise it opens the general error dialog, whose text is the
                // no-match plural resolved for quantity 0.
                if (WalletUtil.getWalletOnMigration() || WalletUtil.getWalletMigrated()) {
                    view.updateRetryMessageByRegOnFingerprint(0)
                } else {
                    view.createGeneralErrorDialog(
                            true,
                            SamsungPassApplicationContext.getApplicationContext().resources.getQuantityString(R.plurals.biometric_no_match_attempt_left, 0, 0)
                    )
                }
            }
            3, 4, 7 -> {
                increaseAuthFailCount("Fingerprint")
                if (isAuthAvailableState("Fingerprint")) {
                    view.updateRetryMessageByAuthOnFingerprint(FrameworkUtils.getRemainingCount("Fingerprint"))
                    return
                }

                // Once attempts run out, every modality is stopped before the view receives result
                // 3 with the current auth type; no dialog is shown on this path.
                cancelAllBiometricAuthentication()
                view.updateActivityResult(3, presenter.getAuthType())
            }
            6 -> {
                increaseAuthFailCount("Fingerprint")
                if (isLocalAuthAvailableState("Fingerprint")) {
                    view.updateRetryMessageByAuthOnFingerprint(FrameworkUtils.getRemainingCount("Fingerprint"))
                    // In desktop mode with a full-screen view, all sensing is cancelled even
                    // though retries remain, and the desktop variant of the message is shown on
                    // top of the normal one.
                    if (isDesktopMode() && presenter.getFullScreenView() != null) {
                        view.updateRetryMessageByAuthOnFingerprintDexMode(FrameworkUtils.getRemainingCount("Fingerprint"))
                        cancelAllBiometricAuthentication()
                    }
                    return
                }

                cancelAllBiometricAuthentication()
                view.createAuthFailedDialog()
            }
            else -> {
                AppLog.e(TAG, "checkIfNeedRetryOnFingerprint - improper VerifierType : ${presenter.getVerifierType()}")
            }
        }
    }

    /**
     * Unlike fingerprint, every iris branch cancels sensing before counting the failure: types 1
     * and 2 stop only the current modality, while types 3, 4 and 7 stop all of them.
     */
    private fun checkIfNeedRetryOnIris() {
        when (presenter.getVerifierType()) {
            1 -> {
                cancelBiometricAuthentication()
                increaseAuthFailCount("Iris")
                if (isAuthAvailableState("Iris")) {
                    view.updateRetryMessageByAuthOnIris(FrameworkUtils.getRemainingCount("Iris"))

                    if (isDesktopMode() && presenter.getFullScreenView() != null) {
                        cancelAllBiometricAuthentication()
                        view.updateRetryMessageByAuthOnIrisDeXMode(FrameworkUtils.getRemainingCount("Iris"))
                    }
                } else {
                    view.createAuthFailedDialog()
                }
            }
            2 -> {
                cancelBiometricAuthentication()
                increaseRegFailCount("Iris")
                val tmpRegRetryCount: Int = getRegRetryCount("Iris")
                if (tmpRegRetryCount > 0) {
                    // Enrolment is offered with the retry message only when deviceStatus is 0 and
                    // a fingerprint is already registered.
                    val doesEnrollAvailable: Boolean = (deviceStatus == 0 && FrameworkUtils.isFingerprintRegistered())
                    view.updateRetryMessageByRegOnIris(tmpRegRetryCount, doesEnrollAvailable)
                } else {
                    view.createRegisterFailedDialogOnIris()
                }
            }
            3, 4, 7 -> {
                cancelAllBiometricAuthentication()
                increaseAuthFailCount("Iris")
                if (isAuthAvailableState("Iris")) {
                    view.updateRetryMessageByAuthOnIris(FrameworkUtils.getRemainingCount("Iris"))
                    return
                }

                // Exhausted attempts report result 3 to the view, matching the fingerprint branch
                // for the same verifier types.
                view.updateActivityResult(3, authType)
            }
            else -> {
                AppLog.e(TAG, "checkIfNeedRetryOnIris - improper VerifierType : ${presenter.getVerifierType()}")
            }
        }
    }

    /**
     * Counts an auth failure in FrameworkUtils under the given modality name;
     * localAuthenticationVerified clears these counts through resetFailCount.
     */
    private fun increaseAuthFailCount(authType: String) {
        FrameworkUtils.increaseFailCount(authType)
    }

    /**
     * Types 3, 4, 6 and 7 get dialog handling and all other types get full-screen handling; both
     * paths cancel every modality first.
     */
    private fun localAuthenticationErrorOccurred(errorCode: Int, errorString: String) {
        AppLog.i(TAG, "localAuthenticationErrorOccurred - errorCode : ${errorCode}")
        when (presenter.getVerifierType()) {
            3, 4, 6, 7 -> localAuthenticationErrorOnDialog(errorCode, errorString)
            else -> localAuthenticationErrorOnFullScreen(errorCode, errorString)
        }
    }

    private fun localAuthenticationErrorOnDialog(errorCode: Int, errorString: String) {
        cancelAllBiometricAuthentication()
        // Only code 15 is deferred. The posted lambda reads view when it runs, 500 ms after
        // cancellation, while every other code shows the dialog synchronously.
        if (errorCode == 15) {
            // Show the error dialog after a short delay on the main thread
            val verifierHandler: Handler = Handler(Looper.getMainLooper())
            verifierHandler.postDelayed({ view.createResultErrorDialog(errorCode, errorString) }, 500)
        } else {
            view.createResultErrorDialog(errorCode, errorString)
        }
    }

    /**
     * Codes 7, 15 outside the fingerprint full-screen case, and any unlisted code all end in
     * createResultErrorDialog; codes 3, 4, 6 and 11 only update messages or show a retry dialog.
     */
    private fun localAuthenticationErrorOnFullScreen(errorCode: Int, errorString: String) {
        cancelAllBiometricAuthentication()
        when (errorCode) {
            4 -> {
                view.createRetryDialogOnIris(errorString)
            }
            3, 6 -> {
                view.updateRetryMessageOnIris(errorString)
                if (isDesktopMode() && presenter.getFullScreenView() != null) {
                    view.updateRetryMessageOnIrisDexMode(errorString)
                }
            }
            15 -> {
                // The try-again button requires both a full-screen view and verifier type 1; any
                // other combination falls back to the result error dialog.
                if (presenter.getFullScreenView() != null && presenter.getVerifierType() == 1) {
                    AppLog.i(TAG, "create TryAgain Button OnFingerprint")
                    view.createTryAgainButtonOnFingerprint()
                    view.clearAlertDeXModeDialogOnFingerprint()

                    // The two cancellation flags are always set opposite each other. On a phone,
                    // external is true and internal is false; in desktop mode it is the reverse.
                    presenter.setExternalCancellation(!isDesktopMode()) //Mobile
                    presenter.setInternalCancellation(isDesktopMode()) //DeXMode
                } else {
                    view.createResultErrorDialog(errorCode, errorString)
                }
            }
            7 -> {
                view.createResultErrorDialog(errorCode, errorString)
            }
            11 -> {
                view.updateRetryMessageOnFaceWithTimeOut()
                if (isDesktopMode() && presenter.getFullScreenView() != null) {
                    view.updateRetryMessageOnFaceWithTimeOutDexMode()
                }
            }
            else -> {
                view.createResultErrorDialog(errorCode, errorString)
            }
        }
    }

    /**
     * The analytics event is logged before the retry policy runs, so a failure is recorded even
     * when retry handling ends the flow. Types 4 and 7 hit the else branch and log only an error
     * line.
     */
    private fun localAuthenticationFailed(authType: String) {
        when (presenter.getVerifierType()) {
            1 -> {
                insertSamsungAnalyticsEventLogForAuth(false, authType, isMultiAuthentication())
            }
            2 -> {
                insertSamsungAnalyticsEventLogForReg(false, authType)
            }
            3 -> {
                insertSamsungAnalyticsEventLogForPartnerAuth(false, authType, isMultiAuthentication())
            }
            6, 8 -> {
                insertSamsungAnalyticsEventLogForLocalAuth(false, authType)
            }
            else -> {
                AppLog.e(TAG, "localAuthenticationFailed has the unhandled verifier type : ${presenter.getVerifierType()}")
            }
        }

        // Dispatch uses an exact match on the name BiometricHelper passed to onFinished. An
        // unknown name skips retry handling entirely, leaving counters and sensing untouched.
        when (authType) {
            "Iris" -> {
                checkIfNeedRetryOnIris()
            }
            "Fingerprint" -> {
                checkIfNeedRetryOnFingerprint()
            }
            "Faceprint" -> {
                checkIfNeedRetryOnFace()
            }
            else -> {
                AppLog.e(TAG, "localAuthenticationFailed has the unhandled auth type : ${authType}")
            }
        }
    }

    /**
     * On success, sensing for every modality is stopped and all fail counters are cleared before
     * any framework call starts.
     */
    private fun localAuthenticationVerified() {
        cancelAllBiometricAuthentication()

        FrameworkUtils.resetFailCount()
        AppLog.i(TAG, "localAuthenticationVerified : ${presenter.getVerifierType()}")

        // Each verifier type starts a different FrameworkOperation with the presenter's
        // authListener or regListener. Types 6 and 8 instead finish locally and log analytics
        // success here; an unhandled type gets no success update on the view.
        when (presenter.getVerifierType()) {
            2 -> {
                view.authResultSuccess()
                FrameworkOperation.register(authType, regListener)
            }
            1, 4 -> {
                view.authResultSuccess()
                FrameworkOperation.authenticate(authType, authListener)
            }
            7 -> {
                view.authResultSuccess()
                FrameworkOperation.pcAuthenticate(authType, authListener)
            }
            3 -> {
                view.authResultSuccess()
                partnerAuth()
            }
            6, 8 -> {
                view.authResultSuccess()
                presenter.localAuthSuccess()
                insertSamsungAnalyticsEventLogForLocalAuth(true, authType)
            }
            else -> {
                AppLog.e(TAG, "the unhandled case in localAuthenticationVerified: ${presenter.getVerifierType()}")
            }
        }
    }

    /**
     * The same PartnerInfo is built from the presenter's partnerAuthArgs in every case; only the
     * FrameworkOperation call differs by partnerAuthType. An unsupported type starts no operation
     * after the view has already shown success.
     */
    private fun partnerAuth() {
        when (partnerAuthArgs.partnerAuthType) {
            4 -> {
                FrameworkOperation.webUnbind(
                        authType, PartnerInfo.newBuilder(
                        partnerAuthArgs.siteId,
                        partnerAuthArgs.siteUrlHashEnc,
                        partnerAuthArgs.svcEventId,
                        partnerAuthArgs.svcBizCode
                )
                        .build(), authListener
                )
            }
            2 -> {
                FrameworkOperation.webBind(
                        authType, PartnerInfo.newBuilder(
                        partnerAuthArgs.siteId,
                        partnerAuthArgs.siteUrlHashEnc,
                        partnerAuthArgs.svcEventId,
                        partnerAuthArgs.svcBizCode
                )
                        .build(), authListener
                )
            }
            3 -> {
                FrameworkOperation.webAuthenticate(
                        authType, PartnerInfo.newBuilder(
                        partnerAuthArgs.siteId,
                        partnerAuthArgs.siteUrlHashEnc,
                        partnerAuthArgs.svcEventId,
                        partnerAuthArgs.svcBizCode
                )
                        .build(), authListener
                )
            }
            1 -> {
                FrameworkOperation.simpleLogin(
                        authType, PartnerInfo.newBuilder(
                        partnerAuthArgs.siteId,
                        partnerAuthArgs.siteUrlHashEnc,
                        partnerAuthArgs.svcEventId,
                        partnerAuthArgs.svcBizCode
                )
                        .build(), authListener
                )
            }
            else -> {
                AppLog.e(TAG, "partnerAuth - opType of mPartnerAuthArgs is not supported")
            }
        }
    }

    /**
     * Result 1 goes to the verified path, 3 to the failed path, 4 to error handling and 2 to a
     * help message; any other code is only logged.
     */
    override fun onFinished(authRequestType: String, authResultType: Int, authResultArgs: BiometricHelper.AuthResultArgs?) {
        AppLog.i(TAG, "mBiometricAuthenticationListener : authRequestType = ${authRequestType}, authResultType = ${authResultType}")
        // Without a view, the result is dropped before authType is written, so neither counters
        // nor the presenter's auth type change.
        if (view == null) {
            AppLog.i(TAG, "mBiometricAuthenticationListener : mBaseView is null")
            return
        }

        // Written through the delegated property, so later steps such as FrameworkOperation calls
        // and analytics use the modality that actually reported.
        authType = authRequestType

        when (authResultType) {
            1 -> {
                localAuthenticationVerified()
            }
            3 -> {
                localAuthenticationFailed(authRequestType)
            }
            4 -> {
                // Error and help results arriving without args are ignored, and no cancellation
                // happens for them.
                if (authResultArgs != null) {
                    localAuthenticationErrorOccurred(authResultArgs.errorCode, authResultArgs.resultString)
                }
            }
            2 -> {
                if (authResultArgs != null) {
                    view.authResultHelp(authResultArgs.resultString)
                }
            }
            else -> {
                AppLog.e(TAG, "mBiometricAuthenticationListener has the unhandled case : ${authResultType}")
            }
        }
    }

}
