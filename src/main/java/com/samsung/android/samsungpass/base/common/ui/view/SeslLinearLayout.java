/*
 * A LinearLayout that paints rounded corners over its children with SeslRoundedCorner. Every
 * constructor sets the sides to ALL and calls createRoundedCorners, which reads the stroke flag
 * and sides from attributes, takes the color from UiUtil and configures the corner object once;
 * each draw then overlays the corners.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.R;

import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.appcompat.util.SeslRoundedCorner;

public class SeslLinearLayout extends LinearLayout {
    /**
     * Sides are 4-bit corner masks: TOP 3 with BOTTOM 12 make ALL 15, as do LEFT 5 with RIGHT 10,
     * and TOP & LEFT = 3 & 5 = 1, a single corner.
     */
    public static final int ALL = 15;
    public static final int BOTTOM = 12;
    public static final int LEFT = 5;
    public static final int RIGHT = 10;
    public static final String TAG = "CustomLinearLayout";
    public static final int TOP = 3;
    private boolean mIsCornerStroked;
    private int mLayoutSide;
    SeslRoundedCorner seslRoundedCorner;

    public SeslLinearLayout(Context context) {
        super(context);
        this.mLayoutSide = ALL;
        // With null attributes the styled lookups fall back to their defaults: no stroke, ALL
        // sides.
        createRoundedCorners(context, null);
    }

    public SeslLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mLayoutSide = ALL;
        createRoundedCorners(context, attrs);
    }


    public SeslLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mLayoutSide = ALL;
        createRoundedCorners(context, attrs);
    }

    public SeslLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mLayoutSide = ALL;
        createRoundedCorners(context, attrs);
    }

    private void createRoundedCorners(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeslLinearLayout);
        mIsCornerStroked = array.getBoolean(R.styleable.SeslLinearLayout_cornerStroke, false);
        mLayoutSide = array.getInt(R.styleable.SeslLinearLayout_layoutSide, ALL);
        // The color comes from UiUtil, not from an attribute, so XML cannot set it.
        int color = UiUtil.getRoundedCornerColor(context);

        seslRoundedCorner = new SeslRoundedCorner(context, mIsCornerStroked);
        // Both calls use the side mask just read from the attributes.
        seslRoundedCorner.setRoundedCorners(this.mLayoutSide);
        seslRoundedCorner.setRoundedCornerColor(this.mLayoutSide, color);

        array.recycle();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the corners cover them.
        seslRoundedCorner.drawRoundedCorner(canvas);
    }

    public int getLayoutSide() {
        return this.mLayoutSide;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutSide(int layoutSide) {
        this.mLayoutSide = layoutSide;
    }

    /**
     * Source-retained, so the compiler drops it; it declares no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
    public @interface LayoutSideTypes {
    }
}
