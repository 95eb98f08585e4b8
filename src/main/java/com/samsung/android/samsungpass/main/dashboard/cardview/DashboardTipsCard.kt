/*
 * Binds a dashboard tip card. After inflation it looks up its close, description, OK and not-now
 * views. Each time it is attached to a window, it fills them from the view model's tips text and
 * wires their clicks back to the view model. Whether the wallet is migrated decides which dismiss
 * control shows, and a device setting swaps button backgrounds. A margin-ignore flag is kept as a
 * view tag rather than in a field.
 */
package com.samsung.android.samsungpass.main.dashboard.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.jakewharton.rxbinding4.view.clicks
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.UiUtils

class DashboardTipsCard(context: Context, attributeSet: AttributeSet?) :
    DashboardCardView(context, attributeSet) {
    /**
     * Assigned in onFinishInflate and read in onAttachedToWindow, so attachment must follow
     * inflation or lateinit access throws.
     */
    private lateinit var closeButton: ImageButton
    private lateinit var description: TextView
    private lateinit var okButton: MaxLargeSizeTextView
    private lateinit var notNowButton: MaxLargeSizeTextView
    override fun getCardResId(): Int = R.id.dashboard_tips_card

    // Stored as a view tag keyed by the layout id
    override fun getIgnoreMargin(): Boolean {
        // Returns false when no tag was set or the tag holds anything other than a Boolean.
        val tag = getTag(R.layout.view_dashboard_tips)
        var flag = false
        if (tag is Boolean) {
            flag = tag
        }
        return flag
    }

    override fun setIgnoreMargin(value: Boolean) {
        setTag(R.layout.view_dashboard_tips, value)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! turns an id missing from the inflated layout into an immediate exception here,
        // rather than a failure on first use.
        closeButton = findViewById<ImageButton>(R.id.dashboard_tips_close)!!
        description = findViewById<TextView>(R.id.dashboard_tips_description)!!
        okButton = findViewById<MaxLargeSizeTextView>(R.id.dashboard_tips_button)!!
        notNowButton = findViewById<MaxLargeSizeTextView>(R.id.not_now_button)!!
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val tipsText = viewModel.dashboardTipsText
        // With no tips text nothing is bound or subscribed, so the views keep whatever the layout
        // defines.
        if (tipsText != null) {
            val walletMigrated = WalletUtil.getWalletMigrated()
            // Close and not-now are mutually exclusive: a migrated wallet shows only close,
            // otherwise only not-now, and both end in onTipsCloseClick.
            closeButton.visibility = if (walletMigrated) View.VISIBLE else View.GONE
            notNowButton.visibility = if (!WalletUtil.getWalletMigrated()) View.VISIBLE else View.GONE
            description.text = tipsText.descriptionText
            okButton.text = tipsText.buttonText
            // The button's visibility comes straight from the tips text, so the OK action can be
            // hidden per tip.
            okButton.visibility = tipsText.buttonVisibility
            UiUtils.setRoleDescription(okButton, "Button")
            UiUtils.setRoleDescription(notNowButton, "Button")
            // When button backgrounds are enabled on the device, the close button gets the plain
            // background and both text buttons get the highlight background and text color.
            if (DeviceUtils.isEnabledShowButtonBG()) {
                closeButton.setBackgroundResource(R.drawable.show_button_background)
                okButton.setBackgroundResource(R.drawable.show_highlight_button_background)
                okButton.setTextColor(context.getColor(R.color.hightlight_text_color))
                notNowButton.setBackgroundResource(R.drawable.show_highlight_button_background)
                notNowButton.setTextColor(context.getColor(R.color.hightlight_text_color))
            }
            // Each attach adds three new subscriptions, and compositeDisposable lets them be
            // disposed together.
            val accept = okButton.clicks().subscribe { viewModel.onTipsOkClick(okButton) }
            compositeDisposable.add(accept)
            val accept2 = closeButton.clicks().subscribe { viewModel.onTipsCloseClick() }
            compositeDisposable.add(accept2)
            val accept3 = notNowButton.clicks().subscribe { viewModel.onTipsCloseClick() }
            compositeDisposable.add(accept3)
            UiUtils.setToolTipWithoutHoverEnable(closeButton, closeButton.contentDescription)
        }
    }
}
