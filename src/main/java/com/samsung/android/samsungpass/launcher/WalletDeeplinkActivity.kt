/*
 * Receives deep-link intents, checks network connectivity and an FMM lock, then routes each URI by
 * its host and its "action" query parameter to the screen it names. handleIntent is the single
 * entry point, reached from onCreate, from onNewIntent and from the FMM unlock result; it calls
 * handleDeeplink, which first decides whether wallet-level authentication may be skipped and then
 * branches on whether wallet migration has happened and whether pass sign-up is complete. Sign-up,
 * biometric enabling, the migration notice and wallet linking run as callback chains through the
 * view model and WalletProvisioningHelper. Most of these chains end by calling handleDeeplink
 * again with the same URI and extras, so routing is re-evaluated against the updated state.
 * launchPassMenu hands each host to its own handler, which either starts a target activity through
 * the view model or finishes, and certificate dialogs report back through onDialogResult using
 * request codes 65 and 66.
 */
package com.samsung.android.samsungpass.launcher

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.base.common.utils.getKeyValueString
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.WalletProvisioningHelper
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStats
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStatsPassMenuPayload
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import com.samsung.android.samsungpass.wallet.logging.WalletLog
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt fills biometricHelper during super.onCreate, so it cannot be read before that call;
 * setTheme, the only work done earlier in onCreate, does not use it.
 */
@AndroidEntryPoint
class WalletDeeplinkActivity : Hilt_WalletDeeplinkActivity() {
    /**
     * Used by checkPartnerAuthRunnable and needEnableWalletBiometrics to ask whether
     * "Fingerprint", "Iris" or "ppp" is enrolled.
     */
    @Inject
    lateinit var biometricHelper: BiometricHelper

    /**
     * Typed as the DeeplinkViewModel interface but backed by DeeplinkViewModelImpl; it starts
     * every target activity and owns the result launchers set up by
     * initRegisterActivityResultLauncher.
     */
    val viewModel: DeeplinkViewModel by viewModels<DeeplinkViewModelImpl>()
    /**
     * Holds the certificate request subscription from startCertificateSign and is cleared in
     * onDestroy, so a late network result is dropped instead of starting a sign screen after the
     * activity is gone.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; registering later from handleIntent would throw.
     */
    private val fmmActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                AppLog.i(TAG, "FMM Unlock Success")
                // The whole of handleIntent runs again, so network and lock are both re-checked;
                // if the lock is still reported as enabled, the unlock screen is launched once
                // more.
                handleIntent()
            } else {
                AppLog.i(TAG, "FMM Unlock Fail")
                // Any result other than RESULT_OK, including the back button, ends the deep link
                // without routing it.
                finish()
            }
        }

    /**
     * Returns true when the partner flow may go on at once, which is when wallet biometrics are
     * off or a Fingerprint or Iris biometric is enrolled. Otherwise it shows a blocking dialog and
     * returns false, and handleDeeplink stops; the flow resumes only from the dialog callback.
     * Example: wallet biometrics enabled, with neither Fingerprint nor Iris enrolled, gives a
     * dialog and false.
     */
    private fun checkPartnerAuthRunnable(uri: Uri, extras: Bundle?): Boolean {
        if (!WalletGlobalProviderHelper.isWalletBiometricsEnabled(this) || biometricHelper.hasEnrolledBiometric(
                "Fingerprint"
            ) || biometricHelper.hasEnrolledBiometric("Iris")
        ) {
            return true
        }
        val dialogData = Bundle().apply {
            putInt("title_id", R.string.auth_request_not_available)
            putString("message_string", getString(R.string.auth_request_all_biometrics_off))
            putInt("positive_btn_id", R.string.ok)
            // Not cancelable, so the positive button is the only way out, and its callback is what
            // carries the deep link forward.
            putBoolean("cancelable", false)
        }
        DialogFactory.show(
            supportFragmentManager,
            "GeneralDialog",
            dialogData
        ) { _, _ ->
            clearNotificationIfNecessary(uri)
            // Once the biometrics activity reports completion, the same URI and extras are routed
            // again through handleDeeplink, and the checks above are re-evaluated.
            viewModel.launchBiometricsActivity({
                handleDeeplink(
                    uri,
                    extras
                )
            }, false)
        }
        return false
    }

    /**
     * Clears every pass notification, but only for URIs that fromNotification classifies as coming
     * from a notification.
     */
    private fun clearNotificationIfNecessary(uri: Uri) {
        if (fromNotification(uri)) {
            SPassNotificationManager.clear()
        }
    }

    /**
     * Asks the user to pick a verification method. For "Fingerprint", it runs the biometrics
     * activity and marks pass auth success before routing again. For any other result, it turns on
     * wallet 3p and routes again without marking auth success.
     */
    private fun enableWalletBiometrics(uri: Uri, extras: Bundle?) {
        clearNotificationIfNecessary(uri)
        viewModel.launchVerificationMethodActivity { authType ->
            AppLog.i(TAG, "enableWalletBiometrics - authType : $authType")
            if (authType == "Fingerprint") {
                viewModel.launchBiometricsActivity({
                    WalletGlobalProviderHelper.setWalletPassAuthSuccess(
                        applicationContext,
                        true
                    )
                    handleDeeplink(uri, extras)
                }, false)
                return@launchVerificationMethodActivity
            }
            WalletGlobalProviderHelper.setWallet3pEnabled(applicationContext)
            handleDeeplink(uri, extras)
        }
    }

    /**
     * Shortcut: when add-pass-card deep links are supported and "ppp" local auth is on but
     * "Fingerprint" is not, it enables 3p and marks auth success with no UI. Example: support
     * true, ppp true, Fingerprint false routes straight to handleDeeplink; the same values with
     * Fingerprint true go through the biometrics activity first.
     */
    fun enableWalletBiometricsForSignup(uri: Uri, extras: Bundle?) {
        val isEnabledPpp = BiometricUtils.isEnabledStateForLocalAuth("ppp")
        val isEnabledFingerprint =
            BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
        AppLog.i(TAG, "enableWalletBiometricsForSignup : $isEnabledPpp / $isEnabledFingerprint")
        if (WalletUtils.isSupportAddPassCardDeeplink && isEnabledPpp && !isEnabledFingerprint) {
            WalletGlobalProviderHelper.setWallet3pEnabled(applicationContext)
            WalletGlobalProviderHelper.setWalletPassAuthSuccess(applicationContext, true)
            handleDeeplink(uri, extras)
            return
        }
        viewModel.launchBiometricsActivity({
            WalletGlobalProviderHelper.setWalletPassAuthSuccess(
                applicationContext,
                true
            )
            handleDeeplink(uri, extras)
        }, false)
    }

    /**
     * After the biometrics activity completes, it enables local auth for the type named in the
     * "AuthType" extra, defaulting to "Fingerprint" when the extra is absent.
     */
    private fun enableWalletBiometricsForVerifyWithPass(uri: Uri, extras: Bundle?) {
        viewModel.launchBiometricsActivity({
            WalletGlobalProviderHelper.setWalletPassAuthSuccess(applicationContext, true)
            val biometricHelper = BiometricHelper.getInstance()
            var string: String? = extras?.getString("AuthType")
            if (string == null) {
                string = "Fingerprint"
            }
            biometricHelper.setEnableLocalAuth(string, true)
            // Extras are passed as null here, so extractSkipAuthExtra on this pass reads skipAuth
            // as false. finish() follows right after handleDeeplink has started whatever the URI
            // maps to.
            handleDeeplink(uri, null)
            finish()
        }, false)
    }

    /**
     * For the actions privinfo, search, idpass and main, the skipAuth extra counts only for a
     * non-redirected intent, or for a redirected one that carries a deeplink_token accepted by
     * isTokenValid. Any other action, including a missing URI or action (read as ""), takes
     * skipAuth as given. Example: action=idpass, is_redirected=true, token rejected, skipAuth=true
     * gives false.
     */
    private fun extractSkipAuthExtra(uri: Uri?, extras: Bundle?): Boolean {
        val action = uri?.getQueryParameter("action") ?: ""
        val skipAuth = extras?.getBoolean("skipAuth", false) ?: false
        val isRedirected = extras?.getBoolean("is_redirected") ?: false
        val isTokenValid = viewModel.isTokenValid(extras?.getString("deeplink_token"))
        return when (action) {
            "privinfo",
            "search",
            "idpass",
            "main" ->
                (!isRedirected && skipAuth) || (isRedirected && isTokenValid && skipAuth)

            else -> skipAuth
        }
    }

    /**
     * True for the cert host when its encoded path contains "notification", and for the launch
     * host when action is partner or remote. Every other host is false.
     */
    private fun fromNotification(uri: Uri): Boolean {
        val isFromNotification = when (uri.host) {
            "cert" -> uri.encodedPath?.contains("notification") ?: false
            "launch" -> {
                when (uri.getQueryParameter("action")) {
                    "partner",
                    "remote" -> true

                    else -> false
                }
            }

            else -> false
        }
        AppLog.i(TAG, "fromNotification $isFromNotification")
        return isFromNotification
    }

    /**
     * The URI query parameter takes precedence over the extra, and the result is "" when neither
     * exists. It reads the activity's current intent rather than the URI handed to handleDeeplink,
     * which is why onNewIntent calls setIntent before routing.
     */
    private fun getMigrationCaller(): String {
        return intent?.data?.getQueryParameter(
            "migration_caller"
        ) ?: intent?.extras?.getString("migration_caller") ?: ""
    }

    /**
     * Central router, re-entered from many callbacks with the same arguments. Branch order
     * matters: partner gating, the finishing check, and then either the migrated path or the
     * not-migrated path, each split by sign-up and biometric state.
     */
    fun handleDeeplink(uri: Uri?, extras: Bundle?) {
        // handleIntent has already stripped the referrer extras, so the referrer checked here
        // comes from the platform's record of the launching app.
        val isLaunchedByWallet = WalletUtils.checkReferer(referrer)
        val isFingerprintRemoved: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_fingerprint_removed",
            false
        )
        val isFingerprintAdded: Boolean = SharedPreferenceUtil.getBoolean(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage",
            "key_fingerprint_added",
            false
        )
        // True only when launched by the wallet, with neither fingerprint-changed flag set, and
        // with either wallet pass auth not required or extractSkipAuthExtra allowing it. Example:
        // wallet referrer, auth required, action=privinfo, not redirected, skipAuth=true, no
        // fingerprint flags gives true; setting key_fingerprint_added forces false.
        val skipAuth =
            isLaunchedByWallet && ((!WalletGlobalProviderHelper.getWalletPassAuthRequired(
                applicationContext
            ) || extractSkipAuthExtra(
                uri,
                extras
            )) && !isFingerprintRemoved && !isFingerprintAdded)
        // A missing URI or host ends the activity. skipAuth above has already been computed, which
        // is possible because extractSkipAuthExtra accepts a null URI.
        if (uri == null || uri.host == null) {
            AppLog.w(TAG, "deeplinkUri is null")
            finish()
            return
        }
        // Only used in the debug log line below.
        var bundle = extras?.let { it.getKeyValueString() }
        AppLog.d(TAG, "handleDeeplink $uri $skipAuth $isLaunchedByWallet $bundle")
        AppLog.i(TAG, "deep link host : ${uri.host} $uri")
        // Partner requests are gated only after migration. When checkPartnerAuthRunnable has shown
        // its dialog, routing stops here and the dialog callback restarts it.
        if ("partner".equals(
                uri.getQueryParameter(
                    "action"
                ), true
            ) && WalletUtil.getWalletMigrated() && !checkPartnerAuthRunnable(
                uri,
                extras
            )
        ) {
            return
        }
        // Re-entries arrive from asynchronous callbacks that may fire after the activity began
        // finishing; nothing further is started in that case.
        if (isDestroyed || isFinishing) {
            AppLog.w(TAG, "handleDeeplink : Activity has been finished")
            return
        }
        if (WalletUtil.getWalletMigrated()) {
            // Turns on wallet 3p when "ppp" local auth is enabled and 3p is not yet on, before any
            // branch below runs.
            if (needTurnOn3PForWallet()) {
                WalletGlobalProviderHelper.setWallet3pEnabled(applicationContext)
            }
            // The migration host takes the sign-up variant, which can skip the biometrics screen;
            // any other host needing biometrics goes through the method picker.
            if ("migration" == uri.host && needEnableWalletBiometrics(uri)) {
                enableWalletBiometricsForSignup(uri, extras)
                return
            } else if (needEnableWalletBiometrics(uri)) {
                enableWalletBiometrics(uri, extras)
                return
            } else if ("verifyWithPass" == uri.getQueryParameter("action")) {
                // Without enabled auth for account login, it runs the biometrics flow. With it, it
                // only sets the framework flag and returns from this branch.
                if (!FrameworkUtils.hasEnabledAuthForSALogin()) {
                    enableWalletBiometricsForVerifyWithPass(uri, extras)
                    return
                }
                FrameworkUtils.setFlagUseInSamsungAccount(true)
                return
            } else if (isNotPassSignUpRequired()) {
                // skipAuth is passed in launchPassMenu's redirected position and reaches the
                // launch and cert handlers as their skipAuth.
                launchPassMenu(uri, extras, uri.host ?: "", skipAuth)
                return
            } else {
                passSignUp(uri, extras)
                return
            }
        } else if (isNotPassSignUpRequired()) {
            // This check reads only the intent extra, not the URI query parameter that
            // getMigrationCaller would also accept.
            if ("9" == intent?.extras?.getString("migration_caller")) {
                viewModel.startWalletMigrationActivity(this, "9")
                return
            } else if (FrameworkUtils.isFaceRegistered()) {
                noticeWalletMigrationIfNeeded(
                    uri
                ) {
                    viewModel.requestEnableFaceAuth {
                        walletLink(
                            uri
                        ) {
                            handleDeeplink(uri, extras)
                        }
                    }
                }
                return
            } else if (needEnableWalletBiometrics(uri)) {
                noticeWalletMigrationIfNeeded(uri) {
                    walletLink(
                        uri
                    ) {
                        handleDeeplink(uri, extras)
                    }
                }
                return
            } else {
                noticeWalletMigrationIfNeeded(uri){
                    walletLink(uri) {
                        handleDeeplink(uri, extras)
                    }
                }
                return
            }
        } else {
            // Not signed up: sign-up runs after the notice, with needWalletLink set, so the wallet
            // is linked before biometrics are enabled.
            noticeWalletMigrationIfNeeded(
                uri
            ) {
                passSignUp(uri, extras, true)
            }
            return
        }
    }

    private fun handleHostAgent() {
        finish()
    }

    /**
     * Dispatches on case-insensitive prefixes of the URI path, checked in the order sign, main,
     * notification, issue, discard; anything else finishes. Every certificate entry is counted
     * with a "CRT" view event first.
     */
    private fun handleHostCertificate(uri: Uri, skipAuth: Boolean, extras: Bundle?) {
        val path = uri.path ?: ""
        doVasLogging("CRT", "view")
        if (path.startsWith("sign", ignoreCase = true)) {
            startCertificateSign(uri, extras)
        } else if (path.startsWith("main", ignoreCase = true)) {
            StatisticsLoggingManager.sendLog(
                "CertificateHomeActivity",
                "ac_mn0018"
            )
            if (isCertificationExist()) {
                // launchType comes from the extra and defaults to 0.
                val type = extras?.getInt("launchType", 0) ?: 0
                viewModel.startCertificateHomeActivity(this, skipAuth = skipAuth, launchType = type)
            } else {
                // FinishAfterIssuing=true maps to launchType 0; a false or absent value maps to
                // -1.
                val bool = extras?.getBoolean("FinishAfterIssuing") ?: false
                viewModel.startCertificateWelcomeActivity(
                    this,
                    skipAuth = skipAuth,
                    launchType = if (bool) 0 else -1
                )
            }
        } else if (path.startsWith("notification", ignoreCase = true)) {
            // With wallet fingerprint disabled, it clears notifications and ends; otherwise it
            // opens the sign activity with skipAuth false.
            if (!viewModel.isWalletFingerprintEnabled(this)) {
                SPassNotificationManager.clear()
                finish()
            } else {
                viewModel.startCertificateSignActivity(this, false, extras)
            }
        } else if (path.startsWith("issue", ignoreCase = true)) {
            // The issue path requires the redirect check in isRedirectedFromPassFamily to pass.
            if (!isRedirectedFromPassFamily(extras)) {
                finish()
            } else {
                val userState = SharedPreferenceUtil.getInt(
                    applicationContext,
                    "pass_mDL_storage",
                    "key_certificate_state",
                    0
                )
                // The welcome screen opens when the stored state is neither 0 nor 2, or when no
                // certificate flag is set. The exists flag is first reset to false. Example: state
                // 1 leads to welcome; state 2 with a certificate leads to finish.
                if ((userState != 2 && userState != 0) || !isCertificationExist()) {
                    SharedPreferenceUtil.set(
                        applicationContext,
                        "pass_mDL_storage",
                        "key_certificate_exist",
                        false
                    )
                    viewModel.startCertificateWelcomeActivity(
                        this,
                        skipAuth = skipAuth,
                        launchType = 0
                    )
                } else {
                    finish()
                }
            }
        } else if (path.startsWith("discard", ignoreCase = true)) {
            // Discard opens only when a certificate is recorded; otherwise the activity ends.
            if (isCertificationExist()) {
                viewModel.startCertificateDiscardActivity(this, true)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * clearPreviousTasks runs for every action, including unknown ones that then just finish.
     * Actions are compared case-insensitively, and the first match wins.
     */
    private fun handleHostLaunch(uri: Uri, skipAuth: Boolean, extras: Bundle?) {
        val action = uri.getQueryParameter("action")
        viewModel.clearPreviousTasks(this)
        if ("main".equals(action, true)) {
            AppLog.i(TAG, "action : main")
            viewModel.startWalletHomeActivity(this)
            // "main" finishes right after starting wallet home; most other branches do not call
            // finish here.
            finish()
        } else if ("privinfo".equals(action, true)) {
            doVasLogging("PIF", "view")
            StatisticsLoggingManager.sendLog(
                "AutofillListActivity",
                "ac_mn0020"
            )
            // The first argument selects the list: 3 for privinfo here, 2 for idpass below.
            viewModel.startAutoFillListActivity(3, this, false, skipAuth, extras)
        } else if ("idpass".equals(action, true)) {
            doVasLogging("IDS", "view")
            StatisticsLoggingManager.sendLog(
                "AutofillListActivity",
                "ac_mn0019"
            )
            viewModel.startAutoFillListActivity(2, this, false, skipAuth, extras)
        } else if ("passSignUp".equals(action, ignoreCase = true)) {
            viewModel.startPassSignUpActivity(this, false, extras)
        } else if ("importExportData".equals(action, ignoreCase = true)) {
            viewModel.startImportExportMenuActivity(this, false, skipAuth)
        } else if ("aboutPasskeys".equals(action, ignoreCase = true)) {
            viewModel.startAboutPasskeysActivity(this, false, true)
        } else if ("remote".equals(action, ignoreCase = true)) {
            viewModel.startRemoteVerifyActivity(this, extras)
        } else if ("partner".equals(action, ignoreCase = true)) {
            viewModel.startPartnerVerifyActivity(this, extras)
        } else if ("passVerification".equals(
                action,
                ignoreCase = true
            )
        ) {
            viewModel.startPassVerificationMenuActivity(this, false, skipAuth)
        } else if ("keyboardAutofill".equals(action, ignoreCase = true)) {
            viewModel.startAutofillSettingActivity(this, false, skipAuth)
        } else if ("partners".equals(action, ignoreCase = true)) {
            viewModel.startPartnersActivity(this, true)
        } else if ("biometricEnroll".equals(action, ignoreCase = true)) {
            viewModel.startBiometricEnrollActivity(this, skipAuth, extras)
        } else if ("addAutofill".equals(action, ignoreCase = true)) {
            // type and itemId are raw query parameters and are passed through even when absent
            // (null).
            val type = uri.getQueryParameter("type")
            viewModel.startAddAutofillActivity(this, type)
        } else if ("deleteAutofill".equals(action, ignoreCase = true)) {
            val type = uri.getQueryParameter("type")
            val itemId = uri.getQueryParameter("itemId")
            viewModel.startDeleteAutofillActivity(this, type, itemId)
        } else if ("editPrivInfo".equals(action, ignoreCase = true)) {
            val type = uri.getQueryParameter("type")
            val itemId = uri.getQueryParameter("itemId")
            viewModel.startEditPrivateInfoActivity(this, type, itemId)
        } else if ("editIdPass".equals(action, ignoreCase = true)) {
            val type = uri.getQueryParameter("type")
            val itemId = uri.getQueryParameter("itemId")
            viewModel.startEditIdPassActivity(this, type, itemId)
        } else if ("deviceAutofillSettings".equals(
                action,
                ignoreCase = true
            )
        ) {
            viewModel.launchDeviceAutofillSettings(this)
        } else if ("search".equals(action, ignoreCase = true)) {
            viewModel.startSearchActivity(this, extras)
        } else if ("searchMenu".equals(action, ignoreCase = true)) {
            viewModel.startSearchMenuActivity(this, extras, skipAuth)
        } else if ("passSignUpWithBR".equals(action, true)) {
            // The caller receives RESULT_OK without any screen being started.
            setResult(RESULT_OK)
            finish()
        } else if ("device".equals(action, ignoreCase = true)) {
            viewModel.startDeviceListActivity(this, skipAuth)
        } else if ("quickAccessDetail".equals(action, ignoreCase = true)) {
            viewModel.startQuickAccessDetailActivity(this, skipAuth)
        } else if ("walletAdd".equals(action, ignoreCase = true)) {
            // ADD_TYPE comes from the extras, not the URI, and defaults to 0.
            val type = extras?.getInt("ADD_TYPE", 0) ?: 0
            viewModel.startWalletAddActivity(this, type, skipAuth)
        } else if ("importData".equals(action, ignoreCase = true)) {
            viewModel.startImportDataActivity(this, skipAuth)
        } else if ("exportData".equals(action, ignoreCase = true)) {
            viewModel.startExportDataActivity(this, skipAuth)
        } else {
            finish()
        }
    }

    /**
     * Chooses the wallet screen from the migration caller. A non-empty action_wallet_onboarding
     * parameter or caller "15" wins first. "12", "10", "9" and "1" have their own branches; any
     * other non-empty caller opens the QA intent with that caller, and an empty caller opens home
     * without splash.
     */
    private fun handleHostMigration(uri: Uri? = null) {
        val migrationCaller = getMigrationCaller()
        val shouldOpenNoSplash =
            uri?.getQueryParameter("action_wallet_onboarding")?.isNotEmpty() ?: false
        AppLog.i(TAG, "handleHostMigration migrationCaller - $migrationCaller")
        if (shouldOpenNoSplash || migrationCaller == "15") {
            startActivity(WalletUtils.convertWalletQA("-1", true))
        } else if ("12" == migrationCaller) {
            WalletUtil.requestAddQuickAccess()
            startActivity(WalletUtils.convertWalletPassMenuIntent())
            // Every activity is cleared and the task removed after the pass menu intent is
            // started.
            SPassActivityManager.killAllActivityAndRemoveTask()
        } else if ("10" == migrationCaller) {
            WalletUtil.requestAddQuickAccess()
            // Caller "10" only returns RESULT_OK, with no activity started.
            setResult(RESULT_OK)
        } else if ("9" == migrationCaller) {
            startActivity(WalletUtils.convertWalletQA(migrationCaller, true))
        } else if ("1" == migrationCaller) {
            startActivity(
                WalletUtils.convertWalletHomeNoSplashIntent(
                    viewModel.needToShowAddQuickAccess,
                    true
                )
            )
        } else {
            if (migrationCaller.isNotEmpty()) {
                startActivity(WalletUtils.convertWalletQA(migrationCaller, true))
            } else {
                startActivity(
                    WalletUtils.convertWalletHomeNoSplashIntent(
                        viewModel.needToShowAddQuickAccess,
                        true
                    )
                )
            }
        }

        // Finishing is delayed by 400 ms on a new main-thread scope that is not bound to this
        // activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(400)
            finish()
        }
    }

    private fun handleHostMigrationLinkOnly(uri: Uri) {
        // Requests quick access and ends; no screen is started.
        WalletUtil.requestAddQuickAccess()
        finish()
    }

    /**
     * The target comes from the "passDeeplink" extra, read as any type and converted with
     * toString, not from the URI argument. A missing or empty extra finishes.
     */
    private fun handleHostPC(uri: Uri) {
        val passDeeplink = intent.extras?.get("passDeeplink")?.toString() ?: ""
        if (passDeeplink.isNotEmpty()) {
            // Replacing intent.data means later readers of intent.data, such as needBackground and
            // getMigrationCaller, see the inner link.
            intent.data = Uri.parse(passDeeplink)
            viewModel.startPcVerifyActivity(this, deepLinkUri = Uri.parse(passDeeplink))
        } else {
            finish()
        }
    }

    private fun handleHostPlugin(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri2 = Uri.parse("samsungwallet://redirect").buildUpon()
            .appendQueryParameter("url", uri.getQueryParameter("url"))
            .build()

        intent.data = uri2
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        finish()
    }

    private fun handleHostTotp(deepLink: Uri) {
        // The full deep-link URI is handed to the sign-in info selection screen.
        viewModel.startSignInInfoSelectActivity(this, deepLink)
    }

    private fun handleHostUpdate() {
        // Starts the update activity; this activity does not finish here.
        viewModel.startUpdateActivity(this, true)
    }

    /**
     * Order: strip referrer extras, require network, clear the FMM lock, then route. Each failing
     * check stops the chain before routing.
     */
    private fun handleIntent() {
        // Activity.getReferrer prefers EXTRA_REFERRER and EXTRA_REFERRER_NAME when present;
        // removing them first makes the referrer used by checkReferer and checkSignatures come
        // from the launching app rather than from extras.
        removeReferrerExtra()

        if (!DeviceUtils.isNetworkConnected()) {
            AppLog.e(TAG, "Network isn't connected")
            // The dialog terminates the app on dismissal, so no retry happens here.
            DialogFactory.showAppTerminatingDialog(
                this,
                getString(R.string.network_error),
                getString(R.string.network_try_again),
                true
            )
            return
        }

        if (FrameworkUtils.isFmmLockEnabled()) {
            AppLog.i(TAG, "FMM locked ")
            val intent = Intent(this, ClassAccessHelper.getFmmUnlockActivityClass())
            // The launcher's callback re-enters handleIntent on success and finishes on failure.
            fmmActivityLauncher.launch(intent)
            return
        }

        handleDeeplink(intent.data, intent.extras)
    }

    /**
     * Reads the stored certificate flag, false when unset. The issue path writes false to this
     * same key.
     */
    private fun isCertificationExist(): Boolean {
        return SharedPreferenceUtil.getBoolean(
            applicationContext,
            "pass_mDL_storage",
            "key_certificate_exist",
            false
        )
    }

    /**
     * Each modality the wallet has enabled must still be registered in the framework. Example:
     * wallet fingerprint on with no fingerprint registered gives false, whatever iris reports.
     */
    private fun isNotAuthReRegRequired(): Boolean {
        return (!WalletGlobalProviderHelper.isWalletFingerprintEnabled(applicationContext) || FrameworkUtils.isFingerprintRegistered())
                && (!WalletGlobalProviderHelper.isWalletIrisEnabled(applicationContext)
                || FrameworkUtils.isIrisRegistered())
    }

    /**
     * With add-pass-card deep-link support, being signed up is enough. Otherwise a fingerprint or
     * iris must also be registered and isNotAuthReRegRequired must hold.
     */
    private fun isNotPassSignUpRequired(): Boolean {
        return if (WalletUtils.isSupportAddPassCardDeeplink) {
            FrameworkUtils.isSignedUp()
        } else {
            // Signed up, fingerprint or iris registered, and no re-registration needed
            FrameworkUtils.isSignedUp()
                    && (FrameworkUtils.isFingerprintRegistered() || FrameworkUtils.isIrisRegistered())
                    && isNotAuthReRegRequired()
        }
    }

    /**
     * Non-redirected intents pass. Redirected ones pass only if viewModel.isTokenValid accepts
     * their deeplink_token; a failure is logged.
     */
    private fun isRedirectedFromPassFamily(extras: Bundle?): Boolean {
        val redirected = extras?.getBoolean("is_redirected", false) ?: false
        val isValid = if (redirected) {
            viewModel.isTokenValid(extras?.getString("deeplink_token"))
        } else {
            true
        }

        if (!isValid) {
            WalletLog.w(TAG, "It did not come from pass packages")
        }

        return isValid
    }

    /**
     * Maps the host to its handler; unknown hosts finish. The redirected argument carries
     * handleDeeplink's skipAuth value.
     */
    private fun launchPassMenu(uri: Uri, extras: Bundle?, host: String, redirected: Boolean) {
        when (host) {
            "biometrics" -> viewModel.startPassSignUpActivity(this)
            "launch" -> handleHostLaunch(uri, redirected, extras)
            "plugin" -> handleHostPlugin(uri)
            "migration" -> handleHostMigration(uri)
            "update" -> handleHostUpdate()
            "pc" -> handleHostPC(uri)
            "cert" -> handleHostCertificate(uri, redirected, extras)
            "totp" -> handleHostTotp(uri)
            "agent" -> handleHostAgent()
            "migrationlinkonly" -> handleHostMigrationLinkOnly(uri)
            else -> finish()
        }
    }

    /**
     * True when signed up, not exempted by needNotVerification, and either wallet biometrics are
     * off or none of Fingerprint, Iris and ppp is enrolled. Example: signed up,
     * launch?action=idpass, biometrics on, nothing enrolled gives true.
     */
    private fun needEnableWalletBiometrics(uri: Uri): Boolean {
        return (!WalletGlobalProviderHelper.isWalletBiometricsEnabled(applicationContext)
                || (!biometricHelper.hasEnrolledBiometric("Fingerprint")
                && !biometricHelper.hasEnrolledBiometric("Iris")
                && !biometricHelper.hasEnrolledBiometric("ppp")))
                && !needNotVerification(uri) && FrameworkUtils.isSignedUp()
    }

    /**
     * Exempt URIs are biometrics change or verify and launch passSignUp or biometricEnroll. Unlike
     * handleHostLaunch, these comparisons are case-sensitive, so action=PassSignUp is not exempt
     * here.
     */
    private fun needNotVerification(uri: Uri): Boolean {
        val action = uri.getQueryParameter("action")
        return when (uri.host) {
            "biometrics" -> {
                "change" == action || "verify" == action
            }

            "launch" -> {
                "passSignUp" == action || "biometricEnroll" == action
            }

            else -> false
        }
    }

    private fun needTurnOn3PForWallet(): Boolean {
        return BiometricUtils.isEnabledStateForLocalAuth("ppp") && !WalletGlobalProviderHelper.isWallet3pEnabled(
            applicationContext
        )
    }

    /**
     * When needNotice holds, it logs and shows the migration notice, passing block and a finish
     * callback to WalletProvisioningHelper, which decides which runs. Otherwise it logs onboarding
     * and runs block at once.
     */
    private fun noticeWalletMigrationIfNeeded(
        uri: Uri,
        showLater: Boolean = true,
        block: () -> Unit
    ) {
        if (needNotice(uri)) {
            logOpenedFromEvent()
            WalletProvisioningHelper.noticeWalletMigration(
                applicationContext,
                supportFragmentManager,
                showLater,
                block
            ) { finish() }
        } else {
            logWalletPassOnboarding()
            block.invoke()
        }
    }

    private fun logOpenedFromEvent() {
        val caller = getMigrationCaller()
        // A missing migration caller is logged as source "2".
        val source = if (caller.isNotEmpty()) caller else "2"
        SamsungAnalyticsLog.insertEvent(
            "049",
            "0328",
            mapOf("0007" to source)
        )
    }

    private fun logWalletPassOnboarding() {
        val caller = getMigrationCaller()

        // Only caller "15" produces this event.
        if (caller == "15") {
            SamsungAnalyticsLog.insertEvent(
                "062",
                "0519"
            )
        }
    }

    private fun needNotice(uri: Uri): Boolean {
        val caseList = arrayOf(
            "walletpass://cert/main?from=menu",
            "walletpass://launch?action=idpass",
            "walletpass://launch?action=privinfo",
            "walletpass://migration",
            "walletpass://migration?migration_caller=12",
            "walletpass://migration?migration_caller=10",
            "walletpass://launch?action=walletAdd"
        )
        return uri.toString() in caseList && FrameworkUtils.isSignedUp()
    }

    /**
     * action=passSignUp opens the sign-up screen directly. Otherwise a signed-out user goes
     * through pass sign-up when add-pass-card support is on, or through the biometrics activity
     * when it is off. A signed-up user with no hashed password passes a password screen first. All
     * three paths end in passSignUpOnPostExecute.
     */
    private fun passSignUp(uri: Uri, extras: Bundle?, needWalletLink: Boolean = false) {
        clearNotificationIfNecessary(uri)
        if (!"passSignUp".equals(
                uri.getQueryParameter(
                    "action"
                ), true
            )
        ) {
            if (!FrameworkUtils.isSignedUp()) {
                if (WalletUtils.isSupportAddPassCardDeeplink) {
                    viewModel.launchPassSignUpActivity(
                        { passSignUpOnPostExecute(needWalletLink, uri, extras) },
                        true
                    )
                } else {
                    viewModel.launchBiometricsActivity(
                        { passSignUpOnPostExecute(needWalletLink, uri, extras) },
                        true,
                        true
                    )
                }
            } else if (PassHelper.getHashedPassword() == null) {
                viewModel.launchSamsungAccountPasswordActivity {
                    viewModel.launchPassSignUpActivity(
                        { passSignUpOnPostExecute(needWalletLink, uri, extras) },
                        true
                    )
                }
            } else {
                viewModel.launchPassSignUpActivity(
                    { passSignUpOnPostExecute(needWalletLink, uri, extras) },
                    false
                )
            }
        } else {
            viewModel.startPassSignUpActivity(this, false, extras)
        }
    }

    /**
     * needToShowAddQuickAccess is set when the wallet is not yet migrated, and handleHostMigration
     * reads it when building the home intent. Auth success is marked before biometrics are
     * enabled, and the wallet is linked first when needWalletLink is set.
     */
    private fun passSignUpOnPostExecute(needWalletLink: Boolean, uri: Uri, extras: Bundle?) {
        viewModel.needToShowAddQuickAccess = !WalletUtil.getWalletMigrated()
        WalletGlobalProviderHelper.setWalletPassAuthSuccess(
            applicationContext,
            true
        )
        if (needWalletLink) {
            walletLink(uri) { enableWalletBiometricsForSignup(uri, extras) }
        } else {
            enableWalletBiometricsForSignup(uri, extras)
        }
    }

    private fun removeIssueValues() {
        // Runs only from onCreate; intents delivered through onNewIntent keep their
        // EXTRA_FRAGMENT.
        intent.removeExtra("EXTRA_FRAGMENT")
    }

    private fun removeReferrerExtra() {
        intent?.let {
            it.removeExtra("android.intent.extra.REFERRER")
            it.removeExtra("android.intent.extra.REFERRER_NAME")
        }
    }

    /**
     * Called before super.onCreate so the window is created with the chosen theme.
     */
    private fun setTheme() {
        if (needBackground()) {
            setTheme(R.style.AppThemeLight)
        } else {
            setTheme(R.style.TransparentAppTheme)
        }
    }

    /**
     * Shows progress and starts linking. On success it requests quick access (except for the
     * migration host), hides progress, logs, and then runs block. On failure it only hides
     * progress, so block never runs and the deep link is not routed again.
     */
    fun walletLink(uri: Uri, block: () -> Unit) {
        showProgressBar(true, 1000)
        WalletProvisioningHelper.walletLink({
            requestAddPassCard(uri)
            showProgressBar(false)
            logMigrationCompletedEvent()
            block()
        }, {
            showProgressBar(false)
        })
        // Runs right after the link request is started, before its result arrives.
        checkWalletDeeplink()
    }

    private fun checkWalletDeeplink() {
        AppLog.i(
            TAG, "checkWalletDeeplink ${WalletUtils.isSupportAddPassCardDeeplink}"
        )
    }

    private fun logMigrationCompletedEvent() {
        SamsungAnalyticsLog.insertEvent(
            "049",
            "0419",
            mapOf("SP" to getMigrationCaller())
        )
    }

    private fun requestAddPassCard(uri: Uri) {
        // The migration host is skipped; handleHostMigration requests quick access itself,
        // depending on the caller.
        if (uri.host != "migration") {
            WalletUtil.requestAddQuickAccess()
        }
    }

    private fun needBackground(): Boolean {
        return intent?.data?.let {
            it.host == "migration" && it.getQueryParameter("skip") == "notice" &&
                    it.getQueryParameter("migration_caller") != "9"
        } ?: false
    }

    /**
     * The dialog is non-cancelable, and skipAuth travels inside the bundle so onDialogResult can
     * read it back; results are routed to onDialogResult.
     */
    private fun showDialog(
        requestCode: Int,
        title: String?,
        content: String?,
        cancel: Int,
        ok: Int,
        skipAuth: Boolean = false
    ) {
        val data = DialogFactory.createDialogBundle(requestCode, -1, title, content, cancel, ok)
        data.putBoolean("cancelable", false)
        data.putBoolean("skipAuth", skipAuth)
        val dialog = DialogFactory.show(
            supportFragmentManager,
            "GeneralDialog",
            data
        ) { dialog, bundle ->
            onDialogResult(
                dialog,
                bundle
            )
        }
        saveDialogState(dialog)
    }

    private fun showRegisterNewCertificateDialog(message: Int = R.string.no_registered_certificate_content) {
        // Request code 65 carries the not-now and get-certificate buttons; onDialogResult handles
        // both.
        showDialog(
            65,
            null,
            getString(message),
            R.string.not_now_button,
            R.string.get_certificate_button
        )
    }

    /**
     * Order: require a stored certificate, wallet fingerprint enabled, and pass FIDO still
     * registered; then either the app-to-app sign path or a lookup by requestId. Failures show a
     * dialog or finish.
     */
    private fun startCertificateSign(uri: Uri, extras: Bundle?) {
        if (!isCertificationExist()) {
            showRegisterNewCertificateDialog()
            return
        } else {
            if (!viewModel.isWalletFingerprintEnabled(this)) {
                finish()
                return
            }
            if (viewModel.isPassFidoUnregistered(this)) {
                val message = R.string.certificate_error_fingerprints_got_deleted
                showRegisterNewCertificateDialog(message)
                return
            }
            if ("app2app" == uri.getQueryParameter("action")) {
                val signData = extras?.getString("signData")
                val eventId = extras?.getString("eventId")
                val contentTitle = extras?.getString("contentTitle") ?: ""
                val isRedirectedFromPass = isRedirectedFromPassFamily(extras)
                // The referrer host is used as a package name; a missing referrer becomes "",
                // which cannot produce SIGNATURE_MATCH.
                val hasSamePass =
                    PackageManager.SIGNATURE_MATCH == packageManager.checkSignatures(
                        referrer?.host ?: "",
                        packageName
                    )
                // All five conditions must hold. On any failure, only lengths and flags are
                // logged, not the sign data itself.
                if (hasSamePass && isRedirectedFromPass && WalletUtils.checkReferer(referrer) && !signData.isNullOrEmpty() && !eventId.isNullOrEmpty()) {
                    viewModel.startCertificateApp2AppSignActivity(
                        signData,
                        eventId,
                        contentTitle,
                        this
                    )
                    return
                } else {
                    WalletLog.w(
                        TAG,
                        "App2App sign aborted : $hasSamePass / $isRedirectedFromPass / ${referrer?.host} / ${signData?.length} / ${eventId?.length}"
                    )
                    finish()
                    return
                }
            }
            // Progress is shown before the requestId check, and the missing-requestId path
            // finishes without hiding it; onDestroy hides it.
            showProgressBar(true)
            val requestId = uri.getQueryParameter("requestId")
            if (requestId == null) {
                finish()
                return
            }
            // Runs through RxUtils.asyncObservable. Success opens the sign screen with the fetched
            // result; an error returns RESULT_CANCELED and finishes.
            compositeDisposable.add(viewModel.requestCertificateEvent(requestId).compose(
                RxUtils.asyncObservable()
            ).subscribe({ result ->
                showProgressBar(false)
                viewModel.startCertificateSignActivity(
                    result,
                    this,
                    skipAuth = false
                )
            }) { error ->
                AppLog.e(TAG, "requestCertificateEvent : error $error")
                showProgressBar(false)
                setResult(RESULT_CANCELED)
                finish()
            })
        }
    }

    /**
     * Builds a pass-menu stats payload from sta and value and sends it at once. The return value
     * is always true.
     */
    fun doVasLogging(sta: String?, value: String?): Boolean {
        val payload = SamsungPassStatsPassMenuPayload(this).apply {
            setSta(sta)
            setValue(value)
            makePayload()
        }
        AppLog.v(TAG, "doVasLogging payload : $payload")
        val instance = SamsungPassStats.getInstance(this)
        instance.sendNow(payload.type, payload.toString())
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLog.i(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the dialog with request code 77 is cleared if it is
        // showing.
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                77
            )
        ) {
            DialogFactory.clearDialog(
                supportFragmentManager, "GeneralDialog",
                77
            )
        }
    }

    /**
     * A restored instance ends its task instead of routing the old deep link again. A first launch
     * strips EXTRA_FRAGMENT, registers the view model's launchers, and then routes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme()
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            AppLog.w(TAG, "savedInstanceState is not null")
            finishAndRemoveTask()
            return
        }
        removeIssueValues()
        viewModel.initRegisterActivityResultLauncher(this)
        handleIntent()
    }

    override fun onDestroy() {
        AppLog.i(TAG, "onDestroy")
        super.onDestroy()
        // Called after super.onDestroy so a progress bar left by a pending sign request is also
        // hidden.
        showProgressBar(false)
        compositeDisposable.clear()
        DialogFactory.clearDialogsOnScreen(supportFragmentManager)
    }

    /**
     * Code 65: positive opens the certificate welcome screen with the saved skipAuth; negative
     * clears it and shows dialog 66; other results do nothing. Code 66: only BUTTON_NEGATIVE is
     * handled, and the 66 dialog puts R.string.ok in the cancel position. That result cancels and
     * finishes.
     */
    override fun onDialogResult(dialog: DialogFragment, data: Bundle) {
        super.onDialogResult(dialog, data)
        val requestCode = data.getInt("request_code")
        val dialogResult = data.getInt("result_code")
        val skipAuth = data.getBoolean("skipAuth", false)
        if (requestCode != 65) {
            if (requestCode == 66 && dialogResult == DialogInterface.BUTTON_NEGATIVE) {
                DialogFactory.clearDialog(
                    supportFragmentManager, "GeneralDialog",
                    data.getInt("request_code")
                )
                setResult(RESULT_CANCELED)
                finish()
            }
        } else {
            if (dialogResult != DialogInterface.BUTTON_NEGATIVE) {
                if (dialogResult == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.startCertificateWelcomeActivity(
                        this,
                        skipAuth = skipAuth,
                        launchType = 0
                    )
                }
            } else {
                DialogFactory.clearDialog(
                    supportFragmentManager, "GeneralDialog",
                    data.getInt("request_code")
                )
                showDialog(
                    66,
                    null,
                    getString(R.string.use_after_registering_certificate),
                    R.string.ok,
                    -1
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Launchers are registered again only if the activity has not yet reached STARTED, which
        // the Activity Result API allows.
        if (lifecycle.currentState < Lifecycle.State.STARTED) viewModel.initRegisterActivityResultLauncher(
            this
        )
        intent?.apply {
            // setIntent comes first so getMigrationCaller, handleHostPC and handleIntent all read
            // the new intent.
            setIntent(this)
            handleIntent()
        }
    }

    companion object {
        /**
         * Log tag shared by every AppLog and WalletLog call in this activity.
         */
        const val TAG = "#WalletDeeplinkActivity"
    }
}
