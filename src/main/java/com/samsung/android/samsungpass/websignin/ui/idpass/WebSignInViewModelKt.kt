/*
 * Data binding helpers that draw a saved site's icon: the favicon turned into a squircle when
 * there is one, otherwise the alphabet view that setListAlphabet builds from the item's textTitle.
 * The FrameLayout adapter loads the icon off the calling path. It keeps the running Disposable and
 * the bound item as view tags, uses them to cancel the previous load when the view is rebound, and
 * ignores results for an item that is no longer shown. The TextView helper turns alphabet mode on
 * or off with the same favicon size test.
 */
@file:JvmName("WebSignInViewModelKt")

package com.samsung.android.samsungpass.websignin.ui.idpass

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.DataBindingAdapter.setLayoutSize
import com.samsung.android.samsungpass.common.DataBindingAdapter.setListAlphabet
import com.samsung.android.samsungpass.common.DataBindingAdapter.setListIconBackground
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.websignin.model.WebItem

import io.reactivex.rxjava3.disposables.Disposable

@BindingAdapter("setWebItem")
fun FrameLayout.setWebItem(webItem: WebItem?) {
    // A null item leaves the view as it is, including any load that is still running.
    webItem ?: return

    val itemView = this
    val currentDisposable = itemView.getTag(R.id.disposal_tag)

    // drop the icon load still running for a previously bound item
    (currentDisposable as? Disposable)?.dispose()

    val textIcon = findViewById<TextView?>(R.id.web_list_icon)
    val networkIcon = findViewById<ImageView?>(R.id.web_list_network_icon)

    textIcon?.setWebItem(webItem)

    // Layouts without the network ImageView only get the alphabet icon.
    if(networkIcon == null) {
        textIcon?.run { setListAlphabet(true, webItem.textTitle) }
        itemView.setListIconBackground(false)
        return
    }

    // A null favicon counts as empty; an array of 0 or 1 bytes is treated as no favicon, the same
    // test TextView.setWebItem uses.
    val bytes = webItem.faviconBytes ?: byteArrayOf()
    // Hidden until a drawable arrives, so an image from a previously bound item never shows for
    // this one.
    networkIcon.visibility = View.GONE
    // Records which item this load belongs to; the success callback compares against it.
    setTag(R.id.webItem_tag, webItem)
    if (bytes.size <= 1) {
        textIcon?.run { setListAlphabet(true, webItem.textTitle) }
        itemView.setListIconBackground(false)
        return
    }

    val disposal: Disposable = IconUtils.getSquircle(itemView.context, bytes, webItem.hashCode())
            .compose(RxUtils.asyncSingle())
            .subscribe({ drawable ->
                // the view may have been rebound to another item meanwhile
                if (getTag(R.id.webItem_tag) == webItem) {
                    // A null drawable falls back to the alphabet icon, as an error does.
                    if (drawable != null) {
                        networkIcon.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT)
                        networkIcon.setImageDrawable(drawable)
                        networkIcon.visibility = View.VISIBLE
                        itemView.setListIconBackground(true)
                    } else {
                        textIcon?.run { setListAlphabet(true, webItem.textTitle) }
                        itemView.setListIconBackground(false)
                    }
                }
            }, {
                // On failure a warning is logged and the alphabet icon is shown.
                AppLog.w("DataBindingAdapters", "setWebItem $it, it will show alphabet")
                textIcon?.run { setListAlphabet(true, webItem.textTitle) }
                itemView.setListIconBackground(false)
            })

    // Stored so that the next binding of this view can dispose it at the top.
    setTag(R.id.disposal_tag, disposal)
}

fun TextView.setWebItem(webItem: WebItem?) {
    webItem ?: return
    val favicon = webItem.faviconBytes
    // More than one byte means the image will be shown, so alphabet mode is off; for a null or
    // 1-byte favicon the textTitle letters are shown.
    if ((favicon?.size ?: 0) > 1) {
        setListAlphabet(false)
    } else {
        setListAlphabet(true, webItem.textTitle)
    }
}
