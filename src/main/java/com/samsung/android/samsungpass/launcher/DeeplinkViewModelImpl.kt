/*
 * Routes incoming deep links and menu requests to the app's screens, deciding for each target
 * whether user verification comes first and how its result travels back to the caller. Most start
 * methods build an Intent through intentCreator, optionally run
 * SPassActivityManager.killAllActivity, and hand the Intent to launchActivity, which picks between
 * the verification launcher and a direct forward launcher. The eight ActivityResultLaunchers are
 * registered on the hosting activity by initRegisterActivityResultLauncher, so that call must come
 * before any launch, and their callbacks set that activity's result and often finish it. Callbacks
 * chain into each other: a failed verification can lead to the account password screen, then to
 * FIDO registration, then back to the original target through a retry lambda. Pending Rx work and
 * all launchers are released in onCleared.
 */
package com.samsung.android.samsungpass.launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.certificate.repository.CertificateRepository
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.deeplinktoken.db.WalletDeeplinkTokenLocalDataSource
import com.samsung.android.samsungpass.passservice.Account.PassHelper
import com.samsung.android.samsungpass.wallet.logging.WalletLog
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.samsung.android.samsungpass.common.activity.ActivityHelper
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

/**
 * Hilt constructs this ViewModel with its three dependencies; intentCreator is internal rather
 * than private, so other code in the same module can reach the same creator and its
 * needToShowAddQuickAccess flag.
 */
@HiltViewModel
class DeeplinkViewModelImpl @Inject constructor(
    private val certificateRepository: CertificateRepository,
    private val deeplinkTokenLocalDataSource: WalletDeeplinkTokenLocalDataSource,
    internal val intentCreator: DeeplinkIntentCreator
) : ViewModel(), DeeplinkViewModel {
    // The custom contracts deliver a Pair of the activity result and the input the launcher was started with.
    private lateinit var enableVerificationLauncher: ActivityResultLauncher<(() -> Unit)>
    /**
     * The Boolean in the input Pair carries the value stored in isSABioReg, and the lambda in the
     * Pair is run by the registration result callback.
     */
    private lateinit var regFidoLauncher: ActivityResultLauncher<Pair<Boolean, () -> Unit>>
    private lateinit var requestEnableFaceAuthLauncher: ActivityResultLauncher<(() -> Unit)>
    private lateinit var resultForwardLauncher: ActivityResultLauncher<Intent>
    private lateinit var samsungAccountLauncher: ActivityResultLauncher<(() -> Unit)>
    private lateinit var verificationMethodLauncher: ActivityResultLauncher<((String) -> Unit)>
    private lateinit var verificationLauncher: ActivityResultLauncher<Intent>

    /**
     * Kept apart from resultForwardLauncher because its callback does not relay the child's
     * result: it always reports RESULT_OK with an AuthResultCode extra, and it ends every
     * skip-auth launch and every successful verification.
     */
    internal lateinit var verificationResultForwardLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the certificate-state subscription from startCertificateHomeActivity; clear() in
     * onCleared disposes it, so its callbacks stop once the ViewModel is cleared.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Written in launchBiometricsActivity just before the launch and read in the
     * enable-verification result callback; only one value is kept, so a second launch before the
     * first result arrives overwrites it.
     */
    private var isForSignUp = false

    companion object {
        const val TAG = "DeeplinkViewModel"
    }


    /**
     * With skipAuth the sign screen goes straight to the forward launcher; without it,
     * verification runs first. When newTask is true, killAllActivity runs before the launch.
     */
    override fun startCertificateSignActivity(
        eventId: String,
        activity: AppCompatActivity,
        newTask: Boolean,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch Certificate Sign")
        if (newTask) {
            SPassActivityManager.killAllActivity()
        }

        launchActivity(
            activity,
            intentCreator.certificateSign(eventId, skipAuth),
            skipAuth
        )
    }

    /**
     * Used on the deeplink path. A null extra does nothing, not even finishing the activity.
     * Otherwise the sign screen starts with the bundle and this activity finishes at once, so no
     * result is relayed back through a launcher.
     */
    override fun startCertificateSignActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        extra: Bundle?
    ) {
        WalletLog.i(TAG, "Launch Certificate Sign via deeplink")
        extra?.run {
            activity.startActivity(intentCreator.certificateSign(clearTask, this))
            activity.finish()
        }
    }

    /**
     * Application context, used for error toasts on launcher paths that have no activity
     * reference.
     */
    private val context: Context
        get() = SamsungPassApplicationContext.getApplicationContext()

    /**
     * A plain substring test on the whole URI string, so "verify=pc" matches anywhere in it. A
     * null URI becomes an empty string and gives false.
     */
    private fun isPcVerifyDeeplink(uri: Uri?): Boolean {
        val link: String = uri?.toString() ?: ""
        return link.contains("verify=pc")
    }

    /**
     * Returns false only when the wallet migration flag is unset, leaving the caller to handle the
     * intent. Every migrated case starts something and returns true. Branch order matters: the
     * SETTINGS action is checked before the host, and a host of "launch" goes to wallet home only
     * without verify=pc. For example, a link with host launch and verify=pc in its query skips the
     * home branch and goes through convertRedirectIntent. This method never finishes the activity.
     */
    override fun checkWalletMigrated(activity: AppCompatActivity, intent: Intent): Boolean {
        val data = intent.data
        val authority = data?.host
        if (!WalletUtil.getWalletMigrated()) {
            return false
        } else if ("com.samsung.android.samsungpass.action.SETTINGS".equals(intent.action, ignoreCase = true)) {
            processSettingsDeeplink(activity, intent)
        } else if ("launch".equals(authority, ignoreCase = true)
            && !isPcVerifyDeeplink(intent.data)
        ) {
            startWalletHomeActivity(activity)
        } else {
            val convertedIntent = WalletUtils.convertRedirectIntent(intent)
            // Added to whatever flags convertRedirectIntent set; by platform rules, CLEAR_TASK
            // takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            convertedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(convertedIntent)
        }
        return true
    }


    /**
     * Has no state of its own: reads and writes go straight to intentCreator, so the flag is
     * shared with any other user of that creator.
     */
    override var needToShowAddQuickAccess: Boolean
        get() = intentCreator.needToShowAddQuickAccess
        set(value) {
            intentCreator.needToShowAddQuickAccess = value
        }

    /**
     * Must run on the hosting activity before it reaches STARTED, as AndroidX requires for
     * registerForActivityResult, and before any launch method or onCleared; until then the
     * lateinit launchers throw on access. Each callback is created inside with(activity), so the
     * setResult and finish calls in it act on this activity.
     */
    override fun initRegisterActivityResultLauncher(activity: AppCompatActivity) {
        verificationResultForwardLauncher = registerVerificationResultForwardLauncher(activity)
        resultForwardLauncher = registerResultForwardLauncher(activity)
        verificationLauncher = registerVerificationLauncher(activity)
        enableVerificationLauncher = registerEnableVerificationLauncher(activity)
        regFidoLauncher = registerRegFidoLauncher(activity)
        samsungAccountLauncher = registerSamsungAccountLauncher(activity)
        requestEnableFaceAuthLauncher = registerRequestEnableFaceAuthLauncher(activity)
        verificationMethodLauncher = registerVerificationMethodLauncher(activity)
    }

    /**
     * Delegates entirely to BiometricUtils.needFingerprintRegistration. True means fingerprint
     * registration is still needed.
     */
    override fun isPassFidoUnregistered(activity: AppCompatActivity): Boolean {
        return BiometricUtils.needFingerprintRegistration()
    }


    /**
     * A null or empty token is rejected without a store lookup. Any other token is valid exactly
     * when the local token store contains it, and the outcome is logged.
     */
    override fun isTokenValid(token: String?): Boolean {
        if (token.isNullOrEmpty()) {
            AppLog.i(TAG, "isTokenValid : token is empty")
            return false
        }

        return deeplinkTokenLocalDataSource.contains(token).also {
            AppLog.i(TAG, "isTokenValid : $it")
        }
    }

    /**
     * Besides returning the state, it shows a short toast whenever fingerprint is not enabled, so
     * every false result is also visible to the user.
     */
    override fun isWalletFingerprintEnabled(activity: AppCompatActivity): Boolean {
        return WalletGlobalProviderHelper.isWalletFingerprintEnabled(activity).also {
            if (!it) {
                Toast.makeText(activity, R.string.fingerprint_alert_message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * The launch is always posted to the main looper, even with no delay, so it runs after the
     * current message completes; needDelay adds a 200 ms wait. isForSignUp is set inside the
     * posted block, right before launch, so the result callback sees the value from the latest
     * launch. Any exception, including one from a launcher not yet initialized, is logged and
     * shown as a generic error toast.
     */
    override fun launchBiometricsActivity(
        retry: () -> Unit,
        forSignUp: Boolean,
        needDelay: Boolean
    ) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                try {
                    isForSignUp = forSignUp
                    enableVerificationLauncher.launch(retry)
                } catch (e: Exception) {
                    AppLog.e(TAG, "launchBiometricsActivity error: $e")
                    Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
                }
            },
            if (needDelay) 200L else 0L
        )
    }

    /**
     * The activity finishes whether or not a settings screen was found; only
     * ActivityNotFoundException is caught here.
     */
    override fun launchDeviceAutofillSettings(activity: AppCompatActivity) {
        try {
            activity.startActivity(intentCreator.getAutoFillServiceSetting())
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "activity not found: $e")
        }
        activity.finish()
    }

    /**
     * Copied into the launch input Pair. It is written and read only in launchPassSignUpActivity.
     */
    private var isSABioReg = false
    /**
     * Called directly and also from the account-password callback with saRegFlow true. retry is
     * run by the registration result callback before that callback sets the result.
     */
    override fun launchPassSignUpActivity(retry: () -> Unit, saRegFlow: Boolean) {
        try {
            isSABioReg = saRegFlow
            regFidoLauncher.launch(Pair(isSABioReg, retry))
        } catch (e: Exception) {
            AppLog.e(TAG, "launchPassSignUpActivity error: $e")
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * retry runs only if the password screen returns RESULT_OK and the FIDO registration that
     * follows then returns. Any other password result relays that result and finishes the
     * activity.
     */
    override fun launchSamsungAccountPasswordActivity(retry: () -> Unit) {
        try {
            samsungAccountLauncher.launch(retry)
        } catch (e: Exception) {
            AppLog.e(TAG, "launchSamsungAccountPasswordActivity error: $e")
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * retry receives the selected auth type string, or an empty string when the result carries
     * none. A non-OK result cancels and finishes the activity instead.
     */
    override fun launchVerificationMethodActivity(retry: (String) -> Unit) {
        try {
            verificationMethodLauncher.launch(retry)
        } catch (e: Exception) {
            AppLog.e(TAG, "launchVerificationMethodActivity error: $e")
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears pending Rx work first, then unregisters all eight launchers. If
     * initRegisterActivityResultLauncher never ran, the lateinit access here throws. Per AndroidX,
     * launching a launcher after it has been unregistered throws IllegalStateException.
     */
    public override fun onCleared() {
        compositeDisposable.clear()
        verificationResultForwardLauncher.unregister()
        resultForwardLauncher.unregister()
        verificationLauncher.unregister()
        enableVerificationLauncher.unregister()
        regFidoLauncher.unregister()
        samsungAccountLauncher.unregister()
        requestEnableFaceAuthLauncher.unregister()
        verificationMethodLauncher.unregister()
    }

    /**
     * Passes straight through to the repository; no scheduler is applied here, so threading is
     * left to the subscriber.
     */
    override fun requestCertificateEvent(requestId: String): Observable<String> {
        return certificateRepository.requestCertificateEvent(requestId)
    }

    /**
     * postExecute runs after the face-auth screen returns, whatever its result code. This path
     * never sets a result or finishes the activity.
     */
    override fun requestEnableFaceAuth(postExecute: () -> Unit) {
        try {
            requestEnableFaceAuthLauncher.launch(postExecute)
        } catch (e: Exception) {
            AppLog.e(TAG, "requestEnableFaceAuth error: $e")
            Toast.makeText(context, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same pattern as the other menu launches: clearTask runs killAllActivity first, then skipAuth
     * picks between the forward launcher and the verification launcher.
     */
    override fun startAboutPasskeysActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch AboutPasskeysMenu ")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.aboutPasskeys(skipAuth), skipAuth)
    }

    /**
     * Started directly, with no verification step and no result relay, and then this activity
     * finishes.
     */
    override fun startAddAutofillActivity(activity: AppCompatActivity, type: String?) {
        activity.startActivity(intentCreator.addAutoFill(type))
        activity.finish()
    }

    /**
     * group is put into the intent and logged. The rest follows the usual order: clearTask kill
     * first, then launchActivity.
     */
    override fun startAutoFillListActivity(
        group: Int,
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean,
        extra: Bundle?
    ) {
        WalletLog.i(TAG, "Launch AUTOFILL $group")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(
            activity,
            intentCreator.autoFillList(skipAuth, extra, group),
            skipAuth
        )
    }

    override fun startAutofillSettingActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch Autofill Setting ")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.autoFillSetting(skipAuth), skipAuth)
    }

    /**
     * A null extra logs an error and ends the activity through ActivityHelper.finish. Otherwise
     * the enroll screen's result is relayed back, and this activity finishes when that screen
     * returns.
     */
    override fun startBiometricEnrollActivity(
        activity: AppCompatActivity,
        skipAuth: Boolean,
        extra: Bundle?
    ) {
        extra?.run {
            resultForwardLauncher.launch(intentCreator.biometricEnroll(this))
        } ?: run {
            AppLog.e(TAG, "startBiometricEnrollActivity : extra is null")
            ActivityHelper.finish(activity)
        }
    }

    /**
     * Only the length of signData goes to the log, not its content. The sign screen's result code
     * and data are relayed unchanged by resultForwardLauncher, which then finishes this activity.
     */
    override fun startCertificateApp2AppSignActivity(
        signData: String,
        eventId: String,
        title: String,
        activity: AppCompatActivity
    ) {
        WalletLog.i(
            TAG,
            "Launch App to app sign " + signData.length + " " + eventId
        )
        resultForwardLauncher.launch(
            intentCreator.certificateApp2AppSign(signData, eventId, title)
        )
    }

    /**
     * skipAuth is fixed to true in both the intent and launchActivity, so discard never goes
     * through verification from here.
     */
    override fun startCertificateDiscardActivity(activity: AppCompatActivity, clearTask: Boolean) {
        WalletLog.i(TAG, "Launch Certificate discard")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.certificateDiscard(true), true)
    }

    /**
     * A progress bar is shown only when the host is an SPassBaseActivity, and it stays up while
     * checkCertificateState runs asynchronously. A true result launches certificate home. A false
     * result shows the deleted dialog and launches nothing. An error still launches home.
     * clearTask is applied inside the callbacks, so the false branch kills no activities.
     */
    override fun startCertificateHomeActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean,
        launchType: Int
    ) {
        WalletLog.i(TAG, "Launch Certificate Home")
        AppLog.i(TAG, "startCertificateHomeActivity $activity")
        (activity as? SPassBaseActivity)?.showProgressBar(true, 1000)
        // Added to compositeDisposable, so onCleared disposes the check if it is still pending.
        compositeDisposable.add(
            certificateRepository.checkCertificateState()
                .compose(RxUtils.asyncObservable())
                .subscribe(
                    {
                        (activity as? SPassBaseActivity)?.showProgressBar(false)
                        if (it) {
                            if (clearTask) {
                                SPassActivityManager.killAllActivity()
                            }

                            launchActivity(
                                activity,
                                intentCreator.certificateHome(skipAuth, launchType),
                                skipAuth
                            )
                        } else {
                            showCertificateDeletedDialog(activity)
                        }
                    },
                    {
                        (activity as? SPassBaseActivity)?.showProgressBar(false)
                        AppLog.w(
                            TAG,
                            "startCertificateHome error occurred but start certificate home: $it"
                        )
                        // The error path repeats the success launch, so a failed state check never
                        // blocks entry to certificate home.
                        if (clearTask) {
                            SPassActivityManager.killAllActivity()
                        }

                        launchActivity(
                            activity,
                            intentCreator.certificateHome(skipAuth, launchType),
                            skipAuth
                        )
                    }
                )
        )
    }

    /**
     * The format string gets the same dashboard label for both of its arguments. The dialog is
     * shown on the activity's supportFragmentManager under the tag GeneralDialog.
     */
    internal fun showCertificateDeletedDialog(launchActivity: AppCompatActivity) {
        val description = launchActivity.getString(
            R.string.account_deleted_from_other_device_description,
            launchActivity.getString(R.string.certification_dashboard_item),
            launchActivity.getString(R.string.certification_dashboard_item)
        )
        val bundle = DialogFactory.createDialogBundle(
            70,
            -1,
            null,
            description,
            -1,
            R.string.ok
        )
        DialogFactory.show(
            launchActivity.supportFragmentManager,
            "GeneralDialog",
            bundle
        )
    }

    /**
     * launchType and forceRegister only shape the intent; the launch follows the usual order of
     * clearTask kill, then launchActivity.
     */
    override fun startCertificateWelcomeActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean,
        launchType: Int,
        forceRegister: Boolean
    ) {
        WalletLog.i(TAG, "Launch Certificate welcome $launchType")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(
            activity,
            intentCreator.certificateWelcome(skipAuth, launchType, forceRegister),
            skipAuth
        )
    }

    override fun startDeleteAutofillActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    ) {
        // Started directly, without verification or result relay; the activity then finishes.
        activity.startActivity(intentCreator.deleteAutoFill(type, itemId))
        activity.finish()
    }

    override fun startDeviceListActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        WalletLog.i(TAG, "Launch PassOnlyDeviceList")
        launchActivity(activity, intentCreator.deviceList(skipAuth), skipAuth)
    }

    override fun startEditIdPassActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    ) {
        activity.startActivity(intentCreator.editIdPass(type, itemId))
        activity.finish()
    }

    /**
     * type becomes the intent action, so a null type leaves the intent with no action.
     */
    override fun startEditPrivateInfoActivity(
        activity: AppCompatActivity,
        type: String?,
        itemId: String?
    ) {
        val editPrivateInfoIntent = intentCreator.getEditPrivateInfo().apply {
            action = type
            putExtra("view_mode", 2)
            // A null or non-numeric itemId becomes -1L.
            putExtra("itemID", itemId?.toLongOrNull() ?: -1L)
        }

        activity.startActivity(editPrivateInfoIntent)
        activity.finish()
    }

    override fun startExportDataActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        WalletLog.i(TAG, "Launch ExportDataActivity")
        launchActivity(activity, intentCreator.exportData(skipAuth), skipAuth)
    }

    override fun startImportDataActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        WalletLog.i(TAG, "Launch ImportDataActivity")
        launchActivity(activity, intentCreator.importData(skipAuth), skipAuth)
    }

    override fun startImportExportMenuActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch ImportExportMenu ")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.importExport(skipAuth), skipAuth)
    }

    /**
     * extra may be null and is passed through as is. The partner screen's result is relayed, and
     * this activity finishes when that screen returns; there is no verification step.
     */
    override fun startPartnerVerifyActivity(activity: AppCompatActivity, extra: Bundle?) {
        resultForwardLauncher.launch(intentCreator.partnerAuth(extra))
    }

    override fun startPartnersActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        launchActivity(activity, intentCreator.partners(skipAuth), skipAuth)
    }

    /**
     * Sign-up bypasses launchActivity and verification. Its result is relayed by
     * resultForwardLauncher after any clearTask kill.
     */
    override fun startPassSignUpActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        extra: Bundle?
    ) {
        WalletLog.i(TAG, "Launch Pass Sign-up")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        resultForwardLauncher.launch(intentCreator.signUp(extra))
    }

    override fun startPassVerificationMenuActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch PassVerification Menu ")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.verificationMenu(skipAuth), skipAuth)
    }

    /**
     * deepLinkUri, possibly null, goes to intentCreator.pcVerify unchanged. This is the route for
     * links that checkWalletMigrated does not send to wallet home.
     */
    override fun startPcVerifyActivity(
        activity: AppCompatActivity,
        clearTask: Boolean,
        skipAuth: Boolean,
        deepLinkUri: Uri?,
    ) {
        AppLog.i(TAG, "Launch PcVerifyActivity")
        if (clearTask) {
            SPassActivityManager.killAllActivity()
        }
        launchActivity(activity, intentCreator.pcVerify(skipAuth, deepLinkUri), skipAuth)
    }

    override fun startQuickAccessDetailActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        WalletLog.i(TAG, "Launch QuickAccessDetailActivity")
        launchActivity(activity, intentCreator.quickAccessDetail(skipAuth), skipAuth)
    }

    /**
     * Like the partner route, extra is passed as is and the screen's result is relayed back, after
     * which this activity finishes.
     */
    override fun startRemoteVerifyActivity(activity: AppCompatActivity, extra: Bundle?) {
        resultForwardLauncher.launch(intentCreator.remoteAuth(extra))
    }

    override fun startSearchActivity(activity: AppCompatActivity, extra: Bundle?) {
        resultForwardLauncher.launch(intentCreator.search(extra))
    }

    override fun startSearchMenuActivity(
        activity: AppCompatActivity,
        extra: Bundle?,
        skipAuth: Boolean
    ) {
        launchActivity(activity, intentCreator.searchMenu(skipAuth, extra), skipAuth)
    }

    override fun startSignInInfoSelectActivity(activity: AppCompatActivity, uri: Uri) {
        WalletLog.i(TAG, "Launch SignInInfoSelectActivity")
        activity.startActivity(intentCreator.signInInfoSelect(uri))
        activity.finish()
    }

    override fun startUpdateActivity(activity: AppCompatActivity, skipAuth: Boolean) {
        launchActivity(activity, intentCreator.update(skipAuth), skipAuth)
    }

    override fun startVerificationActivity(activity: AppCompatActivity, type: Int) {
        resultForwardLauncher.launch(intentCreator.getVerification())
    }

    override fun startWalletAddActivity(
        activity: AppCompatActivity,
        type: Int,
        skipAuth: Boolean
    ) {
        WalletLog.i(TAG, "Launch WalletAddActivity")
        launchActivity(activity, intentCreator.walletAdd(type, skipAuth), skipAuth)
    }

    /**
     * Delegates to WalletUtils.launchWallet; this activity is not finished here.
     */
    override fun startWalletHomeActivity(activity: AppCompatActivity) {
        WalletUtils.launchWallet(activity)
    }

    /**
     * Migration always takes the skip-auth path, so it never waits on verification, and its end
     * result is the fixed RESULT_OK from the forward callback.
     */
    override fun startWalletMigrationActivity(activity: AppCompatActivity, referrer: String?) {
        launchActivity(activity, intentCreator.walletMigration(referrer), true)
    }

    // Without skipAuth the target is launched only after a successful verification.
    internal fun launchActivity(
        activity: AppCompatActivity,
        launchIntent: Intent,
        forSkipAuth: Boolean
    ) {
       // Any failure, such as a launcher that is not registered, cancels this activity's result
       // and finishes it, so the caller is not left waiting.
       try {
           if (forSkipAuth) {
               verificationResultForwardLauncher.launch(launchIntent)
           } else {
               verificationLauncher.launch(launchIntent)
           }
       } catch (e: Exception) {
           AppLog.e(TAG, "launchActivity error: $e")
           activity.setResult(Activity.RESULT_CANCELED)
           activity.finish()
       }
    }

    /**
     * Maps the key_menu extra to one target. There are two kinds of target: in-app actions limited
     * to this package with NEW_TASK and CLEAR_TASK, and ACTION_VIEW intents on fixed settings URIs
     * with only NEW_TASK. A missing or unknown key falls to the generic settings URI. intent2 is a
     * val assigned exactly once in every branch, which the compiler enforces. The activity is not
     * finished.
     */
    private fun processSettingsDeeplink(activity: AppCompatActivity, intent: Intent) {
        val intent2: Intent
        val key = intent.getStringExtra("key_menu")
        when (key) {
            "privacy_policy" -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings&menu=privacy_policy")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            "import_data", "export_data" -> {
                // import_data and export_data share one target. The key itself does not reach the
                // intent, so both open the same menu.
                intent2 = Intent("com.samsung.android.samsungpass.action.SHOW_IMPORT_EXPORT_MENU")
                // setPackage limits intent resolution to this app's own components.
                intent2.setPackage(context.packageName)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

            "pass_verification" -> {
                intent2 = Intent("com.samsung.android.samsungpass.action.PASS_VERIFICATION")
                intent2.setPackage(context.packageName)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

            "verification_methods" -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings&menu=verification_methods")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            "devices_using_samsung_pass" -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings&menu=manage_devices_in_use")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            "account_and_syncing" -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings&menu=account_and_syncing")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            "download_personal_data" -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings&menu=download_personal_data")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            else -> {
                intent2 = Intent(Intent.ACTION_VIEW)
                intent2.data = Uri.parse("samsungpay://launch?action=settings")
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        activity.startActivity(intent2)
    }

    private fun registerEnableVerificationLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<(() -> Unit)> {
        return with (activity) {
            registerForActivityResult(
                EnableVerificationContract(intentCreator)
            ) {
                val result = it.first

                // Both checks use the application context and are read after the screen returns,
                // so they reflect any change made on that screen.
                val isPassFingerprintEnabled =
                    WalletGlobalProviderHelper.isWalletFingerprintEnabled(context)
                val isPassFingerprintOrIrisEnabled = isPassFingerprintEnabled ||
                        WalletGlobalProviderHelper.isWalletIrisEnabled(context)
                val isSignedUp = FrameworkUtils.isSignedUp()

                AppLog.i(
                    TAG,
                    "registerEnableVerificationLauncher " +
                            "resultCode ${result.resultCode} / $isPassFingerprintOrIrisEnabled"
                )

                // Reduces to enabled && (!isForSignUp || isSignedUp). On success postExecution
                // runs and the result is set without finishing. Otherwise the result is set and
                // the activity finishes. Example: isForSignUp true, iris enabled, not signed up,
                // so the else branch finishes.
                if (isPassFingerprintOrIrisEnabled && (!isForSignUp || isSignedUp && isForSignUp)) {
                    // The cast recovers the lambda type from the Pair's second element, which is
                    // the retry given to launchBiometricsActivity.
                    val postExecution = it.second as () -> Unit
                    postExecution()
                    setResult(result.resultCode, result.data)
                } else {
                    setResult(result.resultCode, result.data)
                    finish()
                }
            }
        }
    }

    /**
     * Runs postExecution for every result code, then sets the registration result. This callback
     * never finishes the activity.
     */
    private fun registerRegFidoLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<Pair<Boolean, () -> Unit>> {
        return with (activity) {
            registerForActivityResult(
                RegisterFidoContract(intentCreator)
            ) {
                val result = it.first
                val postExecution = it.second as () -> Unit
                postExecution()
                setResult(result.resultCode, result.data)
            }
        }
    }

    private fun registerRequestEnableFaceAuthLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<(() -> Unit)> {
        return with (activity) {
            registerForActivityResult(
                FaceAuthContract()
            ) {
                val result = it.first

                AppLog.i(
                    TAG,
                    "registerRequestEnableFaceAuthLauncher resultCode ${result.resultCode}"
                )

                // Runs for every result code, with no setResult or finish; only the code is
                // logged.
                val postExecution = it.second as () -> Unit
                postExecution()
            }
        }
    }

    /**
     * A plain relay: the child's code and data become this activity's result and the activity
     * finishes, so every launch through it ends this activity when the child returns.
     */
    private fun registerResultForwardLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<Intent> {
        return with (activity) {
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                AppLog.i(
                    TAG,
                    "resultForwardLauncher : ${it.resultCode}"
                )
                setResult(it.resultCode, it.data)
                finish()
            }
        }
    }

    /**
     * Only RESULT_OK moves on. It starts FIDO registration with saRegFlow true and wraps the
     * original retry, so the retry runs once registration returns. Any other code relays the
     * result and finishes.
     */
    private fun registerSamsungAccountLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<(() -> Unit)> {
        return with(activity) {
            registerForActivityResult(
                SamsungAccountContract(intentCreator)
            ) {
                val result = it.first

                if (result.resultCode == Activity.RESULT_OK) {
                    launchPassSignUpActivity({
                        // it here is still the outer password-screen Pair captured by the lambda,
                        // because the wrapping lambda takes no parameter of its own.
                        val postExecution = it.second as () -> Unit
                        postExecution()
                    }, true)
                } else {
                    setResult(result.resultCode, result.data)
                    finish()
                }
            }
        }
    }

    private fun registerVerificationLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<Intent> {
        return with (activity) {
            registerForActivityResult(
                VerificationContract(activity)
            ) {
                val result = it.first
                // Missing result data or a missing extra gives -1 for both codes, so that case
                // counts as failure below.
                val authResult = result.data?.getIntExtra("AuthResultCode", -1) ?: -1
                val errCode = result.data?.getIntExtra("AuthErrorCode", -1) ?: -1
                val launchIntent = it.second as Intent?

                AppLog.i(
                    TAG,
                    "verificationLauncher ${launchIntent?.action} resultCode ${result.resultCode}" +
                            ", authResult: $authResult, errorCode $errCode"
                )

                // Success needs all three: RESULT_OK, an AuthResultCode of 1, and a launch intent
                // from the contract.
                if (result.resultCode == Activity.RESULT_OK
                    && authResult == 1
                    && launchIntent != null) {
                    // Both fingerprint-change flags in common_settings_storage are reset to false
                    // after a successful verification.
                    SharedPreferenceUtil.set(
                        SamsungPassApplicationContext.getApplicationContext(),
                        "common_settings_storage",
                        "key_fingerprint_removed",
                        false
                    )
                    SharedPreferenceUtil.set(
                        SamsungPassApplicationContext.getApplicationContext(),
                        "common_settings_storage",
                        "key_fingerprint_added",
                        false
                    )
                    // The target starts through the forward launcher and the result is set, but
                    // finishing waits for the forward callback, which replaces this result with
                    // its own.
                    verificationResultForwardLauncher.launch(launchIntent)
                    setResult(result.resultCode, result.data)
                } else {
                    // On failure the activity ends when a hashed password exists or the wallet is
                    // migrated; the password route is tried only when neither holds.
                    if (PassHelper.getHashedPassword() != null || WalletUtil.getWalletMigrated()) {
                        setResult(result.resultCode, result.data)
                        finish()
                    } else {
                        // Without a stored password, ask for the Samsung account password before continuing.
                        launchSamsungAccountPasswordActivity {
                            // Reached once password entry and FIDO registration have returned,
                            // whatever the registration result. result here is still the failed
                            // verification result captured earlier.
                            if (launchIntent != null) {
                                verificationResultForwardLauncher.launch(launchIntent)
                                setResult(result.resultCode, result.data)
                            } else {
                                setResult(result.resultCode, result.data)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On RESULT_OK the callback gets the selected_auth_type extra, or an empty string if it is
     * absent, and the activity keeps running. Any other code sets RESULT_CANCELED with no data and
     * finishes.
     */
    private fun registerVerificationMethodLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<((String) -> Unit)> {
        return with(activity) {
            registerForActivityResult(
                VerificationMethodContract(intentCreator)
            ) {
                val result = it.first
                AppLog.i(TAG, "registerVerificationMethodLauncher resultCode ${result.resultCode}")
                if (result.resultCode == Activity.RESULT_OK) {
                    (it.second as (String) -> Unit).invoke(
                        result.data?.getStringExtra("selected_auth_type")
                            ?: ""
                    )
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    /**
     * The child's result code is only logged. The caller always sees RESULT_OK, with
     * AuthResultCode -1 when SPassActivityManager reports a forced locked screen and 1 otherwise,
     * and then the activity finishes.
     */
    private fun registerVerificationResultForwardLauncher(
        activity: AppCompatActivity
    ): ActivityResultLauncher<Intent> {
        return with (activity) {
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                AppLog.i(
                    TAG,
                    "verificationResultForwardLauncher : ${it.resultCode}"
                )
                if (SPassActivityManager.isLockedScreenForced()) {
                    setResult(Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("AuthResultCode", -1)
                        }
                    )
                } else {
                    setResult(Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("AuthResultCode", 1)
                        }
                    )
                }
                finish()
            }
        }
    }
}
