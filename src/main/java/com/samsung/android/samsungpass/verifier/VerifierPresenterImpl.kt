/*
 * Starts and lays out a verification session whose path is picked by mPresenter's verifierType and
 * authType. prepareVerification calls the matching FrameworkOperation method, whose results arrive
 * on the presenter's authListener (or deRegListener when deregistering), and may then show a DeX
 * alert. setVerifierView configures the full-screen or dialog view, or diverts to an account
 * password confirmation. The class keeps no state of its own beyond needToConfirmPassword;
 * everything else is read from, and sometimes written back to, the presenter, including authType
 * being reset to "None" for multi-authentication.
 */
package com.samsung.android.samsungpass.verifier

import android.app.Activity
import android.widget.Toast
import io.reactivex.rxjava3.disposables.CompositeDisposable

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.inbox.RemoteAuthArgs
import com.samsung.android.samsungpass.common.util.ApplicationUtils
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.verifier.view.VerifierContract

/**
 * VerifierPresenter implementation
 */
class VerifierPresenterImpl(
        var mPresenter: VerifierContract.Presenter) {

    /**
     * Set to true when setVerifierView diverts to an account password confirmation because there
     * is no full-screen view; nothing here resets it to false.
     */
    var needToConfirmPassword = false

    // ----  Methods of preparing verification  ----

    /**
     * Prepare for verification.
     * This method will call method
     * of framework to do real verification.
     *
     *
     * Result of verification will be received by AuthListener
     */
    fun prepareVerification(remoteAuthArgs: RemoteAuthArgs?, deRegListener: FrameworkOperation.Listener?, isDesktopStandaloneMode: Boolean) {
        val verifierType = mPresenter.verifierType
        val authListener = mPresenter.authListener
        val view = mPresenter.view
        // Turned back off only in the fingerprint retry-failure branch below; every other path
        // leaves it on.
        mPresenter.modifyNavBarIfFingerprintOnly(true)
        biometricsInStandaloneMode(verifierType, isDesktopStandaloneMode)
        // Read only after biometricsInStandaloneMode, which sets the presenter's authType to
        // "None" for multi-authentication on types 1, 3, 4 and 7. Those framework calls therefore
        // receive "None" in that case.
        val authType = mPresenter.authType
        when (verifierType) {
            1 ->
                FrameworkOperation.prepareForAuthenticate(authType, authListener)
            // Deregistration is attempted only when a biometric of authType is enrolled. Otherwise
            // an error dialog is shown, with its first argument true when the user is not signed
            // up.
            2 ->
                if (BiometricHelper.getInstance().hasEnrolledBiometric(authType)) {
                    // A negative fingerprint retry count cancels the biometric prompt and shows a
                    // recognition error instead of deregistering. For example, a count of -1 gives
                    // the error, while a count of 0 deregisters.
                    if (("Fingerprint" == authType) && (mPresenter.getRegRetryCount("Fingerprint") < 0)) {
                        mPresenter.modifyNavBarIfFingerprintOnly(false)
                        BiometricHelper.getInstance().cancelBiometricAuthentication(authType)
                        view.createGeneralErrorDialog(true,
                                SamsungPassApplicationContext.getApplicationContext().getString(R.string.biometric_recognize_fail))
                    } else
                        FrameworkOperation.deregister(authType, deRegListener)
                } else
                    view.createGeneralErrorDialog(!FrameworkUtils.isSignedUp(),
                            SamsungPassApplicationContext.getApplicationContext().getString(R.string.general_error))
            3 -> {
                // Reads the partner arguments and authType from the presenter itself rather than
                // using the local values here.
                prepareForPartnerAuth()
            }
            4 -> {
                // The progress indicator is hidden and the remote fingerprint UI shown before the
                // framework call starts.
                view.updateProgress(false)
                view.updateRemotePrepareFingerprintProcessing()
                AppLog.i(TAG, "RemoteAuthArgs for MDE$remoteAuthArgs")
                // When remoteAuthArgs is null, a null seId is passed on to the framework; type 7
                // below does the same.
                val seId = if (remoteAuthArgs == null) null else remoteAuthArgs.seId
                FrameworkOperation.prepareForMDEAuthenticate(authType, seId, authListener)
            }
            7 -> {
                AppLog.i(TAG, "prepareVerification RemoteAuthArgs for PC_AUTH : $remoteAuthArgs")
                FrameworkOperation.prepareForPCAuthenticate(authType,
                        if (remoteAuthArgs == null) null else remoteAuthArgs.seId, authListener)
            }
            else ->
                AppLog.e(TAG, "the unhandled case in prepareVerify: $verifierType")
        }

        // Only reached when not in standalone mode, so the flag passed is always false here. In
        // that case, whether a dialog appears depends on DisplayManagerUtils.isPhoneDisplay.
        if (mPresenter.isDesktopMode && !isDesktopStandaloneMode) {
            createAlertDeXModeDialog(isDesktopStandaloneMode)
        }
    }

    // ----  Methods of setting verification  ----

    /**
     * Set views and layout parameters
     * of fullscreen dialog and embedded dialog
     * depending on verification type and auth type.
     */
    fun setVerifierView(remoteAuthArgs: RemoteAuthArgs?, disposables: CompositeDisposable) {
        AppLog.i(TAG, "setVerifierView")
        val verifierType = mPresenter.verifierType
        val authType = mPresenter.authType
        val multiAuthentication = mPresenter.isMultiAuthentication
        val view = mPresenter.view
        val dialogView = mPresenter.dialogView
        val fullScreenView = mPresenter.fullScreenView

        // Types 1, 8 and 6 with no biometric ("None"), or when isFingerprintOnForHoneyBoard holds,
        // fall back to the account-locked screen, or to a password confirmation when no
        // full-screen view exists. The return skips the per-type layouts below.
        if ((verifierType == 1 || verifierType == 8
                        || verifierType == 6) && ("None" == authType || mPresenter.isFingerprintOnForHoneyBoard())) {
            if (fullScreenView != null) {
                fullScreenView.setSamsungAccountLockedScreen()
            } else {
                view?.startSAConfirmPWForUser()
                needToConfirmPassword = true
            }
            return
        }

        // Same fallback when fingerprints were added or changed. It is checked after the "None"
        // case, so that case takes precedence.
        if ((verifierType == 1 || verifierType == 8
                        || verifierType == 6) && (mPresenter.fingerprintAdded() || mPresenter.fingerprintChanged())) {
            AppLog.i(TAG, "setVerifierView fingerprintAdded or changed")
            if (fullScreenView != null) {
                fullScreenView.setSamsungAccountLockedScreen()
            } else {
                view?.startSAConfirmPWToChangeBiometric()
                needToConfirmPassword = true
            }
            return
        }

        // Types 3, 4, 6 and 7 use view!!, which throws a NullPointerException if the presenter has
        // no view. Types 1, 8 and 2 need only the full-screen view.
        when (verifierType) {
            1, 8 ->
                setLockedScreenView(multiAuthentication, fullScreenView, authType)
            3 ->
                setPartnerAuthView(multiAuthentication, dialogView, authType, view!!)
            4 ->
                setRemoteAuthView(multiAuthentication, dialogView, authType, view!!, remoteAuthArgs)
            6 ->
                setWalletAuthView(multiAuthentication, dialogView, authType, view!!)
            7 ->
                setPartnerAuthView(multiAuthentication, dialogView, authType, view!!)
            2 ->
                setRegisterAuthView(authType, fullScreenView)
            else ->
                AppLog.e(TAG, "setVerifierView - improper verification type")
        }
    }

    /**
     * Applies only to types 1, 7, 3 and 4. The local authType is captured before the presenter's
     * value is set to "None", so the standalone check still sees the original type.
     */
    private fun biometricsInStandaloneMode(verifierType: Int, isDesktopStandaloneMode: Boolean) {
        val authType = mPresenter.authType
        if (verifierType == 1 ||
                verifierType == 7 ||
                verifierType == 3 ||
                verifierType == 4) {
            if (mPresenter.isMultiAuthentication) {
                mPresenter.authType = "None"
            }
            // Hands off only non-fingerprint biometrics, such as "Iris" or "Faceprint", in desktop
            // standalone mode on supporting devices. For example, "Faceprint" with all three
            // conditions true cancels every biometric prompt and is handed off, while
            // "Fingerprint" or "None" is never handed off.
            if (!("None" == authType || "Fingerprint" == authType) && mPresenter.isDesktopMode && isDesktopStandaloneMode && ApplicationUtils.isSupportStandaloneMode()) {
                mPresenter.cancelAllBiometricAuthentication()
                BiometricUtils.handleBiometricsInStandaloneMode(authType,
                        BiometricHelper.getInstance().canUseIntelligentScan())
            }
        }
    }

    private fun createAlertDeXModeDialog(isDesktopStandaloneMode: Boolean) {
        val authType = mPresenter.authType
        val view = mPresenter.view
        // Standalone mode gets the multi-authentication alert regardless of auth type. Otherwise
        // an alert appears only off the phone display, chosen per biometric.
        if (isDesktopStandaloneMode) {
            view.createAlertDeXModeDialogOnMulti()
        } else if (!DisplayManagerUtils.isPhoneDisplay()) {
            when (authType) {
                "Fingerprint" -> view.createAlertDeXModeDialogOnFingerprint()
                "Iris" -> view.createAlertDeXModeDialogOnIris()
                "Faceprint" -> view.createAlertDeXModeDialogOnFace()
                else -> AppLog.e(TAG, "createAlertDeXModeDialog has the unhandled case : $authType")
            }
        }
    }


    /**
     * Maps partnerAuthType 1 to 4 onto simple login, web bind, web authenticate and web unbind,
     * each keyed by the partner's seId. Any other value, or missing partner arguments, shows the
     * error dialog with code 255.
     */
    private fun prepareForPartnerAuth() {
        val partnerAuthArgs = mPresenter.partnerAuthArgs
        val authType = mPresenter.authType
        val authListener = mPresenter.authListener
        if (partnerAuthArgs != null) {
            when (partnerAuthArgs.partnerAuthType) {
                1 -> FrameworkOperation.prepareForSimpleLogin(authType, partnerAuthArgs.seId, authListener)
                2 -> FrameworkOperation.prepareForWebBind(authType, partnerAuthArgs.seId, authListener)
                3 -> FrameworkOperation.prepareForWebAuthenticate(authType, partnerAuthArgs.seId, authListener)
                4 -> FrameworkOperation.prepareForWebUnbind(authType, partnerAuthArgs.seId, authListener)
                else -> {
                    AppLog.e(TAG, "prepareForPartnerAuth - opType of mPartnerAuthArgs is not supported")
                    mPresenter.view.createGeneralErrorDialogWithErrorCode(255)
                }
            }
        } else {
            //  mPartnerAuthArgs is null
            AppLog.e(TAG, "prepareForPartnerAuth - mPartnerAuthArgs is null")
            mPresenter.view.createGeneralErrorDialogWithErrorCode(255)
        }
    }

    /**
     * Multi-authentication reuses the partner multi view. "ppp" uses the biometric prompt, and
     * anything else, including a null authType, gets the iris partner view.
     */
    private fun setWalletAuthView(isMultiAuthentication: Boolean, dialogView: VerifierContract.DialogView?, authType: String?, baseView: VerifierContract.BaseView) {
        if (isMultiAuthentication) {
            dialogView?.setMultiPartnerAuthView()
        } else {
            when (authType) {
                "Fingerprint" -> setFingerprintAuthView(baseView, authType, dialogView)
                "ppp" -> dialogView?.setBiometricPromptScreen()
                else -> dialogView?.setIrisPartnerAuthView()
            }
        }
    }

    private fun setLockedScreenView(isMultiAuthentication: Boolean, fullScreenView: VerifierContract.FullScreenView?, authType: String?) {
        // With no full-screen view, nothing is shown. Multi-authentication is tested first, so it
        // wins over any single auth type.
        if (fullScreenView == null) return
        when {
            isMultiAuthentication -> fullScreenView.setMultiLockedScreen()
            "Fingerprint" == authType -> fullScreenView.setFingerprintLockedScreen()
            "ppp" == authType -> fullScreenView.setBiometricPromptScreen()
            else -> fullScreenView.setIrisLockedScreen()
        }
    }

    /**
     * Unlike the wallet and locked-screen layouts, there is no "ppp" case here, so "ppp" falls
     * through to the iris partner view.
     */
    private fun setPartnerAuthView(isMultiAuthentication: Boolean, dialogView: VerifierContract.DialogView?, authType: String?, baseView: VerifierContract.BaseView) {
        when {
            isMultiAuthentication -> dialogView?.setMultiPartnerAuthView()
            "Fingerprint" == authType -> setFingerprintAuthView(baseView, authType, dialogView)
            else -> dialogView?.setIrisPartnerAuthView()
        }
    }

    private fun setRemoteAuthView(isMultiAuthentication: Boolean, dialogView: VerifierContract.DialogView?, authType: String?, baseView: VerifierContract.BaseView, remoteAuthArgs: RemoteAuthArgs?) {
        when {
            isMultiAuthentication -> dialogView?.setMultiRemoteAuthView()
            "Fingerprint" == authType -> if (SystemFeature.isOnScreenFingerPrintDevice(SamsungPassApplicationContext.getApplicationContext()) && DisplayManagerUtils.semIsSmartViewDisplay()) {
                Toast.makeText(baseView.getContext<Activity>(), UiTextUtils.getRTLString(baseView.getContext<Activity>(),
                        SamsungPassApplicationContext.getApplicationContext().getString(R.string.cant_use_ps_smart_view, authType)), Toast.LENGTH_LONG).show()
                baseView.finishActivity()
            } else {
                dialogView?.setFingerprintRemoteAuthView(if (remoteAuthArgs != null) remoteAuthArgs.requesterDvcName else null)
            }
            else -> dialogView?.setIrisRemoteAuthView()
        }
    }

    private fun setRegisterAuthView(authType: String?, fullScreenView: VerifierContract.FullScreenView?) {
        if (fullScreenView == null) return
        // Every branch sets the same background and system bar color, including unrecognised auth
        // types, which are also logged.
        when (authType) {
            "Fingerprint" -> {
                fullScreenView.setFingerprintRegView()
                fullScreenView.changeBackgroundAndSystemBarColor(R.color.signed_in_bg_color)
            }
            "Iris" -> {
                fullScreenView.setIrisRegView()
                fullScreenView.changeBackgroundAndSystemBarColor(R.color.signed_in_bg_color)
            }
            "Faceprint" -> {
                fullScreenView.setFaceRegView()
                fullScreenView.changeBackgroundAndSystemBarColor(R.color.signed_in_bg_color)
            }
            else -> {
                AppLog.e(TAG, "setVerifierView(REGISTER) has the unhandled case : $authType")
                fullScreenView.changeBackgroundAndSystemBarColor(R.color.signed_in_bg_color)
            }
        }
    }

    private fun setFingerprintAuthView(baseView: VerifierContract.BaseView, authType: String?, dialogView: VerifierContract.DialogView?) {
        // The same smart view check as the remote layout. The toast text is formatted with
        // authType, and the activity is finished instead of showing the partner fingerprint view.
        if (SystemFeature.isOnScreenFingerPrintDevice(SamsungPassApplicationContext.getApplicationContext())
                && DisplayManagerUtils.semIsSmartViewDisplay()) {

            Toast.makeText(baseView.getContext<Activity>(),
                    UiTextUtils.getRTLString(baseView.getContext<Activity>(), SamsungPassApplicationContext.getApplicationContext().getString(R.string.cant_use_ps_smart_view, authType)),
                    Toast.LENGTH_LONG).show()
            baseView.finishActivity()
        } else {
            dialogView?.setFingerprintPartnerAuthView()
        }
    }

    companion object {
        /**
         * The class's simple name, used as the tag for every AppLog call here.
         */
        private val TAG = VerifierPresenterImpl::class.java.simpleName
    }
}
