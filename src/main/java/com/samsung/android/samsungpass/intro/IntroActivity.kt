/*
 * Runs the app's first-launch and onboarding flow, and either opens the main screen or returns a
 * result to the app that launched it. handleExternalIntent reads the launch intent into the view
 * model. After that, the flow is driven by viewModel.introState: a main-thread subscriber maps
 * each distinct state to a fragment (through IntroActivityFragmentDelegator), a dialog or a
 * finishing step. A second stream of numbered UI events triggers dialogs, the progress bar and
 * sign-in completion. Dialog answers return through onDialogResult, keyed by request code. The Rx
 * subscriptions, the local broadcast receiver and the result launchers are set up during creation
 * and released in onDestroy.
 */
package com.samsung.android.samsungpass.intro

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.analytics.CSAConstants
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activity.SetBackPressedListener
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.dialog.AppDisabledErrorDialog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.SignInUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.intro.state.IntroState
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.ResetManager
import com.samsung.android.samsungpass.remote.tnc.ConsentManager
import com.samsung.android.samsungpass.verifier.VerificationDelegate
import com.samsung.android.samsungpass.view.ProgressBarListener
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import com.samsung.android.samsungpass.core.listener.IntroStateListener
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity(), DialogFactory.DialogResultListener, SetBackPressedListener,
    ProgressBarListener, IntroStateListener {
    /**
     * Set by a hosted page through setOnBackPressedListener. onBackPressed consults it only after
     * backPressListener, and a true return consumes the press.
     */
    private var onBackPressedListener: SPassBaseActivity.OnBackPressedListener? = null
    /**
     * While non-null, it takes every back press before any other handling, including
     * onBackPressedListener.
     */
    private var backPressListener: BackPressListener? = null

    /** An older intro page that takes every back press while it is shown. */
    interface BackPressListener {
        fun onBackPressed()
    }

    fun setBackPressListener(listener: BackPressListener?) {
        backPressListener = listener
    }

    /**
     * The state subscriber reacts to SA_SIGNED_IN by calling viewModel.onSASignedIn, unless
     * framework sign-in has already started.
     */
    override fun onServiceIntroFinished() {
        viewModel.introState = IntroState.SA_SIGNED_IN
    }

    /**
     * Takes the same path as UI event 1001: the flags parsed from the launch intent decide between
     * opening the main screen and returning a result to the caller.
     */
    override fun onSignedInFinished(addIconChecked: Boolean) = onPassSignInCompleted(addIconChecked)
    /**
     * Holds every Rx subscription made here, including the nested wallet-pass check. Clearing it
     * in onDestroy stops callbacks from reaching a destroyed activity.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    @Inject
    lateinit var biometricHelper: BiometricHelper
    @Inject
    lateinit var pushManager: PushManager

    /**
     * Biometric type asked for by an external caller. ACTION_SIGNUP fills it from authType and
     * ACTION_ENROLL from the "biometricType" extra. It is then copied to viewModel.regType, and a
     * non-empty value alone makes fromOtherApp true.
     */
    private var registerTypeFrom3rdParty: String? = null
    /**
     * Typed as IntroViewModel but created as WelcomeViewModelImpl. Being an activity-scoped view
     * model, it keeps introState and its flags across recreation, while plain fields of this
     * activity are rebuilt.
     */
    internal val viewModel: IntroViewModel by viewModels<WelcomeViewModelImpl>()

    /**
     * Registered during construction, because result launchers must be registered before the
     * activity starts. IntroEventReceiver launches it. Whatever result comes back, all activities
     * are then closed.
     */
    private val getAccessTokenForVerify = registerForActivityResult(StartActivityForResult()) {
        SPassActivityManager.killAllActivity()
    }

    /**
     * Runs when the user comes back from the system date settings. It clears the flag set by
     * goToAutomaticTimeSettings and runs the precondition check again against the new settings.
     */
    private val dateSettingResult = registerForActivityResult(StartActivityForResult()) {
        viewModel.isShowingSettings = false
        viewModel.onPreconditionChecked()
    }

    private var isEnrollFrom3rdParty = false
    private var isProvisionFrom3rdParty = false
    private var isLaunchFromDKeyNotification = false
    private var isRetry = false
    private var isSignupAndRestoreSmartSwitch = false
    private var isRecreation = false
    /**
     * The receiver gets only a weak reference to the launcher, not the activity itself.
     */
    private val introEventReceiver = IntroEventReceiver(WeakReference(getAccessTokenForVerify))

    /**
     * Built lazily on first use, when the activity already exists and can be handed to the
     * delegator.
     */
    private val fragmentDelegator: IntroActivityFragmentDelegator by lazy {
        IntroActivityFragmentDelegator(this)
    }

    /**
     * Shares the same view model instance, so update checks work on the same state the flow uses.
     */
    private val updateDelegator: IntroActivityUpdateDelegator by lazy {
        IntroActivityUpdateDelegator(this, viewModel)
    }

    /**
     * Has the view model record the OK result first, and only then lets onPreconditionChecked move
     * the flow forward.
     */
    override fun handlePreconditionCheckResultOk() {
        AppLog.i(TAG, "flow: handlePreconditionCheckResultOk")
        viewModel.handlePreconditionCheckResultOk()
        viewModel.onPreconditionChecked()
    }

    override fun hideProgressBar() = showProgressBar(false)

    /**
     * Checks run in this order: the legacy page listener, the hosted page's listener, then
     * needFinish (which may close every activity), and finally the default back handling.
     */
    override fun onBackPressed() {
        AppLog.d(TAG, "onBackPressed")
        backPressListener?.let {
            it.onBackPressed()
            return
        }

        if (onBackPressedListener?.onBackPressed() != true) {
            if (viewModel.needFinish(this)) {
                SPassActivityManager.killAllActivity()
            }
            // killAllActivity may already have started finishing this activity; in that case the
            // default back handling is skipped.
            if (!isFinishing) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // While a data restore is running, only a terminating dialog is shown. The layout,
        // subscriptions, intent parsing and broadcast registration are all skipped.
        if (isSmartSwitchRestoring()) {
            val appName = getString(R.string.app_name)
            DialogFactory.showAppTerminatingDialog(this,
                getString(R.string.restoring_data_dialog_title, appName),
                getString(R.string.restoring_data_dialog_message, appName))
            return
        }

        setContentView(R.layout.activity_intro)
        // Both streams are subscribed before the intent is parsed. A state set during parsing
        // (STAY moving to CHECK_WALLET_PASS) therefore reaches a subscriber that already exists.
        subscribeIntroState()
        subscribeUiEvent()
        val intent = intent
        handleExternalIntent(intent)
        UiUtils.setSupportActionBar(this, null)
        UiUtils.hideHomeAsUpKey(this)
        // A non-null saved state means the activity is being recreated. startServiceIntro passes
        // this flag on to the welcome fragment.
        val isRecreation = savedInstanceState != null
        this.isRecreation = isRecreation
        // The verification delegates must be in the view model before any state reaches
        // SELECT_VERIFICATION or REGISTER_3P.
        setUpFor3pFragment()
        loadIntroFlow()
        GCIMLog.insertEventLog(this, "LNCH", null, -1L)

        // A local broadcast with this action, sent within the app process, makes
        // IntroEventReceiver launch the access-token screen through getAccessTokenForVerify.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                introEventReceiver,
                IntentFilter("com.samsung.android.samsungpass.app.ACTION_LOCAL_SA_INPUT_PROFILE")
            )
    }


    override fun onDestroy() {
        showProgressBar(false)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(introEventReceiver)

        // The view model can outlive this activity. Resetting the flag here lets a later
        // SA_SIGNED_IN state call onSASignedIn again instead of being skipped.
        if (viewModel.introState == IntroState.PERMISSION && viewModel.isFwkSignInStarted) {
            viewModel.isFwkSignInStarted = false
        }

        super.onDestroy()
        // Disposing the subscriptions stops pending state, UI-event and consent callbacks from
        // running after destruction.
        compositeDisposable.clear()
        getAccessTokenForVerify.unregister()
        dateSettingResult.unregister()

        // Removes any dialogs still showing, so their result callbacks do not target this
        // destroyed instance.
        DialogFactory.clearDialogsOnScreen(supportFragmentManager)
    }

    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        super.onDialogResult(dialog, bundle)

        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }

        // Both keys come from the dialog's result bundle. A missing key reads as 0, which falls
        // into the unknown-code branch.
        val requestCode = bundle.getInt("request_code")
        val result = bundle.getInt("result_code")
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode result : $result")

        when (requestCode) {
            // data check dialog
            21 -> {
                if (result == RESULT_OK) {
                    // Stores the "do not show" checkbox before continuing, the same way
                    // startServiceIntro continues when no data-check popup is used.
                    SPassPref.set("do_not_show_data_check", bundle.getBoolean("result_do_not_show_checked"))
                    updateDelegator.checkNormalUpdateExist()
                    pushManager.initSmpService()

                    if (DeviceFeature.isChinaDevice()) {
                        CSAManager.getInstance().sendLog(CSAConstants.WELCOME_PAGE)
                    }
                } else {
                    // Declining the data check closes every activity, which ends onboarding.
                    SPassActivityManager.killAllActivity()
                }
            }

            // automatic date and time dialog
            81 -> {
                if (result == RESULT_OK) {
                    // The settings screen opens through dateSettingResult, whose callback re-runs
                    // the precondition check.
                    goToAutomaticTimeSettings()
                } else if (WalletUtil.getWalletOnMigration() || !UiUtils.getShowConsent()) {
                    // On cancel, wallet migration or a hidden consent screen also removes the
                    // task; otherwise only the activities are closed.
                    SPassActivityManager.killAllActivityAndRemoveTask(0x0, 0x30)
                } else {
                    SPassActivityManager.killAllActivity()
                }
            }

            // delete user disclaimer dialog
            24 -> {
                if (result == RESULT_OK) {
                    // Agreeing deletes the user and clears all local data. Cancelling closes the
                    // app instead.
                    ResetManager.deleteUserAndClearAll(this, false, true)
                } else {
                    SPassActivityManager.killAllActivity()
                }
            }

            else -> {
                AppLog.i(TAG, "Unknown request code: $requestCode")
            }
        }
    }

    /**
     * A launch that reaches the existing instance is parsed again, so the view model picks up the
     * new extras and action.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleExternalIntent(intent)
        GCIMLog.insertEventLog(this, "LNCH", null, -1L)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.i(TAG, "onOptionsItemSelected")
        // The toolbar home (up) button goes through the same back-press chain as the system back
        // key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume. If the WebView package is disabled, its error dialog is shown.
        // Otherwise, if the user came back after pressing settings in AppDisabledErrorDialog, the
        // user-mode checks run again.
        if (!DeviceUtils.isApplicationEnable("com.google.android.webview")) {
            showWebViewDialog()
        } else if (AppDisabledErrorDialog.sSettingsClicked) {
            loadIntroFlow()
        }
    }

    override fun setOnBackPressedListener(listener: SPassBaseActivity.OnBackPressedListener?) {
        onBackPressedListener = listener
    }

    /**
     * With no stored access token, the framework is cleared and all activities close at once. With
     * a token, the server consents are deleted first, and doFinally clears and closes whether that
     * call succeeds or fails.
     */
    private fun clearAppForClose() {
        val accessToken = SamsungAccountManager.getInstance().storedSamsungAccount.accessToken
        if (accessToken.isNullOrEmpty()) {
            ResetManager.clearAppFramework("Sign-in fail")
            SPassActivityManager.killAllActivity()
            return
        }

        compositeDisposable.add(ConsentManager.getInstance().deleteAgreed(accessToken)
            .compose(RxUtils.asyncCompletable())
            .doFinally {
                ResetManager.clearAppFramework("Sign-in fail")
                SPassActivityManager.killAllActivity()
            }
            .subscribe({ AppLog.i(TAG, "all consent delete.") }) {
                AppLog.e(TAG, "consent delete error - ${it.message}")
            }
        )
    }

    /**
     * Turns on local authentication for the given type. Setting COMPLETE then makes the state
     * subscriber call viewModel.onRegisterFinished.
     */
    private fun completeVerificationMethod(authType: String) {
        BiometricHelper.getInstance().setEnableLocalAuth(authType, true)
        viewModel.introState = IntroState.COMPLETE
    }

    /**
     * Maps the integer "type" extra to a name: for example, 2 gives "Iris". Any other value,
     * including the default -1 when the extra is missing, falls back to the "AuthType" string
     * extra, which can be null.
     */
    private val authType: String?
        get() = when (intent.getIntExtra("type", -1)) {
            1 -> "Fingerprint"
            2 -> "Iris"
            3 -> "Faceprint"
            else -> intent.getStringExtra("AuthType")
        }

    /**
     * Builds a new intent for the main activity that carries the launch intent's extras and data.
     * The action is copied too, except in the signup-with-restore case, where it is left unset.
     */
    private val mainIntent: Intent
        get() {
            AppLog.i(TAG, "getMainIntent()")
            val intent = Intent(this, ClassAccessHelper.getMainActivityClass())
            val srcIntent = this.intent
            val action = if (isSignupAndRestoreSmartSwitch) null else srcIntent.action
            if (action != null) {
                intent.action = action
            }
            val extras = srcIntent.extras
            if (extras != null) {
                intent.putExtras(extras)
            }
            val data = srcIntent.data
            if (data != null) {
                intent.data = data
            }
            return intent
        }

    /**
     * isShowingSettings is set only after launch succeeds. If no activity handles the action, the
     * flag stays as it was and the error is only logged.
     */
    private fun goToAutomaticTimeSettings() {
        try {
            val i = Intent()
            i.action = "android.settings.DATE_SETTINGS"
            dateSettingResult.launch(i)
            viewModel.isShowingSettings = true
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "goToAutomaticTimeSettings : ${e.message}")
        }
    }

    /**
     * Runs on every launch and new intent, except during a restore. isSaCp and isSaCredentialValid
     * are always opposites: a null or empty credential gives isSaCp true and isSaCredentialValid
     * false.
     */
    private fun handleExternalIntent(intent: Intent) {
        if (isSmartSwitchRestoring()) {
            return
        }

        val from = intent.data
        val action = intent.action

        viewModel.saCredential = intent.getByteArrayExtra("sa_credential")
        viewModel.isSaRequest = intent.getBooleanExtra("sa_originated", false)
        viewModel.enablePskFlow = intent.getBooleanExtra("generate_psk", false)
        viewModel.isSaCp = viewModel.saCredential?.isNotEmpty() != true
        viewModel.isSaCredentialValid = viewModel.saCredential?.isNotEmpty() == true
        // Only applies when no restore has happened yet, even if the extra asks for it.
        isSignupAndRestoreSmartSwitch = !viewModel.isSmartSwitchRestored &&
                intent.getBooleanExtra("signup_with_smart_switch_restore", false)
        if (isSignupAndRestoreSmartSwitch) {
            SamsungAnalyticsLog.insertEvent("PS9999", "0348")
        }
        viewModel.fromSmartSwitch = intent.getStringExtra("from") == "smartswitch"
        viewModel.showRestoreProcess = isSignupAndRestoreSmartSwitch

        // A signup request provisions on behalf of another app. The biometric type comes from
        // authType, and the dashboard extra is recorded as a notification launch.
        if ("com.samsung.android.samsungpass.ACTION_SIGNUP" == action) {
            AppLog.i(TAG, "handleExternalIntent() : from $from")
            isProvisionFrom3rdParty = true
            isLaunchFromDKeyNotification = intent.getBooleanExtra("samsung_pass_extra_go_dashboard", false)
            registerTypeFrom3rdParty = authType
        }

        // Enrollment is accepted only when the data URI's scheme-specific part names the
        // authentication framework package or this app, for example
        // "package:com.samsung.android.authfw". A missing URI is handled the same as an invalid
        // one.
        if ("com.samsung.android.samsungpass.ACTION_ENROLL" == action) {
            isEnrollFrom3rdParty = true
            registerTypeFrom3rdParty = intent.getStringExtra("biometricType")
            AppLog.i(TAG, "handleExternalIntent() : from $from, registerType: $registerTypeFrom3rdParty")
            if (from != null) {
                if (!isValidPackageName(from.schemeSpecificPart)) {
                    AppLog.e(TAG, "handleExternalIntent() : invalid request")
                    SPassActivityManager.killAllActivity()
                }
            } else {
                AppLog.e(TAG, "handleExternalIntent() : invalid request")
                SPassActivityManager.killAllActivity()
            }

            // A requested type the device cannot support shows a toast and closes all activities.
            if (isUnsupportedBiometricType) {
                AppLog.e(TAG, "handleExternalIntent() : $registerTypeFrom3rdParty isn't supported on device")
                Toast.makeText(this, R.string.feature_not_supported, Toast.LENGTH_LONG).show()
                SPassActivityManager.killAllActivity()
            }
        }

        // Set on every parse. It is null when the intent carried neither the signup nor the enroll
        // action.
        viewModel.regType = registerTypeFrom3rdParty

        if ("com.samsung.android.samsungpass.ACTION_SIGNIN_FOR_PC_VERIFY" == action) {
            viewModel.isFromPcVerify = true
        }

        // True when at least one flag shows that the launch came from outside the normal app
        // entry.
        viewModel.fromOtherApp = (
            viewModel.isSaRequest ||
                isSignupAndRestoreSmartSwitch ||
                viewModel.isFromPcVerify ||
                isEnrollFrom3rdParty ||
                isProvisionFrom3rdParty ||
                isLaunchFromDKeyNotification ||
                !registerTypeFrom3rdParty.isNullOrEmpty()
        )

        // Only an idle STAY state is moved on to the wallet-pass check. A flow already in another
        // state keeps going when a new intent arrives.
        if (viewModel.introState == IntroState.STAY) {
            viewModel.introState = IntroState.CHECK_WALLET_PASS
        }
    }

    /**
     * "None" counts as registrable here. "Faceprint" is not in this list, even though authType can
     * produce it.
     */
    private fun hasRegistrableBiometricOnProvision(): Boolean =
        registerTypeFrom3rdParty == "Fingerprint" ||
            registerTypeFrom3rdParty == "Iris" ||
            registerTypeFrom3rdParty == "None"

    private fun isSmartSwitchRestoring(): Boolean = SignInUtils.isSmartSwitchDataRestoring

    /**
     * A null type and "None" both count as supported. Only a named type that biometricHelper
     * rejects for this device is reported as unsupported.
     */
    private val isUnsupportedBiometricType: Boolean
        get() {
            val registerType = registerTypeFrom3rdParty
            if (registerType != null &&
                registerType != "None" &&
                !biometricHelper.isBiometricSupportedDevice(registerType)
            ) {
                return true
            }
            return false
        }

    /**
     * Compares against a fixed framework package and this app's own package name; no other caller
     * is accepted.
     */
    private fun isValidPackageName(packageName: String): Boolean =
        "com.samsung.android.authfw" == packageName || this@IntroActivity.packageName == packageName

    /**
     * The secure extra pair marks the launch as coming from onboarding. finish() keeps the intro
     * screen out of the back stack.
     */
    private fun launchMainMenu(addIconOptionChecked: Boolean) {
        AppLog.i(TAG, "launchMainMenu()")

        val intent = mainIntent
        intent.putExtra(SecurityUtil.getSecureExtraNameForMain(), SecurityUtil.getSecureExtraValueForMain())
        intent.putExtra("addIcon", addIconOptionChecked)
        intent.putExtra("fromOnboarding", true)
        startActivity(intent)
        finish()
    }

    /**
     * Maintenance mode shows a terminating dialog and stops. Guest mode shows its own terminating
     * dialog. For other users nothing happens here, and the state stream drives the flow.
     */
    private fun loadIntroFlow() {
        val context = applicationContext
        val u = RefUserManager.getInstance(context)
        if (u.isMaintenanceMode) {
            AppLog.i(TAG, "loadIntroFlow : maintenanceMode")
            DialogFactory.showAppTerminatingDialogInMaintenanceMode(this)
            return
        }

        if (u.isGuest) {
            AppLog.i(TAG, "loadIntroFlow : guestMode")
            DialogFactory.showAppTerminatingDialogInGuestMode(this)
        }
    }

    /**
     * A plain launch (not provisioning, no SA request, and not an enroll with "Fingerprint",
     * "Iris" or "None") opens the main screen. Otherwise the caller gets RESULT_OK and the task
     * closes, unless it is a signup-with-restore that is not provisioning; in that case only the
     * home-screen icon step runs.
     */
    private fun onPassSignInCompleted(addIconOptionChecked: Boolean) {
        AppLog.i(TAG, "flow: onPassSignInCompleted")
        if (!isProvisionFrom3rdParty && !(isEnrollFrom3rdParty && hasRegistrableBiometricOnProvision()) &&
            !viewModel.isSaRequest
        ) {
            launchMainMenu(addIconOptionChecked)
            return
        }

        AppLog.i(TAG, "isSignupAndRestoreSmartSwitch : $isSignupAndRestoreSmartSwitch")
        if (!isSignupAndRestoreSmartSwitch || isProvisionFrom3rdParty) {
            AppLog.i(TAG, "flow: back to requesting 3rd party app")
            setResult(RESULT_OK)
            if (WalletUtil.getWalletOnMigration()) {
                finishAndRemoveTask()
            } else {
                SPassActivityManager.killAllActivityAndRemoveTask(RESULT_OK, -1)
            }
        }
        IconUtils.addAppIconOnHomeScreen(addIconOptionChecked)
    }

    /**
     * Installs the callbacks that the verification fragments call. The selection delegate routes
     * the fingerprint choice and the 3P choice to the view model, and its third callback clears
     * the framework sign-in flag. The 3P delegate passes a finished registration on, or removes
     * the fragment and returns to SELECT_VERIFICATION.
     */
    private fun setUpFor3pFragment() {
        viewModel.selectVerificationDelegate = (VerificationDelegate({
            viewModel.selectedUseFingerprint(this)
        }, {
            viewModel.selectedUse3P(this)
        }, {
            viewModel.isFwkSignInStarted = false
        }))

        viewModel.set3pDelegate = (VerificationDelegate({
            viewModel.finishedRegister3P(it)
        }, {
            fragmentDelegator.removeFragment()
            viewModel.introState = IntroState.SELECT_VERIFICATION
        })
        )
    }

    /**
     * The description fills in the app name three times plus the agree label. Request code 24
     * links the answer to its branch in onDialogResult. The dialog is not cancelable, so the user
     * must answer one of the two buttons.
     */
    private fun showDeleteUserDisclaimer() {
        val disclaimerDescription = String.format(getString(R.string.delete_user_disclaimer_description),
            FeaturedString.getAppName(), FeaturedString.getAppName(), FeaturedString.getAppName(),
            getString(R.string.delete_user_disclaimer_agree))

        val bundle = DialogFactory.createDialogBundle(
            24,
            R.string.delete_user_disclaimer_title,
            null,
            disclaimerDescription,
            R.string.cancel,
            R.string.delete_user_disclaimer_agree
        )
        bundle.putBoolean("cancelable", false)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle, this)
    }

    /**
     * Uses request code 81, which onDialogResult handles by opening date settings or closing the
     * app. Not cancelable.
     */
    private fun showGoToSettingDialog() {
        val bundle = DialogFactory.createDialogBundle(
            81,
            R.string.turn_on_automatic_date_and_time,
            R.string.to_use_samsung_pass_turn_on_automatic_time,
            R.string.cancel,
            R.string.go_to_settings
        )

        bundle.putBoolean("cancelable", false)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle, this)
    }

    /**
     * Only an OK answer clears consents and framework data. Any other answer leaves the app as it
     * is.
     */
    private fun showUnexpectedErrorDialog() {
        DialogFactory.showUnexpectedErrorDialog(this) { _, bundle: Bundle? ->
            if (bundle != null && bundle.getInt("result_code") == RESULT_OK) {
                clearAppForClose()
            }
        }
    }

    /**
     * The guard stops a second dialog from stacking on repeated resumes while one is already
     * showing.
     */
    private fun showWebViewDialog() {
        if (!DialogFactory.isDialogVisibleOnScreen(supportFragmentManager)) {
            val dialog = DialogFactory.showDisableErrorDialog(applicationContext, true)
            DialogFactory.show(supportFragmentManager, "AppDisableErrorDialog", dialog)
        }
    }

    private fun startPermissionNoticePage() = fragmentDelegator.applyPermissionNoticeFragment()

    private fun startRegister3P() {
        AppLog.i(TAG, "flow: Start register 3P")
        fragmentDelegator.applySetDeviceLockScreenFragment()
    }

    private fun startRegisterBiometricPage() {
        fragmentDelegator.applyRegisterBiometricFragment(registerTypeFrom3rdParty)
    }

    /**
     * During wallet migration, a wallet-enabled fingerprint completes at once. In the normal path,
     * an enrolled fingerprint, then iris, completes. Example: normal path, nothing enrolled, SDK
     * above Q, and a launch package that does not match getHoneyboardPackageName: the selection
     * screen opens. On SDK Q or lower, the state moves to REGISTER_BIO instead.
     */
    private fun startSelectVerificationMethod() {
        AppLog.i(TAG, "flow: Start service verification method page")
        if (WalletUtil.getWalletOnMigration()) {
            if (!WalletUtils.isSupportAddPassCardDeeplink) {
                viewModel.introState = IntroState.REGISTER_BIO
                return
            }

            if (WalletGlobalProviderHelper.isWalletFingerprintEnabled(this)) {
                completeVerificationMethod("Fingerprint")
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                startSelectVerificationMethodScreen()
            } else if (viewModel.hasEnrolledBiometric("Fingerprint")) {
                completeVerificationMethod("Fingerprint")
            } else {
                viewModel.introState = IntroState.REGISTER_BIO
            }
        } else {
            if (viewModel.hasEnrolledBiometric("Fingerprint")) {
                completeVerificationMethod("Fingerprint")
            } else if (viewModel.hasEnrolledBiometric("Iris")) {
                completeVerificationMethod("Iris")
            } else {
                val fingerprintOnForHoneyBoard =
                    DeviceFeature.getHoneyboardPackageName() == intent.getStringExtra("launchPackage")
                AppLog.i(TAG, "fingerprintOnForHoneyBoard : $fingerprintOnForHoneyBoard")
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !fingerprintOnForHoneyBoard) {
                    startSelectVerificationMethodScreen()
                } else {
                    viewModel.introState = IntroState.REGISTER_BIO
                }
            }
        }
    }

    private fun startSelectVerificationMethodScreen() {
        fragmentDelegator.applySelectVerificationMethodFragment()
    }

    /**
     * The welcome fragment is shown first. Then the device either shows the data-check dialog
     * (request code 21, continued in onDialogResult) or goes straight to the update check.
     */
    private fun startServiceIntro() {
        AppLog.i(TAG, "flow: Start service intro page")
        fragmentDelegator.applyWelcomeFragment(isRecreation)

        if (DeviceUtils.supportDataCheckPopup()) {
            DialogFactory.showDataCheckDialog(this, this)
        } else {
            updateDelegator.checkNormalUpdateExist()
            if (DeviceFeature.isChinaDevice()) {
                CSAManager.getInstance().sendLog(CSAConstants.WELCOME_PAGE)
            }
        }
    }

    /**
     * distinctUntilChanged means setting the same state twice in a row runs its action only once.
     * observeOn moves all fragment and dialog work onto the main thread.
     */
    private fun subscribeIntroState() {
        compositeDisposable.add(viewModel.introStateSubject.distinctUntilChanged()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { state: IntroState? ->
                AppLog.i(TAG, "IntroState : $state")
                if (state == null) {
                    return@subscribe
                }

                when (state) {
                    IntroState.CHECK_WALLET_PASS -> {
                        // The nested check is added to the same composite so it is disposed along
                        // with the activity. A true result goes to the wallet. A false result or
                        // an error moves to SMART_SWITCH if a restore happened, otherwise to
                        // WELCOME.
                        compositeDisposable.add(
                            viewModel.checkWalletPassTarget()
                                .subscribe({
                                    AppLog.i(TAG, "checkWalletPassTarget  - $state")
                                    if (it) {
                                        WalletPassTarget.moveToWallet()
                                    } else {
                                        viewModel.introState = if (viewModel.isSmartSwitchRestored) IntroState.SMART_SWITCH else IntroState.WELCOME
                                    }
                                }) {
                                    AppLog.e(TAG, "checkWalletPassTarget error - ${it.message}")
                                    viewModel.introState = if (viewModel.isSmartSwitchRestored) IntroState.SMART_SWITCH else IntroState.WELCOME
                                }
                        )
                    }

                    IntroState.PERMISSION -> startPermissionNoticePage()
                    IntroState.WELCOME -> {
                        showProgressBar(false)
                        pushManager.clearExpiredPushEvent()
                        startServiceIntro()
                    }

                    IntroState.SMART_SWITCH -> {
                        viewModel.startSmartSwitchRestore(this)
                    }

                    IntroState.SELECT_VERIFICATION -> startSelectVerificationMethod()
                    IntroState.REGISTER_BIO -> startRegisterBiometricPage()
                    IntroState.COMPLETE -> viewModel.onRegisterFinished()
                    IntroState.SA_SIGNED_IN -> {
                        if (!viewModel.isFwkSignInStarted) {
                            viewModel.onSASignedIn(this)
                        }
                    }

                    // NONE pops the top fragment off the back stack.
                    IntroState.NONE -> supportFragmentManager.popBackStack()
                    IntroState.REGISTER_3P -> {
                        startRegister3P()
                    }

                    IntroState.STAY -> {
                        // do nothing
                    }

                    else -> {
                        // Any state not listed above is treated exactly like WELCOME.
                        showProgressBar(false)
                        pushManager.clearExpiredPushEvent()
                        startServiceIntro()
                    }
                }
            })
    }

    /**
     * Codes other than the seven listed here are ignored. 1001 ends onboarding through
     * onPassSignInCompleted, and 1005, 1007 and 1009 open their dialogs.
     */
    private fun subscribeUiEvent() {
        compositeDisposable.add(viewModel.uiEventSubject
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { action ->
                when (action.eventCode) {
                    1001 -> onPassSignInCompleted(action.addIconChecked)
                    1002 -> fragmentDelegator.removeFragment()
                    1003 -> showProgressBar(true, 1000L)
                    1004 -> showProgressBar(false)
                    1005 -> showDeleteUserDisclaimer()
                    1007 -> showUnexpectedErrorDialog()
                    1009 -> showGoToSettingDialog()
                }
            })
    }

    /**
     * Holds the launcher only weakly. If it has already been collected, a matching broadcast does
     * nothing.
     */
    class IntroEventReceiver(private val getAccessTokenForVerify: WeakReference<ActivityResultLauncher<Intent>?>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Intents with no action are ignored, and so is any action other than the
            // profile-input action.
            if (intent?.action == null) {
                return
            }

            AppLog.i(TAG, "IntroEventReceiver onReceive action: ${intent.action}")
            if ("com.samsung.android.samsungpass.app.ACTION_LOCAL_SA_INPUT_PROFILE" == intent.action) {
                getAccessTokenForVerify.get()?.launch(SamsungAccountHelper.getInstance().intentForAccessToken)
            }
        }
    }

    companion object {
        private const val TAG = "IntroActivity"
    }
}
