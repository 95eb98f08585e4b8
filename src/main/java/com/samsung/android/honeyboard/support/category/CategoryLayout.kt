/*
 * Builds one horizontal row that fills the width and is vertically centred. From start to end it
 * holds the keyboard button, a box holding the tab strip, and the search and backspace buttons.
 * Callers add tab views to itemLayout and call selectCategoryView to move the highlight between
 * them.
 */
package com.samsung.android.honeyboard.support.category

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.samsung.android.samsungpass.plugin.honeyboard.R

/**
 * The keyboard board's category bar: the keyboard switch at the start, the category tabs in
 * itemLayout, and the search and delete buttons at the end.
 */
open class CategoryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val keyboardBtn = CategoryKeyboardImageButton(context).apply {
        contentDescription = context.getString(R.string.libs_category_keyboard)
        setResources(R.drawable.libs_category_keyboard, R.drawable.libs_category_handwriting)
    }

    val itemLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    val searchBtn: CategoryImageButton? = CategoryImageButton(context).apply {
        contentDescription = context.getString(R.string.libs_category_search)
        setImageResource(R.drawable.libs_category_search)
    }

    val backSpaceBtn: RepeatableCategoryImageButton? = RepeatableCategoryImageButton(context).apply {
        contentDescription = context.getString(R.string.libs_category_backspace)
        setImageResource(R.drawable.libs_category_backspace)
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so all four views
     * already exist when the row is assembled here.
     */
    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val tabs = FrameLayout(context)
        tabs.addView(itemLayout, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.addView(keyboardBtn)
        // Width 0 with weight 1 gives the tab box all the width left once the three buttons take
        // their own, which keeps the buttons at the ends however many tabs there are.
        row.addView(tabs, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(searchBtn)
        row.addView(backSpaceBtn)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Marks view as the selected tab and every other tab as not selected. */
    fun selectCategoryView(view: View) {
        // Tabs are compared by identity, so a view that is not one of the tabs leaves all of them
        // unselected. With tabs A, B, C and view B the flags become false, true, false.
        for (i in 0 until itemLayout.childCount) {
            val child = itemLayout.getChildAt(i)
            child.isSelected = child === view
        }
    }
}
