/*
 * Builds and drives the intro welcome screen. inflateLayout picks one of three layouts from the
 * wallet-migration and consent flags. makeServiceIntroPage then looks up the views and wires the
 * terms, guide and agreement views, and switches to the account guide when the user is not signed
 * in. Every view field stays null until those lookups run, so each setter uses safe calls and does
 * nothing before makeServiceIntroPage, or when the inflated layout lacks the id. Callers then
 * switch between the main body, the terms area, the guide and the agreement detail, and gate the
 * continue button on load state and the personal-data checkbox.
 */
package com.samsung.android.samsungpass.intro

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.view.DottedLineView

/**
 * The view model supplies signed-in state, skipTNC and the linkified terms text. The activity
 * supplies strings and, when it is an SPassBaseActivity, the progress bar.
 */
class WelcomeFragmentViewHolderImpl(private val viewModel: IntroViewModel, private val activity: FragmentActivity)
    : WelcomeFragmentViewHolder {

    companion object {
        private const val TAG = "WelcomeFragmentViewHolder"
    }

    /**
     * Holds the last state reported by the checkbox listener, so setTncView can restore the user's
     * choice when it wires a freshly looked-up checkbox.
     */
    private var isChecked = false

    private var scrollView: ScrollView? = null
    private var scrollWebView: ScrollView? = null
    private var accountGuideView: TextView? = null
    private var cancelButton: TextView? = null
    private var tnCView: TextView? = null
    private var continueButton: TextView? = null
    private var titleTextView: TextView? = null
    private var preparingPassTextView: TextView? = null
    private var benefit1View: LinearLayout? = null
    private var benefit2View: LinearLayout? = null
    private var benefit3View: LinearLayout? = null
    private var signInButton: TextView? = null

    private var tncArea: LinearLayout? = null
    private var welcomeDottedLine: DottedLineView? = null
    private var aboutContentView: TextView? = null

    private var agreementContainer: SeslLinearLayout? = null

    private var personalDataCheckBox: CheckBox? = null
    private var personalDataTncLink: TextView? = null

    /**
     * Only inflateLayout sets this. While it is null, isViewInitialized is false and every lookup
     * method returns early.
     */
    private var _rootView: View? = null

    /**
     * The migration-skip flag wins over consent: when it is set, the consent flag is never read.
     * Without consent, the verify-processing layout is used, and later lookups of welcome ids find
     * nothing.
     */
    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, attachRoot: Boolean) {
        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            _rootView = inflater.inflate(R.layout.dialog_progress_wallet, container, attachRoot)
            _rootView?.findViewById<TextView>(R.id.loading_message)?.text =
                UiTextUtils.getRTLString(
                    activity,
                    activity.getString(
                        R.string.samsung_pass_preparing,
                        FeaturedString.getSPassAppName()
                    )
                )
        } else {
            if (UiUtils.getShowConsent()) {
                _rootView = inflater.inflate(R.layout.fragment_welcome, container, attachRoot)
                // China devices get an alternate third benefit description in the consent layout.
                if (DeviceFeature.isChinaDevice()) {
                    _rootView?.findViewById<TextView>(R.id.benefit_desc_3)?.setText(R.string.benefit_desc_3_cn)
                }
            } else {
                _rootView = inflater.inflate(R.layout.dialog_verify_processing, container, attachRoot)
            }
        }
    }

    /**
     * Each ?: return stops the wiring at the first missing view. If welcome_tnc is absent,
     * continueButton, the checkbox and cancelButton are never assigned.
     */
    override fun setTncView() {
        val root = _rootView ?: return
        tnCView = root.findViewById(R.id.welcome_tnc) ?: return
        tnCView?.apply {
            text = viewModel.makeLinkifyTOSText()
            movementMethod = LinkMovementMethod.getInstance()
        }
        continueButton = root.findViewById(R.id.welcome_continue_button)
        personalDataCheckBox = root.findViewById(R.id.personal_data_tnc_checkbox) ?: return
        // Each change stores the state and calls the one-argument setButtonEnabled, which enables
        // continue directly from the checkbox without weighing load state.
        personalDataCheckBox?.setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isCheckedBox: Boolean) {
                    isChecked = isCheckedBox
                    setButtonEnabled(isCheckedBox)
                }
            }
        )
        // This runs after the listener is attached. If the stored value differs from the box's
        // current state, the listener fires and updates the button; an equal value triggers no
        // callback.
        personalDataCheckBox?.isChecked = isChecked
        personalDataTncLink = root.findViewById(R.id.personal_data_tnc_link) ?: return

        personalDataTncLink?.apply {
            text = viewModel.makeLinkifyPersonalDataTncText()
            movementMethod = LinkMovementMethod.getInstance()
        }

        cancelButton = root.findViewById(R.id.welcome_cancel_button)

        // Outside China, the personal-data area, its divider and the cancel button are hidden. The
        // checkbox itself stays wired.
        if (!DeviceFeature.isChinaDevice()) {
            val personalDataTncArea = root.findViewById<LinearLayout>(
                R.id.personal_data_tnc_area
            ) ?: return

            personalDataTncArea.visibility = View.GONE

            val personalDataDivider = root.findViewById<View>(
                R.id.tnc_divider
            ) ?: return

            personalDataDivider.visibility = View.GONE

            cancelButton?.visibility = View.GONE
        }
    }

    /**
     * While loading, the terms and body are INVISIBLE so they keep their space, and the agreement
     * container is GONE. Once loaded, the terms and body are GONE and the container shows.
     * Example: loadComplete true, isOnSASignedIn false gives terms GONE, body GONE, container
     * VISIBLE, with continue enabled only if the checkbox is checked.
     */
    override fun setAgreementContent(loadComplete: Boolean, isOnSASignedIn: Boolean) {

        setTNCVisibility(if (loadComplete) View.GONE else View.INVISIBLE)

        setWelcomePageBodyVisibility(if (loadComplete) View.GONE else View.INVISIBLE)

        setButtonEnabled(loadComplete, isOnSASignedIn)

        agreementContainer?.visibility = if (loadComplete) View.VISIBLE else View.GONE
    }

    /**
     * Returns early in the migration and no-consent modes, because those layouts have no sign-in
     * button. signInButton is set by setGuideView, so this only takes effect after
     * makeServiceIntroPage.
     */
    override fun setOnSignInButtonClick(click: () -> Unit) {
        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            return
        }

        if (!UiUtils.getShowConsent()) {
            return
        }

        // The button disables itself before calling click, so repeated taps cannot run the action
        // twice.
        signInButton?.setOnClickListener {
            it.isEnabled = false
            click()
        }
    }

    override fun setOnCancelButtonClick(click: () -> Unit) {
        // Like the other handlers, this disables itself before running click. It stays a no-op
        // until setTncView has found the cancel button.
        cancelButton?.setOnClickListener {
            cancelButton?.isEnabled = false
            click()
        }
    }

    /**
     * The preparing text here uses getAppName, while the migration progress layout uses
     * getSPassAppName.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupAgreementViews() {
        val root = _rootView ?: return

        agreementContainer = root.findViewById(R.id.welcome_page_body_agreement_content)
        preparingPassTextView = root.findViewById(R.id.preparing_samsungpass)
        preparingPassTextView?.text = UiTextUtils.getRTLString(
            activity,
            activity.getString(
                R.string.samsung_pass_preparing,
                FeaturedString.getAppName()
            )
        )
        scrollView = root.findViewById<ScrollView>(R.id.about_page_content_scroll_view)
        scrollWebView = root.findViewById<ScrollView>(R.id.about_page_content_scroll_webview)
        aboutContentView = root.findViewById<TextView>(R.id.about_page_content_layout)
    }

    /**
     * Only the text scroll view is shown; scrollWebView stays hidden. A null content clears the
     * text.
     */
    override fun showAgreementDetailView(content: String?) {
        aboutContentView?.text = content
        scrollView?.visibility = View.VISIBLE
    }

    override fun setPreparingPassTextVisible(visibility: Int) {
        preparingPassTextView?.visibility = visibility
    }

    /**
     * Requires inflateLayout first. checkSignedIn runs before the mode checks, so it is called
     * even in the migration and no-consent layouts.
     */
    override fun makeServiceIntroPage() {
        AppLog.i(TAG, "makeServiceIntroPage")
        val root = _rootView ?: return
        viewModel.checkSignedIn()

        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            return
        }

        if (!UiUtils.getShowConsent()) {
            return
        }

        tncArea = root.findViewById(R.id.tnc_area)
        benefit1View = root.findViewById(R.id.benefit_1)
        benefit2View = root.findViewById(R.id.benefit_2)
        benefit3View = root.findViewById(R.id.benefit_3)
        welcomeDottedLine = root.findViewById(R.id.welcomeDottedLine)
        titleTextView = root.findViewById<TextView>(R.id.intro_page_title)?.apply {
            text = FeaturedString.getAppName()
        }

        // These lookups must precede makeSAGuideView, which hides fields they assign.
        setTncView()
        setGuideView()
        setupAgreementViews()
        if (!viewModel.isSignedIn) {
            makeSAGuideView()
        }
    }

    /**
     * Hides the terms and benefits but leaves the title visible, then shows the account guide and
     * sign-in button.
     */
    override fun makeSAGuideView() {
        setTNCVisibility(View.GONE)
        setBenefitVisibility(View.GONE)
        setGuideVisibility(View.VISIBLE)
    }

    /**
     * Each scroll view is scrolled to the top before hiding, so the next time it is shown it
     * starts at the top. The terms show only when skipTNC is false and the user is signed in.
     * Example: skipTNC false and isSignedIn false gives GONE.
     */
    override fun setWelcomeStateMain() {
        scrollView?.fullScroll(View.FOCUS_UP)
        scrollView?.visibility = View.GONE
        scrollWebView?.fullScroll(View.FOCUS_UP)
        scrollWebView?.visibility = View.GONE
        agreementContainer?.visibility = View.GONE
        setWelcomePageBodyVisibility(View.VISIBLE)
        setTNCVisibility(if (!viewModel.skipTNC && viewModel.isSignedIn) View.VISIBLE else View.GONE)
    }

    /**
     * In migration mode, the terms, continue and cancel views are forced GONE whatever visibility
     * is passed.
     */
    override fun setTNCVisibility(visibility: Int) {
        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            tncArea?.visibility = View.GONE
            continueButton?.visibility = View.GONE
            cancelButton?.visibility = View.GONE
        } else {
            tncArea?.visibility = visibility
            continueButton?.visibility = visibility
            cancelButton?.visibility = visibility
        }
    }

    override fun setGuideVisibility(visibility: Int) {
        accountGuideView?.visibility = visibility
        signInButton?.visibility = visibility
    }

    override fun setSignButtonEnabled(enabled: Boolean) {
        signInButton?.isEnabled = enabled
    }

    /**
     * Disables continue before running click. Does nothing if setTncView has not found the
     * continue button.
     */
    override fun setOnContinueButtonClick(click: () -> Unit) {
        continueButton?.setOnClickListener {
            continueButton?.isEnabled = false
            click()
        }
    }

    private fun setGuideView() {
        val root = _rootView ?: return
        accountGuideView = (root.findViewById<TextView>(R.id.samsung_account_guide))?.apply {
            text = FeaturedString.getSASign()
        }
        signInButton = root.findViewById(R.id.welcome_signin_button)
    }

    /**
     * A disabled button is dimmed to 0.4 alpha; an enabled one is shown at full alpha.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        AppLog.i(TAG, "setButtonEnabled - enabled : $enabled")

        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            return
        }

        if (!UiUtils.getShowConsent()) {
            return
        }

        continueButton?.isEnabled = enabled
        if (enabled) {
            continueButton?.alpha = 1.0f
        } else {
            continueButton?.alpha = 0.4f
        }
    }

    /**
     * Signed-in mode shows the progress bar and locks continue. Otherwise continue needs both
     * enabled and a checked box, and the progress bar shows exactly when enabled is false.
     * Example: enabled true with the box unchecked gives a disabled button at 0.4 alpha and a
     * hidden progress bar.
     */
    override fun setButtonEnabled(enabled: Boolean, isOnSASignedIn: Boolean) {
        AppLog.i(TAG, "setButtonEnabled - enabled : $enabled")

        if (WalletUtil.getWalletOnMigrationSkipWelcome()) {
            return
        }

        if (!UiUtils.getShowConsent()) {
            return
        }

        if (isOnSASignedIn) {
            if (activity is SPassBaseActivity) {
                activity.showProgressBar(true)
            }
            continueButton?.isEnabled = false
            continueButton?.alpha = 0.4f
        } else {
            // A missing checkbox does not compare equal to true, so continue stays disabled when
            // the checkbox was never found.
            continueButton?.isEnabled = enabled && personalDataCheckBox?.isChecked == true
            if (enabled && personalDataCheckBox?.isChecked == true) {
                if (activity is SPassBaseActivity) {
                    activity.showProgressBar(false)
                }
                continueButton?.alpha = 1.0f
            } else {
                if (activity is SPassBaseActivity) {
                    activity.showProgressBar(!enabled)
                }
                continueButton?.alpha = 0.4f
            }
        }
    }

    override fun getRootView(): View? {
        return _rootView
    }

    /**
     * Reports false when the continue button was never looked up.
     */
    override fun isContinueButtonEnabled(): Boolean {
        return continueButton?.isEnabled ?: false
    }

    /**
     * Unlike setBenefitVisibility, this also includes the title.
     */
    override fun setWelcomePageBodyVisibility(visibility: Int) {
        titleTextView?.visibility = visibility
        benefit1View?.visibility = visibility
        benefit2View?.visibility = visibility
        welcomeDottedLine?.visibility = visibility
        benefit3View?.visibility = visibility
    }

    private fun setBenefitVisibility(visibility: Int) {
        benefit1View?.visibility = visibility
        benefit2View?.visibility = visibility
        welcomeDottedLine?.visibility = visibility
        benefit3View?.visibility = visibility
    }

    /**
     * Only shows that a layout was inflated, not that makeServiceIntroPage has looked up its
     * views.
     */
    override fun isViewInitialized(): Boolean = _rootView != null

}
