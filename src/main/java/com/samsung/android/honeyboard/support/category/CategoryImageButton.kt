/*
 * Sets up an ImageButton, from construction onward, to fit its image inside its bounds, take
 * clicks and focus, and play no click sound.
 */
package com.samsung.android.honeyboard.support.category

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView

open class CategoryImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageButton(context, attrs, defStyleAttr, defStyleRes) {

    init {
        setupDefaults()
    }

    /**
     * Can be called again to restore these settings.
     */
    fun setupDefaults() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isClickable = true
        isFocusable = true
        isSoundEffectsEnabled = false

        semSetHoverPopupType(1)
    }
}
