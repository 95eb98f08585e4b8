/*
 * Shows one dot per ViewPager page, with the current page's dot in the selected drawable and the
 * rest in the unselected one. setViewPager seeds the count and position and subscribes to page
 * changes, and onPageSelected then re-reads both. A count change rebuilds every dot, while a
 * position change only swaps drawables on the existing ones. The listener is added on attach and
 * removed on detach.
 */
package com.samsung.android.samsungpass.base.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.samsung.android.samsungpass.common.R

class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * -1 means nothing is selected yet, so the first setPosition call always redraws, even for
     * page 0.
     */
    private var selectedPosition = -1
    private var count = 0
    private var viewPager: ViewPager? = null

    private val selectedDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.navi_indicator_selected)
    }

    private val unselectedDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.navi_indicator_unselected)
    }

    private fun setCount(count: Int) {
        // Hidden for zero or one page, and visibility is updated on every call even when the count
        // is unchanged.
        visibility = if (count > 1) View.VISIBLE else View.GONE
        if (this.count != count) {
            this.count = count
            updateIndicatorCount()
        }
    }

    private fun setPosition(position: Int) {
        if (position != selectedPosition) {
            selectedPosition = position
            updateIndicatorDrawable()
        }
    }

    private fun updateIndicatorCount() {
        // Rebuilds from scratch, and each new dot takes the current selection so the highlight
        // survives a count change.
        removeAllViews()
        var childParams: LayoutParams
        for (index in 0 until count) {
            childParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            if (index != 0) {
                // Spacing goes only between dots, so 3 dots get two start margins.
                childParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dashboard_convertible_8dp)
            }
            childParams.gravity = Gravity.CENTER_VERTICAL
            addView(ImageView(context).apply {
                if (selectedPosition == index) {
                    setImageDrawable(selectedDrawable)
                } else {
                    setImageDrawable(unselectedDrawable)
                }
            }, childParams)
        }
    }

    private fun updateIndicatorDrawable() {
        childCount.also { count ->
            for (index in 0 until count) {
                (getChildAt(index) as? ImageView)?.apply {
                    if (selectedPosition == index) {
                        setImageDrawable(selectedDrawable)
                    } else {
                        setImageDrawable(unselectedDrawable)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.removeOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // A missing adapter gives 0, which hides the indicator.
        setCount(viewPager?.adapter?.count ?: 0)
        setPosition(position)
    }

    fun setViewPager(viewPager: ViewPager) {
        // Unsubscribes from any previous pager so switching pagers leaves no stale listener.
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        setCount(viewPager.adapter?.count ?: 0)
        setPosition(viewPager.currentItem)
        // When not yet attached, onAttachedToWindow adds the listener later, so it is registered
        // only once.
        if (isAttachedToWindow) {
            viewPager.addOnPageChangeListener(this)
        }
    }
}
