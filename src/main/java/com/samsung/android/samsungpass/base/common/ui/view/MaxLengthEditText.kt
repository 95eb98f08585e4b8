/*
 * An edit text that reads a maxInputLength attribute from XML and, when that value is zero or
 * more, caps typed input with a length filter.
 */
package com.samsung.android.samsungpass.base.common.ui.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet

import com.samsung.android.samsungpass.common.R

class MaxLengthEditText(context: Context, attributeSet: AttributeSet) :
        MaxSizeEditText(context, attributeSet) {
    var maxLength = -1

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.MaxLengthEditText).let { ta ->
            maxLength = ta.getInt(R.styleable.MaxLengthEditText_maxInputLength, -1)
            ta.recycle()
            // A negative or missing attribute (default -1) leaves an empty array, and either way
            // the assignment replaces any filters set before.
            filters = if (maxLength >= 0) arrayOf(InputFilter.LengthFilter(maxLength)) else arrayOf()
        }
    }
}
