/*
 * A ConstraintLayout that reports itself to accessibility services as a Button while it is
 * clickable, so it is announced as one; otherwise it keeps the default class name.
 */
package com.samsung.android.samsungpass.base.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

class ClickableConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun getAccessibilityClassName(): CharSequence {
        if (isClickable()) {
            return Button::class.java.name
        }
        return super.getAccessibilityClassName()
    }
}
