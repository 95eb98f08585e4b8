/*
 * A ViewPager that ignores touch input unless its forceSwipe attribute is true, and draws rounded
 * corners over its pages with SeslRoundedCorner. Corner sides, stroke and color are read once in
 * the constructor; only the forced flag is kept for the touch handlers.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.samsungpass.common.R;

public class NonSwipeableViewPager extends ViewPager {

    private androidx.appcompat.util.SeslRoundedCorner mSeslRoundedCorner;
    private boolean mIsForced;

    public NonSwipeableViewPager(Context context) {
        this(context, null);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NonSwipeableViewPager);
        // Side mask defaults to 0 when unset; the stroke defaults to on and the color to 0.
        final int mLayoutSide = a.getInt(R.styleable.NonSwipeableViewPager_layoutSide, 0);
        final boolean mIsCornerStroked = a.getBoolean(R.styleable.NonSwipeableViewPager_cornerStroke, true);
        mIsForced = a.getBoolean(R.styleable.NonSwipeableViewPager_forceSwipe, false);
        final int mRoundedCornerColor = a.getColor(R.styleable.NonSwipeableViewPager_cornerBackgroundColor, 0);
        a.recycle();

        mSeslRoundedCorner = new androidx.appcompat.util.SeslRoundedCorner(context, mIsCornerStroked);
        mSeslRoundedCorner.setRoundedCornerColor(mLayoutSide, mRoundedCornerColor);
        mSeslRoundedCorner.setRoundedCorners(mLayoutSide);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Corners are drawn after the children so they lie over the page content.
        super.dispatchDraw(canvas);

        mSeslRoundedCorner.drawRoundedCorner(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not forced this returns mIsForced, which is false, so the pager neither intercepts
        // nor handles swipes; when forced, ViewPager's normal handling applies.
        return !mIsForced ? mIsForced : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same rule for touches delivered to the pager itself.
        return !mIsForced ? mIsForced : super.onTouchEvent(ev);
    }

}
