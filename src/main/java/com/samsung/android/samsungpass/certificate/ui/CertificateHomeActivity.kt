/*
 * Shows the certificate as a card that animates in, binds it from the view model, and closes with
 * a reverse animation. onCreate turns on blur at once, except when state is restored on blur type
 * 1, where it hides the content and defers both blur and any pending dialog to
 * onWindowFocusChanged. Each certificate emission binds the card, logs a screen view, may ask for
 * an update and then calls checkPushData, which shows a sign button for an unexpired push when
 * validate is 0. Back press and a missing certificate both leave through finishAnimator, which
 * finishes only when the hide animation ends.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding4.view.clicks
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeBlurBinding
import com.samsung.android.samsungpass.databinding.ViewCertificationCardBinding
import dagger.hilt.android.AndroidEntryPoint

@SecureScreen
@AndroidEntryPoint
class CertificateHomeActivity : Hilt_CertificateHomeActivity(), DialogFactory.DialogResultListener {
    /**
     * Both lateinit bindings are assigned in initBinding; any method that touches them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: ActivityCertificateHomeBlurBinding
    private lateinit var cardBinding: ViewCertificationCardBinding

    /**
     * View
     */
    override fun initBinding() {
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_certificate_home_blur)
        cardBinding = mainBinding.certificateHomeCard
    }

    override fun initActionBar() {
        setSupportActionBar(mainBinding.certificateHomeActionBar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addOnMenuVisibilityListener { isShown ->
                if (isShown) {
                    SamsungAnalyticsLog.insertEvent("1110", "9942")
                }
            }
        }

        window.let {
            it.navigationBarColor = Color.TRANSPARENT
            // Passing the flag as both value and mask sets it, so the window can draw under the
            // system bars together with the transparent navigation bar.
            it.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    override fun initLayout() {

        compositeDisposable.add(
            viewModel.certificationModel
                .compose(RxUtils.asyncObservable())
                .subscribe { cert ->
                    cardBinding.cert = cert
                    cardBinding.executePendingBindings()

                    // Spell the serial out character by character for accessibility
                    cardBinding.certificateHomeSerial.text.let { chars ->
                        val text = StringBuilder().apply {
                            chars.forEach { ch ->
                                append(ch)
                                append(" ")
                            }
                        }
                        cardBinding.certificateHomeSerial.contentDescription = text
                    }

                    // A validate of 0 logs one screen and any other value logs another. A value of
                    // 3 also asks for an update, which is deferred through
                    // showUpdateDialogAfterBlur while blur is pending.
                    if (cert.validate != 0) {
                        SamsungAnalyticsLog.insertScreenView("1113")
                    } else {
                        SamsungAnalyticsLog.insertScreenView("1110")
                    }

                    if (cert.validate == 3) {
                        if (needBlurUpdate) {
                            showUpdateDialogAfterBlur = true
                        } else {
                            showCertificateUpdateDialog()
                        }
                    }
                    // This call comes after cardBinding.cert is set because checkPushData reads
                    // its validate value.
                    checkPushData()
                }
        )

        mainBinding.certificateHomeWhereToUse.setOnClickListener { showWhereToUse() }
    }

    /**
     * Override
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // Only a state restore on blur type 1 defers blur: the content is hidden and
            // needBlurUpdate makes onWindowFocusChanged enable blur later.
            DeviceFeature.getSupportBlurType() == 1 && savedInstanceState != null -> {
                needBlurUpdate = true
                findViewById<View>(android.R.id.content)?.visibility = View.GONE
            }
            else -> enableBlur()
        }

        compositeDisposable.add(
            viewModel.isCertificateExist
                .compose(RxUtils.asyncObservable())
                .subscribe { exist ->
                    if (!exist) {
                        AppLog.w(TAG, "Certificate does not exist")
                        // With no certificate, the screen closes through the hide animation rather
                        // than at once.
                        finishAnimator()
                    }
                }
        )

        startAnimator()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppLog.i(TAG, "onWindowFocusChanged $hasFocus")
        // needBlurUpdate is cleared on the first focus change whether or not focus was gained, so
        // deferred blur runs only if that change brings focus.
        if (hasFocus && needBlurUpdate) {
            enableBlur()
        }
        needBlurUpdate = false

        // At most one pending dialog opens per focus change, checked in the order delete, error,
        // update.
        when {
            showDeleteDialogAfterBlur -> showDeleteDialog()
            showErrorDialogAfterBlur -> showErrorDialog()
            showUpdateDialogAfterBlur -> showCertificateUpdateDialog()
        }
    }

    override fun onBackPressed() {
        // super is not called here, so the activity ends only when the hide animation in
        // finishAnimator completes.
        finishAnimator()
    }

    override fun enableBlur() {
        super.enableBlur()
        if (DeviceFeature.getSupportBlurType() == 1) {
            val animator = AnimatorInflater.loadAnimator(this, R.animator.show_certificate_blur)
            animator.setTarget(mainBinding.blurBackground)
            animator.start()
        }
    }

    /**
     * Animator
     */
    private fun startAnimator() {
        val animator: Animator = AnimatorInflater.loadAnimator(this, R.animator.show_certificate_card)
        animator.setTarget(cardBinding.root)
        // The card animates in after a 200 ms delay, and the where-to-use link becomes visible
        // only when that animation ends.
        animator.startDelay = 200L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mainBinding.certificateHomeWhereToUse.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    private fun finishAnimator() {
        val animator: Animator = AnimatorInflater.loadAnimator(this, R.animator.hide_certificate_card)
        animator.setTarget(cardBinding.root)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
                // Zero transition resources suppress the default window animation, since the card
                // has already animated out.
                overridePendingTransition(0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animator.start()

        // The blur background hide runs alongside the card's hide, but finish waits only on the
        // card animator.
        if (DeviceFeature.getSupportBlurType() == 1) {
            val animatorBg = AnimatorInflater.loadAnimator(this, R.animator.hide_certificate_blur)
            animatorBg.setTarget(mainBinding.blurBackground)
            animatorBg.start()
        }
    }

    override fun checkPushData() {
        // A null cert defaults to 2, so the button stays hidden until a certificate with validate
        // 0 is bound; an empty svcEventId or an expired push also hides it.
        compositeDisposable.add(viewModel.latestPushData
            .compose(RxUtils.asyncObservable()).subscribe { pushModel ->
                if (pushModel.svcEventId.isNotEmpty() &&
                    (cardBinding.cert?.validate ?: 2) == 0 &&
                    !pushModel.isExpired()) {
                    cardBinding.certificateHomeSignButtonLayout.visibility = View.VISIBLE
                    cardBinding.certificateHomeSignButton.contentDescription =
                        getString(R.string.certificate_sign_button) + ", " + getString(R.string.new_content_available)
                    compositeDisposable.add(
                        cardBinding.certificateHomeSignButton.clicks()
                            .compose(RxUtils.preventContinueClickEvent(200L))
                            .subscribe {
                                SamsungAnalyticsLog.insertEvent("1110", "0344", true)
                                val intent = Intent(this, CertificateSignDataActivity::class.java)
                                // The sign screen receives the push's svcEventId under the key
                                // "event_id".
                                intent.putExtra("event_id", pushModel.svcEventId)
                                startActivity(intent)
                            })
                } else {
                    // INVISIBLE keeps the layout's space, so the card's size does not change.
                    cardBinding.certificateHomeSignButtonLayout.visibility = View.INVISIBLE
                }
            })
    }

    companion object {
        private const val TAG = "CertificationHomeActivity"
    }
}
