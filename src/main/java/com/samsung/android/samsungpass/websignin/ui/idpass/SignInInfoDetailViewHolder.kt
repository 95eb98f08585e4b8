/*
 * Builds and drives the read-only detail screen for one saved sign-in entry. It inflates the
 * layout and fills in the title, icon, address, user name, memo and password, and it wires the
 * edit/delete bar, the password toggle and the verification-code section. Display state (the
 * entry, password visibility, OTP token) is not held here but read and written through the view
 * model, so the holder owns only views and subscriptions. The fragment attaches root itself and
 * calls setDetailView and the setup methods to fill it. It registers the dialog-anchoring listener
 * with addLayoutChangeListener and calls onDestroy to cancel background work and remove that
 * listener.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.PointerIcon
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.FragmentAutofillDetailBinding
import com.samsung.android.samsungpass.otp.OtpToken
import com.samsung.android.samsungpass.otp.OtpUiUtils
import com.samsung.android.samsungpass.websignin.model.SignInInfoDetailModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Completable

class SignInInfoDetailViewHolder(
    private val fragment: SignInInfoDetailFragment,
    private val viewModel: SignInInfoDetailViewModel
) {
    /**
     * Collects the favicon and decryption subscriptions so onDestroy can cancel them together; in
     * RxJava, anything added after dispose is disposed at once.
     */
    private val compositeDisposable = CompositeDisposable()
    private val context: Context = SamsungPassApplicationContext.getApplicationContext()

    /**
     * Pass-through to the view model: every read fetches the view model's current item, so a
     * change made there shows on the next read.
     */
    private var detailItem: SignInInfoDetailModel
        get() = viewModel.getDetailItem()
        set(value) {
            viewModel.setDetailItem(value)
        }
    /**
     * Inflated on first access with no parent and no attaching, so the fragment must add root to
     * its own hierarchy; any accessor below triggers this inflation.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<FragmentAutofillDetailBinding>(
            fragment.layoutInflater,
            R.layout.fragment_autofill_detail,
            null,
            false
        )
    }
    /**
     * Pass-through to the view model; true means the password is shown in clear text.
     */
    private var isPassVis
        get() = viewModel.isPassVis
        set(value) {
            viewModel.isPassVis = value
        }

    /**
     * When true, addEditDeleteNavigationBar leaves the bottom bar untouched, so it must be set
     * before that call to have any effect.
     */
    var canSplit = false

    /**
     * Pass-through to the view model; null means no verification code is set up, and the popup
     * callback below resets it to null.
     */
    private var otpToken: OtpToken?
        get() = viewModel.otpToken
        set(value) {
            viewModel.otpToken = value
        }

    // Keeps a visible general dialog anchored to the delete action when the layout changes
    private val mOnLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (DialogFactory.isDialogVisible(
                fragment.parentFragmentManager,
                "GeneralDialog",
                5
            )
        ) {
            // Runs on every decor-view layout pass while the dialog is visible; the anchor is null
            // when the fragment has no view.
            DialogFactory.setAnchorViews(
                fragment.view?.findViewById(R.id.action_delete),
                null,
                "GeneralDialog",
                fragment.parentFragmentManager,
                true
            )
        }
    }

    /**
     * Does nothing when canSplit is true; otherwise it shows the bar and routes each click through
     * an analytics call before the caller's action, so callers supply only what the button does.
     */
    fun addEditDeleteNavigationBar(launchEditMode: () -> Unit, createDeleteWebItemPopup: () -> Unit) {
        if (!canSplit) {
            binding.bottomBarEditDelete.root.visibility = View.VISIBLE
            binding.bottomBarEditDelete.actionEditTextview.semSetButtonShapeEnabled(true)
            binding.bottomBarEditDelete.actionDeleteTextview.semSetButtonShapeEnabled(true)
            binding.bottomBarEditDelete.actionEdit.apply {
                // The description marks the text as a button for screen readers.
                contentDescription =
                    VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.action_edit)
                setOnClickListener {
                    viewModel.analyticsEditButton()
                    launchEditMode()
                }
            }
            binding.bottomBarEditDelete.actionDelete.apply {
                contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                    R.string.action_delete
                )
                setOnClickListener {
                    viewModel.analyticsDeleteButton()
                    createDeleteWebItemPopup()
                }
            }
        }
    }

    fun addLayoutChangeListener() {
        fragment.requireActivity().window.decorView.addOnLayoutChangeListener(
            mOnLayoutChangeListener
        )
    }

    /**
     * Uses the system display density; at density 3.0, 10dp becomes 30px.
     */
    private fun getDpToPx(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }

    /**
     * Inverse of getDpToPx; at density 3.0, 1080px becomes 360dp.
     */
    private fun getPxToDp(px: Int): Float {
        return px / Resources.getSystem().displayMetrics.density
    }

    val appBarToolbar: Toolbar
        get() = binding.appBarToolbar

    val container: View
        get() = binding.container

    val root: View
        get() = binding.root

    // Sizes the input text to the screen width minus the title's left offset on both sides and a 104dp margin
    private fun modifyLayoutSize() {
        binding.appOrWebsiteLayout.apply {
            val screenWidth = getPxToDp(fragment.requireActivity().windowManager.defaultDisplay.width)

            // getLocationOnScreen writes x to index 0 and y to index 1; only x is used.
            val location = IntArray(2)
            userInputTitle.getLocationOnScreen(location)

            val headerWidth = getPxToDp(location[0])
            // At density 3.0, a 1080px display is 360dp and a title at x=72px is 24dp, so the
            // width is 360 - (48 + 104) = 208dp, applied as 624px.
            val userInputWidth = screenWidth - ((headerWidth * 2) + 104)
            userInputText.layoutParams.width = getDpToPx(userInputWidth).toInt()
        }
    }

    private fun removeLayoutChangeListener() {
        fragment.requireActivity().window.decorView.removeOnLayoutChangeListener(
            mOnLayoutChangeListener
        )
    }

    fun onDestroy() {
        // Disposing first stops pending favicon and decryption subscribers from writing to the
        // binding; the listener is then detached from the activity window.
        compositeDisposable.dispose()
        removeLayoutChangeListener()
    }

    /**
     * Fills every field from the view model's current item and restores the toggle from isPassVis,
     * so the shown state follows the view model rather than this holder.
     */
    fun setDetailView() {
        binding.apply {
            appOrWebsiteLayout.userInputTitle.visibility = View.VISIBLE
            modifyLayoutSize()

            appOrWebsiteLayout.mainText.text = detailItem.title

            // An empty title makes substring throw, which leaves the letter icon blank instead of
            // crashing.
            appOrWebsiteLayout.letterIcon.text = try {
                detailItem.title.substring(0, 1).uppercase()
            } catch (ex: java.lang.IndexOutOfBoundsException) {
                ""
            }

            // The letter icon is the fallback whenever no app icon drawable is showing.
            if (appOrWebsiteLayout.appIcon.visibility != View.VISIBLE || appOrWebsiteLayout.appIcon
                    .drawable == null
            ) {
                appOrWebsiteLayout.apply {
                    letterIcon.visibility = View.VISIBLE
                    appIcon.visibility = View.GONE
                }
            }

            // A favicon is loaded only when it holds more than one byte; its disposable is tracked
            // so onDestroy cancels the load.
            detailItem.favicon?.let {
                if (it.size > 1) {
                    compositeDisposable.add(
                        UiUtils.setSquircleIcon(
                            fragment.requireActivity(), it, appOrWebsiteLayout.appIcon,
                            appOrWebsiteLayout.letterIcon
                        )
                    )
                }
            }

            // The address line is hidden whenever the view model rejects the item's URL.
            if (viewModel.isValidWebUrl(viewModel.getDetailItem())) {
                appOrWebsiteLayout.webUrl.visibility = View.VISIBLE
                appOrWebsiteLayout.webUrl.text = detailItem.domain
            } else {
                appOrWebsiteLayout.webUrl.visibility = View.GONE
            }

            autofillItemEditUserName.text = detailItem.userName
            autofillItemEditMemo.text = detailItem.memo
            // No field can take focus, so the values are only displayed here.
            autofillItemEditUserName.isFocusable = false
            autofillItemEditPassword.isFocusable = false
            autofillItemEditPasswordVisible.isFocusable = false
            autofillItemEditMemo.isFocusable = false
            UiUtils.setToolTipWithoutHoverEnable(
                passwordToggleIconOff, context.getString(R.string.show_password)
            )
            UiUtils.setToolTipWithoutHoverEnable(
                passwordToggleIconOn, context.getString(R.string.hide_password)
            )
            // One listener serves both icons; toggleShowPasswordUI picks the direction from the
            // clicked view's id.
            val onClickListener = View.OnClickListener { view ->
                toggleShowPasswordUI(view)
            }
            passwordToggleIconOff.setOnClickListener(onClickListener)
            passwordToggleIconOn.setOnClickListener(onClickListener)

            passwordToggleIconOff.pointerIcon =
                PointerIcon.getSystemIcon(
                    context,
                    PointerIcon.TYPE_ARROW
                )
            passwordToggleIconOn.pointerIcon =
                PointerIcon.getSystemIcon(
                    context,
                    PointerIcon.TYPE_ARROW
                )
            // Only the shown case swaps the icons; otherwise they keep the visibility the layout
            // gave them.
            if (isPassVis) {
                passwordToggleIconOff.visibility = View.INVISIBLE
                passwordToggleIconOn.visibility = View.VISIBLE
            }
            // Passes whether the hide icon is visible, so a stored shown state reveals the
            // password and a hidden one shows the mask.
            updatePasswordTxt(passwordToggleIconOn.visibility == View.VISIBLE)
        }
    }

    /**
     * Acts like a click on whichever icon is visible, so the call always flips the current state.
     */
    fun toggleShowPasswordUI() {
        binding.let {
            val toggleIcon = if (it.passwordToggleIconOn.visibility == View.VISIBLE) {
                it.passwordToggleIconOn
            } else {
                it.passwordToggleIconOff
            }
            toggleShowPasswordUI(toggleIcon)
        }
    }

    /**
     * The switch runs on the main thread after delay ms (200 by default); an id matching neither
     * icon does nothing. isPassVis is updated before updatePasswordTxt, so the text follows the
     * new state.
     */
    fun toggleShowPasswordUI(view: View, delay: Long = 200) {
        binding.let { binding ->
            Handler(Looper.getMainLooper()).postDelayed({
                when (view.id) {
                    R.id.passwordToggleIconOff -> {
                        binding.passwordToggleIconOff.visibility = View.INVISIBLE
                        binding.passwordToggleIconOn.visibility = View.VISIBLE
                        this.isPassVis = true
                        viewModel.analyticsTogglePassButtonOnDetailScreen(true)
                        updatePasswordTxt(true)
                    }

                    R.id.passwordToggleIconOn -> {
                        binding.passwordToggleIconOff.visibility = View.VISIBLE
                        binding.passwordToggleIconOn.visibility = View.INVISIBLE
                        this.isPassVis = false
                        viewModel.analyticsTogglePassButtonOnDetailScreen(false)
                        updatePasswordTxt(false)
                    }
                }
            }, delay)
        }
    }

    /**
     * Shows the mask only when both isChecked and isPassVis are false; either one being true
     * reveals the password.
     */
    private fun updatePasswordTxt(isChecked: Boolean) {
        binding.let { binding ->
            if (!isChecked && !isPassVis) {
                // The mask is always ten asterisks, whatever the password's length.
                binding.autofillItemEditPassword.text = COVERED_PASSWORD
                binding.autofillItemEditPasswordVisible.visibility = View.GONE
                binding.autofillItemEditPassword.visibility = View.VISIBLE
                isPassVis = false
            } else {
                // When the item's decrypt flag is false, decrypt() runs inside a Completable
                // composed with RxUtils.asyncCompletable, and the text is set once it completes;
                // an already decrypted item is shown directly.
                if (!detailItem.decrypt) {
                    compositeDisposable.add(
                        Completable.create {
                            detailItem.decrypt()
                            it.onComplete()
                        }.compose(RxUtils.asyncCompletable()).subscribe {
                            binding.autofillItemEditPasswordVisible.text =
                                detailItem.password
                        }
                    )
                } else {
                    binding.autofillItemEditPasswordVisible.text =
                        detailItem.password
                }
                // The views switch at once, even before asynchronous decryption has filled in the
                // text.
                binding.autofillItemEditPassword.visibility = View.GONE
                binding.autofillItemEditPasswordVisible.visibility = View.VISIBLE
                isPassVis = true
            }
        }
    }

    /**
     * Wires the verification-code section and ends by choosing between the set-up prompt and the
     * code view; setVerificationCode is the caller's hook, run each time the code view is shown.
     */
    fun setUpVerificationCodeItem(
        onClick: (View) -> Unit,
        setVerificationCode: () -> Unit
    ) {
        binding.let { binding ->
            binding.layoutVerificationCode.apply {
                twoStepVerificationDesc.text = context.getString(
                    R.string.two_step_verification_desc,
                    FeaturedString.getSPassAppName()
                )
                setUpButton.setOnClickListener {
                    onClick(it)
                }

                verificationCodeItem.apply {
                    // Relabels the long-click accessibility action as copy, to match the
                    // long-click listener below.
                    ViewCompat.replaceAccessibilityAction(
                        this,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                        context.getString(R.string.menu_copy),
                        null
                    )
                    // Copies the code text currently on screen and returns true to consume the
                    // long click.
                    setOnLongClickListener {
                        SamsungAnalyticsLog.insertEvent("002", "0266")
                        OtpUiUtils.copyOtpCode(context, verificationCode.text.toString())
                        true
                    }
                }

                moreOptions.setOnClickListener { view ->
                    SamsungAnalyticsLog.insertEvent("002", "0267")
                    // Skipped when the fragment has no context; the popup callback clears the
                    // token and re-evaluates visibility, which then shows the set-up prompt.
                    fragment.context?.let {
                        OtpUiUtils.showVerificationCodePopupMenu(
                            it, fragment.parentFragmentManager, view,
                            verificationCode.text.toString(), detailItem.itemId
                        ) {
                            otpToken = null
                            updateVerificationCodeItemVisibility(setVerificationCode)
                        }
                    }
                }
            }
            updateVerificationCodeItemVisibility(setVerificationCode)
        }
    }

    private fun updateVerificationCodeItemVisibility(setVerificationCode: () -> Unit) {
        // The second check is reached only with a non-null token, so the code view needs isValid()
        // to return true; otherwise the set-up prompt is shown.
        if (otpToken != null && otpToken?.isValid() != false) {
            binding.layoutVerificationCode.setUpVerificationCodeLayout.visibility = View.GONE
            binding.layoutVerificationCode.verificationCodeLayout.visibility =
                View.VISIBLE
            setVerificationCode()
            return
        }
        binding.layoutVerificationCode.setUpVerificationCodeLayout.visibility = View.VISIBLE
        binding.layoutVerificationCode.verificationCodeLayout.visibility =
            View.GONE
    }

    fun setVerificationCode(code: String?, remainingTime: Int) {
        binding.layoutVerificationCode.let { binding ->
            binding.verificationCode.text = OtpUiUtils.getStyledCode(code)
            // The quantity form is chosen by remainingTime under the current locale's plural
            // rules, and the same number is filled into the text.
            binding.codeValidFor.text = context.resources.getQuantityString(
                R.plurals.remaining_time_desc, remainingTime, remainingTime
            )
            // Built after codeValidFor is set because it reads that text back.
            binding.verificationCodeItem.contentDescription = OtpUiUtils.getVerificationCodeDescription(
                code, binding.codeValidFor.text.toString()
            )
        }
    }

    companion object {
        private const val COVERED_PASSWORD = "**********"
    }
}
