/*
 * Decides what the verifier UI does next, and tracks desktop and one-handed mode through listeners
 * registered with the platform managers. Framework results and dialog button outcomes come in as
 * integer codes, verifier types and device status. They are routed to the attached base view, to
 * the dialog view, or to a kill of every activity. Callers assign baseView and dialogView
 * directly; when either is null, its calls are skipped. Each set method registers a listener that
 * changes shared state, and the matching reset method removes the stored listener, so they are
 * meant to be called in pairs.
 */
package com.samsung.android.samsungpass.verifier

import android.os.Handler
import android.os.Looper

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.framework.platform.OneHandModeManager
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface
import com.samsung.android.samsungpass.common.framework.platform.base.OneHandModeManagerInterface
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager
import com.samsung.android.samsungpass.verifier.view.VerifierContract

import io.reactivex.rxjava3.disposables.CompositeDisposable

class VerifierPresenterUiDelegate {

    /**
     * Most results go to this view. When it is null, handleFidoCommonError and
     * frameworkResultRegAuthFinish return early, and the other methods skip their calls to it.
     */
    var baseView : VerifierContract.BaseView? = null
    /**
     * Besides being a call target, its presence changes routing. With verifierType 1 and a
     * non-null dialogView, the button and dialog methods take the same branch as types 3, 6 and 7.
     */
    var dialogView : VerifierContract.DialogView? = null

    private val disposables = CompositeDisposable()

    /**
     * Both flags are seeded by setDeskMode, kept current by its listener, and read by
     * checkDeskMode.
     */
    var isDesktopMode = false
    var mIsDesktopStandaloneMode = false
    private var deskModeManager: DeskModeManagerInterface? = null
    private var desktopModeListener: DeskModeManagerInterface.DesktopModeStateChangedListener? = null

    private var oneHandedModeManager: OneHandModeManagerInterface? = null
    private var oneHandModeListener: OneHandModeManagerInterface.OneHandModeStateChangedListener? = null

    /**
     * Reads the current state once, then installs a listener. Calling this again overwrites
     * desktopModeListener, so resetDeskMode removes only the most recently stored listener.
     */
    fun setDeskMode() {
        deskModeManager = DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
        if (deskModeManager != null) {
            isDesktopMode = deskModeManager!!.isDesktopMode
            mIsDesktopStandaloneMode = deskModeManager!!.isDesktopStandaloneMode
            desktopModeListener = DeskModeManagerInterface.DesktopModeStateChangedListener { desktopModeState ->
                // enabled state 4 means desktop mode is on; display type 101 marks standalone mode
                isDesktopMode = desktopModeState.enabled == 4
                // Standalone can only be true while desktop mode is on. For example, enabled 3
                // with displayType 101 clears both flags.
                mIsDesktopStandaloneMode = (isDesktopMode
                        && desktopModeState.displayType == 101)
                AppLog.i(TAG, "DesktopMode State Change" + isDesktopMode + "|" +
                        mIsDesktopStandaloneMode)
            }
            deskModeManager!!.setDesktopModeStateChangedListener(desktopModeListener)
        }
    }

    /**
     * The manager is given a Handler on the main looper. The retry callback runs on every state
     * change, whether running is true or false.
     */
    fun setOneHandedModeListener(retry: () -> Unit) {
        oneHandedModeManager = OneHandModeManager.getInstance(
                Handler(Looper.getMainLooper()),
                SamsungPassApplicationContext.getApplicationContext())
        oneHandModeListener = OneHandModeManagerInterface.OneHandModeStateChangedListener { running ->
            AppLog.i(TAG, "IsOneHandModeRunning $running")
            retry()
        }.also {
            // If getInstance returns null, the listener is still built but never registered, and
            // resetOneHandMode then does nothing.
            oneHandedModeManager?.setOneHandModeStateChangedListener(it)
        }
    }

    fun resetOneHandMode() {
        oneHandedModeManager?.apply {
            removeListener(oneHandModeListener)
        }
    }

    fun resetDeskMode() {
        deskModeManager?.apply {
            removeListener(desktopModeListener)
        }
    }

    /**
     * Only result -1 is handled, and any other value is ignored. The analytics event is logged
     * before choosing between killing all activities (deviceStatus 0) and reporting result 4 to
     * the view.
     */
    fun registerFailDialogResult(result: Int, deviceStatus: Int, authType: String?) {
        if (result == -1) {
            VerifierUtils.insertSamsungAnalyticsEventLogForFrameworkRegFailed(authType)
            if (deviceStatus == 0) {
                SPassActivityManager.killAllActivity()
            } else {
                baseView?.updateActivityResult(4, authType)
            }
        }
    }

    fun handleFidoCommonError(errorCode: Int) {
        AppLog.e(TAG, "handleFidoCommonError : $errorCode")
        if (baseView == null) {
            AppLog.i(TAG, "handleFidoCommonError : mBaseView is null")
            return
        }
        // Error codes not listed here are logged and otherwise ignored.
        when (errorCode) {
            18 -> baseView?.startSAConfirmPWToResignIn()
            19 -> baseView?.createUserNotFoundDialog()
            20 -> baseView?.createDeviceNotFoundDialog()
            22 -> baseView?.createFMMLockErrorDialog()
            24 -> baseView?.terminateApp()
            else -> {}
        }
    }

    fun frameworkResultRegAuthFinish(verifierType: Int,
                                     authType: String?,
                                     isNewBiometricTypeDetected: Boolean,
                                     mNewBiometricType: String?,
                                     mIsSABioReg: Boolean) {
        if (baseView == null) {
            AppLog.i(TAG, "frameworkResultRegAuthFinish : mBaseView is null")
            return
        }
        // Nothing is shown or reported while the app is in the background.
        if (!SPassActivityManager.isAppOnBackground()) {
            if (verifierType == 1 && isNewBiometricTypeDetected
                    && !WalletUtil.getWalletMigrated()) {
                baseView?.enableViewRotation()
                // Any other value, including null, selects the iris dialog.
                if ("Fingerprint" == mNewBiometricType) {
                    baseView?.createRegisterNewTypeDialogOnFingerprint()
                } else {
                    baseView?.createRegisterNewTypeDialogOnIris()
                }
            } else {
                baseView?.updateActivityResult(1, authType, mIsSABioReg)
            }
        }
    }

    fun authFailedWithErrorDialogResult(verifierType: Int, deviceStatus: Int, authType: String?) {
        // Cases are tested in order. Type 2 with a deviceStatus other than 0 or 1, type 1 without
        // a dialogView, and unlisted types such as 5 all fall through to
        // handleCancelOnLockedScreen.
        if ((verifierType == 2 && deviceStatus == 1) ||
                verifierType == 3 ||
                verifierType == 4 ||
                verifierType == 6 ||
                verifierType == 7 ||
                (verifierType == 1 && dialogView != null)) {
            baseView?.updateActivityResult(4, authType)
        } else if (verifierType == 2 && deviceStatus == 0) {
            SPassActivityManager.killAllActivity()
        } else {
            baseView?.handleCancelOnLockedScreen()
        }
    }

    fun proceedPositiveButton(verifierType: Int, authType: String?) {
        // Type 1 redraws the partner view only when a dialogView exists, and otherwise disables
        // the try-again button. Types 2 and 5 cause no action.
        if (verifierType == 3 || verifierType == 6 || verifierType == 7
                || (verifierType == 1 && dialogView != null)) {
            dialogView?.redrawPartnerAuthView()
        } else if (verifierType == 4) {
            dialogView?.redrawRemoteAuthView()
        } else if (verifierType == 1) {
            baseView?.disableTryAgainButton()
        }
    }

    fun proceedNegativeButton(verifierType: Int, authType: String?, deviceStatus: Int) {
        if ((verifierType == 2 && deviceStatus == 1)
                || verifierType == 3
                || verifierType == 4
                || verifierType == 1 && dialogView != null
                || verifierType == 6
                || verifierType == 7) {
            baseView?.updateActivityResult(5, authType)
        } else if (verifierType == 2 &&
                deviceStatus == 0) {
            // Each biometric is checked separately, so only the enrolled ones are deregistered
            // before all activities are killed.
            val auth = BiometricHelper.getInstance()
            if (auth.hasEnrolledBiometric("Fingerprint")) {
                PassAuthenticatorManager.getInstance().deregister("Fingerprint")
            }
            if (auth.hasEnrolledBiometric("Iris")) {
                PassAuthenticatorManager.getInstance().deregister("Iris")
            }
            SPassActivityManager.killAllActivity()
        } else {
            baseView?.handleCancelOnLockedScreen()
        }
    }

    fun checkDeskMode() : Boolean {
        AppLog.i(TAG, "Check for BiometricAuth cancellation in DeX:" +
                isDesktopMode + " | " + mIsDesktopStandaloneMode)
        // Returns true when either flag is set. The initial values come straight from the manager,
        // so both flags are checked.
        return isDesktopMode || mIsDesktopStandaloneMode
    }

    companion object {
        private val TAG = VerifierPresenterUiDelegate::class.simpleName
    }
}
