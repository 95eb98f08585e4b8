/*
 * Shrinks the text to 0.8 of its normal size when HoneyboardConfigure reports view type 3. Each
 * constructor, and every two-argument setTextSize call, applies the scaling again to the size that
 * was just set.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.samsung.android.samsungpass.plugin.honeyboard.HoneyboardConfigure

class OneHandModeTextView : TextView {

    constructor(context: Context?) : super(context) {
        initTextSize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initTextSize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initTextSize()
    }

    /**
     * Reads the current size in pixels and writes it back through super, so the override below is
     * not entered again. For example, 40px becomes 32px under view type 3.
     */
    private fun initTextSize() {
        val size = textSize
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (HoneyboardConfigure.getViewType() == 3)
            size * textSizeFactor
        else
            size)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        initTextSize()
    }

    companion object { private const val textSizeFactor = 0.8f }
}
