/*
 * Shows autofill data counts on a dashboard card in one of two layouts chosen by
 * setDashboardGroup: group 2 shows one sign-in row with password and passkey counts, and group 3
 * shows rows for cards, addresses and notes. onFinishInflate binds the views, then
 * setDashboardGroup sets titles, icons, guide text and the card-title click, and
 * onAttachedToWindow subscribes to viewModel count streams for the rows of the current group. The
 * group must therefore be set before the view is attached, or the default group 2 subscriptions
 * are made. Each row title is rewritten with a locale-formatted count. A row click opens the
 * autofill list for its category or, when the category is empty, an add screen, passing the
 * category and group as intent extras.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes

import com.jakewharton.rxbinding4.view.clicks

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.ViewDashboardAutofillBinding
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.text.NumberFormat

/**
 * The (Context, AttributeSet) constructor is the form the layout inflater calls when the card is
 * declared in XML.
 */
class DashboardAutofillCard(context: Context, attributeSet: AttributeSet) :
    DashboardCardView(context, attributeSet) {

    /**
     * Assigned in onFinishInflate; reading it earlier, for example by calling setDashboardGroup on
     * a view that has not finished inflating, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDashboardAutofillBinding
    /**
     * Evaluated once at construction: true only on India models where the PackageUtil lookup
     * returns non-null. getCardItem uses this cached value, while setDashboardGroup calls the
     * method of the same name, which checks again on each call.
     */
    private val isVPAFeatureEnabled: Boolean =
        DeviceUtils.isIndiaModel() && PackageUtil.getSamsungPayPackageInfo(context) != null

    // 2: sign-in group, 3: my data group
    private var group: Int = 2

    private fun getAddressItem() {
        // Each emitted address count, e.g. 3, becomes the addresses string followed by " (3)" and
        // is written both as the row title and, wrapped for TalkBack, as its content description.
        compositeDisposable.add(viewModel
            .subscribeCount(5)
            .compose(RxUtils.asyncObservable())
            .map { getFormattedNumber(it) }
            .subscribe { title: String ->
                val text = context.getString(R.string.dashboard_addresses) + " ($title)"
                binding.dashboardCommonList2.dashboardItemTitle.text = text
                binding.dashboardCommonList2.dashboardItemTitle.contentDescription =
                    VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(text)
            })
        // Clicks are moved to the main thread and passed through RxUtils.preventContinueClickEvent
        // with 300L before being handled.
        compositeDisposable.add(binding.dashboardCommonList2.root.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.preventContinueClickEvent(300L))
            .subscribe {
                // The count is read with getCount at click time rather than taken from the last
                // emitted title.
                if (viewModel.getCount(5) > 0) {
                    launchListActivity(5)
                } else {
                    SamsungAnalyticsLog.insertEvent("100", "1018")
                    SamsungAnalyticsLog.insertEvent("016", "0095")
                    // With nothing saved, split-screen-capable tablets open the list activity in
                    // add mode; other devices start the address activity directly with view_mode 0
                    // and "Dashboard" as the calling activity.
                    if (UiUtils.isSupportSplitScreen(context) && SystemFeature.isTabletDevice(
                            context
                        )
                    ) {
                        launchListActivityForAdd(5)
                    } else {
                        val intent = Intent(
                            context, ClassAccessHelper.getAddressActivityClass()
                        )
                        intent.putExtra("view_mode", 0)
                        intent.putExtra("calling_activity", "Dashboard")
                        context.startActivity(intent)
                    }
                }
            })
    }

    private fun getCardItem() {
        compositeDisposable.add(viewModel
            .subscribeCount(4)
            .compose(RxUtils.asyncObservable())
            .map { getFormattedNumber(it) }
            .subscribe { title: String ->
                val text = context.getString(
                    if (isVPAFeatureEnabled) R.string.payments else R.string.dashboard_cards
                ) + " ($title)"
                binding.dashboardCommonList1.dashboardItemTitle.text = text
                binding.dashboardCommonList1.dashboardItemTitle.contentDescription =
                    VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(text)
            })

        // Row 1 holds cards in group 3; in group 2 the same row is wired to the sign-in list by
        // getSignInItems instead.
        compositeDisposable.add(binding.dashboardCommonList1.root.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.preventContinueClickEvent(300L))
            .subscribe {
                // With the cached flag set, the row opens the list even when the count is zero, so
                // the OCR add screen is never reached from this row.
                if (isVPAFeatureEnabled) {
                    launchListActivity(4)
                } else {
                    if (viewModel.getCount(4) > 0) {
                        launchListActivity(4)
                    } else {
                        // This empty path logs the same analytics event that launchListActivity(4)
                        // logs, but sends no StatisticsLoggingManager log.
                        SamsungAnalyticsLog.insertEvent("100", "1017")
                        if (UiUtils.isSupportSplitScreen(context) && SystemFeature.isTabletDevice(
                                context
                            )
                        ) {
                            launchListActivityForAdd(4)
                        } else {
                            // Without split-screen tablet support, adding the first card starts
                            // from the OCR activity class.
                            val intent = Intent(
                                context, ClassAccessHelper.getOCRActivityClass()
                            )
                            intent.putExtra("view_mode", 0)
                            intent.putExtra("calling_activity", "Dashboard")
                            context.startActivity(intent)
                        }
                    }
                }
            })
    }

    /**
     * Formats with the first locale of the current configuration, so grouping follows the user's
     * language: 12345 becomes "12,345" in an English locale and "12.345" in a German one.
     */
    private fun getFormattedNumber(count: Int): String {
        val locale = resources.configuration.locales[0]
        return NumberFormat.getInstance(locale).format(count)
    }

    private fun getNoteItem() {
        compositeDisposable.add(viewModel
            .subscribeCount(6)
            .compose(RxUtils.asyncObservable())
            .map { getFormattedNumber(it) }
            .subscribe { title: String ->
                val text = context.getString(R.string.autofill_form_notes_header) + " ($title)"
                binding.dashboardCommonList3.dashboardItemTitle.text = text
                binding.dashboardCommonList3.dashboardItemTitle.contentDescription =
                    VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(text)
            })
        // Same click flow as the address row, with category 6, its own analytics events and the
        // note activity as the add screen.
        compositeDisposable.add(binding.dashboardCommonList3.root.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.preventContinueClickEvent(300L))
            .subscribe {
                if (viewModel.getCount(6) > 0) {
                    launchListActivity(6)
                } else {
                    SamsungAnalyticsLog.insertEvent("100", "1019")
                    SamsungAnalyticsLog.insertEvent("020", "0232")
                    if (UiUtils.isSupportSplitScreen(context) && SystemFeature.isTabletDevice(
                            context
                        )
                    ) {
                        launchListActivityForAdd(6)
                    } else {
                        val intent = Intent(
                            context, ClassAccessHelper.getNoteActivityClass()
                        )
                        intent.putExtra("view_mode", 0)
                        intent.putExtra("calling_activity", "Dashboard")
                        context.startActivity(intent)
                    }
                }
            })
    }

    /**
     * zip pairs the nth password count with the nth passkey count, so nothing is shown until both
     * streams have emitted once, and a new value on one stream waits for a matching value on the
     * other.
     */
    private fun getSignInItems() {
        // 1: password count, 2: passkey count
        compositeDisposable.add(
            Observable.zip(
                viewModel.subscribeCount(1),
                viewModel.subscribeCount(2)
            ) { passwordCount, passkeyCount ->
                arrayOf(passwordCount, passkeyCount)
            }
                .compose(RxUtils.asyncObservable())
                .subscribe { counters: Array<Int> ->
                    val text = StringBuilder()
                    // With counts 10 and 2 and passkeys supported, the subtitle is the
                    // passwords_pd text for 10, the comma string, a space, then the passkeys_pd
                    // text for 2; without passkey support only the password part is shown.
                    text.append(
                        context.getString(
                            R.string.passwords_pd,
                            counters[0]
                        )
                    )
                    if (DeviceFeature.isSupportPasskey(context)) {
                        text.append(context.getString(R.string.comma))
                        text.append(" ")
                        text.append(
                            context.getString(
                                R.string.passkeys_pd,
                                counters[1]
                            )
                        )
                    }
                    // The subtitle becomes visible only here, after the first pair of counts
                    // arrives.
                    binding.dashboardCommonList1.dashboardItemSubTitle.text = text.toString()
                    binding.dashboardCommonList1.dashboardItemSubTitle.visibility = VISIBLE
                    // The description goes on the row root rather than the title and is prefixed
                    // with the apps-and-websites string, so TalkBack reads both the label and the
                    // counts.
                    binding.dashboardCommonList1.root.contentDescription =
                        VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                            context.getString(R.string.string_apps_websites) + ", " + text
                        )
                })
        // The sign-in row always opens category 0, whatever the counts are.
        compositeDisposable.add(binding.dashboardCommonList1.root.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.preventContinueClickEvent(300L))
            .subscribe {
                launchListActivity(0)
            })
    }

    /**
     * Returns false on non-India models without doing the package lookup; otherwise the result
     * depends on whether PackageUtil finds the package.
     */
    private fun isVPAFeatureEnabled(): Boolean {
        return if (!DeviceUtils.isIndiaModel()) {
            false
        } else {
            PackageUtil.getSamsungPayPackageInfo(context) != null
        }
    }

    // 0: sign-in info, 4: cards, 5: addresses, 6: notes
    private fun launchListActivity(category: Int) {
        // Categories other than 0, 4, 5 and 6 are launched without any logging.
        when (category) {
            0 -> {
                SamsungAnalyticsLog.insertEvent("100", "1005")
                StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1005")
            }

            4 -> {
                SamsungAnalyticsLog.insertEvent("100", "1017")
                StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1017")
            }

            5 -> {
                SamsungAnalyticsLog.insertEvent("100", "1018")
                StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1018")
            }

            6 -> {
                SamsungAnalyticsLog.insertEvent("100", "1019")
                StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1019")
            }
        }
        val intent = Intent(context, ClassAccessHelper.getAutoFillListActivityClass())
        intent.putExtra("dashboard_item", category)
        // Carries the current value of the group field, so the list activity receives whichever
        // group setDashboardGroup last stored.
        intent.putExtra("dashboard_group", group)
        context.startActivity(intent)
    }

    /**
     * Logs nothing itself; the callers log their analytics events before calling it.
     */
    private fun launchListActivityForAdd(category: Int) {
        val intent = Intent(context, ClassAccessHelper.getAutoFillListActivityClass())
        intent.putExtra("dashboard_item", category)
        intent.putExtra("dashboard_group", group)
        intent.putExtra("launch_for_add", true)
        context.startActivity(intent)
    }

    @IdRes
    override fun getCardResId(): Int {
        return R.id.dashboard_card_layout
    }

    /**
     * Subscriptions are chosen by the group value at attach time; a group other than 2 or 3 leaves
     * the card without count updates or row click handling.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        when (group) {
            2 -> getSignInItems()
            3 -> {
                getCardItem()
                getAddressItem()
                getNoteItem()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds the already inflated children of this view; binding is usable from here on.
        binding = ViewDashboardAutofillBinding.bind(this)
    }

    /**
     * The group is stored before the layout work so that card-title clicks and list launches carry
     * it in their intents.
     */
    fun setDashboardGroup(group: Int) {
        this.group = group
        when (group) {
            2 -> {
                // In group 2, rows 1 and 2 get the sign-in minimum height and equal top and bottom
                // padding from one dimension, keeping their existing horizontal padding.
                binding.dashboardCommonList1.root.minimumHeight =
                    context.resources.getDimensionPixelSize(R.dimen.dashboard_sign_in_min_height)
                run {
                    val view: View = binding.dashboardCommonList1.root
                    val top = context.resources.getDimensionPixelSize(
                        R.dimen.dashboard_sign_in_margin_vertical
                    )
                    val bottom = context.resources.getDimensionPixelSize(
                        R.dimen.dashboard_sign_in_margin_vertical
                    )
                    view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                }
                binding.dashboardCommonList1.dashboardItemTitle.setText(R.string.string_apps_websites)
                binding.dashboardCommonList1.dashboardItemIcon.setImageResource(R.drawable.ic_sign_in_info)
                binding.dashboardCommonList2.root.minimumHeight =
                    context.resources.getDimensionPixelSize(R.dimen.dashboard_sign_in_min_height)
                run {
                    val view: View = binding.dashboardCommonList2.root
                    val top = context.resources.getDimensionPixelSize(
                        R.dimen.dashboard_sign_in_margin_vertical
                    )
                    val bottom = context.resources.getDimensionPixelSize(
                        R.dimen.dashboard_sign_in_margin_vertical
                    )
                    view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                }
                // Besides GONE, both row layouts get 0 by 0 LayoutParams, one instance shared by
                // both, so they take no space in the parent LinearLayout.
                binding.dashboardCommonList2Layout.visibility = View.GONE
                binding.dashboardCommonList3Layout.visibility = View.GONE
                val params = LinearLayout.LayoutParams(0, 0)
                binding.dashboardCommonList2Layout.layoutParams = params
                binding.dashboardCommonList3Layout.layoutParams = params

                binding.guideText.setText(R.string.dashboard_sign_in_guide_text)
                // Tapping the card title logs the title text and opens the sign-in list, the same
                // target as the row click.
                binding.cardTitle.setOnClickListener {
                    SamsungAnalyticsLog.insertEvent(
                        "100", "1003", binding.cardTitle.text.toString()
                    )
                    StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1003")
                    launchListActivity(0)
                }
                binding.cardTitle.setText(R.string.id_and_password)
            }

            3 -> {
                // These titles are only initial: once the count streams emit, getCardItem,
                // getAddressItem and getNoteItem replace them with the label and the count.
                binding.dashboardCommonList1.dashboardItemTitle.setText(
                    if (isVPAFeatureEnabled()) R.string.payments else R.string.dashboard_cards
                )
                binding.dashboardCommonList1.dashboardItemIcon.setImageResource(R.drawable.ic_home_cards)
                binding.dashboardCommonList2.dashboardItemTitle.setText(R.string.dashboard_addresses)
                binding.dashboardCommonList2.dashboardItemIcon.setImageResource(R.drawable.ic_home_addresses)
                binding.dashboardCommonList3.dashboardItemTitle.setText(R.string.autofill_form_notes_header)
                binding.dashboardCommonList3.dashboardItemIcon.setImageResource(R.drawable.ic_home_notes)
                // The guide text and the row 1 title both switch on a fresh isVPAFeatureEnabled()
                // check rather than the cached field.
                binding.guideText.setText(if (isVPAFeatureEnabled()) R.string.my_data_description_upi else R.string.my_data_description)
                binding.cardTitle.setOnClickListener {
                    SamsungAnalyticsLog.insertEvent(
                        "100", "1008", binding.cardTitle.text.toString()
                    )
                    StatisticsLoggingManager.sendLog("AutofillListActivity", "ac_ps1008")
                    // The title of the group 3 card opens the card category list.
                    launchListActivity(4)
                }
                binding.cardTitle.setText(R.string.my_data)
                // Row 3 gets its description only in group 3; in group 2 that row is hidden.
                binding.dashboardCommonList3.dashboardItemTitle.contentDescription =
                    VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                        binding.dashboardCommonList3.dashboardItemTitle.text.toString()
                    )
            }
        }
        // Runs for every group value, so rows 1 and 2 always get a description built from their
        // current title, including row 2 when it is hidden in group 2.
        binding.dashboardCommonList1.dashboardItemTitle.contentDescription = VoiceAssistantStrGenerator
            .getButtonDescriptionForTalkback(
                binding.dashboardCommonList1.dashboardItemTitle.text.toString()
            )
        binding.dashboardCommonList2.dashboardItemTitle.contentDescription = VoiceAssistantStrGenerator
            .getButtonDescriptionForTalkback(
                binding.dashboardCommonList2.dashboardItemTitle.text.toString()
            )
    }

    companion object {
        const val TAG = "DashboardAutofillCard"
    }
}
