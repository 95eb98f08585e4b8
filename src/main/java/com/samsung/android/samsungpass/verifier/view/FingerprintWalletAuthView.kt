/*
 * Fingerprint verification dialog for the wallet flow, built on FingerprintPartnerAuthView with
 * its own data-bound layout. Guide messages appear in the error color and a shared runnable puts
 * back the default text after two seconds, while verifying() cancels that revert and shows
 * progress. The dialog window is placed from the sensor's position on screen, after a 50 ms timer
 * on the main thread. On devices with an on-screen sensor, focus changes are passed to the
 * presenter to resume or cancel biometric auth. A lock-screen button calls on3pAuthClicked unless
 * the extra bundle disallows it.
 */
package com.samsung.android.samsungpass.verifier.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.ScreenSizeUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.DialogWalletFingerprintBinding
import com.samsung.android.view.SemWindowManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

@Keep
class FingerprintWalletAuthView(
    localActivity: Activity,
    partnerAuthListener: VerifierViewListener.OnPartnerAuthListener,
    extra: Bundle?,
    private val verifierPresenter: VerifierContract.Presenter?,
    private val on3pAuthClicked: () -> Unit
) : FingerprintPartnerAuthView(localActivity, partnerAuthListener, extra) {

    /**
     * Assigned in makeFingerprintDialogView; every member that reads binding depends on that call
     * having run first, or lateinit access throws.
     */
    private lateinit var binding: DialogWalletFingerprintBinding
    private var customMessage: String? = null
    /**
     * Restores the non-error state: normal color, the custom guide if it is non-empty or else the
     * standard prompt, progress hidden, then the window is placed again.
     */
    private val setDefaultRunnable = Runnable {
        AppLog.d(TAG, "setDefaultRunnable")
        setMessageColor(false)
        if (customMessage != null && customMessage!!.isNotEmpty()) {
            binding.dialogWalletFingerprintMessage.text = customMessage
        } else {
            binding.dialogWalletFingerprintMessage.setText(R.string.verify_with_fingerprint)
        }
        binding.dialogWalletFingerprintProgress.visibility = View.GONE
        // The sensor area is passed as null; updateFingerPrintView reads it from SystemFeature
        // anyway.
        updateFingerPrintView(null)
    }

    private fun set3PAuthBtn() {
        extra?.let {
            // When the bundle's PPP_NOT_ALLOWED flag is true, the button keeps its inflated state,
            // with no listener, text or visibility set here.
            if (it.getBoolean("PPP_NOT_ALLOWED")) {
                return
            }
        }
        binding.useLockedScreenBtn.apply {
            setOnClickListener {
                // Disabling and dimming the button before the callback means later taps have no
                // effect.
                isEnabled = false
                alpha = 0.4f
                on3pAuthClicked()
            }

            text = DeviceUtils.getLockScreenType(mActivity)
            // The underline covers the whole label: length() is the button's current text length,
            // which is the lock screen type text just set.
            val value = SpannableString(text)
            value.setSpan(UnderlineSpan(), 0, length(), 0)
            text = value
            // Even when the bundle allows it, the button is shown only if
            // BiometricUtils.isShow3pBtn() is true.
            visibility = if (BiometricUtils.isShow3pBtn()) View.VISIBLE else View.GONE
        }
    }

    private fun setMessageColor(isErrorColor: Boolean) {
        binding.dialogWalletFingerprintMessage.setTextColor(
            ContextCompat.getColor(
                context,
                if (isErrorColor) R.color.auth_no_match_text_color else R.color.locked_screen_guide_text_color
            )
        )
    }

    /**
     * Used by verifying(): on on-screen sensor devices it replaces the fixed height set by
     * updateFingerPrintView with WRAP_CONTENT.
     */
    private fun setWindowSizeWrapContent() {
        val window: Window? = window
        val attributeParams = WindowManager.LayoutParams()
        window?.let {
            // Copying first keeps gravity, y and width, and assigning the attributes back applies
            // the change.
            attributeParams.copyFrom(it.attributes)
            if (SystemFeature.isOnScreenFingerPrintDevice(mActivity)) {
                attributeParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            it.attributes = attributeParams
        }
    }

    override fun makeFingerprintDialogView(): View {
        binding = DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.dialog_wallet_fingerprint, null, false
        )
        mRootView = binding.root
        // Read from the host activity's intent and kept so setDefaultRunnable can restore it after
        // an error guide.
        customMessage = mActivity.intent.getStringExtra("custom_fingerprint_guide")
        if (!TextUtils.isEmpty(customMessage)) {
            binding.dialogWalletFingerprintMessage.text = customMessage
        }
        set3PAuthBtn()
        return mRootView
    }

    private var updateFingerprintDisposable: Disposable? = null
    override fun onStop() {
        super.onStop()
        // Disposing the timer here stops a pending placement from touching the window once the
        // dialog has stopped.
        updateFingerprintDisposable?.dispose()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs only while the dialog is shown on an on-screen sensor device. Regaining focus after
        // an external cancellation resumes verification, and losing focus without an internal
        // cancellation or internal focus change cancels all biometric auth.
        if (isShowing && SystemFeature.isOnScreenFingerPrintDevice(context)) {
            verifierPresenter?.apply {
                if (hasFocus) {
                    if (isExternalCancellation()) {
                        this.dataCheckOrContinueVerify()
                    }
                } else if (!isInternalCancellation() && !isInternalFocusChange()) {
                    this.dexCheckAndCancelAllBiometricAuthOnFocusLost()
                }
            }
        }
    }

    /**
     * Empty override, so this hook does nothing in this view.
     */
    override fun setDefaultImageOnFingerPrint() {}

    override fun setLayoutParamsOnFingerprint() {}

    /**
     * Shows fixed authorized text in the normal color, whatever successMessage holds.
     */
    override fun success(successMessage: String?) {
        setMessageColor(false)
        binding.dialogWalletFingerprintMessage.setText(R.string.wallet_fingerprint_authorized)
    }

    override fun updateFingerPrintView(sensorAreaInDisplay: Rect?) {
       // Each call disposes the pending timer, so only the last of several calls made within 50 ms
       // positions the window.
       updateFingerprintDisposable?.dispose()
        updateFingerprintDisposable = Single.timer(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val window: Window? = window
                val attributeParams = WindowManager.LayoutParams()
                window?.let {
                    attributeParams.copyFrom(it.attributes)

                    //top & height
                    val location = IntArray(2)
                    mRootView.getLocationOnScreen(location)
                    // If there is no sensor area, an empty Rect is used, so sensorRect.top is 0.
                    val sensorRect = SystemFeature.getFingerPrintSensorAreaInDisplay(context)
                        ?: Rect()
                    val left = location[0]
                    val top = location[1]

                    AppLog.i(TAG, "updateFingerPrintView $sensorRect $left $top")
                    val fullHeight = ScreenSizeUtils.getFullScreenHeight(context)
                    // The status bar height counts only on notch-supported devices.
                    val statusBarHeight =
                        if (UiUtils.isNotchSupported(context)) {
                            UiUtils.getStatusBarHeight(context)
                        } else {
                            0
                        }

                    // Example: full height 2400, portrait height 2280 and status bar 80 give a
                    // navigation bar height of 40.
                    val navigationBarHeight = fullHeight -
                            ScreenSizeUtils.getScreenHeightOnlyPortrait(context) -
                            statusBarHeight

                    if (SystemFeature.isOnScreenFingerPrintDevice(mActivity)) {
                        attributeParams.gravity = Gravity.TOP
                        if (DeviceUtil.isDisplaySwitchFoldableDevice()) {
                            // On display-switch foldables the top sits a fold-specific offset
                            // above the sensor. The width is 90% of the full width when folded,
                            // and 45% otherwise; for example, 1800 gives 810.
                            attributeParams.y =
                                sensorRect.top -
                                        context.resources.getDimensionPixelOffset(R.dimen.wallet_verification_fold_top_height)
                            attributeParams.width = if (SemWindowManager.getInstance().isFolded) {
                                (ScreenSizeUtils.getFullScreenWidth(context) * 0.9).toInt()
                            } else {
                                (ScreenSizeUtils.getFullScreenWidth(
                                    context
                                ) / 2 * 0.9).toInt()
                            }
                        } else {
                            attributeParams.y = sensorRect.top -
                                    context.resources.getDimensionPixelOffset(R.dimen.wallet_verification_top_height)
                        }
                        // The height runs from y down to the navigation bar: with full height
                        // 2400, navigation bar 40 and y 1900, it is 460.
                        attributeParams.height =
                            fullHeight - navigationBarHeight - attributeParams.y

                    } else {
                        // Without an on-screen sensor, the window is a strip bottomSpace tall
                        // whose bottom edge sits on the navigation bar.
                        val bottomSpace =
                            context.resources.getDimensionPixelOffset(R.dimen.wallet_verification_dialog_none_in_display_height)
                        attributeParams.gravity = Gravity.TOP

                        attributeParams.y =
                            fullHeight - navigationBarHeight - bottomSpace
                        attributeParams.height = bottomSpace
                    }

                    it.attributes = attributeParams

                }
            }, {
                // Failures are only logged, and the window keeps its previous attributes.
                AppLog.e(TAG, "updateFingerPrintView error $it")
            })
    }

    override fun updateGuideOnFingerprint(guideMessage: String?, guideDrawable: Drawable?) {
        binding.dialogWalletFingerprintMessage.apply {
            setMessageColor(true)
            text = guideMessage
            // Removing the callback first leaves only one revert pending, so a new guide restarts
            // the full two seconds.
            removeCallbacks(setDefaultRunnable)
            postDelayed(setDefaultRunnable, 2000)
        }
    }

    override fun verifying() {
        setMessageColor(false)
        // Cancelling the revert keeps setDefaultRunnable from hiding the progress bar shown next.
        binding.dialogWalletFingerprintMessage.removeCallbacks(setDefaultRunnable)
        binding.dialogWalletFingerprintProgress.visibility = View.VISIBLE
        setWindowSizeWrapContent()
    }

    companion object {
        const val TAG = "FingerprintWalletAuthView"
    }
}
