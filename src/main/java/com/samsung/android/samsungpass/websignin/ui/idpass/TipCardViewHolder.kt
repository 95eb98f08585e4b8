/*
 * Shows a dismissible tip card as the first row of a RecyclerView list. Construction finds the
 * card's views and attaches one click listener to its three buttons. It then calls refreshTipCard,
 * which checks three device and preference conditions in priority order (browser download, add web
 * item, auto sync) and fills the card for the first one that holds. The three mShow flags are
 * shared state: refreshTipCard writes them, and the click listener reads them to pick which
 * preference to set or action to run. Dismissals and actions either remove adapter item 0 or ask
 * the adapter to re-lay-out.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils

/**
 * Keeps the card's view references and the adapter callback that removes or re-lays-out the card.
 */
class TipCardViewHolder(itemView: View, count: Int, private val mAdapter: AdapterNotifyDataSetChanged) : RecyclerView.ViewHolder(itemView) {
    val mContext: Context

    var mCardView: ViewGroup
    var mCardTitle: TextView
    var mCardDescription: TextView
    var mCardDownloadBtn: MaxLargeSizeTextView
    var mCardCloseBtn: ImageButton
    /**
     * Each refreshTipCard call rewrites these flags, and more than one can be true at once. The
     * card shows only the first true one in declaration order, and the click listener checks them
     * in the same order.
     */
    var mShowBrowserTip = false
    var mShowAddWebItemTip = false
    var mShowAutoSyncTip = false

    /**
     * The text "not now" button, separate from the image close button. Only the browser tip hides
     * it, and the other branches leave its visibility unchanged.
     */
    var mCloseButton: MaxLargeSizeTextView

    /**
     * Opens a product-detail deep link for the package from DeviceUtils.getSBrowserPackageName().
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity. If
     * nothing handles the URI, the error is only logged and the caller still removes the card.
     */
    private fun goGalaxyAppsDetailPage(context: Context) {
        val intent = Intent()
        intent.data = Uri.parse("samsungapps://ProductDetail/" + DeviceUtils.getSBrowserPackageName() + "?source=SamsungPass&fsUpdateType=ocd&fsOrigin=self")
        intent.putExtra("type", "cover")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "activity not found: $e")
        }
    }

    /**
     * Used when the auto-sync tip is hidden rather than removed, so the adapter must re-measure
     * the row.
     */
    private fun notifyDataSetChanged() {
        mAdapter.reLayout()
    }

    @SuppressLint("StringFormatMatches")
    fun refreshTipCard() {
        // Example: the browser is not installed, its tip was not dismissed and the store app is
        // present. The browser tip then wins, even when the web list is empty and auto sync is
        // off.
        mShowBrowserTip = !DeviceUtils.isPackageInstalled(DeviceUtils.getSBrowserPackageName()) && !SPassPref.getBoolean("key_16_boolean__dnt_show_download_browser") && DeviceUtils.isGalaxyAppsInstalled()
        mShowAddWebItemTip = WebSignInViewModel.isWebListEmpty && !SPassPref.getBoolean("key_16_boolean__dnt_show_add_webitem")
        mShowAutoSyncTip = !SCloudSyncManager.getEnabledSyncAuto() && !SPassPref.getBoolean("key_42_boolean__dnt_show_auto_sync_tip") && !UserHandle.isSecureFolderType()
        if (mShowBrowserTip || mShowAddWebItemTip || mShowAutoSyncTip) {
            mCardView.setVisibility(View.VISIBLE)
            // The title starts hidden, and only the browser branch shows it again.
            mCardTitle.setVisibility(View.GONE)
        }
        if (mShowBrowserTip) {
            mCardTitle.setVisibility(View.VISIBLE)
            mCardTitle.setText(String.format(mContext.getString(R.string.samsung_internet_card_title), FeaturedString.getSamsungInternet()))
            mCardDescription.text = String.format(mContext.getString(R.string.website_sign_in_works_with_ps), FeaturedString.getAppName(), FeaturedString.getSamsungInternet())
            mCardDownloadBtn.setText(R.string.download)
            mCardDownloadBtn.setVisibility(View.VISIBLE)
            mCloseButton.setVisibility(View.GONE)
        } else if (mShowAddWebItemTip) {
            // With autofill installed, the description names only the app; otherwise it also names
            // the browser.
            if (DeviceUtils.isAutofillInstalled()) {
                mCardDescription.text = String.format(mContext.getString(R.string.add_signin_info_autofill_card_description), FeaturedString.getAppName())
            } else {
                mCardDescription.text = String.format(mContext.getString(R.string.add_signin_info_card_description), FeaturedString.getSamsungInternet(), FeaturedString.getAppName())
            }
            // This tip has no action button, and dismissing it stores no preference. It therefore
            // returns on the next refresh while the web list stays empty.
            mCardDownloadBtn.setVisibility(View.GONE)
        } else if (mShowAutoSyncTip) {
            mCardDescription.text = String.format(mContext.getString(R.string.tip_card_description_auto_sync), FeaturedString.getAppName())
            // The same button serves as download or turn-on; the click listener tells the two
            // apart by the flags.
            mCardDownloadBtn.setText(R.string.string_turn_on)
            mCardDownloadBtn.setVisibility(View.VISIBLE)
        } else {
            // When no tip applies, the item at adapter position 0 is removed, which assumes the
            // tip card always sits at position 0. The removal is posted so it runs after the
            // current layout or bind pass, and only while this card is still at position 0, since
            // both the creation and the bind of the card post one.
            itemView.post { if (bindingAdapterPosition == 0) mAdapter.removeItem(0) }
        }
    }

    companion object {

        private const val TAG = "TipCardViewHolder"
    }

    init {
        // The views must be found before refreshTipCard runs, since it writes to all of them. The
        // !! throws if the layout lacks an id.
        mCardView = itemView.findViewById<ViewGroup>(R.id.dashboard_tips_layout)!!
        mCardTitle = itemView.findViewById<TextView>(R.id.dashboard_tips_title)!!
        mCardDescription = itemView.findViewById<TextView>(R.id.dashboard_tips_description)!!
        mCardDownloadBtn = itemView.findViewById<MaxLargeSizeTextView>(R.id.dashboard_tips_button)!!
        mCardCloseBtn = itemView.findViewById<ImageButton>(R.id.dashboard_tips_close)!!
        mCloseButton = itemView.findViewById<MaxLargeSizeTextView>(R.id.not_now_button)!!
        mContext = itemView.context
        // When this setting is on, all three buttons get the same background drawable.
        if (DeviceUtils.isEnabledShowButtonBG()) {
            mCardCloseBtn.setBackgroundResource(R.drawable.show_button_background)
            mCloseButton.setBackgroundResource(R.drawable.show_button_background)
            mCardDownloadBtn.setBackgroundResource(R.drawable.show_button_background)
        }
        // Shared handler for the dismiss, close and download/enable buttons of the tip card
        @SuppressLint("StringFormatMatches")
        val onClickListener = View.OnClickListener { view ->
            val context = view.context
            when (view.id) {
                R.id.not_now_button, R.id.dashboard_tips_close -> {
                    SamsungAnalyticsLog.insertEvent("001", "0004")
                    // The browser flag is checked first, matching the priority in refreshTipCard.
                    if (mShowBrowserTip) {
                        SPassPref.set("key_16_boolean__dnt_show_download_browser", true)
                    } else if (mShowAutoSyncTip) {
                        SPassPref.set("key_42_boolean__dnt_show_auto_sync_tip", true)
                    }
                    mCardView.setVisibility(View.GONE)
                    // Unlike the empty-tip case, this removal runs at once and always targets
                    // position 0.
                    mAdapter.removeItem(0)
                }
                // The button is hidden for the add-web-item tip, so only these two branches can
                // fire.
                R.id.dashboard_tips_button -> if (mShowBrowserTip) {
                    SamsungAnalyticsLog.insertEvent("001", "0005")
                    goGalaxyAppsDetailPage(context)
                    mAdapter.removeItem(0)
                } else if (mShowAutoSyncTip) {
                    // No preference is stored here. The tip stays away on later refreshes only
                    // while getEnabledSyncAuto() reports true.
                    SCloudSyncManager.requestSetSyncAuto(true)
                    Toast.makeText(context, String.format(mContext.getString(R.string.sync_with_scloud_turned_on), FeaturedString.getSamsungCloud()), Toast.LENGTH_LONG).show()
                    mCardView.setVisibility(View.GONE)
                    notifyDataSetChanged()
                }
            }
        }
        mCardCloseBtn.setOnClickListener(onClickListener)
        mCloseButton.setOnClickListener(onClickListener)
        mCardDownloadBtn.setOnClickListener(onClickListener)
        // Runs after the listeners are attached, so the first content shown already has working
        // buttons.
        refreshTipCard()
        // The tooltip text reuses the close button's content description.
        UiUtils.setToolTipWithoutHoverEnable(mCardCloseBtn, mCardCloseBtn.getContentDescription())
        mCardView.requestLayout()
    }
}
