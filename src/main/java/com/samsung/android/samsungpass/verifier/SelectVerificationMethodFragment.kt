/*
 * Shows a choice between fingerprint and screen-lock verification and hands the chosen option to
 * callbacks held by a view model shared with the hosting activity. onCreateView inflates the
 * binding, runs initView to fill texts and the illustration, and wires the two buttons. initView
 * then picks one of two layouts through setSamsungAccountUI. Each button stores a string in
 * selectedAuthType, logs an analytics event and invokes the matching delegate callback, so the
 * activity moves the flow on rather than this fragment.
 */
package com.samsung.android.samsungpass.verifier

import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.FragmentSelectVerificationMethodBinding
import com.samsung.android.samsungpass.intro.IntroViewModel
import com.samsung.android.samsungpass.intro.WelcomeViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectVerificationMethodFragment : Hilt_SelectVerificationMethodFragment() {
    private lateinit var binding: FragmentSelectVerificationMethodBinding

    // The hosting activity decides which shared view model backs this screen
    private val viewModel: VerificationViewmodel? by lazy {
        // This is evaluated once, on first access. It is null when the fragment has no activity,
        // which is why every use goes through a safe call. A provider scoped to the activity
        // returns the same instance the activity and its other fragments hold.
        activity?.let {
            if (getActivity() is VerificationSelectActivity) {
                ViewModelProvider(it).get(VerificationViewmodelImpl::class.java)
            } else {
                ViewModelProvider(it).get(WelcomeViewModelImpl::class.java)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLog.i(TAG, "onCreateView")

        binding = FragmentSelectVerificationMethodBinding.inflate(inflater, container, false)
        // Releases any orientation lock so this screen follows the device rotation settings.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // This must run after inflate, because initView writes to the lateinit binding.
        initView()

        // Both handlers record the choice in the view model before invoking the delegate, so the
        // callback can read selectedAuthType. With no activity the view model is null and only the
        // analytics event is logged.
        binding.useFingerprint.setOnClickListener {
            viewModel?.selectedAuthType = "Fingerprint"
            startSetFingerPrint()
        }
        binding.useScreenLock.setOnClickListener {
            viewModel?.selectedAuthType = "ppp"
            startSet3P()
        }
        return binding.root
    }

    /**
     * The delegate's back callback runs first, and the default handling then decides the return
     * value.
     */
    override fun onBackPressed(): Boolean {
        viewModel?.selectVerificationDelegate?.onBackPressedCallback?.invoke()
        return super.onBackPressed()
    }

    private fun initView() {
        if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
            binding.verificationMethodTitle.text =
                getString(R.string.verification_method_with_app_name)
        } else {
            binding.verificationMethodTitle.text =
                getString(R.string.verification_method)
        }

        binding.verificationMethodDescription.text = getString(R.string.verification_method_desc_without_app_name)
        // The screen-lock button is labelled with the lock type DeviceUtils reports. In shop demo
        // mode it is removed, so only the fingerprint choice remains.
        binding.useScreenLock.text = DeviceUtils.getLockScreenType(activity)
        // Underline is added to the existing paint flags, so the other flags are kept.
        binding.useScreenLock.paintFlags = binding.useScreenLock.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        if (DeviceUtils.isShopDemo()) {
            binding.useScreenLock.visibility = View.GONE
        }
        setGuideImageForWallet()
        // A null view model, or one that is not an IntroViewModel, counts as false. The alternate
        // layout is used when isSaRequest is true or consent is not shown. For example,
        // isSaRequest false with getShowConsent false still passes true.
        val isSamsungAccount = (viewModel as? IntroViewModel)?.isSaRequest ?: false
        val userAgreement = UiUtils.getShowConsent()

        // This must follow the title assignment above, because enableAppbar copies
        // verificationMethodTitle's text into the action bar.
        setSamsungAccountUI(isSamsungAccount || !userAgreement)
    }

    private fun setGuideImageForWallet() {
        if (activity != null) {
            // Positions 1 and 2, and any unlisted value, share the default drawable. Position 3
            // selects the _back variant and 4 the _side variant. Nothing is set while the fragment
            // is detached.
            val guideImageResId = when (SystemFeature.getFingerprintSensorPosition(activity)) {
                1 ->
                    R.drawable.wallet_illust_provisioning_home_fingerprint_register
                2 ->
                    R.drawable.wallet_illust_provisioning_home_fingerprint_register
                3 ->
                    R.drawable.wallet_illust_provisioning_home_fingerprint_register_back
                4 ->
                    R.drawable.wallet_illust_provisioning_home_fingerprint_register_side
                else ->
                    R.drawable.wallet_illust_provisioning_home_fingerprint_register
            }
            binding.verificationMethodIllustration.setImageResource(guideImageResId)
        }
    }

    /**
     * Showing the bar also sets its title from the current title text and enables the home button.
     * Hiding it changes only the bar's visibility.
     */
    private fun enableAppbar(enable: Boolean) {
        if (enable) {
            val appCompatActivity = activity as? AppCompatActivity
            appCompatActivity?.let {
                UiUtils.setSupportActionBar(it, binding.verificationMethodTitle.text.toString())
                UiUtils.setActionHomeButton(it, true)
                getActivity(AppCompatActivity::class.java)?.supportActionBar?.show()
            }
        } else {
            getActivity(AppCompatActivity::class.java)?.supportActionBar?.hide()
        }
    }

    /**
     * The event is logged first. The delegate's listener is invoked only if both the delegate and
     * the listener are non-null.
     */
    private fun startSetFingerPrint() {
        SamsungAnalyticsLog.insertEvent("075", "0488")
        viewModel?.selectVerificationDelegate?.useFingerprintClickListener?.invoke()
    }

    private fun startSet3P() {
        SamsungAnalyticsLog.insertEvent("075", "0489")
        viewModel?.selectVerificationDelegate?.user3PClickListener?.invoke()
    }

    /**
     * Returns early when detached. When true, the app bar is hidden, the logo and title are shown,
     * the illustration sits below the description at the larger size, and the description is
     * centered under the title. When false, the app bar is shown with the title, the logo and
     * title are gone, the illustration is pinned to the root's top at the standard size, and the
     * description is start-aligned below it.
     */
    private fun setSamsungAccountUI(isSamsungAccount: Boolean) {
        if (activity == null) {
            return
        }
        if (isSamsungAccount) {
            // Set SA layout
            enableAppbar(false)
            binding.passLogo.visibility = View.VISIBLE
            binding.verificationMethodTitle.visibility = View.VISIBLE

            (binding.verificationMethodIllustration.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = binding.verificationMethodDescription.id
            }
            // Width and height read the same dimension resource, so the illustration stays square.
            binding.verificationMethodIllustration.layoutParams.width =
                SamsungPassApplicationContext.getApplicationContext().resources
                    .getDimensionPixelOffset(R.dimen.verification_method_illust_sa)
            binding.verificationMethodIllustration.layoutParams.height =
                SamsungPassApplicationContext.getApplicationContext().resources
                    .getDimensionPixelOffset(R.dimen.verification_method_illust_sa)
            // Changing layoutParams in place does not start a new layout pass, so requestLayout is
            // needed for the new constraint and size to apply.
            binding.verificationMethodIllustration.requestLayout()

            (binding.verificationMethodDescription.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = binding.verificationMethodTitle.id
            }
            binding.verificationMethodDescription.gravity = Gravity.CENTER
            binding.verificationMethodDescription.requestLayout()
        } else {
            // Set non-SA layout
            enableAppbar(true)
            binding.passLogo.visibility = View.GONE
            binding.verificationMethodTitle.visibility = View.GONE

            (binding.verificationMethodIllustration.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = binding.root.id
            }
            binding.verificationMethodIllustration.layoutParams.width =
                SamsungPassApplicationContext.getApplicationContext().resources
                    .getDimensionPixelOffset(R.dimen.verification_method_illust)
            binding.verificationMethodIllustration.layoutParams.height =
                SamsungPassApplicationContext.getApplicationContext().resources
                    .getDimensionPixelOffset(R.dimen.verification_method_illust)
            binding.verificationMethodIllustration.requestLayout()

            (binding.verificationMethodDescription.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = binding.verificationMethodIllustration.id
            }
            binding.verificationMethodDescription.gravity = Gravity.START
            binding.verificationMethodDescription.requestLayout()
        }
    }

    companion object {
        const val TAG = "SelectVerificationMethodFragment"
    }
}
