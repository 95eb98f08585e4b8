/*
 * Binds an entry's favicon to an ImageView by loading a squircle icon asynchronously, using view
 * tags to hold the pending subscription and the bound item so recycled views don't show stale
 * icons.
 */
package com.samsung.android.samsungpass.otp

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.RxUtils

import io.reactivex.rxjava3.disposables.Disposable

@BindingAdapter("setIcon")
fun ImageView.setIcon(item: SignInInfo.Item) {
    (getTag(R.id.disposal_tag) as? Disposable)?.dispose()
    // Hidden until an icon arrives, and stays hidden for a null or empty favicon.
    visibility = View.GONE
    item.favicon?.let {
        if (it.isNotEmpty()) {
            setTag(R.id.item_tag, item)
            // Stored so the next binding can dispose of this subscription.
            setTag(
                R.id.disposal_tag,
                IconUtils.getSquircle(context, it, it.contentHashCode())
                    .compose(RxUtils.asyncSingle())
                    .subscribe({
                        // Only apply the icon if the view still shows the same item
                        if (it != null) {
                            if (getTag(R.id.item_tag) == item) {
                                setImageDrawable(it)
                                visibility = View.VISIBLE
                            }
                        }
                    },
                               {
                               })
            )
        }
    }
}
