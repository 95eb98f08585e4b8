/*
 * Runs a verification flow that starts from a URI in the launching intent. The flow checks
 * preconditions through the view model, fetches and validates a device certificate, exchanges an
 * identifier with a server, launches an external authentication activity, and uploads a stored key
 * value once that succeeds. Each step writes `viewModel.verifyState` before it starts, and
 * `onResume` re-enters the flow from that state, so coming back to the screen continues the flow
 * rather than restarting it. `KeyStorage` carries certificate and key values between steps and is
 * wiped at a fresh start and on destroy. Every failure goes through `showErrorDialog`, which
 * records the code so a later resume shows the same dialog again.
 */
package com.samsung.android.samsungpass.pcpass

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.AndroidEntryPoint
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.activity.strategy.CheckFidoStrategy
import com.samsung.android.samsungpass.common.activity.strategy.EnableFingerprintFido
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher
import com.samsung.android.samsungpass.databinding.ActivityPcVerifyBinding
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage
import com.samsung.android.samsungpass.remote.server.api.AccountNetworkDataSource
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource

@AndroidEntryPoint
class PcVerifyActivity : Hilt_PcVerifyActivity() {
    private lateinit var binding: ActivityPcVerifyBinding
    /**
     * Holds `verifyState`, `errorCode` and the identifiers parsed from the URI; the view model
     * outlives configuration changes, so `onResume` can pick up the flow where it stopped.
     */
    private val viewModel: PcViewModel by viewModels<PcViewModelImpl>()
    /**
     * Every network subscription is added here so `onDestroy` can drop them; `clear()` cancels
     * them but leaves the container usable.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Consulted only for the -11 condition result, to tell whether an enable screen is already
     * being shown.
     */
    override val checkFidoStrategy: CheckFidoStrategy by lazy { EnableFingerprintFido() }

    @javax.inject.Inject
    lateinit var accountNetworkDataSource: AccountNetworkDataSource

    @javax.inject.Inject
    lateinit var pcAppNetworkDataSource: PcAppNetworkDataSource

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. On RESULT_OK the state returns to NONE, so the following
     * `onResume` reruns `checkConditionAndStart`; any other result closes the screen.
     */
    private val confirmPWLauncher = registerForActivityResult(StartActivityForResult()) {
        AppLog.i(TAG, "Confirm Passwd : " + it.resultCode)
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.verifyState = PcVerifyState.NONE
            FrameworkUtils.resetFailCount()
            FrameworkUtils.setTokenVerificationMethod("PIN")
        } else {
            finish()
        }
    }

    /**
     * Storage is cleared only when the intent carries a URI, so values left over from an earlier
     * run cannot feed into a new flow. No step runs here: the flow is started by the `onResume`
     * that follows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPcVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.data?.let {
            clearKeyStorage()
            viewModel.assignIntentData(it)
        }

        initLayout()
        // Runs after `initLayout`, so its GONE overrides the INVISIBLE set there for the
        // navigation bar.
        initMenu()
    }

    /**
     * Unregistering the launcher and clearing subscriptions stops late callbacks from touching the
     * binding of a destroyed activity.
     */
    override fun onDestroy() {
        clearKeyStorage()
        confirmPWLauncher.unregister()
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Re-reads the URI but, unlike `onCreate`, keeps `KeyStorage`, so values stored mid-flow
     * survive a stop and restart.
     */
    override fun onRestart() {
        super.onRestart()
        intent.data?.let {
            viewModel.assignIntentData(it)
        }
        SPassActivityManager.forceLockedScreen(false)
    }

    override fun onResume() {
        super.onResume()

        AppLog.i(TAG, "onResume - status : ${viewModel.verifyState}")
        // NONE, CERT and SEID all restart from the condition check, so an interrupted network step
        // is redone from the beginning. AUTH relaunches authentication, ERROR replays the stored
        // dialog, and DONE shows completion. DSK and AUTH_DONE only log, leaving an upload that is
        // already running to finish.
        when (viewModel.verifyState) {
            PcVerifyState.NONE,
            PcVerifyState.CERT,
            PcVerifyState.SEID -> {
                checkConditionAndStart()
            }

            PcVerifyState.AUTH -> {
                startPCAuth()
            }

            PcVerifyState.ERROR -> {
                showErrorDialog(viewModel.errorCode)
            }

            PcVerifyState.DONE -> {
                setCompleteLayout()
            }

            else -> {
                AppLog.d(TAG, "onResume - else : ${viewModel.verifyState}")
            }
        }
    }

    /**
     * Android delivers this before `onResume`, so setting AUTH_DONE here keeps the following
     * `onResume` from relaunching authentication. A missing intent or extra counts as 5.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val authResultCode = data?.getIntExtra("AuthResultCode", 5)
            ?: 5

        AppLog.i(TAG, "requestCode : $requestCode resultCode: $resultCode authResultCode: $authResultCode")

        // Only request code 7000 is handled; every result is still passed on to `super`.
        if (requestCode == 7000) {
            viewModel.verifyState = PcVerifyState.AUTH_DONE
            when (resultCode) {
                // RESULT_OK (-1) and 0, which equals RESULT_CANCELED, are both judged by
                // `authResultCode`. For example, 4 shows dialog -15, and 1 uploads the stored
                // "dsk" value, or an empty string if none is stored. Codes other than 1, 3, 4 and
                // 5 leave the state at AUTH_DONE with no dialog.
                RESULT_OK,
                0 -> {
                    if (authResultCode == 1) {
                        uploadDsk(KeyStorage.get("dsk") ?: "")
                        SamsungAnalyticsLog.insertEvent("046", "310", 1L)
                    } else {
                        when (authResultCode) {
                            3 -> {
                                showErrorDialog(-14)
                                SamsungAnalyticsLog.insertEvent("046", "310", 0L)
                            }
                            4 -> {
                                showErrorDialog(-15)
                                SamsungAnalyticsLog.insertEvent("046", "310", 0L)
                            }
                            5 -> {
                                showErrorDialog(-13)
                                SamsungAnalyticsLog.insertEvent("046", "310", 0L)
                            }
                        }
                    }
                }
                else -> {
                    // Any other activity result code shows -15 and records no analytics event.
                    showErrorDialog(-15)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starting layout: the guide text is shown and every completion view is hidden.
     */
    private fun initLayout() {
        AppLog.i(TAG, "initLayout")
        binding.samsungPassLogo.contentDescription = FeaturedString.getSPassAppName()
        // Resolve the Korean object particle placeholder in the guide text
        binding.verifyGuideDescription.text = getString(R.string.pc_verify_guide, FeaturedString.getSPassAppName()).replace("을(를)", "를")
        binding.verifyGuideDescription.visibility = View.VISIBLE
        binding.bottomNavigationBar.visibility = View.INVISIBLE
        binding.verifySuccessImg.visibility = View.INVISIBLE
        binding.verifySuccessDescription.visibility = View.INVISIBLE
        binding.completeGuideDescription.visibility = View.INVISIBLE
    }

    /**
     * The exact opposite of `initLayout`, plus the success animation.
     */
    private fun setCompleteLayout() {
        AppLog.i(TAG, "setCompleteLayout")
        binding.verifyGuideDescription.visibility = View.INVISIBLE
        binding.bottomNavigationBar.visibility = View.VISIBLE
        binding.verifySuccessImg.visibility = View.VISIBLE
        binding.verifySuccessDescription.visibility = View.VISIBLE
        binding.completeGuideDescription.visibility = View.VISIBLE
        binding.verifySuccessImg.playAnimation()
    }

    private fun initMenu() {
        binding.bottomNavigationBar.visibility = View.GONE
        // The listener returns true for every item, but only the done item closes all activities
        // and the task.
        binding.bottomNavigationBar.setOnNavigationItemSelectedListener {
            if (it.itemId == R.id.action_done) {
                SamsungAnalyticsLog.insertEvent("046", "0313")
                SPassActivityManager.killAllActivityAndRemoveTask()
            }
            true
        }
    }

    /**
     * Maps the view model's condition result to the next step. 0 begins the network chain; every
     * value not listed here shows a dialog with that value as its code.
     */
    private fun checkConditionAndStart() {
        val error = viewModel.checkCondition(intent.data)

        AppLog.i(TAG, "checkConditionAndStart : $error")

        when (error) {
            0 -> {
                requestDeviceCertificate()
            }
            -2 -> {
                startActivityForSignUp()
            }
            -19 -> {
                showErrorDialog(-19)
            }
            -11 -> {
                // When the enable screen is already up, the state is reset to NONE so that
                // returning from it triggers a fresh check in `onResume` rather than an error.
                if (checkFidoStrategy.isShowingEnableActivity()) {
                    viewModel.verifyState = PcVerifyState.NONE
                    return
                }

                showErrorDialog(error)
            }
            -1 -> {
                // An update check decides the route: 1 opens the wallet, 0 opens the main screen,
                // and 2 or a failure shows -1. Any other value does nothing.
                viewModel.checkUpdateAvailable().compose(RxUtils.asyncSingle()).let {
                    compositeDisposable.add(it.subscribe({
                        when (it) {
                            1 -> {
                                startWallet()
                            }
                            0 -> {
                                startMainActivity()
                            }
                            2 -> {
                                showErrorDialog(-1)
                            }
                        }
                    }, { e ->
                        AppLog.w(TAG, "checkUpdateAvailable error : $e")
                        showErrorDialog(-1)
                    }))
                }
            }
            else -> {
                showErrorDialog(error)
            }
        }
    }

    /**
     * Sets CERT before the request, so a resume while the request is in flight restarts from the
     * condition check.
     */
    private fun requestDeviceCertificate() {
        viewModel.verifyState = PcVerifyState.CERT

        accountNetworkDataSource.getDeviceCertificate(viewModel.deviceId).compose(RxUtils.asyncObservable()).subscribe({
            // The certificate and its chain are stored only after validation passes, and only then
            // does the flow move on to `requestSeId`.
            if (viewModel.validateCertificate(it.certificate, it.certificateChain)) {
                KeyStorage.set("cert", it.certificate)
                KeyStorage.setList("ca", it.certificateChain)
                requestSeId()
            } else {
                AppLog.e(TAG, "requestDeviceCertificate certificate not valid")
                showErrorDialog(-5)
            }
        }, {
            AppLog.e(TAG, "requestDeviceCertificate error : $it")

            // Errors are told apart by the throwable's text: one containing "DVC.404.101" maps to
            // -7, and anything else maps to -8.
            if (it.toString().contains("DVC.404.101")) {
                showErrorDialog(-7)
            } else {
                showErrorDialog(-8)
            }
        }).let {
            compositeDisposable.add(it)
        }
    }

    private fun requestSeId() {
        viewModel.verifyState = PcVerifyState.SEID

        // The returned identifier is stored on the view model before validation; `startPCAuth` and
        // `uploadDsk` send it on later.
        pcAppNetworkDataSource.dskResponseTransaction(viewModel.requestSeId, viewModel.deviceId).compose(RxUtils.asyncObservable()).subscribe({
            viewModel.responseSeId = it.seId

            if (viewModel.validateExtensionParams()) {
                startPCAuth()
            } else {
                showErrorDialog(-10)
            }
        }, {
            AppLog.e(TAG, "requestSeId error - requestSeId: ${viewModel.requestSeId}, $it")
            // The same text match is used in `uploadDsk`: "PSS3N6052" maps to -4 in both places.
            if (it.toString().contains("PSS3N6052")) {
                showErrorDialog(-4)
            } else {
                showErrorDialog(-9)
            }
        }).let {
            compositeDisposable.add(it)
        }
    }

    /**
     * The state is set first, so if the user comes back without a result being delivered,
     * `onResume` launches authentication again.
     */
    private fun startPCAuth() {
        viewModel.verifyState = PcVerifyState.AUTH
        VerifierLauncher.startPCAuth(this, viewModel.responseSeId)
    }

    /**
     * The DSK state makes `onResume` only log while the upload runs. A failed `validateDsk` stops
     * the flow with -16 before any request is sent.
     */
    private fun uploadDsk(dsk: String) {
        viewModel.verifyState = PcVerifyState.DSK

        if (!viewModel.validateDsk()) {
            showErrorDialog(-16)
            return
        }

        pcAppNetworkDataSource.dskUpload(viewModel.requestSeId, viewModel.responseSeId, dsk).compose(RxUtils.asyncObservable()).subscribe({
            // DONE is recorded before the layout changes, so a later resume shows the completion
            // screen again.
            viewModel.verifyState = PcVerifyState.DONE
            setCompleteLayout()
        }, {
            AppLog.e(TAG, "uploadDsk error : $it")

            if (it.toString().contains("PSS3N6052")) {
                showErrorDialog(-4)
            } else {
                showErrorDialog(-17)
            }
        }).let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Clears any dialog already on screen, so only one is shown. It also stores the state and code
     * that `onResume` uses to replay this dialog. Codes without a case below get a null title and
     * the scan-again text with the code appended; for example, -9 gives "… (-9)". The default -18
     * is used when launching the password screen fails.
     */
    @SuppressLint("StringFormatMatches")
    private fun showErrorDialog(errorCode: Int = -18) {
        AppLog.e(TAG, "showErrorDialog $errorCode")
        DialogFactory.clearDialogsOnScreen(supportFragmentManager)
        viewModel.verifyState = PcVerifyState.ERROR
        viewModel.errorCode = errorCode

        var errorDescription = getString(R.string.pc_verify_error_dialog_scan_again) + " ($errorCode)"
        var title: String? = null

        when (errorCode) {
            -19 -> {
                title = getString(R.string.network_error)
                errorDescription = getString(R.string.network_try_again)
            }
            -4 -> {
                errorDescription = getString(R.string.pc_verify_error_dialog_time_out)
            }
            -7 -> {
                title = getString(R.string.pc_verify_error_dialog_cannot_use_pass, FeaturedString.getSPassAppName())
                errorDescription = if (SystemFeature.isTabletDevice(this)) {
                    getString(R.string.pc_verify_error_dialog_different_account_tablet, FeaturedString.getSA(), FeaturedString.getSA())
                } else {
                    getString(R.string.pc_verify_error_dialog_different_account_phone, FeaturedString.getSA(), FeaturedString.getSA())
                }
            }
            -14,
            -12 -> {
                val descriptionRes = getString(R.string.partner_auth_failed_body)
                errorDescription = String.format(descriptionRes, FeaturedString.getSPassAppName(), FeaturedString.getSA())
            }
            -11 -> {
                title = getString(R.string.auth_request_not_available)
                errorDescription = getString(R.string.pc_verify_error_dialog_scan_again) + " ($errorCode)"
            }
        }

        val bundle = Bundle()
        bundle.putString("title_string", title)
        bundle.putString("message_string", errorDescription)
        bundle.putInt("positive_btn_id", R.string.ok)
        bundle.putBoolean("cancelable", false)

        // The button action depends on the code: -14 and -12 open password confirmation, and -11
        // goes to the main screen without requesting a token. Every other code closes all
        // activities and the task, logging a different analytics event for -4, -7 and the rest.
        when (errorCode) {
            -14,
            -12 -> {
                DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
                    startSAConfirmPW()
                }
            }
            -4 -> {
                DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
                    SamsungAnalyticsLog.insertEvent("046", "0312", errorCode.toString())
                    SPassActivityManager.killAllActivityAndRemoveTask()
                }
            }
            -7 -> {
                DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
                    SamsungAnalyticsLog.insertEvent("046", "0280", errorCode.toString())
                    SPassActivityManager.killAllActivityAndRemoveTask()
                }
            }
            -11 -> {
                DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
                    startMainActivity(false)
                }
            }
            else -> {
                DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
                    SamsungAnalyticsLog.insertEvent("046", "0311", errorCode.toString())
                    SPassActivityManager.killAllActivityAndRemoveTask()
                }
            }
        }
    }

    /**
     * Launches in a new, cleared task and passes the original URI on, so the flow can be resumed
     * after sign-in.
     */
    private fun startActivityForSignUp() {
        val intent = Intent().apply {
            action = "com.samsung.android.samsungpass.ACTION_SIGNIN_FOR_PC_VERIFY"
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("pc_verify", viewModel.uri.toString())
        }
        startActivity(intent)
    }

    /**
     * `requestToken` is passed as the "from_pc_verify" extra; only the -11 dialog passes false.
     */
    private fun startMainActivity(requestToken: Boolean = true) {
        val intent = Intent(this, ClassAccessHelper.getEntryActivityClass()).apply {
            action = Intent.ACTION_MAIN
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("from_pc_verify", requestToken)
        }
        startActivity(intent)
    }

    /**
     * If no activity can handle the intent, the default -18 dialog is shown instead.
     */
    private fun startSAConfirmPW() {
        AppLog.i(TAG, "startSAConfirmPW - requestCode : 700")

        try {
            val intent = SamsungAccountHelper.getInstance().intentForConfirmPW
            confirmPWLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "startSAConfirmPW : activity not found: $e")
            showErrorDialog()
        }
    }

    /**
     * Uses the wallet dialog intent when it is supported, with the later/now button texts, and the
     * menu intent otherwise. The task is closed only after the start call returns. Any exception,
     * including one from building the intent, shows -20.
     */
    private fun startWallet() {
        try {
            val intent = if (WalletUtils.isSupportWalletDialog(this)) {
                val message = getString(R.string.pc_verify_update_pop_up_message, FeaturedString.getSPassAppName())
                val textLeft = getString(R.string.button_later)
                val textRight = getString(R.string.button_now)
                WalletUtils.convertWalletDialogIntent(message, textLeft, textRight)
            } else {
                WalletUtils.convertWalletMenuIntentNoSplashIntent()
            }

            startActivity(intent)
            SPassActivityManager.killAllActivityAndRemoveTask()
        } catch (e: Exception) {
            AppLog.e(TAG, "startWallet error : ${e.message}")
            showErrorDialog(-20)
        }
    }

    /**
     * Overwrites all four keys with empty strings, including "iv", which this class never writes.
     */
    private fun clearKeyStorage() {
        KeyStorage.set("ca", "")
        KeyStorage.set("cert", "")
        KeyStorage.set("dsk", "")
        KeyStorage.set("iv", "")
    }

    companion object {
        private const val TAG = "PcVerifyActivity"
    }
}
