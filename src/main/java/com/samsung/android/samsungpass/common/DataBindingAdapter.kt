/*
 * Binds images, sizes, list letters and icon backgrounds onto views, both from data binding and
 * from direct calls. Images arrive as bytes, bitmaps, drawables or a type code. Byte images are
 * decoded once and then reused through DrawableCache, keyed by the caller's hash code, while link
 * icons are loaded through Glide. setPrivateInfoImage sizes the view with setLayoutSize, cancels
 * any earlier Glide load on it, and then picks an icon by type code.
 */
package com.samsung.android.samsungpass.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil
import com.samsung.android.samsungpass.base.common.utils.DrawableCache
import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.common.framework.logging.AppLog

import java.io.ByteArrayInputStream
import java.util.Locale

object DataBindingAdapter {
    @JvmField
    var APP_ICON_LINK = ""

    @JvmStatic
    fun setImageSource(imageView: ImageView, byteImage: ByteArray?, hashcode: Int) {
        try {
            if (byteImage != null) {
                val drawableCache = DrawableCache.getInstance().getDrawable(hashcode)
                if (drawableCache != null) {
                    imageView.setImageDrawable(drawableCache)
                } else {
                    val bitmap = ByteArrayInputStream(byteImage).let {
                        BitmapFactory.decodeStream(it)
                    }
                    val bitmapDrawable =
                        BitmapDrawable(imageView.context.resources, bitmap).apply {
                            imageView.setImageDrawable(this)
                        }
                    DrawableCache.getInstance().putDrawable(hashcode, bitmapDrawable)
                }
            } else {
                imageView.setImageBitmap(null)
            }
        } catch (e: Exception) {
            AppLog.e("DataBindingAdapters", "byte[] to Bitmap load fail! ", e)
            imageView.setImageBitmap(null)
        }
    }

    /**
     * Data binding picks between this and the Drawable overload by the static type of the
     * image_source expression. Any failure clears the view.
     */
    @JvmStatic
    @BindingAdapter("image_source")
    fun setImageSource(imageView: ImageView, byteImage: Bitmap?) {
        try {
            imageView.setImageBitmap(byteImage)
        } catch (e: Exception) {
            AppLog.e("DataBindingAdapters", "byte[] to Bitmap load fail! ", e)
            imageView.setImageBitmap(null)
        }
    }

    @JvmStatic
    @BindingAdapter("image_source")
    fun setImageSource(imageView: ImageView, drawable: Drawable?) {
        try {
            imageView.setImageDrawable(drawable)
        } catch (e: Exception) {
            AppLog.e("DataBindingAdapters", "byte[] to Bitmap load fail! ", e)
            imageView.setImageDrawable(null)
        }
    }

    /**
     * Glide decodes the bytes off the main thread and ties the request to the lifecycle of this
     * view's host.
     */
    @JvmStatic
    @BindingAdapter("glide_image_source")
    fun ImageView.setGlideImage(byteImage: ByteArray?) {
        Glide.with(this).load(byteImage).into(this)
    }

    @JvmStatic
    fun ImageView.setLayoutSize(size: Int) {
        val lp = layoutParams
        // Writes the size and requests layout only when a side differs, so rebinding the same size
        // costs no layout pass.
        if (lp.height != size || lp.width != size) {
            lp.height = size
            lp.width = size
            requestLayout()
        }
    }

    /**
     * Hidden means GONE, so the letter takes no space. Locale.US keeps the uppercase mapping the
     * same whatever the device locale, e.g. "  banana" shows "B".
     */
    @JvmStatic
    fun TextView.setListAlphabet(visibility: Boolean, textTitle: String? = "") {
        if (visibility) {
            // First letter of the trimmed title, or empty when there is none
            text = textTitle?.trim()?.takeIf { it.isNotEmpty() }?.let {
                it.substring(0, 1).uppercase(Locale.US)
            } ?: ""
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    @JvmStatic
    fun FrameLayout.setListIconBackground(squarcle: Boolean) {
        if (squarcle) {
            setBackgroundResource(R.drawable.ic_app_bg)
        } else {
            setBackgroundResource(R.drawable.list_alphabet_background)
        }
    }

    @JvmStatic
    fun ImageView.setPrivateInfoImage(
        type: Int,
        cardType: String? = null
    ) {
        AppLog.d(TAG, "setImageSource $type")
        setLayoutSize(
            context.resources.getDimensionPixelOffset(R.dimen.new_list_card_icon_size_one_ui_4)
        )
        // Cancels any Glide request still pending for this view, so an earlier async load cannot
        // overwrite the icon set below.
        Glide.with(SamsungPassApplicationContext.getApplicationContext()).clear(this)
        // Each handled code sets a fixed drawable and shows the view; any other code clears the
        // image and hides the view.
        when (type) {
            2 -> {
                setImageResource(R.drawable.ic_address)
                visibility = View.VISIBLE
            }

            3 -> {
                // A null brand is looked up as an empty string, and the icon comes from the card
                // type that CreditCardUtil maps the brand to.
                setImageResource(CreditCardUtil.getCreditOrDebitCardTypeByBrand(cardType ?: "").iconId)
                visibility = View.VISIBLE
            }

            8 -> {
                setImageResource(R.drawable.main_notes)
                visibility = View.VISIBLE
            }

            11 -> {
                val appIcon = APP_ICON_LINK
                // Uses the application context, so the load is not tied to this view's activity.
                // PackageUtil's icon shows while the link is loading.
                Glide.with(SamsungPassApplicationContext.getApplicationContext())
                    .load(appIcon)
                    .placeholder(PackageUtil.samsungPayIcon)
                    .into(this)
                // PorterDuff.Mode.DST keeps the destination pixels, so the loaded icon's own
                // colours are drawn unchanged under this filter.
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.autofill_item_icon_tint_color
                    ),
                    PorterDuff.Mode.DST
                )
                visibility = View.VISIBLE
            }

            12 -> {
                setImageResource(R.drawable.upi_list_plus_icon)
                visibility = View.VISIBLE
            }

            else -> {
                setImageDrawable(null)
                visibility = View.GONE
            }
        }
    }
}
