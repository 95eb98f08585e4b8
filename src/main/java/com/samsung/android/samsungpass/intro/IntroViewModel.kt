/*
 * Defines the contract that the intro screens and their delegators use to drive onboarding, and
 * extends the verification view model contract. State is held in mutable properties such as
 * introState and welcomeState and in flags for sign-in, region, smart-switch restore and Samsung
 * account credentials. Changes and one-off UI events are published through RxJava subjects. Steps
 * that do work, such as sign-in, terms loading, account update and passkey recovery, return Single
 * or Observable values for callers to subscribe to. Only two members have bodies here, and they
 * pass straight through to DialogFactory and DeviceInfoUtils.
 */
package com.samsung.android.samsungpass.intro

import android.content.Context
import android.text.SpannableString
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.intro.state.IntroState
import com.samsung.android.samsungpass.intro.state.WelcomeState
import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import com.samsung.android.samsungpass.remote.server.api.model.KeyConstant
import com.samsung.android.samsungpass.remote.tnc.AgreementData
import com.samsung.android.samsungpass.verifier.VerificationViewmodel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

interface IntroViewModel : VerificationViewmodel {

    companion object {
        /**
         * Declared in the companion, so callers can read it as
         * IntroViewModel.REQUEST_CODE_WEB_VIEW without an instance.
         */
        const val REQUEST_CODE_WEB_VIEW = 1234
    }

    var introState: IntroState

    var welcomeState: WelcomeState

    /**
     * A BehaviorSubject replays its latest WelcomeState to each new subscriber, so a screen that
     * subscribes late still gets the current mode.
     */
    val welcomeStateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<WelcomeState>

    /**
     * A PublishSubject delivers only events emitted after subscription; a UI event sent before a
     * screen subscribes is not replayed.
     */
    val uiEventSubject: PublishSubject<UiEventAction>

    /**
     * Collects the sign-in subscriptions so they can be disposed of together.
     */
    val signInProcessDisposable: CompositeDisposable

    fun checkSignedIn()

    fun checkWalletPassTarget(): Observable<Boolean>

    fun setSignedIntroPage()

    fun resetKeyFlow()

    fun acceptPN(): Single<Boolean>

    fun usersTncReq(): Single<Boolean>

    fun startAccountInfoUpdate(): Single<Boolean>

    fun startSelectVerificationPage()

    fun skipConfirmPassword(): Boolean

    fun onPreconditionChecked()

    /**
     * The default of false lives on the interface; Kotlin does not let overriding implementations
     * declare their own default.
     */
    fun startSignIn(isKidAccount : Boolean = false): Observable<KeyConstant.KeyFlow>

    fun requestProvisionKeyUpdate(): Single<Boolean>

    var isSignedIn: Boolean

    fun getAgreementDataFromSignedView(): Single<Boolean>

    fun loadAgreementData(mode: WelcomeState): Single<AgreementData>

    fun getAgreementData(mode: WelcomeState): Single<AgreementData>

    fun getCountryChildAge(countryCode: String): Single<Int>

    val servicePolicyForInit: Observable<Boolean>

    var regType: String?

    val hasDigitalKey: Boolean

    val regImage: Int

    fun needFinish(activity: SPassBaseActivity): Boolean

    var finishCheckedKid: Boolean

    fun startRegister3P()

    fun handlePreconditionCheckResultOk()

    fun onSignedInPageConfirmed(addIconOptionChecked: Boolean, useSPassInSAOption: Boolean)

    fun onConfirmPasswordSuccess(): Observable<Boolean>

    fun registrationFinished()

    fun onRegisterFailed()

    fun onRegisterCancelled()

    fun onRegisterFinished()

    fun isKidAccount(): Boolean

    fun makeLinkifyTOSText(): SpannableString

    fun makeLinkifyPersonalDataTncText(): SpannableString

    fun clearOldDatabase()

    var fromOtherApp: Boolean

    var fromSmartSwitch: Boolean

    fun onSASignedIn(activity: SPassBaseActivity?)

    /**
     * IntroActivityUpdateDelegator reads this to choose the PC-verify update message and resets it
     * to false after using it once.
     */
    var isFromPcVerify: Boolean

    fun showUnexpectedErrorDialog()

    /**
     * Implementations may override this, but by default it just calls
     * DialogFactory.showAppTerminatingDialog with the given context.
     */
    fun showAppTerminatingDialog(context: Context) = DialogFactory.showAppTerminatingDialog(context)

    fun setUserData() = DeviceInfoUtils.setUserDataFW()

    var isOnboarding: Boolean

    var skipTNC: Boolean

    /**
     * A read-only stream of intro state changes, kept apart from the writable introState property.
     */
    val introStateSubject: Observable<IntroState>

    val isSmartSwitchRestored: Boolean

    var showRestoreProcess: Boolean

    fun startSmartSwitchRestore(activity: SPassBaseActivity)

    fun recoverPasskey(): Observable<PasskeyRegisterResult>

    var passkeyRegisterResult: PasskeyRegisterResult

    var enablePskFlow: Boolean

    var isCN: Boolean

    var isKR: Boolean

    var isGDPR: Boolean

    var isCurrentSignInFlow: Boolean

    var isFwkSignInStarted: Boolean

    var needPwMigration: Boolean

    var isSaCp : Boolean

    var isSaRequest : Boolean

    /**
     * Nullable: a credential may be absent, and isSaCredentialValid is tracked as a separate flag.
     */
    var saCredential : ByteArray?

    var isSaCredentialValid : Boolean

    var isShowingSettings: Boolean

    var isShowingParentConfirm : Boolean

}
