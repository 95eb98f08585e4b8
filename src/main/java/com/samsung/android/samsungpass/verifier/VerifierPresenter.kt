/*
 * Runs a biometric verification screen: it picks a verifier type and auth type from the intent
 * data, asks the framework to prepare, starts the matching sensors, and routes dialog and
 * account-confirmation results to the next step or to a result on the base view. The expected
 * order is setBaseView, then initializeLayout, then dataCheckOrPrepareVerify or
 * dataCheckOrContinueVerify. After that, frameworkResultPrepareRegAuthSuccess starts the sensors.
 * The fields _authType, verifierType, isMultiAuthentication and the two cancellation flags are
 * shared by nearly every method, and each step reads what an earlier step left there. Views are
 * held by uiDelegate, so the presenter and the delegate always see the same view.
 */
package com.samsung.android.samsungpass.verifier

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkOperation
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs
import com.samsung.android.samsungpass.common.inbox.RemoteAuthArgs
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.common.verifier.VerifierIntentData
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.verifier.view.VerifierContract
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds no views of its own. mBaseView and _dialogView read and write through uiDelegate, and
 * onDestroy drops every view reference.
 */
class VerifierPresenter : VerifierContract.Presenter {
    /**
     * Holds NONE, FINGERPRINT, FACE, IRIS, PPP or whatever type the intent requested. It stays
     * null until handleIntentData or setAuthType runs, and many branches compare it against those
     * constants.
     */
    @Suppress("PrivatePropertyName")
    private var _authType: String? = null
    /**
     * Set through setFullScreenView. Several branches act only when it is non-null, such as
     * disabling the try-again button and starting enroll or select activities.
     */
    private var _fullScreenView: VerifierContract.FullScreenView? = null
    /**
     * Written only when isNewBiometricTypeDetected returns true, or when the user chooses to
     * change biometric (dialog 10 or onSAButtonClicked). The register methods then copy it into
     * _authType.
     */
    private var _newBiometricType: String? = null
    /**
     * Set by setSArequestCode. onSAButtonClicked acts only on 10 and 18 and ignores every other
     * value.
     */
    private var _requestCode = 0
    /**
     * Time of the last back press in milliseconds. Only the type-2, device-status-0 path of
     * onBackPressed compares it against EXIT_DELAY_TIME.
     */
    private var backPressedTime: Long = 0
    /**
     * True when the presenter cancelled authentication itself. prepareVerify and
     * dataCheckOrPrepareVerify clear it, and frameworkResultPrepareRegAuthSuccess refuses to start
     * sensors while it is set.
     */
    private var cancelled = false
    /**
     * True when focus loss cancelled authentication. onResume, dataCheckOrContinueVerify and
     * setExternalCancellation reset it.
     */
    private var cancelledExternal = false
    /**
     * Changed only through setInternalFocusChange and reported back by isInternalFocusChange.
     */
    private var internalChange = false

    // Member variables which are used in multi-authentication case
    private var isMultiAuthentication = false
    /**
     * When true, backing out of a non-locked-screen flow clears the hashed password through
     * PassHelper.
     */
    private var isSABioReg = false
    private var needToConfirmSAPassword = false
    private var partnerAuthArgs: PartnerAuthArgs? = null

    // Previous verifier intent data is needed during orientation change
    private var previousVerifierIntentData: VerifierIntentData? = null

    private var remoteAuthArgs: RemoteAuthArgs? = null
    /**
     * Numeric flow code. The code treats 1 and 8 as locked-screen flows with a data-check dialog,
     * 6 as wallet, 8 as local, and 2 as registration. 3, 4 and 7 are reported as result 5 when the
     * screen stops.
     */
    private var verifierType = 0

    /**
     * Handed to setVerifierView so its subscriptions can be collected, and cleared in onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Overwritten from the intent in handleIntentData. A value of 0 together with verifierType 2
     * switches onBackPressed to double-press exit.
     */
    private var deviceStatus = 1
    /**
     * Created lazily, but the constructor calls setDeskMode immediately, so it exists before any
     * view is attached.
     */
    private val uiDelegate: VerifierPresenterUiDelegate by lazy { VerifierPresenterUiDelegate() }

    // Biometric helper
    private val biometricHelper: BiometricHelper by lazy { BiometricHelper.getInstance() }
    /**
     * Receives this presenter and performs the framework preparation and view setup that
     * prepareVerify and initializeLayout ask for.
     */
    private val verifierPresenterImpl: VerifierPresenterImpl

    /**
     * Nullable because onDestroy releases it. Sensors started after that receive a null listener.
     */
    private var biometricAuthenticationListener: BiometricHelper.OnBiometricAuthenticationListener?

    // Framework Listener
    private val regListener: FrameworkOperation.FidoListener
    /**
     * Passed to verifierPresenterImpl when preparing, and to FrameworkOperation.deregister in
     * dialog result 75.
     */
    private val deRegListener: FrameworkOperation.FidoListener
    private val authListener: FrameworkOperation.FidoListener

    // For only re-check new biometric type case
    private var isNewRegstate = false

    /**
     * The listeners keep a reference to this presenter, so they are created only after
     * verifierPresenterImpl exists, as the last steps of construction.
     */
    constructor() {
        AppLog.e(TAG, " Verifier presenter called !!")
        uiDelegate.setDeskMode()
        verifierPresenterImpl = VerifierPresenterImpl(this@VerifierPresenter)
        biometricAuthenticationListener = BiometricAuthenticationListener(this)
        regListener = RegFidoListener(this@VerifierPresenter)
        deRegListener = DeRegListener(this@VerifierPresenter)
        authListener = AuthListener(this@VerifierPresenter)
    }

    /**
     * Restores isNewRegstate after recreation. initializeLayout can then switch straight back to
     * registering the newly detected biometric.
     */
    constructor(savedState: Bundle?) : this() {
        if (savedState != null) {
            isNewRegstate = savedState.getBoolean(KEY_IS_NEW_REG_STATE, false)
        }
    }

    companion object {
        private const val TAG = "VerifierPresenter"
        /**
         * Window for the double back press, in milliseconds.
         */
        private const val EXIT_DELAY_TIME = 2000
        private const val REG_FAIL_COUNT = 10
        private const val KEY_IS_NEW_REG_STATE = "key_is_new_reg_state"
        private const val NONE = "None"
        private const val FINGERPRINT = "Fingerprint"
        private const val FACE = "Faceprint"
        private const val IRIS = "Iris"
        /**
         * Auth type used as a local and wallet fallback when no sensor is usable. It is chosen
         * only if BiometricUtils reports it enabled for local auth.
         */
        private const val PPP = "ppp"
    }

    /**
     * The setter is private, so outside code attaches the view through setBaseView, and onDestroy
     * clears it.
     */
    private var mBaseView: VerifierContract.BaseView?
        get() = uiDelegate.baseView
        private set(view) {
            uiDelegate.baseView = view
        }

    @Suppress("PrivatePropertyName")
    private var _dialogView: VerifierContract.DialogView?
        get() = uiDelegate.dialogView
        set(view) {
            uiDelegate.dialogView = view
        }

    /**
     * Read-only view of the delegate's desktop state, used to exit on the first back press.
     */
    private val mIsDesktopMode: Boolean
        get() = uiDelegate.isDesktopMode

    /**
     * Restores the navigation bar first, then cancels iris, fingerprint and face unconditionally,
     * because in multi-authentication more than one sensor may be running.
     */
    private fun cancelAll() {
        modifyNavBarIfFingerprintOnly(false)
        biometricHelper.cancelBiometricAuthentication(IRIS)
        biometricHelper.cancelBiometricAuthentication(FINGERPRINT)
        biometricHelper.cancelBiometricAuthentication(FACE)
    }

    /** get suitable auth type for registered biometrics. **/
    private fun getSuitableAuthType(): String {
        // Remote priority favours iris: with both available the result is IRIS and
        // isMultiAuthentication becomes true. With only fingerprint the result is FINGERPRINT.
        // With neither it is NONE.
        val isIrisAvailable = isAuthAvailableState(IRIS)
        var isFingerprintAvailable = isAuthAvailableState(FINGERPRINT)

        // Fingerprint counts as available only when it also works while a mobile keyboard is
        // connected.
        isFingerprintAvailable = isFingerprintAvailable && biometricHelper.isFingerprintSupportedWithMobileKeyboard
        AppLog.d(TAG, "getSuitableAuthType - isIrisAvailable : $isIrisAvailable, isFingerprintAvailable : $isFingerprintAvailable")
        isMultiAuthentication = isIrisAvailable && isFingerprintAvailable
        val authType = if (isIrisAvailable) IRIS else if (isFingerprintAvailable) FINGERPRINT else NONE
        AppLog.d(TAG, "getSuitableAuthType : $authType")
        return authType
    }

    /** get suitable auth type for registered biometrics on local device. **/
    private fun getSuitableLocalAuthType(): String {
        // Local priority is the reverse of getSuitableAuthType: fingerprint wins over iris. It
        // still sets isMultiAuthentication when both are usable.
        var authType = NONE

        // set multi auth flag in local auth when both iris and fingerprint are available
        val isIrisAvailable = isLocalAuthAvailableState(IRIS)
        var isFingerprintAvailable = isLocalAuthAvailableState(FINGERPRINT)
        isFingerprintAvailable = isFingerprintAvailable && biometricHelper.isFingerprintSupportedWithMobileKeyboard
        AppLog.d(TAG, "suitableLocalAuthType - isIrisAvailable : $isIrisAvailable, isFingerprintAvailable : $isFingerprintAvailable")
        isMultiAuthentication = isIrisAvailable && isFingerprintAvailable
        if (isFingerprintAvailable) {
            authType = FINGERPRINT
        } else if (isIrisAvailable) {
            authType = IRIS
        } else if (!fingerprintReseted() && !irisReseted()
            && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !isLocalAuthNotRemaingCount(FINGERPRINT) && !isLocalAuthNotRemaingCount(IRIS)
        ) {
            // Reached only when no sensor is usable, neither fingerprint nor iris was reset, the
            // SDK is above Q, and neither sensor is enabled with its attempts used up. For
            // example, iris enabled with a remaining count of 0 blocks PPP and yields NONE.
            authType = PPP
            if (!BiometricUtils.isEnabledStateForLocalAuth(PPP)) {
                authType = NONE
            }
        }
        AppLog.d(TAG, "suitableLocalAuthType : $authType")
        return authType
    }

    /** get suitable auth type for registered biometrics for wallet. **/
    private fun getSuitableWalletAuthType(): String {
        // Wallet flows consider fingerprint and PPP only. Iris is never chosen here, and
        // isMultiAuthentication is left as it was.
        var authType = NONE
        val context: Context = SamsungPassApplicationContext.getApplicationContext()
        // Fingerprint needs three things: the wallet-side setting, local availability with
        // attempts remaining, and mobile keyboard support.
        if (WalletGlobalProviderHelper.isWalletFingerprintEnabled(context)
            && isLocalAuthAvailableState(FINGERPRINT) && biometricHelper.isFingerprintSupportedWithMobileKeyboard
        ) {
            authType = FINGERPRINT
        } else if (!fingerprintReseted()
            && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !isLocalAuthNotRemaingCount(FINGERPRINT)
        ) {
            // PPP also needs the add-pass-card deeplink support. Without it the type falls back to
            // NONE.
            authType = PPP
            if (!BiometricUtils.isEnabledStateForLocalAuth(PPP)
                || !WalletUtils.isSupportAddPassCardDeeplink
            ) {
                authType = NONE
            }
        }
        AppLog.d(TAG, "suitableWalletAuthType : $authType")
        return authType
    }

    /**
     * extract data from intent.
     *
     * @param verifierIntentData
     */
    private fun handleIntentData(verifierIntentData: VerifierIntentData) {
        // Copies the flow fields first, because the auth-type selection below depends on
        // verifierType.
        verifierType = verifierIntentData.verifierType
        partnerAuthArgs = verifierIntentData.partnerAuthArgs
        remoteAuthArgs = verifierIntentData.remoteAuthArgs
        isSABioReg = verifierIntentData.saBioRegFlow
        // Types 1, 4 and 7 use the remote choice, 8 the local choice and 6 the wallet choice. Type
        // 3 uses the requested type unless it is NONE. Any other type takes the requested type and
        // turns multi-authentication off.
        when (verifierType) {
            1 -> _authType = getSuitableAuthType()
            3 -> {
                val authType = verifierIntentData.requestedAuthType
                _authType = if (NONE == authType) {
                    getSuitableAuthType()
                } else {
                    authType
                }
            }
            4, 7 -> _authType = getSuitableAuthType()
            8 -> _authType = getSuitableLocalAuthType()
            6 -> _authType = getSuitableWalletAuthType()
            else -> {
                _authType = verifierIntentData.requestedAuthType
                isMultiAuthentication = false
            }
        }
        // deviceStatus is read for every type, after the auth type has been chosen.
        deviceStatus = verifierIntentData.deviceStatus
        AppLog.i(TAG, "handleIntentData : verifierType = $verifierType, authType = $_authType")
        AppLog.d(TAG, "handleIntentData : mDeviceStatus = $deviceStatus")
    }

    /**
     * Whether new biometric type is registered when new reg state type is authenticating.
     */
    private fun isExtraRegistrationAfterAppLock(): Boolean {
        // onStop uses this to avoid reporting result 5 while a registration for the newly added
        // type is in progress.
        return if (_authType.isNullOrEmpty()) {
            AppLog.e(TAG, "mAuthType is empty.")
            false
        } else {
            _authType == _newBiometricType
        }
    }

    /** Checks if new biometric type is detected(added) or not.
     * @return true if new biometric is detected, false otherwise
     */
    private fun isNewBiometricTypeDetected(): Boolean {
        // Only fingerprint or iris can count as new, and only when their "_off" preference is
        // false. Any other value returns false straight from the function and leaves
        // _newBiometricType untouched.
        val newBiometricType = BiometricUtils.getNewBiometricMethod()
        val isNewBiometricTypeDetected = when (newBiometricType) {
            FINGERPRINT -> !SPassPref.getBoolean("fingerprint_off", false)
            IRIS -> !SPassPref.getBoolean("iris_off", false)
            else -> {
                AppLog.i(TAG, "No new biometric types detected")
                return false
            }
        }
        if (isNewBiometricTypeDetected) {
            _newBiometricType = newBiometricType
        }
        return isNewBiometricTypeDetected
    }

    /**
     * Starts sensors without framework preparation, for local and wallet flows. In
     * multi-authentication, fingerprint starts first without the intelligent-scan flag, then the
     * iris preview is shown and iris starts.
     */
    private fun localAuth() {
        if (isMultiAuthentication) {
            biometricHelper.authenticateBiometric(FINGERPRINT, biometricAuthenticationListener)
            if (mBaseView != null) {
                mBaseView!!.setIrisPreview()
            }
            biometricHelper.authenticateBiometric(IRIS, biometricAuthenticationListener, biometricHelper.canUseIntelligentScan())
        } else {
            if (IRIS == _authType) {
                if (mBaseView != null) {
                    mBaseView!!.setIrisPreview()
                }
            } else {
                if (mBaseView != null) {
                    mBaseView!!.updateRemoteFingerprintView()
                }
            }
            biometricHelper.authenticateBiometric(_authType, biometricAuthenticationListener, biometricHelper.canUseIntelligentScan())
        }
    }

    /** Checks some conditions and continuously prepare on verifying. */
    private fun prepareVerify(): Boolean {
        // Returns true only when framework preparation was requested. Local types 6 and 8 start
        // the sensors here and still return false, and every precondition failure also returns
        // false.
        AppLog.d(TAG, "prepareVerify: $verifierType")
        // A new attempt clears an earlier internal cancel, so the later framework callback can
        // start the sensors.
        cancelled = false
        val isNotUnderKeyguard: Boolean
        // In a secure-folder user only the view's keyguard check counts, and a missing view counts
        // as locked. Otherwise the app keyguard must also be absent.
        isNotUnderKeyguard = if (UserHandle.isSecureFolderType()) {
            // if mBaseView is null, regard that the lock screen is shown
            mBaseView != null && !mBaseView!!.isKnoxKeyguardShown()
        } else {
            (!SPassActivityManager.isAppUnderKeyguard()
                    && mBaseView != null && !mBaseView!!.isKnoxKeyguardShown())
        }
        // Proceeds when a concrete type is set or multi-authentication is on. When both are false
        // (NONE), nothing is prepared.
        if ((NONE != _authType) || isMultiAuthentication) {
            if (isNotUnderKeyguard) {
                // Only flows 2 and 3 warn about the mobile keyboard. The other flows already
                // filtered fingerprint by keyboard support when choosing the type.
                val isMobileKeyboardCheckType = verifierType == 2 || verifierType == 3
                if (isMobileKeyboardCheckType && FINGERPRINT == _authType
                    && !biometricHelper.isFingerprintSupportedWithMobileKeyboard
                ) {
                    /* When the mobile keyboard is connected to the device as an input device,
                     * the fingerprint authentication would be ignored from the device.
                     * So show msg requesting fingerprint on the device instead of keyboard.
                     */
                    mBaseView?.showMobileKeyboardToast()
                    return false
                }

                // Rechecks availability at prepare time, because the remaining count may have
                // reached zero since the type was chosen.
                if (verifierType == 1 && FINGERPRINT == _authType
                    && !isAuthAvailableState(_authType)
                ) {
                    return false
                }
                if ((verifierType == 6 || verifierType == 8)
                    && FINGERPRINT == _authType && !isLocalAuthAvailableState(_authType)
                ) {
                    return false
                }
                // The added and removed flags come from shared preferences and stay set until
                // resetBiometricChangedState clears them, so these flows keep skipping until then.
                if ((verifierType == 1 || verifierType == 6 || verifierType == 8)
                    // If fingerprint is added or removed, fingerprint authentication will fail.
                    // In this case, fingerprint authentication is skipped.
                    && (fingerprintAdded() || fingerprintChanged())
                ) {
                    return false
                }
                if (verifierType == 8 || verifierType == 6) {
                    // local authentication starts directly and is not reported as prepared
                    localAuth()
                } else {
                    if (verifierType != 6) {
                        mBaseView?.updateProgress(true)
                    }

                    // Framework preparation reports back through
                    // frameworkResultPrepareRegAuthSuccess, which starts the sensors.
                    verifierPresenterImpl.prepareVerification(remoteAuthArgs, deRegListener, uiDelegate.mIsDesktopStandaloneMode)
                    return true
                }
            }
        }
        return false
    }

    /** Registers added biometric type. */
    private fun registerAddedBiometricType() {
        // Switches the flow to registration (type 2) of _newBiometricType, refreshes the view, and
        // sets isNewRegstate so the switch survives recreation through onSavedInstanceState. It
        // then starts preparation.
        AppLog.i(TAG, "registerAddedBiometricType")
        _authType = _newBiometricType
        verifierType = 2
        isMultiAuthentication = false
        verifierPresenterImpl.setVerifierView(remoteAuthArgs, disposables)
        mBaseView?.updateVerifierView()
        isNewRegstate = true
        prepareVerify()
    }

    /** Registers changed biometric type. */
    private fun registerChangedBiometricType() {
        // Same switch as registerAddedBiometricType, but it neither refreshes the base view, sets
        // isNewRegstate, nor prepares.
        AppLog.i(TAG, "registerChangedBiometricType")
        _authType = _newBiometricType
        verifierType = 2
        isMultiAuthentication = false
        verifierPresenterImpl.setVerifierView(remoteAuthArgs, disposables)
    }

    /**
     * Codes other than positive and negative are ignored.
     */
    private fun retryBiometricAuthDialogResult(resultCode: Int) {
        when (resultCode) {
            DialogInterface.BUTTON_POSITIVE ->  // Retry with biometric
            {
                // The delegate adjusts the UI for a retry before preparation runs again.
                uiDelegate.proceedPositiveButton(verifierType, _authType)
                prepareVerify()
            }
            DialogInterface.BUTTON_NEGATIVE -> uiDelegate.proceedNegativeButton(verifierType, _authType, deviceStatus)
        }
    }

    /** App is not focused. */
    fun cancelAllBiometricAuthOnFocusLost() {
        // Marks the cancel as external, so isExternalCancellation reports true while the internal
        // flag stays clear.
        AppLog.i(TAG, "cancelAllBiometricAuthOnFocusLost")
        cancelledExternal = true
        cancelAll()
    }

    /** Cancels all biometric authentication on the verifier's own request. */
    override fun cancelAllBiometricAuthentication() {
        // Marks the cancel as internal. isExternalCancellation then returns false even if the
        // external flag is also set.
        AppLog.i(TAG, "cancelAllBiometricAuthentication")
        cancelled = true
        cancelAll()
    }

    /**
     * checks if the app should restart because the framework isn't signed up.
     *
     * @param isActivityRecreated
     */
    override fun checkRestartCondition(isActivityRecreated: Boolean): Boolean {
        // Only flows 1 and 8 need a signed-up framework. Other types never request a restart.
        val isNeedToCheckFWState = (verifierType == 1 || verifierType == 8)
        if (isNeedToCheckFWState && !FrameworkUtils.isSignedUp()) {
            AppLog.d(TAG, "App can't authenticate because framework isn't signed up. So app should restart")
            return true
        }
        return false
    }

    /** shows register failed dialog by authType. */
    override fun createRegisterFailedDialog() {
        // Only fingerprint, iris and face have a dialog. PPP, NONE or null are just logged.
        if (mBaseView == null) {
            AppLog.i(TAG, "createRegisterFailedDialog : mBaseView is null")
            return
        }
        when (_authType) {
            FINGERPRINT -> {
                mBaseView?.createRegisterFailedDialogOnFingerprint()
                return
            }
            IRIS -> {
                mBaseView?.createRegisterFailedDialogOnIris()
                return
            }
            FACE -> {
                mBaseView?.createRegisterFailedDialogOnFace()
                return
            }
        }
        AppLog.i(TAG, "createRegisterFailedDialog has the unhandled case : $_authType")
    }

    /** shows the data check dialog or continues to prepare verifying. */
    override fun dataCheckOrContinueVerify() {
        // Unlike dataCheckOrPrepareVerify, this neither clears the internal cancel flag up front
        // nor checks the registration retry count.
        AppLog.i(TAG, "dataCheckOrContinueVerify")
        if (_fullScreenView != null && (verifierType == 1
                    || verifierType == 8)
        ) {
            mBaseView?.disableTryAgainButton()
        }
        // Runs the contract's default behaviour before the flags are changed.
        super.dataCheckOrContinueVerify()
        // Starting over clears a focus-loss cancel, so the prepared sensors are allowed to start.
        cancelledExternal = false
        if (verifierType == 1
            || verifierType == 8
        ) {
            // When the data-check popup is shown, verification continues later from onDialogResult
            // code 21.
            if (DeviceUtils.supportDataCheckPopup()) {
                mBaseView?.createDataCheckDialog()
            } else {
                prepareVerify()
            }
        } else {
            prepareVerify()
        }
    }

    /**
     * shows the data check dialog or prepares verifying.
     *
     * @return true if verifying was prepared
     */
    override fun dataCheckOrPrepareVerify(): Boolean {
        // Returns false whenever a dialog is shown instead of preparing. The caller cannot tell
        // that case apart from a failed precondition.
        cancelled = false
        var prepareSuccess = false
        AppLog.i(TAG, "dataCheckOrPrepareVerify")
        if (_fullScreenView != null && (verifierType == 1
                    || verifierType == 8)
        ) {
            mBaseView?.disableTryAgainButton()
        }
        if (verifierType == 1
            || verifierType == 8
        ) {
            if (DeviceUtils.supportDataCheckPopup()) {
                mBaseView?.createDataCheckDialog()
            } else {
                prepareSuccess = prepareVerify()
            }
        } else {
            // Registration with no attempts left shows the zero-attempts plural. For example, 10
            // stored failures gives a retry count of 10 − 10 = 0.
            if (verifierType == 2 && getRegRetryCount(FINGERPRINT) <= 0) {
                mBaseView?.createGeneralErrorDialog(
                    true,
                    SamsungPassApplicationContext.getApplicationContext().getResources()
                        .getQuantityString(R.plurals.biometric_no_match_attempt_left, 0, 0)
                )
            } else {
                prepareSuccess = prepareVerify()
            }
        }
        return prepareSuccess
    }

    override fun dexCheckAndCancelAllBiometricAuthOnFocusLost() {
        // In desk mode focus loss does not cancel authentication.
        if (!uiDelegate.checkDeskMode()) {
            cancelAllBiometricAuthOnFocusLost()
        }
    }

    override fun fingerprintAdded(): Boolean {
        // Flags live in the "common_settings_storage" preferences and default to false.
        // resetBiometricChangedState clears them.
        val fingerprintAdded: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_fingerprint_added", false
        )
        AppLog.d(TAG, "fingerprintAdded : $fingerprintAdded")
        return fingerprintAdded
    }

    override fun fingerprintChanged(): Boolean {
        // Despite the method name, this reads the "removed" key.
        val fingerprintChanged: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_fingerprint_removed", false
        )
        AppLog.d(TAG, "fingerprintChanged : $fingerprintChanged")
        return fingerprintChanged
    }

    override fun fingerprintReseted(): Boolean {
        val fingerprintReseted: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_fingerprint_reset", false
        )
        AppLog.d(TAG, "fingerprintReseted : $fingerprintReseted")
        return fingerprintReseted
    }

    /** starts biometric authentication after preparing for register/authentication succeeded. */
    override fun frameworkResultPrepareRegAuthSuccess() {
        // Framework callback after preparation. It is ignored when there is no view.
        AppLog.d(TAG, "frameworkResultPrepareRegAuthSuccess")
        if (mBaseView == null) {
            AppLog.i(TAG, "frameworkResultPrepareRegAuthSuccess : mBaseView is null")
            return
        }
        // If either flag was set after preparation was requested, the sensors stay off.
        if (!cancelledExternal && !cancelled) {
            // Flow 4 keeps the progress indicator showing.
            if (verifierType != 4) {
                mBaseView?.updateProgress(false)
            }
            // Same sensor start order as localAuth. Only the single-type branch below also hides
            // the full-screen progress bar.
            if (isMultiAuthentication) {
                biometricHelper.authenticateBiometric(FINGERPRINT, biometricAuthenticationListener)
                if (mBaseView != null) {
                    mBaseView!!.setIrisPreview()
                }
                biometricHelper.authenticateBiometric(IRIS, biometricAuthenticationListener, biometricHelper.canUseIntelligentScan())
            } else {
                if (IRIS == _authType) {
                    if (mBaseView != null) {
                        mBaseView!!.setIrisPreview()
                    }
                } else {
                    if (mBaseView != null) {
                        mBaseView!!.updateRemoteFingerprintView()
                    }
                }
                biometricHelper.authenticateBiometric(_authType, biometricAuthenticationListener, biometricHelper.canUseIntelligentScan())
                if (_fullScreenView != null) {
                    _fullScreenView!!.hideProgressbar()
                }
            }
        }
    }

    /** handles the end of registration/authentication through the ui delegate. */
    override fun frameworkResultRegAuthFinish() {
        // Kotlin evaluates arguments left to right, so isNewBiometricTypeDetected runs first and
        // may update _newBiometricType before that field is read as a later argument.
        uiDelegate.frameworkResultRegAuthFinish(verifierType, _authType, isNewBiometricTypeDetected(), _newBiometricType, isSABioReg)
    }

    /** Returns AuthListener about PASS framework. */
    override fun getAuthListener(): FrameworkOperation.FidoListener {
        return authListener
    }

    override fun getAuthType(): String? {
        return _authType
    }

    override fun getDeviceStatus(): Int {
        return deviceStatus
    }

    override fun getDialogView(): VerifierContract.DialogView? {
        return _dialogView
    }

    override fun getFullScreenView(): VerifierContract.FullScreenView? {
        return _fullScreenView
    }

    override fun getPartnerAuthArgs(): PartnerAuthArgs? {
        return partnerAuthArgs
    }

    override fun getRegFailCount(): Int {
        return 0
    }

    /** Returns RegListener about PASS framework. */
    override fun getRegListener(): FrameworkOperation.FidoListener {
        return regListener
    }

    /**
     * get the remaining count of registration attempts.
     *
     * @param authType
     */
    override fun getRegRetryCount(authType: String): Int {
        // Remaining attempts are 10 minus the framework's stored failure count. For example, 3
        // failures leave 7. The result goes negative past 10 failures, and callers treat anything
        // ≤ 0 as exhausted.
        val result = 10 - FrameworkUtils.getRegistrationFailCount(authType)
        AppLog.d(TAG, "getRegRetryCount = $result")
        return result
    }

    override fun getVerifierType(): Int {
        return verifierType
    }

    override fun getView(): VerifierContract.BaseView? {
        return mBaseView
    }

    /** handle FIDO error code. */
    override fun handleFidoCommonError(errorCode: Int) {
        // Error mapping is handled entirely by the delegate.
        uiDelegate.handleFidoCommonError(errorCode)
    }

    override fun increaseRegFailCount(authType: String) {
        // The count is keyed by auth type, and getRegRetryCount reads it back.
        FrameworkUtils.increaseRegistrationFailCount(authType)
    }

    /**
     * initialize layout by extracted data.
     *
     * @param verifierIntentData
     */
    override fun initializeLayout(verifierIntentData: VerifierIntentData?) {
        // Kept even when null, so setScreenOnOrientationChange replays the same data. With null
        // data, the fields from the previous run stay as they were.
        previousVerifierIntentData = verifierIntentData
        if (verifierIntentData != null) {
            handleIntentData(verifierIntentData)
        }
        // A restored new-registration state overrides the intent's flow with type-2 registration
        // of the detected type, with multi-authentication off.
        val isNewBiometricTypeDetected = isNewBiometricTypeDetected()
        if (isNewBiometricTypeDetected && isNewRegstate) {
            _authType = _newBiometricType
            verifierType = 2
            isMultiAuthentication = false
        }
        // The view is set up and refreshed only after the type and flow are final.
        verifierPresenterImpl.setVerifierView(remoteAuthArgs, disposables)
        mBaseView?.updateVerifierView()
    }

    override fun irisReseted(): Boolean {
        // Same preference store as the fingerprint flags. Only getSuitableLocalAuthType reads it.
        val irisReseted: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_iris_reset", false
        )
        AppLog.d(TAG, "irisReseted : $irisReseted")
        return irisReseted
    }

    /**
     * check if remote authentication is available by authType.
     *
     * @param authType
     */
    override fun isAuthAvailableState(authType: String?): Boolean {
        // Needs the remote-enabled state and a remaining count above zero. A count of 0 makes the
        // type unavailable.
        val isAvailable = BiometricUtils.isEnabledState(authType) && FrameworkUtils.getRemainingCount(authType) > 0
        AppLog.d(TAG, "isAuthAvailableState - authType : $authType isAvailable = $isAvailable")
        return isAvailable
    }

    override fun isDesktopMode(): Boolean {
        return mIsDesktopMode
    }

    /** Checks if cancel flag is set by external. */
    override fun isExternalCancellation(): Boolean {
        // True only for a focus-loss cancel without a presenter cancel. For example, cancelled =
        // false and external = true gives true, and cancelled = true always gives false.
        val result = !cancelled && cancelledExternal
        AppLog.i(TAG, "isExternalCancellation:$cancelled|$cancelledExternal|$result")
        // The contract default still runs, but its return value is ignored.
        super.isExternalCancellation()
        return result
    }

    override fun isFingerprintOnForHoneyBoard(): Boolean {
        // Falls back to false when no intent data has been stored.
        return previousVerifierIntentData?.fingerprintOnForHoneyBoard ?: false
    }

    /** Checks if cancel flag is set by verifier. */
    override fun isInternalCancellation(): Boolean {
        AppLog.i(TAG, "isInternalCancellation:$cancelled")
        super.isInternalCancellation()
        return cancelled
    }

    /**
     * Returns whether activity was changed.
     */
    override fun isInternalFocusChange(): Boolean {
        AppLog.i(TAG, "isInternalFocusChange:$internalChange")
        super.isInternalFocusChange()
        return internalChange
    }

    /**
     * check if local authentication is available by authType.
     *
     * @param authType
     */
    override fun isLocalAuthAvailableState(authType: String?): Boolean {
        // Same rule as isAuthAvailableState, but against the local-auth enabled state.
        val isAvailable: Boolean = BiometricUtils.isEnabledStateForLocalAuth(authType) && FrameworkUtils.getRemainingCount(authType) > 0
        AppLog.d(TAG, "isLocalAuthAvailableState - authType : $authType isAvailable = $isAvailable")
        return isAvailable
    }

    /**
     * check if local authentication is enabled but has no remaining count by authType.
     *
     * @param authType
     */
    override fun isLocalAuthNotRemaingCount(authType: String?): Boolean {
        // Enabled but exhausted (count ≤ 0). In that case the local PPP fallback is withheld.
        val result: Boolean = BiometricUtils.isEnabledStateForLocalAuth(authType) && FrameworkUtils.getRemainingCount(authType) <= 0
        AppLog.d(TAG, "isLocalAuthNotRemaingCount - authType : $authType result = $result")
        return result
    }

    /**
     * Check whether the flag isMultiAuthentication in field is set.
     */
    override fun isMultiAuthentication(): Boolean {
        return isMultiAuthentication
    }

    /**
     * check if samsung account verification is needed.
     */
    override fun isSALockedScreen(): Boolean {
        // NONE means no biometric is usable, so account verification is shown instead.
        return NONE == _authType
    }

    /** update value of activity result after local authentication succeeded. */
    override fun localAuthSuccess() {
        // Reports result code 1 with the current auth type.
        mBaseView?.updateActivityResult(1, _authType)
    }

    /**
     * modifies the navigation bar when fingerprint is the auth type.
     * @param modify
     */
    override fun modifyNavBarIfFingerprintOnly(modify: Boolean) {
        // Affects only fingerprint. The final argument is true just for the wallet flow, type 6.
        if (FINGERPRINT == _authType) {
            UiUtils.modifyNavBar(
                mBaseView?.getContext<Activity>(), modify,
                (verifierType == 6)
            )
        }
    }

    /** handle onBackPressed in verifier activity. */
    override fun onBackPressed() {
        // Registration with device status 0 needs two presses within 2000 ms. For example, presses
        // at 1000 and 2500 exit because 1000 + 2000 > 2500, while a second press at 3500 only
        // shows the toast.
        if (verifierType == 2
            && deviceStatus == 0
        ) {
            val time = System.currentTimeMillis()
            // Desktop mode and an ongoing wallet migration exit on the first press.
            if (backPressedTime + EXIT_DELAY_TIME > time || mIsDesktopMode || WalletUtil.getWalletOnMigration()) {
                cancelAllBiometricAuthentication()
                if (WalletUtil.getWalletOnMigration()) {
                    SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
                } else {
                    SPassActivityManager.killAllActivity()
                }
            } else {
                mBaseView?.showBackKeyToast()
            }
            // Updated on every press in this branch, so each toast restarts the window.
            backPressedTime = time
            return
        }
        // Every other flow cancels the sensors before deciding how to leave.
        cancelAllBiometricAuthentication()
        // The locked-screen flows with a full-screen view let the view handle the cancel.
        if ((verifierType == 1
                    || verifierType == 8) && _fullScreenView != null
        ) {
            mBaseView?.handleCancelOnLockedScreen()
        } else {
            if (isSABioReg) {
                PassHelper.setHashedPassword(null)
            }
            // Wallet-migrated or type-3 flows remove the task. Otherwise result code 5 is
            // reported.
            if (WalletUtil.getWalletMigrated() || verifierType == 3) {
                SPassActivityManager.killAllActivityAndRemoveTask(0, 48)
            } else {
                mBaseView?.updateActivityResult(5, _authType)
            }
        }
    }

    /** reset values before it is destroyed. */
    override fun onDestroy() {
        // Drops views, the listener and the partner args, so later callbacks find null references.
        // CompositeDisposable.clear disposes the subscriptions and leaves the composite reusable.
        AppLog.i(TAG, "onDestroy")
        uiDelegate.resetDeskMode()
        mBaseView = null
        _dialogView = null
        _fullScreenView = null
        partnerAuthArgs = null
        biometricAuthenticationListener = null
        disposables.clear()
    }

    /** handle the result of the dialog by request code. */
    override fun onDialogResult(requestCode: Int, resultCode: Int, resultDoNotShowCheck: Boolean) {
        // Dispatches on the request code that opened the dialog. Unknown codes are only logged.
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode resultCode : $resultCode verifierType: $verifierType")
        val frManager = PassAuthenticatorManager.getInstance()
        // Hides progress before any branch runs, whatever the result.
        if (mBaseView != null) {
            mBaseView!!.updateProgress(false)
        }
        when (requestCode) {
            6, 30 -> SPassActivityManager.killAllActivity()
            9 -> retryBiometricAuthDialogResult(resultCode)
            // Clears the hashed password, deregisters fingerprint and iris both locally and with
            // the framework (when registered), then handles the button like code 9.
            75 -> {
                PassHelper.setHashedPassword(null)
                // delete registered fingerprint authenticator
                if (frManager.registeredAuthenticatorList.contains(FINGERPRINT)) {
                    frManager.deregister(FINGERPRINT)
                    FrameworkOperation.deregister(FINGERPRINT, deRegListener)
                }
                // delete registered iris authenticator
                if (frManager.registeredAuthenticatorList.contains(IRIS)) {
                    frManager.deregister(IRIS)
                    FrameworkOperation.deregister(IRIS, deRegListener)
                }
                retryBiometricAuthDialogResult(resultCode)
            }
            // Positive switches to registering the newly detected type. Any other button reports
            // success with the current type.
            7 -> if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                registerAddedBiometricType()
            } else {
                mBaseView?.updateActivityResult(1, _authType)
            }
            17 -> {
                ResetManager.clearAppFramework("INITIALIZE_COMPLETE_FROM_DELETE_DATA")
                SPassActivityManager.killAllActivity()
            }
            // Stores the current type as the one to change, then asks for account password
            // confirmation.
            10 -> if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                _newBiometricType = _authType
                if (mBaseView != null) {
                    mBaseView!!.startSAConfirmPWToChangeBiometric()
                }
            } else {
                SPassActivityManager.killAllActivity()
            }
            // Sets needToConfirmSAPassword before starting the confirmation.
            18 -> if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                needToConfirmSAPassword = true
                if (mBaseView != null) {
                    mBaseView!!.startSAConfirmPWForUser()
                }
            } else {
                SPassActivityManager.killAllActivity()
            }
            15 -> {
                ResetManager.clearAppFrameworkSCloudServer()
                SPassActivityManager.killAllActivity()
            }
            // This dialog behaves exactly like pressing back.
            23 -> onBackPressed()
            41 -> {
                uiDelegate.authFailedWithErrorDialogResult(verifierType, deviceStatus, _authType)
            }
            12 -> {
                uiDelegate.registerFailDialogResult(resultCode, deviceStatus, _authType)
            }
            // Saves the do-not-show choice from the data-check dialog, then continues with
            // preparation.
            21 -> if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                SPassPref.set("do_not_show_data_check", resultDoNotShowCheck)
                prepareVerify()
            } else {
                SPassActivityManager.killAllActivity()
            }
            // Passes the button code itself on as the activity result.
            20 -> if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                mBaseView?.updateActivityResult(resultCode, _authType)
            } else {
                SPassActivityManager.killAllActivity()
            }
            else -> AppLog.i(TAG, "mDialogResultListener has the unhandled case : $requestCode")
        }
    }

    /** called when the host activity is on pause. */
    override fun onPause() {
        AppLog.i(TAG, "onPause")
        // Releases the framework listener, then cancels internally. isInternalCancellation
        // therefore reports true after a pause.
        FrameworkUtils.releaseFrameworkListener()
        cancelAllBiometricAuthentication()
    }

    override fun onResume() {
        // The one-handed mode listener retries exactly as if the positive retry button were
        // pressed.
        uiDelegate.setOneHandedModeListener { retryBiometricAuthDialogResult(DialogInterface.BUTTON_POSITIVE) }
        AppLog.i(TAG, "onResume")
        cancelledExternal = false
    }

    /** handle onClick of button in view. */
    override fun onSAButtonClicked() {
        // Handles the same two codes as dialogs 10 and 18. The 18 path here does not set
        // needToConfirmSAPassword.
        if (_requestCode == 10) {
            _newBiometricType = _authType
            if (mBaseView != null) {
                mBaseView!!.startSAConfirmPWToChangeBiometric()
            }
        } else if (_requestCode == 18) {
            if (mBaseView != null) {
                mBaseView!!.startSAConfirmPWForUser()
            }
        }
    }

    /**
     * Save values in bundle before Activity is destroyed.
     *
     * @param data
     */
    override fun onSavedInstanceState(data: Bundle) {
        // Only isNewRegstate survives recreation. Everything else is rebuilt from the intent data.
        data.putBoolean(KEY_IS_NEW_REG_STATE, isNewRegstate)
    }

    /** called when the host activity stops. */
    override fun onStop() {
        // Reports result 5 in two cases.
        AppLog.i(TAG, "onStop : " + mBaseView?.getContext<Activity>()?.isChangingConfigurations)
        uiDelegate.resetOneHandMode()
        val context = mBaseView?.getContext<Activity>()
        // By operator precedence the context, configuration-change, sign-up and extra-registration
        // checks apply only to type 2. Types 3, 4 and 7 report result 5 on every stop.
        if (context != null && !context.isChangingConfigurations && FrameworkUtils.isSignedUp()
            && verifierType == 2 && !isExtraRegistrationAfterAppLock()
            || verifierType == 3
            || verifierType == 4
            || verifierType == 7
        ) {
            mBaseView?.updateActivityResult(5, _authType)
        }
        // Restores the navigation bar when the screen stops.
        val clearAddedFlag = false
        modifyNavBarIfFingerprintOnly(clearAddedFlag)
    }

    override fun resetBiometricChangedState() {
        // Writes only the keys that are currently true, each reset to false.
        if (fingerprintAdded()) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                "key_fingerprint_added", false
            )
        }
        if (fingerprintChanged()) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                "key_fingerprint_removed", false
            )
        }
        if (fingerprintReseted()) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                "key_fingerprint_reset", false
            )
        }
    }

    override fun resetRegFailCount() {
        FrameworkUtils.resetRegFailCount()
    }

    /**
     * handle the result after confirming samsung account successfully.
     *
     * @param requestCode
     */
    override fun samsungAccountConfirmed(requestCode: Int) {
        // Confirmation always resets the fail counts and sets the token method to PIN, whatever
        // the request code.
        AppLog.i(TAG, "samsungAccountConfirmed : $requestCode $verifierType")
        FrameworkUtils.resetFailCount()
        FrameworkUtils.setTokenVerificationMethod("PIN")
        if (verifierType == 1) {
            resetBiometricChangedState()
        }
        when (requestCode) {
            // Local and wallet flows clear the change flags and succeed. Other flows switch to
            // registering the changed type.
            600 -> if (verifierType == 8
                || verifierType == 6
            ) {
                resetBiometricChangedState()
                mBaseView?.updateActivityResult(1, "samsung_account")
            } else {
                registerChangedBiometricType()
            }
            // Checked in order: wallet migrated, then local flow 8, then any other flow.
            900 -> if (WalletUtil.getWalletMigrated()) {
                resetBiometricChangedState()
                mBaseView?.updateActivityResult(1, "samsung_account")
            } else if (verifierType == 8) {
                // With a usable type, flow 8 succeeds right away. With NONE it picks a fallback by
                // SDK level and enrolled biometrics.
                resetBiometricChangedState()
                if (NONE != _authType) {
                    mBaseView?.updateActivityResult(1, "samsung_account")
                } else {
                    // Above Q, and unless the fingerprint flag from the intent data is on, the
                    // user selects a verification method in another activity.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !isFingerprintOnForHoneyBoard()) {
                        if (_fullScreenView != null) {
                            _fullScreenView!!.startVerificationSelectActivity(300)
                        }
                    } else {
                        // Enables local auth for the first enrolled sensor, fingerprint before
                        // iris. With neither enrolled, fingerprint enrollment starts.
                        if (biometricHelper.hasEnrolledBiometric(FINGERPRINT)) {
                            BiometricHelper.getInstance().setEnableLocalAuth(FINGERPRINT, true, isFingerprintOnForHoneyBoard())
                            mBaseView?.updateActivityResult(1, "samsung_account")
                        } else if (biometricHelper.hasEnrolledBiometric(IRIS)) {
                            BiometricHelper.getInstance().setEnableLocalAuth(IRIS, true)
                            mBaseView?.updateActivityResult(1, "samsung_account")
                        } else {
                            if (_fullScreenView != null) {
                                _fullScreenView!!.startBiometricEnrollActivity(FINGERPRINT, true)
                            }
                        }
                    }
                }
            } else {
                val hasEnrolledFingerprint = biometricHelper.hasEnrolledBiometric(FINGERPRINT)
                val hasEnrolledIris = biometricHelper.hasEnrolledBiometric(IRIS)
                // When neither type is registered with the framework, enrollment starts. Otherwise
                // success is reported with the current type.
                if (!FrameworkUtils.findRegisteredType(FINGERPRINT)
                    && !FrameworkUtils.findRegisteredType(IRIS)
                ) {
                    // Evaluated as (iris enrolled and fingerprint not) or iris-only device. Every
                    // other case enrolls fingerprint.
                    if (hasEnrolledIris && !hasEnrolledFingerprint
                        || biometricHelper.isIrisOnlySupportedDevice
                    ) {
                        if (_fullScreenView != null) {
                            _fullScreenView!!.startBiometricEnrollActivity(IRIS, false)
                        }
                    } else {
                        // if fingerprint is enrolled or no biometric is enrolled : default fingerprint.
                        if (_fullScreenView != null) {
                            _fullScreenView!!.startBiometricEnrollActivity(FINGERPRINT, false)
                        }
                    }
                } else {
                    mBaseView?.updateActivityResult(1, _authType)
                }
            }
            else -> {
                // Other codes clear the change flags and report success with the current type.
                resetBiometricChangedState()
                mBaseView?.updateActivityResult(1, _authType)
            }
        }
    }

    override fun setAuthType(authType: String) {
        _authType = authType
    }

    override fun setBaseView(baseView: VerifierContract.BaseView) {
        mBaseView = baseView
    }

    override fun setDialogView(dialogView: VerifierContract.DialogView) {
        _dialogView = dialogView
    }

    /**
     * Sets the external cancellation flag.
     *
     * @param externalCancellation
     */
    override fun setExternalCancellation(externalCancellation: Boolean) {
        // Read back through isExternalCancellation together with the internal flag.
        cancelledExternal = externalCancellation
    }

    override fun setFullScreenView(fullScreenView: VerifierContract.FullScreenView?) {
        _fullScreenView = fullScreenView
    }

    /**
     * Sets the internal cancellation flag.
     *
     * @param internalCancellation
     */
    override fun setInternalCancellation(internalCancellation: Boolean) {
        // Gates frameworkResultPrepareRegAuthSuccess, which starts no sensors while it is true.
        cancelled = internalCancellation
    }

    /**
     * Set flag when activity is changed
     * @param focusChanged value to set
     */
    override fun setInternalFocusChange(focusChanged: Boolean) {
        AppLog.i(TAG, "setInternalFocusChange:$focusChanged")
        super.setInternalFocusChange(focusChanged)
        // The contract default runs before the field is updated.
        internalChange = focusChanged
    }

    override fun setSArequestCode(requestCode: Int) {
        _requestCode = requestCode
    }

    /**
     * Rebuilds from the stored intent data, including a restored new-registration state, then
     * prepares again. The boolean result is ignored.
     */
    override fun setScreenOnOrientationChange() {
        AppLog.i(TAG, "Set Screen OnOrientationChange")
        initializeLayout(previousVerifierIntentData)
        dataCheckOrPrepareVerify()
    }
}
