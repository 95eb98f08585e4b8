/*
 * Shows a terms-agreement screen with seven checkable rows that must all be ticked before the
 * agree button is enabled, then records the agreement and moves on to a further step. Each row's
 * state lives in a BehaviorSubject. Subscriptions copy subject values into the checkboxes, combine
 * all seven into allCheck, and flip subjects on clicks, so the subjects rather than the widgets
 * hold the truth. onCreate builds the layout, then the subscriptions, then restores saved states
 * and fetches the terms map. Agreeing posts that map, runs the fingerprint check and launches the
 * next activity, whose RESULT_OK is passed back to this screen's caller.
 */
package com.samsung.android.samsungpass.certificate.ui

import com.jakewharton.rxbinding4.view.clicks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList
import com.samsung.android.samsungpass.common.activity.strategy.CheckFidoStrategy
import com.samsung.android.samsungpass.common.activity.strategy.EnableFingerprintFido
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.common.web.DIWebActivity
import com.samsung.android.samsungpass.databinding.ActivityCertificateWelcomeBinding
import com.samsung.android.samsungpass.passservice.di.model.Agreement
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

/**
 * Hilt generates the Hilt_CertificateWelcomeActivity base class for this entry point, so injected
 * members are ready once super.onCreate has run.
 */
@AndroidEntryPoint
class CertificateWelcomeActivity : Hilt_CertificateWelcomeActivity(), DialogFactory.DialogResultListener {
    private lateinit var binding: ActivityCertificateWelcomeBinding
    private val viewModel: CertificateViewModel by viewModels<CertificateViewModelImpl>()
    /**
     * Owns every subscription made here; onDestroy clears it, so callbacks cannot reach views
     * after destruction.
     */
    private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * One subject per term row, indexed 1 to 7 in the same order as the row lists built in
     * initCheck. Each starts at false, so combineLatest can emit at once.
     */
    private val tncCheck1: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck2: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck3: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck4: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck5: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck6: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    private val tncCheck7: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    /**
     * Derived value; only the combineLatest in initCheck feeds it, apart from the restore in
     * onCreate, which is overwritten by the next combined emission.
     */
    private val allCheck: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)
    /**
     * Holds the last successfully fetched terms; it is emptied on any fetch failure and sent as-is
     * by setSamsungTerms.
     */
    private val samsungTerms: HashMap<String, Agreement> = HashMap()
    /**
     * Started by goNextStep. Only RESULT_OK closes this screen and forwards OK to its caller; any
     * other result leaves the user on the agreement screen.
     */
    private val verifyIdentityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        AppLog.i(TAG, "verifyIdentityLauncher ${activityResult.resultCode}")
        if (activityResult.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    // Created once on first use; proceeds to the next step when fingerprint FIDO is enabled
    private val fidoStrategy: CheckFidoStrategy by lazy {
        EnableFingerprintFido({
                        enabled ->
            if (enabled) {
                goNextStep()
            }
        }, false)
    }
    /**
     * Fetches the terms map asynchronously. The response must contain both the "pdu" and the
     * "thirdParty" keys, otherwise the blocking error dialog is shown.
     */
    private fun getSamsungTerms() {
        showProgressBar(true, 1000L)
        compositeDisposable.add(viewModel.samsungTerms
            .compose(RxUtils.asyncObservable())
            .subscribe({
                    terms ->
                showProgressBar(false)
                samsungTerms.clear()
                samsungTerms.putAll(terms)
                // Because onCreate calls initCheck before this method, these listeners replace the
                // resource-based links that initCheck gave rows 6 and 7, so those rows open the
                // fetched links instead.
                if (terms.containsKey("pdu") && terms.containsKey("thirdParty")) {
                    binding.welcomeTNC6Details.setOnClickListener {
                        var term6 = terms.get("pdu")
                        showTermsWebView(term6?.link, R.string.samsung_tnc_1)
                    }
                    binding.welcomeTNC7Details.setOnClickListener {
                        var term7 = terms.get("thirdParty")
                        showTermsWebView(term7?.link, R.string.samsung_tnc_2)
                    }
                } else {
                    showTermsErrorDialog()
                    samsungTerms.clear()
                }
            }) { e ->
                showProgressBar(false)
                AppLog.w(TAG, "Can't get agreement")
                showTermsErrorDialog()
                samsungTerms.clear()
            })
    }
    /**
     * Exposes the lazily built strategy to the base class; the first read constructs it.
     */
    override val checkFidoStrategy: CheckFidoStrategy
        get() = fidoStrategy
    /**
     * Uses an implicit action limited to this app's own package. It forwards launchType unchanged,
     * or -1 when the starting intent had none.
     */
    fun goNextStep() {
        val intent: Intent = Intent("com.samsung.android.samsungpass.action.Certificate")
        intent.setPackage(this.getPackageName())
        intent.putExtra("launchType", getIntent().getIntExtra("launchType", -1))
        AppLog.i(TAG, "goNextStep isFromDeeplink " + getIntent().getIntExtra("launchType", -1))
        verifyIdentityLauncher.launch(intent)
    }
    /**
     * The button is only enabled while allCheck is true (see the allCheck subscription), so this
     * click path assumes every term is ticked.
     */
    private fun initAgreeButton() {
        binding.welcomeAgreeButton.setOnClickListener({
            setSamsungTerms()
            SamsungAnalyticsLog.insertEvent("030", "0196")
        })
    }
    private fun initCheck() {
        // "All" is checked only while every single term is checked
        compositeDisposable.add(
            Observable.combineLatest(
                tncCheck1,
                tncCheck2,
                tncCheck3,
                tncCheck4,
                tncCheck5,
                tncCheck6,
                tncCheck7,
                { status1: Boolean,
                  status2: Boolean,
                  status3: Boolean,
                  status4: Boolean,
                  status5: Boolean,
                  status6: Boolean,
                  status7: Boolean ->
                    status1 && status2 && status3 &&
                        status4 && status5 && status6 && status7
                })
                .subscribe({ status -> allCheck.onNext(status) }))
        // These four lists and titleList are parallel: the same index always refers to the same
        // row, so their order must match and each needs seven entries.
        var checkboxs = arrayListOf<CheckBox>(
            binding.welcomeTNC1Check,
            binding.welcomeTNC2Check,
            binding.welcomeTNC3Check,
            binding.welcomeTNC4Check,
            binding.welcomeTNC5Check,
            binding.welcomeTNC6Check,
            binding.welcomeTNC7Check)
        var textviews = arrayListOf<TextView>(
            binding.welcomeTNC1Text,
            binding.welcomeTNC2Text,
            binding.welcomeTNC3Text,
            binding.welcomeTNC4Text,
            binding.welcomeTNC5Text,
            binding.welcomeTNC6Text,
            binding.welcomeTNC7Text)
        var details = arrayListOf<TextView>(
            binding.welcomeTNC1Details,
            binding.welcomeTNC2Details,
            binding.welcomeTNC3Details,
            binding.welcomeTNC4Details,
            binding.welcomeTNC5Details,
            binding.welcomeTNC6Details,
            binding.welcomeTNC7Details)
        var tnclist =
            arrayListOf<io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean>>(
                tncCheck1,
                tncCheck2,
                tncCheck3,
                tncCheck4,
                tncCheck5,
                tncCheck6,
                tncCheck7)
        // The details listener reads this array by row index when it is clicked, so it needs at
        // least seven entries or a click on a later row would throw.
        var web_link = resources.getStringArray(R.array.kica_tnc_list)
        var titleList =
            arrayListOf<Int>(
                R.string.kica_tnc_1,
                R.string.kica_tnc_2,
                R.string.kica_tnc_3,
                R.string.kica_tnc_4,
                R.string.kica_tnc_5,
                R.string.samsung_tnc_1,
                R.string.samsung_tnc_2)
        for (index in 0 until tnclist.size) {
            // distinctUntilChanged skips repeated values, so the checkbox and its talkback text
            // are only rewritten when the row's state actually flips.
            compositeDisposable.add(tnclist.get(index).distinctUntilChanged().subscribe({ status ->
                checkboxs[index].setChecked(status)
                var contentDescription =
                    VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(
                        textviews.get(index).getText().toString(),
                        status)
                UiUtils.setToolTipWithoutHoverEnable(checkboxs.get(index), contentDescription)
                checkboxs.get(index).setContentDescription(contentDescription)
            }))
            // A click flips the subject instead of trusting the widget's own toggle; the
            // subscription above then writes the subject's value back into the checkbox. A null
            // value from getValue falls back to false.
            compositeDisposable.add(checkboxs[index].clicks().subscribe({
                SamsungAnalyticsLog.insertEvent("030", "0194", checkboxs[index].isChecked())
                val status = tnclist[index].getValue() as Boolean? ?: false
                tnclist[index].onNext(!status)
            }))
            // Tapping the row text flips the same subject as the checkbox, but without logging an
            // analytics event.
            compositeDisposable.add(textviews[index].clicks().subscribe({
                val status = tnclist[index].getValue() as Boolean? ?: false
                tnclist[index].onNext(!status)
            }))
            details[index].setOnClickListener {
                val link = web_link[index]
                val title = titleList[index]
                showTermsWebView(link, title)
            }
            // Adds underline to whatever paint flags are already set, rather than replacing them.
            details[index].setPaintFlags(
                details[index].getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            val detailsText = textviews[index].text ?: ""
            details[index].setContentDescription(detailsText.toString() + " " +
                    getString(R.string.dl_registration_details))
        }
        // Mirrors the combined state into the "all" checkbox and the agree button. When disabled
        // the button is dimmed to 0.6 alpha.
        compositeDisposable.add(allCheck.distinctUntilChanged().subscribe({ status ->
            binding.welcomeAllCheck.setChecked(status)
            binding.welcomeAgreeButton.setEnabled(status)
            binding.welcomeAgreeButton.setAlpha(if (status) 1F else 0.6F)
            var contentDescription =
                VoiceAssistantStrGenerator.getCheckDescriptionForTalkback(
                    binding.welcomeAllText.text.toString(),
                    status)
            UiUtils.setToolTipWithoutHoverEnable(binding.welcomeAllCheck, contentDescription)
            binding.welcomeAllCheck.setContentDescription(contentDescription)
        }))
        // Sets all seven rows to the opposite of the current combined state. With 3 of 7 ticked
        // allCheck is false, so all seven become true and the combined value turns true. With all
        // 7 ticked, all become false.
        compositeDisposable.add(binding.welcomeAllCheck.clicks().subscribe({
            SamsungAnalyticsLog.insertEvent("030", "0195", binding.welcomeAllCheck.isChecked())
            val status = allCheck.getValue() as Boolean? ?: false
            // Scrolling only when ticking everything brings the agree button into view. Passing
            // the view height scrolls toward the bottom of the content.
            if (!status) {
                binding.welcomeAgreeScrollView
                    .smoothScrollTo(0, binding.welcomeAgreeScrollView.height)
            }
            for (item in tnclist) {
                item.onNext(!status)
            }
        }))
        compositeDisposable.add(binding.welcomeAllText.clicks().subscribe({
            val status = allCheck.getValue() as Boolean? ?: false
            if (!status) {
                binding.welcomeAgreeScrollView
                    .smoothScrollTo(0, binding.welcomeAgreeScrollView.height)
            }
            for (item in tnclist) {
                item.onNext(!status)
            }
        }))
    }
    /**
     * The percentage is read as a float from an integer-typed resource, which is what the lint
     * suppression permits.
     */
    @SuppressLint("ResourceType")
    private fun initLayout() {
        var constraintSet = ConstraintSet()
        constraintSet.clone(binding.dlWelcomeScrollviewInnerLayout)
        // Falls back to 0.1 when the resource is absent. For example, a 2400 px tall display gives
        // a guideline 240 px from the top.
        var percentage =
            try {
                resources.getFloat(R.integer.welcome_title_benefit_margin_percent)
            } catch (e: Resources.NotFoundException) {0.1F
            }
        constraintSet.setGuidelineBegin(
            binding.dlWelcomeGuideline.id,
            (resources.displayMetrics.heightPixels * percentage).toInt())
        // The cloned set must be applied back to the layout, or the guideline change has no
        // effect.
        constraintSet.applyTo(binding.dlWelcomeScrollviewInnerLayout)
        binding.welcomeTNC1Text.text = getString(R.string.kica_tnc_1)
        binding.welcomeTNC2Text.text = getString(R.string.kica_tnc_2)
        binding.welcomeTNC3Text.text = getString(R.string.kica_tnc_3)
        binding.welcomeTNC4Text.text = getString(R.string.kica_tnc_4)
        binding.welcomeTNC5Text.text = getString(R.string.kica_tnc_5)
        binding.welcomeTNC6Text.text = getString(R.string.samsung_tnc_1)
        binding.welcomeTNC7Text.text = getString(R.string.samsung_tnc_2)
        binding.dlWelcomeDescription.text = getString(R.string.certificate_description)
        binding.dlWelcomeIcon.setImageResource(R.drawable.oobe)
        val helpButton = binding.dlHelpButton
        helpButton.setPaintFlags(
            helpButton.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        helpButton.setOnClickListener({ view ->
            var intent = Intent(this, DIWebActivity::class.java)
            intent.putExtra("web_view_title_res", R.string.action_help)
            intent.putExtra("web_view_force_portrait", true)
            intent.putExtra("web_view_url",
                getString(if (DebugUtils.getInstance().isDiServerStg()) {
                    R.string.certificate_help_stg
                } else R.string.certificate_help_prd))
            startActivity(intent)
        })
        helpButton.setFocusable(true)
    }
    /**
     * Posts the stored terms map, which is empty if the earlier fetch failed. On success the
     * fingerprint check runs, and its callback calls goNextStep only if fingerprint FIDO ends up
     * enabled.
     */
    private fun setSamsungTerms() {
        showProgressBar(true, 1000L)
        compositeDisposable.add(viewModel.setSamsungTerms(samsungTerms)
            .compose(RxUtils.asyncObservable())
            .subscribe({ status ->
                showProgressBar(false)
                checkFidoStrategy.checkFingerprintFidoEnabled(this)
            }) { e ->
                AppLog.w(TAG, "setSamsungTerms ${e}")
                showProgressBar(false)
                showTermsErrorDialog()
            })
    }
    /**
     * The request code 61 is the same value onDialogResult checks, so pressing OK finishes the
     * activity. Making the dialog non-cancelable stops it from being dismissed any other way.
     */
    private fun showTermsErrorDialog() {
        var dialogargs = DialogFactory.createDialogBundle(
            61,
            -1,
            null,
            getString(R.string.dl_timeout_error),
            -1,
            R.string.ok)
        dialogargs.putBoolean("cancelable", false)
        DialogFactory.show(
            supportFragmentManager,
            "GeneralDialog",
            dialogargs,
            this)
    }
    /**
     * A null or empty link opens nothing, so a row whose link is missing ignores taps on its
     * details.
     */
    private fun showTermsWebView(link: String?, title: Int) {
        if (!TextUtils.isEmpty(link)) {
            var intent = Intent(this, DIWebActivity::class.java)
            intent.putExtra("web_view_title_res", title)
            intent.putExtra("web_view_url", link)
            intent.putExtra("web_view_zoom", true)
            intent.putExtra("web_view_force_portrait", true)
            intent.putExtra("web_view_force_dark", true)
            startActivity(intent)
        }
    }
    /**
     * The storage permission precondition is only required below API level 33 (TIRAMISU); on newer
     * versions the list stays empty.
     */
    override fun createPreconditionCheckList(): PreconditionCheckList {
        val preconditionCheckList: PreconditionCheckList= PreconditionCheckList()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            preconditionCheckList
                .addPrecondition(
                    "storage_runtime_permission")
        }
        return preconditionCheckList
    }
    override fun handlePreconditionCheckResultNotOk() {
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is forced before super.onCreate, so it is in place before the base class
        // sets up the screen.
        setOrientationForce(true)
        super.onCreate(savedInstanceState)
        // When the activity is being recreated from saved state, the precondition check is
        // skipped.
        if (savedInstanceState != null) {
            setSkipPreconditionCheck(true)
        }
        if (getIntent().getBooleanExtra("force_register", false)) {
            // Drop the existing certificate; the flag is cleared whether or not the deletion succeeds
            compositeDisposable.add(viewModel.delete()
                .compose(RxUtils.asyncObservable())
                .subscribe({
                    status ->
                    AppLog.i(TAG, "delete success")
                    SharedPreferenceUtil.set(
                        this.applicationContext,
                        "pass_mDL_storage",
                        "key_certificate_exist",
                        false)
                }) { e ->
                    AppLog.w(TAG, "delete error")
                    SharedPreferenceUtil.set(
                        this.applicationContext,
                        "pass_mDL_storage",
                        "key_certificate_exist",
                        false)
                })
        } else {
            // While the certificate flag is true, the screen finishes with RESULT_OK; the
            // isFinishing check stops a second finish if the flag emits again while closing.
            compositeDisposable.add(
                SharedPreferenceUtil
                    .subscribeBoolean(
                        SamsungPassApplicationContext.getApplicationContext(),
                        "pass_mDL_storage",
                        "key_certificate_exist",
                        false)
                    .compose(RxUtils.asyncObservable())
                    .subscribe({ status ->
                        if (status && !isFinishing) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }))
        }
        // The binding must exist before initLayout, initCheck and the terms fetch, which all touch
        // binding views.
        binding = ActivityCertificateWelcomeBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        setSupportActionBar(binding.dlWelcomeToolbar)
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setTitle(getString(R.string.certification_dashboard_item))
            supportActionBar.setBackgroundDrawable(ColorDrawable(getColor(R.color.background_color_certificate_welcome)))
        }
        initLayout()
        initAgreeButton()
        initCheck()
        // The restore runs after initCheck, so the new subject values reach the existing
        // subscriptions and update the checkboxes straight away.
        if (savedInstanceState != null) {
            allCheck.onNext(savedInstanceState.getBoolean(ALL_CHECK, false))
            tncCheck1.onNext(savedInstanceState.getBoolean(TNC_CHECK_1, false))
            tncCheck2.onNext(savedInstanceState.getBoolean(TNC_CHECK_2, false))
            tncCheck3.onNext(savedInstanceState.getBoolean(TNC_CHECK_3, false))
            tncCheck4.onNext(savedInstanceState.getBoolean(TNC_CHECK_4, false))
            tncCheck5.onNext(savedInstanceState.getBoolean(TNC_CHECK_5, false))
            tncCheck6.onNext(savedInstanceState.getBoolean(TNC_CHECK_6, false))
            tncCheck7.onNext(savedInstanceState.getBoolean(TNC_CHECK_7, false))
        }
        // Runs on every creation, including recreation, so the terms map is fetched again rather
        // than restored.
        getSamsungTerms()
        SamsungAnalyticsLog.insertScreenView("030")
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }
    /**
     * The subscriptions are cleared before the subjects complete, so the completions reach no
     * listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        showProgressBar(false)
        compositeDisposable.clear()
        tncCheck1.onComplete()
        tncCheck2.onComplete()
        tncCheck3.onComplete()
        tncCheck4.onComplete()
        tncCheck5.onComplete()
        tncCheck6.onComplete()
        tncCheck7.onComplete()
        allCheck.onComplete()
    }
    override fun onDialogResult(dialog: DialogFragment, args: Bundle?) {
        // requestCode is null when args is null; only 61, used by the terms error dialog, is
        // handled here. Every result is still passed to super.
        val requestCode = args?.getInt("request_code")
        val handled = requestCode != null && requestCode == 61
        if (handled) {
            SamsungAnalyticsLog.insertEvent("030", "0223")
            finish()
        }
        super.onDialogResult(dialog, args)
    }
    /**
     * The home button acts like back and logs an event, and the result of super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            SamsungAnalyticsLog.insertEvent("030", "0193")
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * getValue can return null on a subject with no current value, so each row is saved as false
     * in that case.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        var status = allCheck.getValue()
        outState.putBoolean(ALL_CHECK, status ?: false)
        status = tncCheck1.getValue()
        outState.putBoolean(TNC_CHECK_1, status ?: false)
        status = tncCheck2.getValue()
        outState.putBoolean(TNC_CHECK_2, status ?: false)
        status = tncCheck3.getValue()
        outState.putBoolean(TNC_CHECK_3, status ?: false)
        status = tncCheck4.getValue()
        outState.putBoolean(TNC_CHECK_4, status ?: false)
        status = tncCheck5.getValue()
        outState.putBoolean(TNC_CHECK_5, status ?: false)
        status = tncCheck6.getValue()
        outState.putBoolean(TNC_CHECK_6, status ?: false)
        status = tncCheck7.getValue()
        outState.putBoolean(TNC_CHECK_7, status ?: false)
        super.onSaveInstanceState(outState)
    }
    /**
     * These keys pair each subject with its Bundle entry in onSaveInstanceState and the restore in
     * onCreate.
     */
    companion object {
        private val TAG: String = CertificateWelcomeActivity::class.java.getSimpleName()
        private const val TNC_CHECK_1: String = "tncCheck1"
        private const val TNC_CHECK_2: String = "tncCheck2"
        private const val TNC_CHECK_3: String = "tncCheck3"
        private const val TNC_CHECK_4: String = "tncCheck4"
        private const val TNC_CHECK_5: String = "tncCheck5"
        private const val TNC_CHECK_6: String = "tncCheck6"
        private const val TNC_CHECK_7: String = "tncCheck7"
        private const val ALL_CHECK: String = "allCheck"
    }
}
