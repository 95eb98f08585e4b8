/*
 * Draws a horizontal row of filled circles across the view's measured width, using a paint created
 * once, either after inflation or lazily on the first draw. The dot radius is fixed at three
 * pixels and the gap comes from a dimension resource; both are set again on every draw. If the
 * view has no width yet, drawing is retried after a short delay instead of painting nothing for
 * good.
 */
package com.samsung.android.samsungpass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;

public class DottedLineView extends View {
    private int mDotGap;
    private int mDotSize;

    private Paint mPaint;

    public DottedLineView(Context context) {
        super(context);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mPaint == null) {
            initPaint();
        }
        this.mDotSize = 3;
        this.mDotGap = getContext().getResources().getDimensionPixelOffset(R.dimen.dl_welcome_dash_gap);
        int measuredWidth = getMeasuredWidth();
        int dotDiameter = this.mDotSize * 2;
        if (measuredWidth <= 0) {
            // Not measured yet, try again shortly
            postInvalidateDelayed(50);
            return;
        }
        // Centers start one radius in from the left and advance by gap plus diameter, stopping
        // before one radius short of the right edge; e.g. width 100 and gap 10 give a step of 16
        // and centers 3, 19, 35, 51, 67, 83, since 99 is not below 97.
        for (int x = this.mDotSize; x < measuredWidth - this.mDotSize; x += this.mDotGap + dotDiameter) {
            // The center's y equals the radius, so every dot touches the top edge of the view.
            canvas.drawCircle(x, this.mDotSize, this.mDotSize, this.mPaint);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // mPaint is created here when the view is inflated, or on first draw otherwise.
        initPaint();
    }

    private void initPaint() {
        this.mPaint = new Paint();
        this.mPaint.setColor(getContext().getColor(R.color.welcome_dotted_color));
        this.mPaint.setAntiAlias(true);
        this.mPaint.setDither(true);
        this.mPaint.setStyle(Paint.Style.FILL);
    }
}
