/*
 * Shows one certificate: initLayout subscribes to the view model's certificationModel stream, and
 * each emission binds the certificate, rearranges the invalid-state layout by its validate code,
 * logs analytics and calls checkPushData. checkPushData subscribes to the latest push data and
 * shows the sign button only for a valid certificate. Click handlers branch on the same bound
 * cert. An offset listener fades the card as the collapsing app bar scrolls. A preference flag,
 * set when the update dialog is cancelled, stops that dialog from reappearing for validate code 3.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.UiUtil
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityCertificateHomeWalletBinding
import com.samsung.android.samsungpass.passservice.di.error.DIError
import dagger.hilt.android.AndroidEntryPoint

/**
 * viewModel and compositeDisposable are not declared here, so they come from the base class, which
 * also declares the init hooks overridden below.
 */
@SecureScreen
@AndroidEntryPoint
class CertificateWalletHomeActivity : Hilt_CertificateWalletHomeActivity() {

    companion object {
        private const val TAG = "CertificateWalletHomeActivity"
    }

    /**
     * Set only in initBinding; onCreate reads it right after super.onCreate, so initBinding must
     * have run by then or the lateinit read throws.
     */
    private lateinit var mainBinding: ActivityCertificateHomeWalletBinding

    /**
     * Null until initLayout looks up the collapsing title view; the offset listener picks its fade
     * rule by whether this was found.
     */
    private var appbarTitleLayout: View? = null

    private val onOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val maxScroll = appBarLayout.totalScrollRange
            // verticalOffset runs from 0 when expanded down to minus totalScrollRange when
            // collapsed, so currentScroll equals maxScroll when fully expanded and 0 when
            // collapsed.
            val currentScroll = verticalOffset + maxScroll
            appbarTitleLayout?.let {
                // When a title layout exists, the card copies its alpha, so both fade together.
                mainBinding.certificateHomeWalletCardLayout.alpha = it.alpha

                // Full expansion always makes the card opaque, whatever alpha the title reports.
                if (currentScroll == maxScroll) {
                    mainBinding.certificateHomeWalletCardLayout.alpha = 1f
                }
            } ?: run {
                // Without a title layout the alpha is the expanded fraction, e.g. maxScroll 200
                // and verticalOffset -50 give 150 / 200 = 0.75.
                val offset = currentScroll.toFloat() / maxScroll
                mainBinding.certificateHomeWalletCardLayout.alpha = offset
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This read of mainBinding depends on initBinding having set it during super.onCreate.
        UiUtils.changeLayoutWidthForTablet(this, mainBinding.certificateHomeWalletMainLayout)
    }

    override fun initBinding() {
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_certificate_home_wallet) as ActivityCertificateHomeWalletBinding

    }

    override fun initActionBar() {
        setSupportActionBar(mainBinding.certificateHomeWalletActionBar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The listener's flag is true when the action bar menu becomes visible, and only that
            // case is logged.
            it.addOnMenuVisibilityListener { dragging ->
                if (dragging) {
                    SamsungAnalyticsLog.insertEvent("033", "0205")
                }
            }
        }
    }

    override fun initLayout() {
        mainBinding.certificateHomeWalletCoordinatorLayout.apply {
            semSetRoundedCorners(12)
            semSetRoundedCornerColor(12, UiUtil.getRoundedCornerColor(this@CertificateWalletHomeActivity))
        }

        // Paired with the removal in onDestroy.
        mainBinding.certificateHomeWalletAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        appbarTitleLayout = mainBinding.certificateHomeWalletCollapsingToolbar.findViewById(R.id.collapsing_appbar_title_layout)
        // INVISIBLE hides the extended title but keeps its space in the layout, and excluding it
        // from accessibility stops it being announced.
        findViewById<TextView?>(R.id.collapsing_appbar_extended_title)?.apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            visibility = View.INVISIBLE
        }

        mainBinding.certificateHomeWhereToUse.setOnClickListener {
            showWhereToUse()
        }

        // Runs for every certificate emission, and each run rebinds the view, rebuilds the invalid
        // layout and calls checkPushData.
        compositeDisposable.add(viewModel.certificationModel
            .compose(RxUtils.asyncObservable())
            .subscribe({
                mainBinding.cert = it
                // Bindings are flushed now so that the certificate number text read below already
                // holds the new value.
                mainBinding.executePendingBindings()

                // Puts a space after each character, e.g. "123" becomes "1 2 3 ", so a screen
                // reader reads the number character by character.
                val labelDescription = StringBuilder()
                mainBinding.certificateHomeWalletCertificateNumber.text.forEach { ch ->
                    labelDescription.append(ch)
                    labelDescription.append(" ")
                }
                mainBinding.certificateHomeWalletCertificateNumber.contentDescription = labelDescription

                // Only validate 0, 1 or 2 is logged.
                if (it.validate == 0 || it.validate == 1 || it.validate == 2) {
                    SamsungAnalyticsLog.insertEvent("033", "0244", it.validate.toLong())
                }

                if (it.validate != 0) {
                    SamsungAnalyticsLog.insertScreenView("1113")

                    // The set is cloned from the current invalid layout, edited, then applied
                    // back, so only the constraints touched here change.
                    val set = ConstraintSet()
                    set.clone(mainBinding.certificateHomeWalletInvalidLayout)

                    // A changed preferred SIM takes priority over the validate code: the message
                    // is shown under the title and the button is hidden.
                    if (it.isPreferredSimChanged) {
                        set.connect(R.id.certificateHomeWalletInvalidTitle, ConstraintSet.BOTTOM, R.id.certificateHomeWalletPreferredSimChangedMessage, ConstraintSet.TOP, resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_12dp))
                        set.setVisibility(R.id.certificateHomeWalletPreferredSimChangedMessage, ConstraintSet.VISIBLE)
                        set.setVisibility(R.id.certificateHomeWalletInvalidButton, ConstraintSet.GONE)
                    }  else if (it.validate == 1 || it.validate == 3) {
                        // Codes 1 and 3 show the action button below the title instead; other
                        // non-zero codes such as 2 keep the cloned constraints unchanged.
                        set.connect(R.id.certificateHomeWalletInvalidTitle, ConstraintSet.BOTTOM, R.id.certificateHomeWalletInvalidButton, ConstraintSet.TOP, resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_19dp))
                        set.setVisibility(R.id.certificateHomeWalletPreferredSimChangedMessage, ConstraintSet.GONE)
                        set.setVisibility(R.id.certificateHomeWalletInvalidButton, ConstraintSet.VISIBLE)
                    }

                    set.applyTo(mainBinding.certificateHomeWalletInvalidLayout)
                } else {
                    SamsungAnalyticsLog.insertScreenView("033")
                }

                // Called on each emission because the sign button's visibility depends on the
                // bound cert's validate code.
                checkPushData()

                // The same key is written true in onUpdateCancelClicked. The update dialog shows
                // only while it reads false.
                if (it.validate == 3) {
                    // The flag defaults to false, so the dialog shows until onUpdateCancelClicked
                    // stores true, and that value stays in preferences across launches.
                    if (!SharedPreferenceUtil.getBoolean(applicationContext, "pass_mDL_storage", "key_update_needed_popup", false)) {
                        showCertificateUpdateDialog()
                    }
                }
            }, {
                (it as? DIError)?.let {
                    if (it.errorCode == 126301) {
                        finishAndRemoveTask()
                    }
                }
            })
        )

        mainBinding.certificateHomeWalletInvalidButton.setOnClickListener {
            // validate 1 opens the delete dialog; every other code, or no bound cert yet, goes to
            // updateCertificate.
            val cert = mainBinding.cert
            if (cert != null && cert.validate == 1) {
                SamsungAnalyticsLog.insertEvent("033", "0211")
                showDeleteDialog()
            } else {
                updateCertificate()
            }
        }
    }

    /**
     * The sign button is shown only for a non-empty, unexpired event while the bound cert's
     * validate is 0.
     */
    override fun checkPushData(){
        compositeDisposable.add(viewModel.latestPushData
            .compose(RxUtils.asyncObservable())
            .subscribe({ model ->
                if (model.svcEventId.isEmpty() || model.isExpired() || mainBinding.cert?.validate != 0) {
                    mainBinding.certificateHomeWalletVerifyButton.apply {
                        visibility = View.GONE
                        isClickable = false
                        isFocusable = false
                        // The hidden button still gets a listener, which only logs, replacing any
                        // earlier listener that launched the sign screen.
                        setOnClickListener {
                            SamsungAnalyticsLog.insertEvent("033", "0206", isClickable)
                        }
                    }
                } else {
                    mainBinding.certificateHomeWalletVerifyButton.apply {
                        visibility = View.VISIBLE
                        isClickable = true
                        isFocusable = true
                        // The description joins the button label with the new-content notice,
                        // matching the visible state.
                        contentDescription = "${getString(R.string.certificate_sign_button)}, ${getString(R.string.new_content_available)}"
                        setOnClickListener {
                            SamsungAnalyticsLog.insertEvent("033", "0206", isClickable)
                            val intent = Intent(this@CertificateWalletHomeActivity, CertificateSignDataActivity::class.java)
                            // The sign activity receives the push event id under "event_id".
                            intent.putExtra("event_id", model.svcEventId)
                            startActivity(intent)
                        }
                    }
                }
            })
        )
    }

    override fun onUpdateCancelClicked() {
        // initLayout reads this value to skip the update dialog for validate code 3.
        SharedPreferenceUtil.set(applicationContext, "pass_mDL_storage", "key_update_needed_popup", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initLayout so the app bar no longer calls into this
        // activity after destruction.
        mainBinding.certificateHomeWalletAppBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
    }
}
