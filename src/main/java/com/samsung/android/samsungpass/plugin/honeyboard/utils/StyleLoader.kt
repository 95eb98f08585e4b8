/*
 * Reads the plugin's two category text colors from the context's current theme into one value
 * object.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.utils

import android.content.Context
import com.samsung.android.samsungpass.plugin.honeyboard.R

class StyleLoader {
    data class StyleAttribute(val hbdCategorySelectedColor: Int, val hbdCategoryNormalColor: Int)

    companion object {
        fun load(context: Context): StyleAttribute {
            return context.obtainStyledAttributes(R.styleable.HoneyboardPlugInColor).let {
                // A color missing from the theme reads as 0, which is fully transparent. The typed
                // array is recycled before the object is built.
                val selectedTextColor = it.getColor(R.styleable.HoneyboardPlugInColor_hbdCategorySelectedColor, 0)
                val unselectedTextColor = it.getColor(R.styleable.HoneyboardPlugInColor_hbdCategoryNormalColor, 0)
                it.recycle()
                StyleAttribute(selectedTextColor, unselectedTextColor)
            }
        }
    }
}
