/*
 * Shows a tip in the autofill list that offers to download the browser when it is missing.
 * refreshBrowserTips first installs a layout transition on the container. It then checks that the
 * view model group is 2, the browser package is absent, the tip has not been dismissed and the
 * store app is present. The first passing call inflates the tip layout, rewrites its text and
 * buttons and wires the download and close clicks; later passing calls reuse the stored binding
 * and only reapply backgrounds and visibility. Closing saves a preference that stops later
 * refreshes from showing the tip, while downloading only hides it.
 */
package com.samsung.android.samsungpass.main.dashboard.manager

import android.animation.LayoutTransition
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.databinding.ActivityAutofillListBinding
import com.samsung.android.samsungpass.databinding.ViewDashboardTipsBinding
import com.samsung.android.samsungpass.main.dashboard.viewmodel.AutofillListViewModel

class AutofillListTipCardManager(
    private val binding: ActivityAutofillListBinding,
    private val viewModel: AutofillListViewModel
) {
    /**
     * Null until the first refresh that passes every check. After that it holds the inflated tip,
     * so the layout is inflated only once.
     */
    private var tipsBinding: ViewDashboardTipsBinding? = null

    /**
     * Opens the store's detail page for the browser package named by DeviceUtils, using a
     * custom-scheme URI.
     */
    private fun goGalaxyAppsDetailPage(context: Context) {
        val intent = Intent()
        intent.setData(
            Uri.parse(
                "samsungapps://ProductDetail/" +
                        DeviceUtils.getSBrowserPackageName() +
                        "?source=SamsungPass&fsUpdateType=ocd&fsOrigin=self"
            )
        )
        intent.putExtra("type", "cover")
        intent.addFlags(335544352)
        // When no activity handles the URI, the failure is only logged, and the click listener
        // still hides the card afterwards.
        try {
            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            AppLog.e("AutofillListTipCardController", "activity not found: $activityNotFoundException")
        }
    }

    fun initLayoutTransition() {
        // Built only once, so repeated refreshes keep the first transition. Both transition types
        // set here start after 300 ms.
        if (binding.container.layoutTransition == null) {
            val layoutTransition = LayoutTransition()
            layoutTransition.setStartDelay(2, 300)
            layoutTransition.setStartDelay(0, 300)
            binding.container.layoutTransition = layoutTransition
        }
    }

    fun refreshBrowserTips() {
        initLayoutTransition()
        // All four checks must hold. If any fails, the method returns without touching the views,
        // so a tip that is already shown stays as it is.
        if (viewModel.group == 2 && !DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName()) && !SPassPref.getBoolean(
                "key_16_boolean__dnt_show_download_browser"
            ) && DeviceUtils.isGalaxyAppsInstalled()
        ) {
            AppLog.i("AutofillListTipCardController", "refreshBrowserTips start")
            if (tipsBinding == null) {
                val bind = ViewDashboardTipsBinding.bind(
                    binding.activityAutoFillTips.inflate()
                )
                val context = bind.root.context
                val layoutParams = bind.root.layoutParams
                // The bottom margin is set only when the parent supplies LinearLayout params; any
                // other param type keeps the layout's own margin.
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.bottomMargin =
                        context.resources.getDimensionPixelOffset(R.dimen.safety_list_item_top_margin)
                }
                // The shared tip layout is reused here: the title, regular button and not-now
                // button are hidden, and internetTipsButton becomes the download action.
                bind.dashboardTipsTitle.visibility = View.GONE
                bind.dashboardTipsDescription.text =
                    context.getString(R.string.website_sign_in_works_with_ps, FeaturedString.getSamsungInternet())
                bind.dashboardTipsButton.visibility = View.GONE
                bind.internetTipsButton.apply {
                    text = context.getString(R.string.download)
                    visibility = View.VISIBLE
                    // Download hides the card without saving the preference. If the browser is
                    // still not installed, a later refresh shows the tip again.
                    setOnClickListener {
                        SamsungAnalyticsLog.insertEvent("001", "0005")
                        goGalaxyAppsDetailPage(context)
                        bind.root.visibility = View.GONE
                    }
                }
                bind.notNowButton.visibility = View.GONE
                // Close saves the preference, so the preference check fails on every later refresh
                // and the tip stays hidden.
                bind.dashboardTipsClose.setOnClickListener {
                    SamsungAnalyticsLog.insertEvent("001", "0004")
                    SPassPref.set("key_16_boolean__dnt_show_download_browser", true)
                    bind.root.visibility = View.GONE
                }
                tipsBinding = bind
            }
            // The local copy lets the compiler smart-cast the mutable property.
            val viewDashboardTipsBinding = tipsBinding
            if (viewDashboardTipsBinding != null) {
                if (DeviceUtils.isEnabledShowButtonBG()) {
                    viewDashboardTipsBinding.dashboardTipsClose.setBackgroundResource(R.drawable.show_button_background)
                    viewDashboardTipsBinding.notNowButton.setBackgroundResource(R.drawable.show_button_background)
                    viewDashboardTipsBinding.dashboardTipsButton.setBackgroundResource(R.drawable.show_button_background)
                }
                // Visibility is reset on every passing refresh, which undoes a hide caused by the
                // download click.
                viewDashboardTipsBinding.root.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "AutofillListTipCardController"
    }
}
