/*
 * Shows the user's certificate card on the dashboard. Once inflated, the card binds its layout and
 * takes the certificate view model that it shares with the hosting activity. On each attach it
 * starts watching the system button-background setting and checks whether a certificate exists.
 * When one exists, the card becomes tappable and follows the certificate model to show either a
 * validation error or a new-content badge driven by the latest push data, then fades in the user
 * name. Rx subscriptions are collected in the card's compositeDisposable, and the settings
 * observer registered on attach is unregistered on detach.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview

import android.animation.AnimatorInflater
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.CertificateUtils
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.databinding.ViewDashboardIdCardBinding
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Must be inflated from XML inside an AppCompatActivity, because onFinishInflate casts its context
 * to one to reach the view model.
 */
@AndroidEntryPoint
class DashboardMyCard(context: Context, attributeSet: AttributeSet) : Hilt_DashboardMyCard(context, attributeSet) {
    companion object {
        /**
         * Name of the Settings.System value whose changes re-run adjustBadgeLocation while the
         * card is attached.
         */
        private const val SHOW_BUTTON_BACKGROUND = "show_button_background";

        private const val TAG = "DashboardMyCard"
    }

    /**
     * Obtained in onFinishInflate from the activity's ViewModelProvider, so every view in that
     * activity asking for CertificateViewModelImpl gets the same instance.
     */
    private lateinit var certificateViewModel: CertificateViewModel

    /**
     * Bound in onFinishInflate; every other method reads it, so none of them may run before
     * inflation finishes.
     */
    private lateinit var binding: ViewDashboardIdCardBinding

    /**
     * Recreated on every attach, and only the latest instance is kept for unregistering on detach.
     */
    private lateinit var backgroundObserver: ContentObserver;

    /**
     * Subscription to latestPushData from the most recent valid certificate emission, kept so the
     * next emission can drop it before subscribing again.
     */
    private var pushDataDisposable: Disposable? = null

    /**
     * Sets the badge's horizontal bias only while the new badge is visible: 0.30 when button
     * backgrounds are enabled, otherwise 0.38, where ConstraintLayout bias 0.0 is the start side
     * and 1.0 the end. When the badge is hidden, it only restores the plain accessibility text,
     * and the bias set earlier stays.
     */
    internal fun adjustBadgeLocation() {
        when (binding.dashboardMyCardSingleItemBadge.visibility) {
            View.VISIBLE -> {
                // For item text "X", the description becomes "X, " followed by the new-content
                // string.
                binding.dashboardMyCardSingleItem.contentDescription =
                    "${binding.dashboardMyCardSingleItem.text}, " +
                            this.context.getString(R.string.new_content_available)
                // Cloning copies the layout's current constraints, so applying the set back
                // changes only the bias.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.dashboardMyCardLayout)
                if(DeviceUtil.isEnabledShowButtonBG(this.context)) {
                    constraintSet.setHorizontalBias(binding.dashboardMyCardSingleItemBadge.id, 0.30f)
                }
                else {
                    constraintSet.setHorizontalBias(binding.dashboardMyCardSingleItemBadge.id, 0.38f)
                }
                constraintSet.applyTo(binding.dashboardMyCardLayout)
            }

            else ->
                binding.dashboardMyCardSingleItem.contentDescription =
                    this.context.getString(R.string.certification_dashboard_item)
        }
    }


    /**
     * Uses the certificate-existence stream only while the "cert" policy is activated; otherwise a
     * single false is emitted, and the card stays inactive.
     */
    private fun checkRegisteredIds() {
        val isCertificatePolicyActivated = if (PolicyRepository.isActivated("cert")) {
            certificateViewModel.isCertificateExist
        } else {
            Observable.just(false)
        }

        compositeDisposable.add(
            isCertificatePolicyActivated
                .compose(RxUtils.asyncObservable())
                .subscribe {
                    // Visibility 0 is View.VISIBLE; it is recorded in the cloned set and takes
                    // effect only at applyTo at the end of this block.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.dashboardMyCardLayout)
                    constraintSet.setVisibility(R.id.dashboardMyCardSingleItem, 0)

                    // Button-background styling depends on the setting as it stands at the time of
                    // this emission.
                    if (DeviceUtil.isEnabledShowButtonBG(this.context)) {
                        binding.dashboardMyCardSingleItem.setBackgroundResource(R.drawable.dashboard_id_button_background)
                        binding.dashboardMyCardSingleItem.setTextColor(
                            getContext().getColor(
                                R.color.dashboard_my_card_background
                            )
                        )
                    }

                    // Both branches show the same label; they differ only in the tap action and in
                    // whether the certificate model is followed.
                    if (it) {
                        binding.dashboardMyCardSingleItem.text =
                            context.getString(R.string.certification_dashboard_item)
                        binding.root.setOnClickListener {
                            startCertificateHome()
                        }
                        getCertificate()
                    } else {
                        binding.dashboardMyCardSingleItem.text =
                            context.getString(R.string.certification_dashboard_item)
                        // This no-op listener replaces any earlier one, so a card whose
                        // certificate is gone no longer opens certificate home.
                        binding.root.setOnClickListener {
                            return@setOnClickListener
                        }
                    }
                    constraintSet.applyTo(binding.dashboardMyCardLayout)
                }
        )
    }

    /**
     * A nonzero validate value marks the card as failing, while zero clears the error and starts
     * watching push data for the new badge. The name is fetched only while the name view is still
     * empty, so later emissions do not reload it once it is set.
     */
    private fun getCertificate() {
        compositeDisposable.add(
            certificateViewModel.certificationModel
                .compose(RxUtils.asyncObservable())
                .subscribe(
                    {
                        // Each emission ends the previous push-data subscription.
                        pushDataDisposable?.let { previous -> compositeDisposable.remove(previous) }
                        // Example: validate 0 keeps the item fully opaque; any other value, such
                        // as 1, dims it to 40% and shows the message getValidateString returns for
                        // that code.
                        if (it.validate != 0) {
                            binding.dashboardMyCardSingleItemErrorBadge.setImageResource(R.drawable.badge_error_shape)
                            binding.dashboardMyCardSingleItemErrorBadge.visibility = View.VISIBLE
                            binding.dashboardMyCardSingleItemErrorMessage.setText(
                                CertificateViewModel.getValidateString(it.validate))
                            binding.dashboardMyCardSingleItemErrorMessage.visibility = View.VISIBLE
                            binding.dashboardMyCardSingleItemBadge.visibility = View.GONE
                            // Runs after the new badge is hidden, so the accessibility text falls
                            // back to the plain item label.
                            adjustBadgeLocation()
                            binding.dashboardMyCardSingleItem.setAlpha(0.4f)
                        } else {
                            binding.dashboardMyCardSingleItemErrorMessage.visibility = View.GONE
                            binding.dashboardMyCardSingleItemErrorBadge.visibility = View.GONE
                            binding.dashboardMyCardSingleItem.setAlpha(1.0f)

                            // Kept both in the field and in compositeDisposable, so it is disposed
                            // with the card's other subscriptions and can still be removed on its
                            // own at the next certificate emission.
                            pushDataDisposable =
                                certificateViewModel.latestPushData
                                    .compose(RxUtils.asyncObservable())
                                    .subscribe {
                                        // TextUtils.isEmpty is true for both null and "", so only
                                        // a non-empty svcEventId shows the new badge.
                                        if (!TextUtils.isEmpty(it.svcEventId)) {
                                            binding.dashboardMyCardSingleItemBadge.setImageResource(R.drawable.badge_new_shape)
                                            binding.dashboardMyCardSingleItemBadge.visibility =
                                                View.VISIBLE
                                            adjustBadgeLocation()
                                        } else {
                                            binding.dashboardMyCardSingleItemBadge.visibility =
                                                View.GONE
                                            binding.dashboardMyCardSingleItem.contentDescription =
                                                this.context.getString(R.string.certification_dashboard_item)
                                        }
                                    }.also { compositeDisposable.add(it) }
                        }
                        if (TextUtils.isEmpty(binding.dashboardMyCardUserName.text)) {
                            getUserName(it.name)
                        }
                    },
                    {
                        // On a certificate-model error the name still loads; the empty name forces
                        // the account-name fallback in getUserName.
                        if (TextUtils.isEmpty(binding.dashboardMyCardUserName.text)) {
                            getUserName("")
                        }
                    }
                )
        )
    }

    /**
     * The name is written to the name view and faded in. A failure only logs a warning and leaves
     * the view empty, so a later certificate emission can try again.
     */
    private fun getUserName(name: String?) {
        // Falls back to the Samsung account name when the certificate has no name
        val singleObservable = if (name != null && name.isNotEmpty()) Single.just(name)
        else CertificateUtils.getSamsungAccountName()

        compositeDisposable.add(
            singleObservable
                .compose(RxUtils.asyncSingle())
                .subscribe(
                    {
                        binding.dashboardMyCardUserName.text = it
                        // A fresh animator is loaded for each result and targets only the name
                        // view.
                        val animator = AnimatorInflater.loadAnimator(
                            context,
                            R.animator.show_content_500ms
                        )
                        animator.setTarget(binding.dashboardMyCardUserName)
                        animator.start()
                    },
                    {
                        AppLog.w(TAG, "Can't get name $it")
                    }
                )
        )
    }

    /**
     * Records analytics events for the tap, then opens the activity class resolved by
     * ClassAccessHelper with the transition suppressed. The context is the hosting activity, so no
     * new-task flag is added.
     */
    private fun startCertificateHome() {
        SamsungAnalyticsLog.insertEvent("100", "0337")
        StatisticsLoggingManager.sendLog("CertificateHomeActivity", "ac_ps0337")
        val intent = Intent(context, ClassAccessHelper.getCertificateHomeActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    /**
     * Reports the card's root layout id to the base class.
     */
    override fun getCardResId() = R.id.dashboardMyCardLayout

    /**
     * Registration here is paired with unregistration in onDetachedFromWindow. checkRegisteredIds
     * then subscribes afresh on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-position the badge when the "show button background" setting changes
        context.contentResolver.also {
            // The main-looper handler delivers onChange on the UI thread, where
            // adjustBadgeLocation may touch views.
            backgroundObserver = object: ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    adjustBadgeLocation()
                }
            }
            // With notifyForDescendants false, only this exact settings URI triggers the observer.
            it.registerContentObserver(Settings.System.getUriFor(SHOW_BUTTON_BACKGROUND),
                false,
                backgroundObserver);
        }

        checkRegisteredIds()
    }

    override fun onDetachedFromWindow() {
        // The isInitialized check stops the lateinit field from throwing when no observer has been
        // created yet.
        if(::backgroundObserver.isInitialized) {
            context.contentResolver.also {
                it.unregisterContentObserver(backgroundObserver)
            }
        }
        super.onDetachedFromWindow()
    }

    /**
     * Binds to the already-inflated children and fetches the view model; onAttachedToWindow relies
     * on both through checkRegisteredIds.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewDashboardIdCardBinding.bind(this)

        certificateViewModel =
            ViewModelProvider(context as AppCompatActivity)[CertificateViewModelImpl::class.java]
    }
}
