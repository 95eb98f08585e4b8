/*
 * Drives the intro and onboarding screens as a Hilt view model. It tracks sign-in and region
 * flags, runs the server sign-up, sign-in and key-registration chain through the repository, and
 * moves the UI by pushing values into three subjects. introStateSubject holds the current intro
 * step, welcomeStateSubject holds the welcome or agreement page being shown, and uiEventSubject
 * carries one-shot numeric UI events such as showing or hiding the progress bar. A typical order
 * is startSignIn, which decides and caches a KeyFlow, then onSASignedIn to launch the precondition
 * check, then onPreconditionChecked, which runs framework sign-in and the key step for the cached
 * flow before moving to verification selection. Rx work started here is collected in
 * signInProcessDisposable and cleared in onCleared.
 */
package com.samsung.android.samsungpass.intro

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.PreconditionCheckLauncher
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.BnRHelper
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.intro.repository.WelcomeRepository
import com.samsung.android.samsungpass.intro.state.IntroState
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.passservice.passkey.dialogErrorCode
import com.samsung.android.samsungpass.passservice.passkey.passkeyRegisterResult
import com.samsung.android.samsungpass.passservice.passkey.isHashInvalid
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.SPassApiBuilder
import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils
import com.samsung.android.samsungpass.remote.server.api.model.Country
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant.KeyFlow
import com.samsung.android.samsungpass.remote.tnc.AgreementData
import com.samsung.android.samsungpass.verifier.VerificationDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Most flags are public mutable state that the screens set and read. keyRegisterFlow and
 * signUpStatus are private and only change in the sign-in, restore, recovery and reset paths.
 */
@HiltViewModel
class WelcomeViewModelImpl @Inject constructor(
    val pushManager: PushManager,
    private val welcomeRepository: WelcomeRepository,
    private val biometricHelper: BiometricHelper
) : ViewModel(), IntroViewModel {
    companion object {
        private const val TAG = "WelcomeViewModel"
    }

    /**
     * Within this class, checkSignedIn and setSignedIntroPage set isSignedIn and
     * isCurrentSignInFlow, and skipConfirmPassword reads isCurrentSignInFlow, isSaRequest and
     * isSaCredentialValid.
     */
    override var isSignedIn = false
    override var isCurrentSignInFlow = false
    override var isSaRequest = false
    override var isSaCredentialValid = false
    override var isShowingSettings = false
    override var isWallet = false
    /**
     * The getters of isKR, isCN and isGDPR log every read. Here isKR and isCN are set only in
     * getAgreementDataFromSignedView, and isGDPR only in servicePolicyForInit.
     */
    override var isKR = false
        get() {
            AppLog.i(TAG, "*mIsKR=${field}")
            return field
        }
    override var isCN = false
        get() {
            AppLog.i(TAG, "*mIsCN=${field}")
            return field
        }
    override var isGDPR = false
        get() {
            AppLog.i(TAG, "*mIsGDPR=${field}")
            return field
        }
    override var isSaCp = false
    /**
     * Set to true by onSASignedIn and back to false when registration is cancelled or fails.
     */
    override var isFwkSignInStarted = false
    override var isFromPcVerify= false
    override var needPwMigration: Boolean = false
    override var isShowingParentConfirm: Boolean = false
    override var skipTNC = false
    override var fromSmartSwitch =false
    override var showRestoreProcess = false
    override var selectVerificationDelegate: VerificationDelegate? = null
    override var selectedAuthType = "Fingerprint"
    override var verificateState: String = ""

    override var isOnboarding = true

    /**
     * Server signup status from the last requestUserStatus in startSignIn, or -1 before that. A
     * value of 0 makes startSignIn choose the generate flow locally instead of asking the server
     * for key status.
     */
    private var signUpStatus = -1

    override var finishCheckedKid: Boolean = false

    override var set3pDelegate: VerificationDelegate? = null

    override var saCredential: ByteArray? = null

    /**
     * KeyFlow cached by startSignIn, or forced to RESTORE_SMART_SWITCH by startSmartSwitchRestore
     * or to RECOVER_SA_KEK by recoverPasskey. onPreconditionChecked reads it to pick the key step.
     * While it is not UNKNOWN, startSignIn reuses it without any server call until resetKeyFlow
     * runs.
     */
    private var keyRegisterFlow = KeyFlow.UNKNOWN
    override var fromOtherApp = true

    /**
     * Set from a recoverPasskey error. DELETE_PASSKEY makes skipConfirmPassword demand the
     * password and makes onConfirmPasswordSuccess delete the passkey. It is reset together with
     * keyRegisterFlow in resetKeyFlow.
     */
    override var passkeyRegisterResult: PasskeyRegisterResult = PasskeyRegisterResult.UNKNOWN
    override var regType: String? = ""

    /**
     * Holds the framework sign-in and consent subscriptions. Each of their handlers clears it on
     * success or error, which also disposes anything else still pending in it.
     */
    override val signInProcessDisposable = CompositeDisposable()

    /**
     * Reads and writes go straight to the repository's flag, so this property always reflects the
     * repository's current value.
     */
    override var enablePskFlow: Boolean
        get() = welcomeRepository.enablePskFlow
        set(value) {
            welcomeRepository.enablePskFlow = value
        }
    override var welcomeState = WelcomeState.NONE
    /**
     * Evaluated on first access, then cached for the life of the view model.
     */
    override val hasDigitalKey: Boolean by lazy { DeviceUtils.isDigitalKeyActivated() }
    /**
     * Uses the application context rather than an activity, so holding it here does not keep a
     * screen alive.
     */
    private val context: Context by lazy { SamsungPassApplicationContext.getApplicationContext() }

    /**
     * Starts at MAIN, and new subscribers receive the latest page at once. servicePolicyForInit
     * and TOSClickableSpan push into it, and onCleared completes it.
     */
    override val welcomeStateSubject = BehaviorSubject.createDefault(WelcomeState.MAIN)

    /**
     * The first step is decided once, at construction. A completed smart switch sign-in takes
     * priority over a completed background sign-in, and otherwise the intro starts at STAY.
     * isSmartSwitchRestored has only a getter and no backing field, so reading it here before its
     * declaration is valid.
     */
    override val introStateSubject =
        BehaviorSubject.createDefault(
            if(isSmartSwitchRestored) IntroState.SMART_SWITCH
            else if (SignInUtils.isBackgroundSignedInCompleted) IntroState.SELECT_VERIFICATION
            else IntroState.STAY)

    /**
     * Backed by introStateSubject, so every assignment logs and emits to observers even when the
     * value is unchanged. The NONE fallback applies only if the subject holds no value.
     */
    override var introState: IntroState
        get() = introStateSubject.value ?: IntroState.NONE
        set(value) {
            AppLog.i(TAG, "introState : $value")
            introStateSubject.onNext(value)
        }

    /**
     * A PublishSubject, so an event sent while nothing is subscribed is lost and never replayed.
     */
    override val uiEventSubject: PublishSubject<UiEventAction> = PublishSubject.create()

    /**
     * isSignedIn is true for any pass state other than 1; for example, 0 gives true.
     * isCurrentSignInFlow is never cleared here: a prior true is kept, and it also becomes true
     * when isSaRequest is set and isSaCp is not.
     */
    override fun checkSignedIn() {
        isSignedIn = SamsungAccountHelper.getInstance().samsungPassState != 1
        isCurrentSignInFlow = isCurrentSignInFlow || (isSaRequest && !isSaCp)
    }

    override fun setSignedIntroPage() {
        isSignedIn = true
        isCurrentSignInFlow = true
    }

    override fun acceptPN(): Single<Boolean> {
        return welcomeRepository.acceptPN()
    }

    override fun getAgreementData(mode: WelcomeState): Single<AgreementData> {
        return welcomeRepository.getAgreementData(mode)
    }

    override fun loadAgreementData(mode: WelcomeState): Single<AgreementData> {
        return welcomeRepository.loadAgreementData(mode)
    }

    override fun requestProvisionKeyUpdate(): Single<Boolean> {
        return welcomeRepository.requestProvisionKeyUpdate()
    }

    override fun usersTncReq(): Single<Boolean> {
        return welcomeRepository.usersTncReq()
    }

    override val regImage: Int
        get() {
            // Shows the iris picture when regType is Iris, or when iris is enrolled but no
            // fingerprint is. Otherwise the fingerprint picture is chosen by sensor position. For
            // example, with regType null, a fingerprint enrolled and sensor position 4, the side
            // variant is used.
            return if ("Iris" == regType || (!biometricHelper.hasEnrolledBiometric("Fingerprint") && biometricHelper.hasEnrolledBiometric("Iris"))) {
                R.drawable.wallet_illust_provisioning_home_iris_register
            } else when (SystemFeature.getFingerprintSensorPosition(context)) {
                // 3: rear sensor, 4: side sensor
                3 -> R.drawable.wallet_illust_provisioning_home_fingerprint_register_back
                4 -> R.drawable.wallet_illust_provisioning_home_fingerprint_register_side
                else -> R.drawable.wallet_illust_provisioning_home_fingerprint_register
            }
        }

    override fun hasEnrolledBiometric(authType: String): Boolean {
        return biometricHelper.hasEnrolledBiometric(authType)
    }

    override fun getAgreementDataFromSignedView(): Single<Boolean> {
        return welcomeRepository.getAgreementDataFromSignedView().map {
            if (it) {
                // The country comes from the account's country code, falling back to the default
                // locale's country. The comparison ignores case, so "kr" also sets isKR. The flags
                // change only when the repository emits true, and the emitted value passes through
                // unchanged.
                var mCscOrigin: String? = SamsungAccountHelper.getInstance().saCountryCode
                if (mCscOrigin == null) {
                    mCscOrigin = Locale.getDefault().country
                }
                if (mCscOrigin == null) {
                    mCscOrigin = ""
                }
                isKR = "KR".equals(mCscOrigin, ignoreCase = true)
                isCN = "CN".equals(mCscOrigin, ignoreCase = true)
            }
            it
        }
    }

    override val servicePolicyForInit: Observable<Boolean>
        get() {
            // Builds a new Observable on every read and emits isGDPR || isKR. On true it first
            // refreshes isGDPR from the policy repository; on false it keeps the earlier isGDPR.
            // MAIN is always pushed on false, but on true only if framework sign-in has not
            // started. isKR here is whatever getAgreementDataFromSignedView last set.
            return welcomeRepository.getServicePolicyForInit().map {
                if (it) {
                    isGDPR = PolicyRepository.svcIsGdpr
                    if (!isFwkSignInStarted) {
                        welcomeStateSubject.onNext(WelcomeState.MAIN)
                    }
                    isGDPR || isKR
                } else {
                    welcomeStateSubject.onNext(WelcomeState.MAIN)
                    isGDPR || isKR
                }
            }
        }

    override fun getCountryChildAge(countryCode: String): Single<Int> {
        return welcomeRepository.getAccountCountryPolicy().flatMap { t: Map<String, Country> ->
            Single.create<Int> { emitter ->
                val country = t[countryCode]
                // A country code missing from the policy map, or a null child value, yields 13.
                // For example, a code absent from the map emits 13.
                emitter.onSuccess(country?.child ?: 13)
            }
        }
    }

    override fun isKidAccount(): Boolean {
        val value = SamsungAccountHelper.getInstance().isKidsAccount
        AppLog.i(TAG, "${"isKidAccount"} : ${value}")
        return value
    }

    override val isSmartSwitchRestored: Boolean
        get() {
            return SignInUtils.isSmartSwitchSignInCompleted
        }

    
    override fun handlePreconditionCheckResultOk() {
        FrameworkUtils.setTokenVerificationMethod("PIN")
        SPassApiBuilder.getInstance().initialize()
    }

    override fun startSignIn(isKidAccount: Boolean): Observable<KeyFlow> {
        AppLog.i(TAG, "${"startSignIn"} #0 - Start")
        // A cached flow skips the whole server chain. It is emitted after a 300 ms timer, so
        // callers still receive an asynchronous emission.
        if (keyRegisterFlow != KeyFlow.UNKNOWN) {
            return Observable.timer(300, TimeUnit.MILLISECONDS).map {keyRegisterFlow }
        }
        pushManager.initSmpService()

        // The chain runs the passkey support check, then user status, then sign-in (preceded by
        // sign-up unless the status is 1), then the key flow. Steps after observeOn run on the io
        // scheduler. An error in any step ends the Observable with that error and leaves
        // keyRegisterFlow unchanged.
        return welcomeRepository.checkPasskeySupportVersion()
            .observeOn(Schedulers.io())
            .flatMap { welcomeRepository.requestUserStatus() }
            .flatMap {
                signUpStatus = it.signupStatus
                AppLog.i(TAG, "#1 - signupStatus : $signUpStatus")
                if (it.signupStatus == 1) {
                    welcomeRepository.requestSignIn()
                } else {
                    welcomeRepository.requestSignUp(isKidAccount).flatMap {
                        AppLog.i(TAG, "#2 - Server sign up $it")
                        welcomeRepository.requestSignIn()
                    }
                }
            }
            .flatMap {
                AppLog.i(TAG, "#2 - Server Sign-in completed $it")

                // Status 0 skips the server key query and asks the repository for the generate
                // flow, passing the device's passkey support. Any other status queries the user's
                // key status. For example, status 1 signs in and then checks key status, while
                // status 0 signs up, signs in and then generates.
                if (signUpStatus == 0) {
                    Observable.just(welcomeRepository.getGenerateFlow(true, DeviceFeature.isSupportPasskey(context)))
                } else {
                    welcomeRepository.checkUserKeyStatus(true).map { t: KeyFlow ->
                        AppLog.i(TAG, "#3 Getting user keys completed $t")
                        t
                    }
                }.map {
                    // Caching the flow here is what lets later startSignIn calls skip the server.
                    keyRegisterFlow = it
                    AppLog.i(TAG, "keyRegisterFlow : $keyRegisterFlow")
                    keyRegisterFlow
                }
            }
    }

    override fun startSmartSwitchRestore(activity: SPassBaseActivity) {
        // Forcing this flow makes onPreconditionChecked emit false without any key work. The rest
        // continues as a normal account sign-in.
        keyRegisterFlow = KeyFlow.RESTORE_SMART_SWITCH
        onSASignedIn(activity)
    }

    override fun onPreconditionChecked() {
        // The progress bar is shown only when consent is shown and this is not a wallet migration
        // that skips the welcome page. Both handlers below send the hide event regardless.
        if(!WalletUtil.getWalletOnMigrationSkipWelcome() && UiUtils.getShowConsent()) {
            showProgressBar(true)
        }

        AppLog.i(TAG, "onPreconditionChecked")

        // Framework sign-in uses the cached flow. Its own result is discarded and replaced by
        // keyRegisterFlow as read when map runs, and that value selects the key step.
        val disposable = welcomeRepository.requestFrameworkSignIn(keyRegisterFlow)
            .map { keyRegisterFlow }
            .flatMap { t ->
                AppLog.i(TAG, "#4 - Framework sign-in complete $t, $passkeyRegisterResult")
                setUserData()

                // Each listed KeyFlow maps to one repository step. Flows not listed, including
                // RESTORE_SMART_SWITCH, emit false with no key work. The emitted value is only
                // logged.
                when (t) {
                    KeyFlow.UPDATE_KEK_HASH -> welcomeRepository.updateKeyHash()
                    KeyFlow.GENERATE_SA_KEK -> welcomeRepository.postASK()

                    // Post the SA key first, then generate the credential
                    KeyFlow.GENERATE_ALL_KEK ->
                        welcomeRepository.postASK().flatMap {
                            welcomeRepository.generateCredential()
                        }
                    KeyFlow.RECOVER_SA_DELETE_PSK -> welcomeRepository.deletePasskey(false)
                    KeyFlow.UPDATE_KEK_HASH_AND_GENERATE_ESCROW_KEK ->
                        welcomeRepository.generateCredential(true)
                    KeyFlow.RECOVER_SA_KEK_AND_GENERATE_ESCROW_KEK ->
                        welcomeRepository.generateCredential()
                    KeyFlow.RESTORE_SMART_SWITCH -> Observable.just(false)
                    else -> Observable.just(false)
                }
                    .subscribeOn(Schedulers.io())
            }
            .compose(RxUtils.asyncObservable())

        signInProcessDisposable.add(disposable
            .subscribe({
                showProgressBar(false)
                signInProcessDisposable.clear()
                AppLog.i(TAG, "#5 - Post ASK complete $it")
                // Success leads to verification selection only if a device unique id exists;
                // otherwise the unexpected-error event is sent.
                if (DeviceInfoUtils.uniqueIdExist()) {
                    AppLog.i(TAG, "#6 - Start select verification method page")
                    startSelectVerificationPage()
                } else {
                    AppLog.i(TAG, "#7 - uniqueId does not exist")
                    showUnexpectedErrorDialog()
                }
            }, {
                showProgressBar(false)
                signInProcessDisposable.clear()
                AppLog.w(TAG, "${"onPreconditionChecked"} $it")
                // Errors are checked in this order: message "160", device time out of range,
                // invalid hash (which also clears the stored hashed password), and finally any
                // error not already processed, which gets the unexpected-error event. An already
                // processed error gets no event here.
                if ("160" == it.message) {
                    AppLog.i(TAG, "flow: framework signIn fail - KEK value was deleted")
                    uiEventSubject.onNext(UiEventAction(1005))
                } else if(with(SPassServerErrorUtils) { it.deviceTimeOutOfRange }) {
                    uiEventSubject.onNext(UiEventAction(1009))
                } else if (it.isHashInvalid){
                    PassHelper.clearHashedPassword()
                    showUnexpectedErrorDialog()
                } else if(!with(SPassServerErrorUtils) { it.isProcessed }){
                    showUnexpectedErrorDialog()
                }
            })
        )
    }

    override fun recoverPasskey(): Observable<PasskeyRegisterResult> {
        // Errors are mapped to their PasskeyRegisterResult and emitted instead of failing. IGNORE
        // and DELETE_PASSKEY switch the cached flow to RECOVER_SA_KEK, and FINISH_APPLICATION
        // stores the dialog error code in the error dialog helper. Successful results pass through
        // without updating passkeyRegisterResult.
        return welcomeRepository.recoverKey().onErrorReturn {
            passkeyRegisterResult = it.passkeyRegisterResult
            when(it.passkeyRegisterResult) {
                PasskeyRegisterResult.IGNORE, PasskeyRegisterResult.DELETE_PASSKEY -> {
                    keyRegisterFlow = KeyFlow.RECOVER_SA_KEK
                }
                PasskeyRegisterResult.FINISH_APPLICATION -> {
                    SPassErrorDialogHelper.setErrorCode(it.dialogErrorCode)
                }
                else -> { }
            }

            it.passkeyRegisterResult
        }
    }

    override fun clearOldDatabase() {
        welcomeRepository.clearOldDatabase()
    }

    override fun getStartRegisterFingerPrintIntent(context: Context): Intent {
        // Opens enrollment for fingerprint only, in enroll-only mode.
        return Intent(context, ClassAccessHelper.getBiometricEnrollActivityClass())
            .putExtra("AuthType", "Fingerprint")
            .putExtra("EnrollOnlyMode", true)
    }

    override fun startSelectVerificationPage() {
        introState = IntroState.SELECT_VERIFICATION
    }

    override fun checkWalletPassTarget(): Observable<Boolean> {
        // Depends on IntroState ordering. Only states at or before WELCOME refresh the account
        // info and then ask WalletPassTarget; later states emit false without any call.
        return if (introState <= IntroState.WELCOME) {
            startAccountInfoUpdate().toObservable().flatMap {
                WalletPassTarget.isWalletPassTarget(fromOtherApp)
            }
        } else {
            Observable.just(false)
        }
    }

    override fun startRegister3P() {
        introState = IntroState.REGISTER_3P
    }

    override fun startAccountInfoUpdate(): Single<Boolean> {
        return welcomeRepository.startAccountInfoUpdate()
    }

    override fun selectedUseFingerprint(activity: SPassBaseActivity?) {
        // An invalid or finishing activity only logs and leaves introState unchanged.
        if (activity == null || activity.isFinishing) {
            AppLog.e(TAG, "startSetFingerPrint invalid activity failed")
        } else {
            // WalletOnMigration case and already register FingerPrint then mark complete
            AppLog.i(TAG, "flow: ${"startSetFingerPrint"}")
            // During wallet migration, an already enrolled fingerprint is enabled and the intro
            // completes directly. Every other case goes to REGISTER_BIO.
            if (WalletUtil.getWalletOnMigration()) {
                if (hasEnrolledBiometric("Fingerprint")) {
                    BiometricHelper.getInstance().setEnableLocalAuth("Fingerprint", true)
                    introState = IntroState.COMPLETE
                } else {
                    introState = IntroState.REGISTER_BIO
                }
            } else {
                introState = IntroState.REGISTER_BIO
            }
        }
    }

    override fun selectedUse3P(activity: SPassBaseActivity?) {
        if (activity == null || activity.isFinishing) {
            AppLog.e(TAG, "startRegister3P invalid activity failed")
        } else {
            // If a 3P method is already enrolled, this does the same as a successful
            // finishedRegister3P: screen lock is switched on, all local biometric auth is
            // disabled, and the intro completes.
            if(!BiometricUtils.isEnrolled3P()) {
                AppLog.i(TAG, "startRegister3P")
                startRegister3P()
            } else {
                SPassPref.setBool("switch_use_screen_lock", true)
                BiometricHelper.getInstance().setEnableLocalAuthAll(false)
                introState = IntroState.COMPLETE
            }
        }
    }

    override fun needFinish(activity: SPassBaseActivity): Boolean {
        var needFinish = false
        // Only STAY, WELCOME and CHECK_WALLET_PASS ask the caller to finish; every other state
        // returns false.
        when (introState) {
            IntroState.STAY,
            IntroState.WELCOME,
            IntroState.CHECK_WALLET_PASS -> needFinish = true
            else -> {}
        }
        AppLog.i(TAG, "${"needFinish"} : $needFinish")
        return needFinish
    }

    override fun finishedRegister3P(result: Boolean) {
        // A false result changes nothing and leaves introState as it is.
        if(result) {
            SPassPref.setBool("switch_use_screen_lock", true)
            BiometricHelper.getInstance().setEnableLocalAuthAll(false)
            introState = IntroState.COMPLETE
        }
    }

    override fun onSignedInPageConfirmed(addIconOptionChecked: Boolean, useSPassInSAOption: Boolean) {
        AppLog.i(TAG, "flow: onSignedInPageConfirmed")
        // The consent request runs only outside wallet migration and only when consent is shown.
        // China devices use acceptPN and others use usersTncReq. Success, or skipping the request,
        // sends event 1001 with addIconOptionChecked. Failure shows the app terminating dialog on
        // the top valid activity, if there is one.
        if (!WalletUtil.getWalletOnMigration() && UiUtils.getShowConsent()) {
            val reqTnC = if (DeviceUtils.isChina())  acceptPN() else usersTncReq()
            val disposable = reqTnC
                .doOnSubscribe{ showProgressBar(true) }
                .doFinally{ showProgressBar(false) }
                .compose(RxUtils.asyncSingle())

            signInProcessDisposable.add(disposable
                .subscribe(
                    {
                        AppLog.i(TAG, "consent required and agree check - intro : $it")
                        signInProcessDisposable.clear()
                        uiEventSubject.onNext(UiEventAction(1001, addIconOptionChecked))
                    },
                    { throwable ->
                        AppLog.e(TAG, "consent required and agree check - intro fail : ${throwable.localizedMessage}")
                        signInProcessDisposable.clear()
                        getTopActivity()?.let { context -> showAppTerminatingDialog(context) }
                    })
            )
        } else {
            uiEventSubject.onNext(UiEventAction(1001, addIconOptionChecked))
        }
    }

    override fun showUnexpectedErrorDialog() {
        // Logs the calling frame (index 1 of a fresh stack trace) to show which path raised the
        // error.
        AppLog.e(TAG, "showUnexpectedErrorDialog : ${Throwable().stackTrace[1]}")
        uiEventSubject.onNext(UiEventAction(1007))
    }

    override fun registrationFinished() {
        welcomeRepository.registrationFinished()
    }

    override fun onRegisterFinished() {
        AppLog.i(TAG, "flow: onRegisterFinished")
        // The order is: repository finish, then the signed-in confirmation (which may run the
        // consent request), then the backup check, and last the smart switch key restore flag is
        // cleared.
        registrationFinished()
        finishSignedIn()
        BnRHelper.checkSmartSwitchBackup(showRestoreProcess)
        SignInUtils.isSmartSwitchKeyRestored = false
    }

    override fun onRegisterCancelled() {
        // After a smart switch restore, both cancel and failure close every activity. Otherwise
        // cancel returns to WELCOME, while failure drops to NONE.
        if (isSmartSwitchRestored) {
            SPassActivityManager.killAllActivityAndRemoveTask()
        } else {
            introState = IntroState.WELCOME
        }
        // Reset so servicePolicyForInit pushes MAIN again.
        isFwkSignInStarted = false
    }

    override fun onRegisterFailed() {
        if (isSmartSwitchRestored) {
            SPassActivityManager.killAllActivityAndRemoveTask()
        } else {
            introState = IntroState.NONE
        }
        // Lets servicePolicyForInit push MAIN again after a failure, as in the cancel path.
        isFwkSignInStarted = false
    }

    override fun skipConfirmPassword(): Boolean {
        AppLog.i(TAG, "skipConfirmPassword - isSaRequest : $isSaRequest, isSaCredentialValid : $isSaCredentialValid" +
                 ", passkeyRegisterResult : $passkeyRegisterResult" +
                 ", isCurrentSignInFlow : $isCurrentSignInFlow, isConfirmPasswordSucceeded : ${isConfirmPasswordSucceeded()}")
        if (isConfirmPasswordSucceeded()) {
            // The analytics event is logged whenever a valid hash exists, including the
            // DELETE_PASSKEY case.
            SamsungAnalyticsLog.insertEvent("062", "0518")
        }

        // DELETE_PASSKEY always requires the password. Otherwise the password is skipped in the
        // current sign-in flow, when isSaRequest and isSaCredentialValid are both true (&& binds
        // tighter than ||), or when a stored hash has not expired.
        return if (passkeyRegisterResult == PasskeyRegisterResult.DELETE_PASSKEY) { false } else {
            isCurrentSignInFlow || isSaRequest && isSaCredentialValid || isConfirmPasswordSucceeded()
        }
    }

    override fun onConfirmPasswordSuccess(): Observable<Boolean> {
        // Only the DELETE_PASSKEY case deletes the passkey, passing true; every other result emits
        // false directly.
        return (if (passkeyRegisterResult == PasskeyRegisterResult.DELETE_PASSKEY) {
            welcomeRepository.deletePasskey(true)
        } else {
            Observable.just(false)
        }).doOnNext {
            AppLog.i(TAG, "onConfirmPasswordSuccess $it")
        }
    }

    override fun onSASignedIn(activity: SPassBaseActivity?) {
        AppLog.i(TAG, "flow: ${"onSASignedIn"}")
        // Set before launching so servicePolicyForInit stops pushing WelcomeState.MAIN during
        // the framework flow.
        isFwkSignInStarted = true

        // The stored credential is passed to the framework only when isSaRequest is set, and
        // saCredential may still be null at that point.
        if (isSaRequest) {
            FrameworkUtils.setAccountCredential(saCredential)
        }
        PreconditionCheckLauncher.startAccountInfoUpdateForResult(activity)
    }

    override fun makeLinkifyTOSText(): SpannableString {
        // Picks the message by region. GDPR gets text with one privacy link; a China device gets
        // text with terms and privacy links marked by <> and {}; everything else gets the non-GDPR
        // text with one privacy link. The same marker characters are passed to String.format and
        // to makeClickableText along with the spans.
        val string: SpannableString = if (isGDPR) {
            val tosFormat = context.getString(R.string.welcome_page_to_continue_single_agreement_for_gdpr_without_migration)
            val gdprMsg = String.format(tosFormat, "<", ">")
            UiTextUtils.makeClickableText(context, gdprMsg, '<', '>', TOSClickableSpan(WelcomeState.PRIVACY_POLICY))
        } else {
            if (DeviceFeature.isChinaDevice()) {
                val tosFormat = context.getString(R.string.welcome_page_to_continue_policies_cn)
                val gdprMsg = String.format(tosFormat, "<", ">", "{", "}")
                UiTextUtils.makeClickableText(context, gdprMsg, '<', '>', '{', '}', TOSClickableSpan(WelcomeState.TNC), TOSClickableSpan(WelcomeState.PRIVACY_POLICY))
            } else {
                val tosFormat = context.getString(R.string.welcome_page_to_continue_single_agreement_for_non_gdpr)
                val gdprMsg = String.format(tosFormat, "<", ">")
                UiTextUtils.makeClickableText(context, gdprMsg, '<', '>', TOSClickableSpan(WelcomeState.PRIVACY_POLICY))
            }
        }
        return string
    }

    override fun makeLinkifyPersonalDataTncText(): SpannableString {
        val massage = context.getString(R.string.dl_registration_details)
        // Wraps the whole string in the markers passed to makeClickableText, with a span for
        // CHN_SENSI.
        val gdprMsg = "<${massage}>"
        return UiTextUtils.makeClickableText(context, gdprMsg, '<', '>', TOSClickableSpan(WelcomeState.CHN_SENSI))
    }

    private fun finishSignedIn() {
        // Confirms with both options true, sets the flag for use in the account framework, and
        // logs an analytics event.
        onSignedInPageConfirmed(true, true)
        FrameworkUtils.setFlagUseInSamsungAccount(true)
        SamsungAnalyticsLog.insertEvent("004", "0042")
    }

    override fun onCleared() {
        super.onCleared()
        signInProcessDisposable.clear()
        // Completing the subject ends its observers; any later push into it is ignored.
        welcomeStateSubject.onComplete()
        welcomeRepository.onCleared()
    }

    private fun isConfirmPasswordSucceeded(): Boolean {
        val pwhash = PassHelper.getHashedPassword()
        // A hash counts only when it is non-null, non-empty and not expired.
        return (pwhash != null && !pwhash.isEmpty() && !PassHelper.isHashedPasswordExpired())
    }

    private fun showProgressBar(show: Boolean) {
        // The progress bar is controlled only through events 1003 and 1004 on uiEventSubject, and
        // the view acts on them.
        if (show) {
            uiEventSubject.onNext(UiEventAction(1003))
        } else {
            uiEventSubject.onNext(UiEventAction(1004))
        }
    }

    override fun resetKeyFlow() {
        // Makes the next startSignIn query the server again instead of reusing the cached flow.
        keyRegisterFlow = KeyFlow.UNKNOWN
        passkeyRegisterResult = PasskeyRegisterResult.UNKNOWN
    }

    private fun getTopActivity(): FragmentActivity? {
        // Returns null when there is no valid top activity.
        return SPassActivityManager.getTopValidActivityContext() as FragmentActivity?
    }

    /**
     * A click pushes the span's WelcomeState into welcomeStateSubject, switching the welcome page
     * to that document. The span is drawn underlined in the link color, using the view model's
     * application context.
     */
    inner class TOSClickableSpan(private var mTOSType: WelcomeState) : ClickableSpan() {
        override fun onClick(view: View) {
            welcomeStateSubject.onNext(mTOSType)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = context.getColor(R.color.welcome_link_text_color)
        }
    }
}
