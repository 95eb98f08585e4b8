/*
 * Shows one of two drawables depending on an input mode, keyboard by default. setResources and
 * setMode each store their value and then call updateImage to pick the drawable; setMode does
 * nothing if the mode is unchanged.
 */
package com.samsung.android.honeyboard.support.category

import android.content.Context
import android.util.AttributeSet

open class CategoryKeyboardImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : CategoryImageButton(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val KEYBOARD = 1
        const val HANDWRITING = 2
    }

    var keyboardResId = 0
    var handwritingResId = 0

    private var mode = KEYBOARD

    fun setResources(keyboardResId: Int, handwritingResId: Int) {
        this.keyboardResId = keyboardResId
        this.handwritingResId = handwritingResId
        updateImage()
    }

    fun updateImage() {
        // Unless both IDs are nonzero, the image is left as it is; any mode other than
        // HANDWRITING, even an unknown one, shows the keyboard drawable.
        if (keyboardResId != 0 && handwritingResId != 0) {
            setImageResource(
                if (mode == HANDWRITING) {
                    handwritingResId
                } else {
                    keyboardResId
                }
            )
        }
    }

    fun setMode(mode: Int) {
        if (this.mode != mode) {
            this.mode = mode
            updateImage()
        }
    }
}
