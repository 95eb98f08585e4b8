package com.samsung.android.samsungpass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MaxLargeSizeTextView extends TextView {
    private static final float FONT_LIMITED_RATIO = 1.2f;

    public MaxLargeSizeTextView(Context context) {
        super(context);
        limitTextScale(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        limitTextScale(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        limitTextScale(context);
    }

    // Caps the system font scale applied to this view's text at 1.2x.
    private void limitTextScale(Context context) {
        float currentFontScale = context.getResources().getConfiguration().fontScale;
        if (currentFontScale > 1.2f) {
            currentFontScale = FONT_LIMITED_RATIO;
        }
        // The unit is pixels. getTextSize() already includes the system scale, so that scale is
        // divided out and the capped one applied. For example, 30 px at scale 1.5 becomes 30 / 1.5
        // * 1.2 = 24 px; at scale 1.0 the size is unchanged.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFontScale * (getTextSize() / context.getResources().getConfiguration().fontScale));
    }
}
