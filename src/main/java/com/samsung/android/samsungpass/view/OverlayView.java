/*
 * Full-screen view that draws a set of drawables, each stretched over the same padded rectangle
 * derived from the display size, an optional action bar height, a viewport percentage and, when
 * fitsSystemWindows is set, window insets. The constructor reads styled attributes, derives the
 * bounds fields, loads drawables from an entries array through addOverlay, then snapshots the
 * bounds before insets. Each insets dispatch recomputes the bounds fields from that snapshot and
 * gives every overlay fresh bounds before invalidating. Measurement ignores the parent's specs and
 * reports display width by mMaxHeight.
 */
package com.samsung.android.samsungpass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.samsungpass.R;

import app.colors.DimensionIds;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class OverlayView extends View {

    private final DisplayMetrics mDisplayMetrics;
    private int mLeftBound;
    private int mMaxHeight;

    /**
     * Insertion-ordered, so overlays draw in the order added with later ones on top; adding the
     * same drawable twice keeps one entry and only resets its bounds.
     */
    private final Set<Drawable> mOverlays;

    /**
     * Padding taken off all four sides of each overlay's bounds.
     */
    private final int mPadding;
    /** The bounds before window insets; each dispatch of insets takes its own insets off these. */
    private final Rect mBoundsWithoutInsets;
    private int mRightBound;
    private int mTopBound;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mOverlays = new LinkedHashSet<>();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.OverlayView);
        boolean fitsSystemWindows = obtainStyledAttributes.getBoolean(R.styleable.OverlayView_fitsSystemWindows, false);
        // getRealMetrics gives the full display size including system bars, which the insets later
        // take off; getMetrics gives the app's display metrics.
        this.mDisplayMetrics = fetchDisplayMetrics(fitsSystemWindows);
        // With mode UNSPECIFIED the spec value equals widthPixels and is used as a plain right
        // edge.
        this.mRightBound = View.MeasureSpec.makeMeasureSpec(this.mDisplayMetrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
        this.mMaxHeight = this.mDisplayMetrics.heightPixels;
        this.mPadding = obtainStyledAttributes.getDimensionPixelSize(R.styleable.OverlayView_android_padding, 0);
        // The action bar height moves the top down and pulls mMaxHeight up by the same amount.
        if (fitsSystemWindows) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(DimensionIds.sesl_action_bar_default_height);
            this.mMaxHeight -= dimensionPixelSize;
            this.mTopBound += dimensionPixelSize;
        }
        // viewportHeight is a percentage, default 100, of the span from the top to mMaxHeight that
        // is kept; e.g. height 2000, bar 100 and 50 give 100 + 1800 * 0.5 = 1000.
        float f = obtainStyledAttributes.getFloat(R.styleable.OverlayView_android_viewportHeight, 100.0f);
        int topBound = this.mTopBound;
        this.mMaxHeight = (int) (topBound + ((this.mMaxHeight - topBound) * (f / 100.0f)));
        // Each array entry is a drawable resource id; items that are not references read as 0 and
        // are skipped.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.OverlayView_android_entries, 0);
        if (resourceId != 0) {
            TypedArray obtainTypedArray = getResources().obtainTypedArray(resourceId);
            int length = obtainTypedArray.length();
            for (int index = 0; index < length; index++) {
                int resourceId2 = obtainTypedArray.getResourceId(index, 0);
                if (resourceId2 != 0) {
                    addOverlay(getResources().getDrawable(resourceId2, context.getTheme()));
                }
            }
            obtainTypedArray.recycle();
        }
        obtainStyledAttributes.recycle();
        // Built after every derivation, so it holds the action bar and viewport adjustments but no
        // insets; mLeftBound is still 0 here.
        this.mBoundsWithoutInsets = new Rect(this.mLeftBound, this.mTopBound, this.mRightBound, this.mMaxHeight);
        if (fitsSystemWindows) {
            // Without fitsSystemWindows no listener is set and the bounds stay as the constructor
            // left them.
            ViewCompat.setOnApplyWindowInsetsListener(this, (view, windowInsetsCompat) -> onApplyWindowInsets(view, windowInsetsCompat));
        }
    }

    /**
     * The supplier is called once per overlay, so each drawable gets its own Rect instance;
     * invalidate then schedules a redraw with the new bounds.
     */
    private void dispatchDrawingBounds(Supplier<Rect> supplier) {
        Set<Drawable> set = this.mOverlays;
        set.forEach(drawable -> drawable.setBounds(supplier.get()));
        invalidate();
    }

    private DisplayMetrics fetchDisplayMetrics(boolean realMetrics) {
        WindowManager windowManager = getContext().getSystemService(WindowManager.class);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (realMetrics) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    private Rect getRectBounds() {
        int padding = this.mPadding;
        // E.g. bounds 0, 100, 1080, 1000 with padding 20 give the rect 20, 120, 1060, 980.
        return new Rect(this.mLeftBound + padding, this.mTopBound + padding, this.mRightBound - padding, this.mMaxHeight - padding);
    }

    private WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Fields are set from the bounds before insets, so insets dispatched again (rotation, system
        // bar changes) replace the previous ones instead of adding to them.
        this.mTopBound = this.mBoundsWithoutInsets.top + windowInsetsCompat.getSystemWindowInsetTop();
        this.mMaxHeight = this.mBoundsWithoutInsets.bottom - windowInsetsCompat.getSystemWindowInsetTop();
        this.mLeftBound = this.mBoundsWithoutInsets.left + windowInsetsCompat.getSystemWindowInsetLeft();
        this.mRightBound = this.mBoundsWithoutInsets.right - windowInsetsCompat.getSystemWindowInsetRight();
        this.mMaxHeight -= windowInsetsCompat.getSystemWindowInsetBottom();
        dispatchDrawingBounds(new Supplier<Rect>() {
            @Override
            public Rect get() {
                return OverlayView.this.getRectBounds();
            }
        });
        // The insets are returned as received.
        return windowInsetsCompat;
    }

    public void addOverlay(Drawable drawable) {
        // Bounds reflect the fields at call time; a later insets dispatch resets them for all
        // overlays.
        drawable.setBounds(getRectBounds());
        this.mOverlays.add(drawable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        this.mOverlays.forEach(drawable -> drawOverlay(canvas, drawable));
    }

    private static void drawOverlay(Canvas canvas, Drawable drawable) {
        drawable.draw(canvas);
        canvas.save();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A spec made with UNSPECIFIED mode equals its size argument, so the view measures as
        // display width by mMaxHeight whatever the parent asks.
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(this.mDisplayMetrics.widthPixels, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(this.mMaxHeight, View.MeasureSpec.UNSPECIFIED));
    }
}
