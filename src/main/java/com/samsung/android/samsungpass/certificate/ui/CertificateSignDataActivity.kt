/*
 * Shows one pending certificate signing request, found by an event id from the launching intent,
 * and takes the user from consent through fingerprint verification to a final result screen.
 * getPushData loads the certificate model and the push record, binds them, applies the status,
 * arms an expiry timer and may start signing on its own. requestSign authenticates the event and
 * launches the verifier; the doOnSuccessVerify override then requests sign data, signs it and
 * uploads the result. updateStatus turns the numeric status into UI and records it through the
 * view model. Every subscription sits in compositeDisposable, which onNewIntent clears before it
 * loads the new event.
 */
package com.samsung.android.samsungpass.certificate.ui

import com.jakewharton.rxbinding4.view.clicks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.bumptech.glide.Glide
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher
import com.samsung.android.samsungpass.common.web.DIWebActivity
import com.samsung.android.samsungpass.databinding.ActivityCerficationSignBinding
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel
import com.samsung.android.samsungpass.passservice.di.error.DIError

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Locked to portrait. The fields below are rewritten for each loaded event, except updateNeeded,
 * which only onCreate reads from the intent.
 */
@SecureScreen
@dagger.hilt.android.AndroidEntryPoint
class CertificateSignDataActivity : Hilt_CertificateSignDataActivity() {

    /**
     * Key for both the push-record lookup and changePushStatus. It is empty when the intent
     * carries no "event_id" extra.
     */
    private var eventId: String = ""
    /**
     * Kept so the success, failure and expiry branches of updateStatus can cancel the timer. It is
     * also in compositeDisposable, so onNewIntent's clear() stops it too.
     */
    private var timerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Replaced by the loaded record, or by a fresh instance when loading fails. The proceed
     * handler acts only when svcEventId is non-empty.
     */
    private var pushData: CertificatePushModel = CertificatePushModel()

    /**
     * Stays true while a terms page is open, so onStop does not treat leaving for it as leaving
     * the app. The webActivityResult callback clears it.
     */
    private var isShowWebActivity: Boolean = false
    /**
     * Copied from the push record when confirm is pressed. It is opened only for deep-link
     * launches.
     */
    private var callbackUri: String? = null
    /**
     * True only when the "launchType" extra equals 0.
     */
    private var fromDeepLink: Boolean = false
    /**
     * Checked in onStop; while true, the delayed task kill is skipped.
     */
    private var onSimChangeLock: Boolean = false
    /**
     * Read from the "updateNeeded" extra in onCreate. It blocks automatic signing and forces the
     * update dialog after loading.
     */
    private var updateNeeded: Boolean = false

    /**
     * Inflated on first access, which is setContentView in onCreate. Every view reference in this
     * class goes through this one instance.
     */
    private val dataBinding: ActivityCerficationSignBinding by lazy {
        ActivityCerficationSignBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. The callback ignores the result code.
     */
    private val webActivityResult = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        isShowWebActivity = false
    }

    /**
     * The consent widgets are always hidden together: when there is no consent URL, when signing
     * starts, and on success, failure or expiry.
     */
    private val termsView: ArrayList<View> by lazy {
        arrayListOf<View>(
            dataBinding.signAllText,
            dataBinding.signAllCheckBox,
            dataBinding.signPrivacyDetail,
            dataBinding.signPrivacyText,
            dataBinding.signPrivacyProvideCheckBox,
            dataBinding.signConnectionText,
            dataBinding.signConnectionDetail,
            dataBinding.signConnectionCheckBox,
            dataBinding.signDottedLineView
        )
    }

    /**
     * A disabled button is dimmed to 0.6 alpha, so its state is visible and it rejects clicks.
     */
    private fun enableProceedButton(isEnable: Boolean) {
        if (isEnable) {
            dataBinding.signProceedButton.apply {
                isEnabled = true
                alpha = 1f
            }
        } else {
            dataBinding.signProceedButton.apply {
                isEnabled = false
                this.alpha = 0.6f
            }
        }
    }

    /**
     * certificationModel may emit more than once; each emission also fetches the push record for
     * eventId and binds both. On error, a DIError with code 126301 ends the task, and any other
     * error resets pushData and shows the error dialog.
     */
    private fun getPushData() {
        compositeDisposable.add(viewModel.certificationModel
            .map { model ->
                Pair(
                    model,
                    viewModel.getPushData(eventId)
                )
            }.compose(RxUtils.asyncObservable())
            .subscribe({ result ->
                val model = result.first as CertificateDataModel
                // Assigned before the svcEventId check, so even an unusable record replaces the
                // previous one.
                pushData = (result.second as CertificatePushModel)
                dataBinding.cert = (model)
                // An empty svcEventId returns here, which skips the status, timer and consent
                // set-up below.
                if (pushData.svcEventId.isEmpty()) {
                    showErrorDialog()
                    return@subscribe
                }
                AppLog.d(TAG, "pushData $result")
                dataBinding.sign = (pushData)

                // A null or empty image URL uses the bundled logo directly. Glide shows the same
                // drawable through error() if loading the URL fails.
                if (pushData.requestContentObject.requestSourceImageUrl.isNullOrEmpty()) {
                    dataBinding.signCardLogo.setImageDrawable(
                        getDrawable(R.drawable.logo_samsung_pass)
                    )
                } else {
                    Glide.with(this@CertificateSignDataActivity)
                        .load(pushData.requestContentObject.requestSourceImageUrl)
                        .error(getDrawable(R.drawable.logo_samsung_pass))
                        .into(dataBinding.signCardLogo)
                }

                // The status UI and the expiry timer are applied only when the fingerprint check
                // passes and the framework reports more than zero attempts left.
                if (checkFingerprint() && isFPCountRemaining()) {
                    updateStatus(pushData.status)
                    startEndTimeTimer()

                    // Auto-start runs only for a live request (not expired, validate == 0, no
                    // update needed). The extra is removed first, so a later emission of
                    // certificationModel cannot click again.
                    if (intent.getBooleanExtra("start_verify", false) != false) {
                        if (!pushData.isExpired() && model.validate == 0 && !updateNeeded) {
                            intent.removeExtra("start_verify")
                            if (dataBinding.signProceedButton.isEnabled) {
                                // performClick reaches the clicks() stream from initNavigationBar,
                                // so the same fingerprint and svcEventId checks apply.
                                dataBinding.signProceedButton.performClick()
                            }
                        }
                    }
                }

                // validate == 3 or updateNeeded shows the update dialog, which also sets status 3.
                // Any other non-zero validate shows error 19008, and 0 shows no dialog.
                if (updateNeeded || model.validate == 3) {
                    showCertificateUpdateDialog()
                } else if (model.validate != 0) {
                    showErrorDialog(19008)
                }

                // Also called from updateStatus(0). Calling it again simply replaces the
                // listeners, because each setOn…Listener call overwrites the previous one.
                initPrivacyCheck()
            }, { e: Throwable ->
                if (e is DIError && e.errorCode == 126301) {
                    finishAndRemoveTask()
                } else {
                    pushData = CertificatePushModel()
                    showErrorDialog()
                }
            })
        )
    }

    /**
     * Must be called again after compositeDisposable.clear(), because the proceed click stream
     * lives in that container. The confirm button uses a plain listener that is simply replaced.
     */
    private fun initNavigationBar() {
        compositeDisposable.add(
            dataBinding.signProceedButton.clicks()
                .subscribe {
                    SamsungAnalyticsLog.insertEvent("035", "0218")
                    if (!checkFingerprint()) return@subscribe

                    // With no loaded event, the click only logs the analytics event and does
                    // nothing else.
                    if (pushData.svcEventId.isNotEmpty()) {
                        dataBinding.signScrollView.smoothScrollTo(0, 0)
                        requestSign()
                    }
                }
        )

        dataBinding.signConfirmButton.setOnClickListener {
            // Status 2 (success) logs one analytics event; every other status logs the other.
            if (pushData.status == 2) {
                SamsungAnalyticsLog.insertEvent("036", "0220")
            } else {
                SamsungAnalyticsLog.insertEvent("035", "0219")
            }
            callbackUri = pushData.requestContentObject.callbackUrl
            // A callback URL with no activity to handle it is logged and ignored. forceFinish runs
            // in every case.
            if (fromDeepLink && !callbackUri.isNullOrEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(callbackUri!!)
                    }
                    startActivity(intent)
                } catch (activityNotFound: ActivityNotFoundException) {
                    AppLog.w(TAG, "No activity for $callbackUri")
                }
            }
            forceFinish()
        }
    }

    /**
     * Without a consent URL, the terms block is hidden and the proceed button keeps its current
     * state. Otherwise the proceed button follows the "all" box, the labels forward taps to their
     * boxes, and the listeners keep the descriptions and the "all" box in sync.
     */
    private fun initPrivacyCheck() {
        if (pushData.requestContentObject.privacyProvideConsentUrl.isNullOrEmpty()) {
            for (view in termsView) {
                view.visibility = View.INVISIBLE
            }
        } else {
            // Starts from the current "all" state, so a box that is already checked leaves proceed
            // enabled.
            enableProceedButton(dataBinding.signAllCheckBox.isChecked)

            dataBinding.signPrivacyText.setOnClickListener {
                dataBinding.signPrivacyProvideCheckBox.performClick()
            }

            dataBinding.signConnectionText.setOnClickListener {
                dataBinding.signConnectionCheckBox.performClick()
            }

            dataBinding.signAllText.setOnClickListener {
                dataBinding.signAllCheckBox.performClick()
            }

            dataBinding.signPrivacyDetail.apply {
                setOnClickListener {
                    isShowWebActivity = true
                    // The page URL is the consent URL with a fixed suffix appended. The flag is
                    // set before launch, so an onStop triggered by the web activity skips the task
                    // kill.
                    showTermsWebView(
                        R.string.kica_tnc_3,
                        pushData.requestContentObject.privacyProvideConsentUrl
                            .toString() + "OTC001"
                    )
                }
                // The OR keeps the existing paint flags and adds the underline.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                contentDescription = getString(R.string.kica_tnc_3) +
                        " " +
                        getString(R.string.dl_registration_details)
            }

            // Same as the privacy link above, but with the other title and suffix.
            dataBinding.signConnectionDetail.apply {
                setOnClickListener {
                    isShowWebActivity = true
                    showTermsWebView(
                        R.string.kica_tnc_5,
                        pushData.requestContentObject.privacyProvideConsentUrl
                            .toString() + "OTC002"
                    )
                }
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                contentDescription = getString(R.string.kica_tnc_5) +
                        " " + getString(
                    R.string.dl_registration_details
                )
            }

            // Sets all three descriptions for the unchecked state; each listener below refreshes
            // its own description on every change.
            setCheckboxDescription(false)

            dataBinding.signPrivacyProvideCheckBox
                .setOnCheckedChangeListener { _, isChecked ->
                    val description = VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signPrivacyText.text.toString(), isChecked)
                    UiUtils.setToolTipWithoutHoverEnable(dataBinding.signPrivacyProvideCheckBox, description)
                    dataBinding.signPrivacyProvideCheckBox.contentDescription = description
                    // Recomputes the "all" box from the two individual boxes.
                    updateAllCheckBox()
                }

            dataBinding.signConnectionCheckBox
                .setOnCheckedChangeListener { _, isChecked ->
                    val description = VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signConnectionText.text.toString(), isChecked)
                    UiUtils.setToolTipWithoutHoverEnable(dataBinding.signConnectionCheckBox, description)
                    dataBinding.signConnectionCheckBox.contentDescription = description
                    updateAllCheckBox()
                }

            dataBinding.signAllCheckBox
                .setOnCheckedChangeListener { _, isChecked ->
                    val description = VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signAllText.text.toString(), isChecked)
                    UiUtils.setToolTipWithoutHoverEnable(dataBinding.signAllCheckBox, description)
                    dataBinding.signAllCheckBox.contentDescription = description
                    // CompoundButton fires this listener on programmatic changes as well, so
                    // updates from updateAllCheckBox also reach the proceed button here.
                    enableProceedButton(isChecked)
                }

            // A click listener runs after the box has toggled, so isChecked is already the new
            // state. Example, both boxes off and the user checks "all": setting connection makes
            // updateAllCheckBox uncheck "all" for a moment, then setting privacy re-checks it,
            // which ends in all true with proceed enabled.
            dataBinding.signAllCheckBox
                .setOnClickListener {
                    val checkedStatus = dataBinding.signAllCheckBox.isChecked

                    // Checking "all" scrolls to the bottom of the scroll view; unchecking does not
                    // scroll.
                    if (checkedStatus) {
                        dataBinding.signScrollView
                            .smoothScrollTo(0, dataBinding.signScrollView.height)
                    }
                    dataBinding.signConnectionCheckBox.isChecked = checkedStatus
                    dataBinding.signPrivacyProvideCheckBox.isChecked = checkedStatus
                }
        }
    }

    /**
     * True only when the framework reports at least one fingerprint attempt left.
     */
    private fun isFPCountRemaining() =
        FrameworkUtils.getRemainingCount("Fingerprint") > 0

    /**
     * Gives each box the same text as both its tooltip and its content description, built from its
     * label and the given checked state.
     */
    private fun setCheckboxDescription(isChecked: Boolean) {
        val checkPrivacyProvide =
            VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signPrivacyText.text.toString(), isChecked)
        UiUtils.setToolTipWithoutHoverEnable(
            dataBinding.signPrivacyProvideCheckBox,
            checkPrivacyProvide
        )
        dataBinding.signPrivacyProvideCheckBox.contentDescription = checkPrivacyProvide

        val checkConnectionProvide =
            VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signConnectionText.text.toString(), isChecked)
        UiUtils.setToolTipWithoutHoverEnable(
            dataBinding.signConnectionCheckBox,
            checkConnectionProvide
        )
        dataBinding.signConnectionCheckBox.contentDescription = checkConnectionProvide

        val checkAllProvide =
            VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(dataBinding.signAllText.text.toString(), isChecked)
        UiUtils.setToolTipWithoutHoverEnable(dataBinding.signAllCheckBox, checkAllProvide)
        dataBinding.signAllCheckBox.contentDescription = checkAllProvide
    }

    /**
     * The screen switches to the failed state first. The dialog is then shown only if no
     * "GeneralDialog" with request code 72 is visible, so repeated loads do not stack dialogs.
     */
    private fun showCertificateUpdateDialog() {
        updateStatus(3)
        if (DialogFactory.isDialogVisible(
                supportFragmentManager,
                "GeneralDialog",
                72
            )
        ) {
            return
        }
        val args = Bundle().apply {
            putInt("request_code", 72)
            putBoolean("cancelable", true)
            putString(
                "message_string",
                getString(R.string.digital_certificate_update_need_message)
            )
            putInt("positive_btn_id", R.string.update)
            putInt("negative_btn_id", R.string.cancel)
        }
        DialogFactory.show(
            supportFragmentManager,
            "GeneralDialog",
            args,
            this
        )
    }

    /**
     * Returns without launching when the URL is null or empty. The extras ask the web activity for
     * zoom, forced portrait and forced dark mode, and set skipAuth.
     */
    private fun showTermsWebView(@androidx.annotation.StringRes title: Int, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = (Intent(this, DIWebActivity::class.java)).apply {
            this.putExtra("web_view_title_res", title)
            this.putExtra(
                "web_view_url",
                url
            )
            this.putExtra("web_view_zoom", true)
            this.putExtra(
                "web_view_force_portrait",
                true
            )
            this.putExtra(
                "web_view_force_dark",
                true
            )
            this.putExtra("skipAuth", true)
        }
        webActivityResult.launch(intent)
    }

    /**
     * The delay is the end timestamp minus now, plus 50 ms. Example: an end time 10,000 ms away
     * fires after 10,050 ms, when the end time is already past, so updateStatus(0) takes the
     * expired branch. An end time at or before now arms no timer.
     */
    private fun startEndTimeTimer() {
        val timeLeft = pushData.requestContentObject.requestEndTimestamp - System.currentTimeMillis()
        if (timeLeft <= 0) return
        timerDisposable =
            io.reactivex.rxjava3.core.Observable.timer(timeLeft + 50, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread. It closes a visible error dialog before the expired
                    // state is shown.
                    errorDialog?.let {
                        if (it.dialog?.isShowing == true) {
                            it.dismissAllowingStateLoss()
                        }
                    }
                    updateStatus(pushData.status)
                }.also {
                    compositeDisposable.add(it)
                }
    }

    /**
     * Writes only on a real change. Writing to the "all" box fires its change listener, so proceed
     * is enabled or disabled both there and here.
     */
    private fun updateAllCheckBox() {
        val newAllChecked = dataBinding.signPrivacyProvideCheckBox.isChecked &&
                dataBinding.signConnectionCheckBox.isChecked
        if (dataBinding.signAllCheckBox.isChecked != newAllChecked) {
            dataBinding.signAllCheckBox.isChecked = newAllChecked
            enableProceedButton(newAllChecked)
        }
    }

    /**
     * Verification may be retried only while the request has not expired.
     */
    override fun getCanRetry(): Boolean =
        !pushData.isExpired()

    /**
     * If the request expires during verification, the progress bar is hidden and updateStatus
     * re-applies the stored status, which selects the expired branch once the end time has passed.
     */
    override fun doOnSuccessVerify() {
        if (pushData.isExpired()) {
            showProgressBar(false)
            updateStatus(pushData.status)
            return
        }
        // Each step starts only after the previous one emits. The upload sends the event id, the
        // ticket data and both consent flags as they are at this moment.
        compositeDisposable.add(
            viewModel.doOnAuthSuccess()
                .flatMap { viewModel.requestSignData() }
                .flatMap { signData -> viewModel.signData(signData) }
                .flatMap { ticketData ->
                    viewModel.sendSignResult(
                        pushData.svcEventId,
                        ticketData,
                        dataBinding.signPrivacyProvideCheckBox.isChecked,
                        dataBinding.signConnectionCheckBox.isChecked
                    )
                }.compose(RxUtils.asyncObservable())
                .subscribe({ isSuccess ->
                    showProgressBar(false)
                    // A result of true moves to the success screen; false shows error -50000.
                    if (isSuccess) {
                        updateStatus(2)
                    } else {
                        showErrorDialog(-50000)
                    }
                }, { throwable ->
                    showProgressBar(false)
                    AppLog.w(
                        TAG,
                        "requestSign $throwable",
                        throwable
                    )
                    // A DIError shows its own code and a socket or other timeout shows 503. Any
                    // other throwable is only logged after the progress bar is hidden.
                    if (throwable is DIError) {
                        showErrorDialog(throwable.errorCode)
                    }
                    if (throwable is SocketTimeoutException || throwable is TimeoutException) {
                        showErrorDialog(503)
                    }
                }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is forced before super.onCreate and again through requestedOrientation right
        // after it.
        super.setOrientationForce(true)
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // A restored instance skips the precondition check.
        if (savedInstanceState != null) {
            setSkipPreconditionCheck(true)
        }

        setContentView(dataBinding.root)

        // Clears notification id 2 before the event id is read.
        SPassNotificationManager.clear(2)
        eventId = intent.extras?.getString("event_id") ?: ""
        initNavigationBar()

        setSupportActionBar(dataBinding.signActionBar)
        supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(
                ColorDrawable(
                    androidx.core.content.ContextCompat.getColor(
                        applicationContext,
                        R.color.background_color_certificate_welcome
                    )
                )
            )
        }
        // callerIsPlugIn needs both a "launchType" extra other than -1 and at least one
        // fingerprint attempt left. Example: launchType 0 with attempts left sets both
        // callerIsPlugIn and fromDeepLink.
        intent.extras?.let {
            callerIsPlugIn = it.getInt(
                "launchType",
                -1
            ) != -1 && isFPCountRemaining()

            fromDeepLink = it.getInt("launchType", -1) == 0

            updateNeeded =
                it.getBoolean("updateNeeded", false)
        }
        // Called last, after the click handlers and flags are in place, because auto-start relies
        // on both.
        getPushData()
    }

    /**
     * super.onNewIntent does not replace getIntent(), so "start_verify", "updateNeeded" and the
     * home handler still read the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        missedDialogBundle?.clear()

        errorDialog?.let {
            it.dismiss()
        }

        // Clearing disposes the timer, the proceed click stream and any load in flight, which is
        // why initNavigationBar runs again below before getPushData.
        compositeDisposable.clear()

        // Same parsing as onCreate, except that updateNeeded is not read again.
        eventId = intent?.extras
            ?.getString("event_id") ?: ""

        intent?.extras?.let {
            callerIsPlugIn = it.getInt(
                "launchType",
                -1
            ) != -1 && isFPCountRemaining()

            fromDeepLink = it.getInt("launchType", -1) == 0
        }

        initNavigationBar()
        getPushData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only launches with a "launchType" extra reopen the entry activity, with CLEAR_TOP and
        // the secure extra. Every home press returns RESULT_OK and finishes.
        return if (item.itemId == android.R.id.home) {
            if (intent.getIntExtra(
                    "launchType",
                    -1
                ) != -1
            ) {
                val mainIntent = Intent(this@CertificateSignDataActivity, ClassAccessHelper.getEntryActivityClass())
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.putExtra(
                    SecurityUtil.getSecureExtraNameForMain(),
                    SecurityUtil.getSecureExtraValueForMain()
                )

                startActivity(mainIntent)
            }
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * For plug-in launches, the app is closed 500 ms after this activity leaves the foreground
     * unless it has resumed by then. Skipped while finishing, during a terms page, a permission
     * check or the SIM lock.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) return
        if (callerIsPlugIn && !onSimChangeLock && !isShowWebActivity && !isPermissionCheck) {
            compositeDisposable.add(
                io.reactivex.rxjava3.core.Single.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(
                        {
                            if (!isActivityResumed()) {
                                // Not reached if onNewIntent clears compositeDisposable before the
                                // 500 ms timer fires.
                                SPassActivityManager.killAllActivityAndRemoveTask()
                            }
                        },
                        { throwable: Throwable ->
                            // No-Impl.
                        })
            )
        }
    }

    /**
     * The terms block is hidden before the call, so consent cannot change while signing runs.
     */
    override fun requestSign() {
        showProgressBar(true)

        dataBinding.apply {
            for (view in termsView) {
                view.visibility = View.INVISIBLE
            }
        }
        compositeDisposable.add(
            viewModel.authenticate(pushData.svcEventId)
                .compose(RxUtils.asyncObservable())
                .subscribe({
                    // Nothing happens if the activity finished while authentication was in flight.
                    if (isFinishing) {
                        return@subscribe
                    }
                    // Any visible error dialog is closed before the verifier opens.
                    errorDialog?.let { dialog ->
                        if (dialog.isVisible) {
                            dialog.dismiss()
                        }
                    }

                    VerifierLauncher.startDiBindAuth(
                        this,
                        verifyFingerprintLauncher,
                        null
                    )
                }, { throwable ->
                    run {
                        AppLog.w(
                            TAG,
                            "requestSign $throwable",
                            throwable
                        )
                    }
                    // The same error mapping as doOnSuccessVerify: a DIError shows its code, and
                    // timeouts show 503.
                    if (throwable is DIError) {
                        showErrorDialog(throwable.errorCode)
                    }
                    if (throwable is SocketTimeoutException || throwable is TimeoutException) {
                        showErrorDialog(503)
                    }
                })
        )
    }

    /**
     * The status is stored before branching, including values that no branch handles. Because &&
     * binds tighter than ||, the expired branch matches status 1, or status 0 once the end time
     * has passed.
     */
    override fun updateStatus(status: Int) {
        pushData.status = status

        if (status == 2) {
            // status displaying for success
            timerDisposable?.dispose()

            // Success replaces the terms, the proceed button and the logo with an animated mark
            // and the confirm button.
            dataBinding.apply {
                signTitle.text = getString(R.string.certificate_new_certificate_completed)
                signMessage.text = getString(R.string.certificate_sign_success_message)

                signProceedButton.visibility = View.GONE
                signSamsungPassLogo.visibility = View.GONE
                for (view in termsView) {
                    view.visibility = View.INVISIBLE
                }

                signCompleteMark.apply {
                    visibility = View.VISIBLE
                    setAnimation(getString(R.string.data_imported))
                    playAnimation()
                }

                signConfirmButton.visibility = View.VISIBLE
            }
            // Records success against the event id so it persists beyond this screen.
            viewModel.changePushStatus(
                eventId,
                2
            )
            SamsungAnalyticsLog.insertScreenView(
                "036"
            )
        } else if (status == 3) {
            // status displaying for failed
            timerDisposable?.dispose()

            dataBinding.apply {
                signTitle.text = getString(R.string.certificate_sign_fail_title)
                // On failure the message is hidden rather than replaced.
                signMessage.visibility = View.INVISIBLE
                signProceedButton.visibility = View.GONE
                signConfirmButton.visibility = View.VISIBLE
                for (view in termsView) {
                    view.visibility = View.INVISIBLE
                }
            }

            viewModel.changePushStatus(
                eventId, 3
            )
            SamsungAnalyticsLog.insertScreenView(
                "035"
            )
            SamsungAnalyticsLog.insertEvent(
                "035",
                "0217", 2
            )
        } else if (status == 0
            && pushData.requestContentObject.requestEndTimestamp < System.currentTimeMillis()
            || status == 1
        ) {
            // status displaying for expired
            timerDisposable?.dispose()

            // Expiry keeps the logo and shows the expiry message with the confirm button.
            dataBinding.apply {
                signTitle.text = getString(R.string.certificate_sign_fail_title)
                signMessage.text = getString(R.string.certificate_sign_expire_message)
                signProceedButton.visibility = View.GONE

                signConfirmButton.visibility = View.VISIBLE
                for (view in termsView) {
                    view.visibility = View.INVISIBLE
                }
            }

            // Records 1 even when this branch was reached with status 0.
            viewModel.changePushStatus(
                eventId, 1
            )
            SamsungAnalyticsLog.insertScreenView(
                "035"
            )
            SamsungAnalyticsLog.insertEvent(
                "035",
                "0217", 1
            )
        } else if (status == 0) {
            // A request that is still live shows its own title and the proceed button. Consent is
            // then set up again.
            dataBinding.apply {
                signTitle.text = pushData.requestContentObject.requestTitle
                signMessage.text = getString(R.string.certificate_sign_confirm_message)

                signProceedButton.visibility = View.VISIBLE
            }

            initPrivacyCheck()

            SamsungAnalyticsLog.insertScreenView(
                "035"
            )
            SamsungAnalyticsLog.insertEvent(
                "035",
                "0217", 0
            )
        }
    }

    companion object {
        /**
         * Tag for AppLog calls in this class.
         */
        private const val TAG = "CertificateSignDataActivity"
    }
}
