/*
 * Binds a safety item's favicon or initial letter into a FrameLayout row. With more than one
 * favicon byte, the alphabet is hidden and IconUtils.getSquircle builds a drawable off the main
 * path. The byte array's hash is kept under safety_tag, so a late result for a row rebound to
 * another item is dropped. The subscription is kept under disposal_tag, so the next bind disposes
 * it. A null drawable, an error, or one byte or fewer shows the name's letter with the icon
 * background off.
 */
package com.samsung.android.samsungpass.safety.view

import android.view.View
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
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Arrays

@BindingAdapter(value = ["safetyList"], requireAll = false)
fun FrameLayout.setSafetyItem(safetyScoreModel: SafetyScoreModel) {
    val alphabetText = findViewById<TextView>(R.id.safetyItemAlphabet)
    val icon = findViewById<ImageView>(R.id.safetyItemImage)

    // A row missing either child view is left unchanged.
    if (alphabetText != null && icon != null) {
        val previousDisposable = getTag(R.id.disposal_tag) as? Disposable
        // Cancels an icon load still pending from this row's previous binding.
        previousDisposable?.dispose()

        val image = safetyScoreModel.faviconBytes
        // A null favicon becomes an empty array, so its size of 0 selects the alphabet branch, as
        // does a single byte.
        val imageBytes = image ?: ByteArray(0)
        AppLog.d("DataBindingAdapters", "setSafetyItem ${safetyScoreModel.name} : ${imageBytes.size}")
        if (imageBytes.size > 1) {
            alphabetText.setListAlphabet(false)
            // The icon stays hidden until the new drawable arrives, so no image from an earlier
            // binding shows in between.
            icon.visibility = View.GONE

            // The same hash is passed to getSquircle and checked in the callback to match the
            // result to this binding.
            val hashKey = Arrays.hashCode(safetyScoreModel.faviconBytes)
            setTag(R.id.safety_tag, hashKey)
            setTag(
                R.id.disposal_tag,
                IconUtils.getSquircle(
                    context, imageBytes, hashKey
                ).compose(
                    RxUtils.asyncSingle()
                ).subscribe({
                    // The view was rebound to another item while the icon was loading
                    if (getTag(R.id.safety_tag) != hashKey) {
                        return@subscribe
                    }
                    if (it != null) {
                        icon.setLayoutSize(-1)
                        icon.setImageDrawable(it)
                        icon.visibility = View.VISIBLE
                        this.setListIconBackground(true)
                    } else {
                        AppLog.w(
                            "DataBindingAdapters",
                            "setSafetyItem tag is different or drawable is null, it will show alphabet"
                        )
                        alphabetText.setListAlphabet(true, safetyScoreModel.name)
                        this.setListIconBackground(false)
                    }
                }, {
                    // A failed load falls back to the letter, the same as a null drawable.
                    AppLog.w(
                        "DataBindingAdapters",
                        "setSafetyItem $it, it will show alphabet"
                    )
                    alphabetText.setListAlphabet(true, safetyScoreModel.name)
                    this.setListIconBackground(false)
                })
            )
        } else {
            icon.visibility = View.GONE
            alphabetText.setListAlphabet(true, safetyScoreModel.name)
            this.setListIconBackground(false)
        }
    }
}
