/*
 * Fills the icon slot of a sign-in list row with either a masked favicon or a letter badge, and
 * sets tooltips. Both icon paths hide one of the image and text views, show the other, and set the
 * frame background to match. applySignInItemIcon chooses the path, and setAppIcon falls back to
 * the letter when no usable favicon exists.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import com.samsung.android.samsungpass.base.common.platform.PlatformUtils
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import java.util.Locale

object UiUtils {

    private const val SRC_TYPE_MANUAL = 3

    private fun adjustIconImageView(context: Context, iconImageView: ImageView) {
        val size = context.resources.getDimensionPixelOffset(R.dimen.hbd_list_item_icon_image_size)
        val lp = iconImageView.layoutParams
        // Writes the fixed icon size into the existing layout params only when either side
        // differs, so the ImageView must already have layout params.
        if (lp.height != size || lp.width != size) {
            lp.height = size
            lp.width = size
        }
    }

    private fun setAppIcon(
        context: Context,
        item: Contents.SignIn,
        iconFrame: FrameLayout,
        iconImageView: ImageView,
        iconTextView: TextView
    ) {
        val favicon = item.favicon
        // A null or empty favicon, or bytes that BitmapFactory cannot decode (it then returns
        // null), all lead to the letter icon.
        if (favicon != null && favicon.isNotEmpty()) {
            val iconBitmap = BitmapFactory.decodeByteArray(favicon, 0, favicon.size)

            if (iconBitmap != null) {
                setFavicon(context, iconBitmap, iconImageView, iconFrame, iconTextView)
            } else {
                setLetterIcon(context, item, iconFrame, iconImageView, iconTextView)
            }
        } else {
            setLetterIcon(context, item, iconFrame, iconImageView, iconTextView)
        }
    }

    private fun setFavicon(
        context: Context,
        iconBitmap: Bitmap,
        iconImageView: ImageView,
        iconFrame: FrameLayout,
        iconTextView: TextView
    ) {
        iconTextView.visibility = View.GONE
        // The bitmap is wrapped in a drawable and passed to the platform tray-icon call with 1 as
        // the second argument. The view shows the returned drawable, not the raw bitmap.
        val faviconMask = context.packageManager.semGetDrawableForIconTray(
            BitmapDrawable(context.resources, iconBitmap), 1)
        iconImageView.visibility = View.VISIBLE
        iconImageView.setImageDrawable(faviconMask)
        adjustIconImageView(context, iconImageView)
        iconFrame.setBackgroundResource(R.drawable.ic_app_bg)
    }

    private fun setLetterIcon(
        context: Context,
        item: Contents.SignIn,
        iconFrame: FrameLayout,
        iconImageVIew: ImageView,
        iconTextView: TextView
    ) {
        iconImageVIew.visibility = View.GONE
        iconTextView.visibility = View.VISIBLE
        // A blank title gives empty text. Locale.ROOT keeps case mapping independent of the
        // device locale; for example, " github" gives "G".
        iconTextView.text = item.title
            .trim()
            .take(1)
            .uppercase(Locale.ROOT)

        // The letter color and the alphabet background are fixed resources resolved against the
        // current theme, so every letter icon looks the same whatever its title.
        iconTextView.setTextColor(context.resources.getColor(R.color.certificate_highlight_color, context.theme))
        iconFrame.setBackgroundResource(R.drawable.list_alphabet_background)
    }

    fun applySignInItemIcon(
        context: Context,
        item: Contents.SignIn,
        iconFrame: FrameLayout,
        iconImageView: ImageView,
        iconTextView: TextView
    ) {
        // Manual entries always get the letter icon, even when they carry a favicon. Every other
        // source type tries the favicon first.
        if (item.srcType == SRC_TYPE_MANUAL) {
            setLetterIcon(context, item, iconFrame, iconImageView, iconTextView)
        } else {
            setAppIcon(context, item, iconFrame, iconImageView, iconTextView)
        }

    }

    fun setTooltipText(view: View, description: CharSequence) {
        TooltipCompat.setTooltipText(view, description)
        // TooltipCompat is applied on every device; only SEP devices also have their hover popup
        // type set to 0.
        if (PlatformUtils.isSepDevice()) {
            view.semSetHoverPopupType(0)
        }
    }
}
