/*
 * A TextView that limits the system font scale's effect to 1.2: each constructor, and each later
 * setTextSize call, recovers the unscaled size by dividing by the current fontScale and then
 * multiplies it by the capped scale.
 */
package com.samsung.android.samsungpass.base.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MaxLargeSizeTextView extends TextView {
    private static final float MAX_LARGE_FONT_SCALE = 1.2f;

    public MaxLargeSizeTextView(Context context) {
        super(context);
        initTextSize(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSize(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextSize(context);
    }

    private void initTextSize(Context context) {
        float currentTextMagnitude = context.getResources().getConfiguration().fontScale;
        float fontScalePlan = currentTextMagnitude > MAX_LARGE_FONT_SCALE ? MAX_LARGE_FONT_SCALE : currentTextMagnitude;
        // Example: fontScale 1.5 and a 30px size give 30 / 1.5 * 1.2 = 24px, while fontScale 1.0
        // leaves the size as is. Calling super here keeps the override below from re-entering.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getTextSize() / currentTextMagnitude) * fontScalePlan);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The size is applied in the caller's unit first and then capped at once.
        super.setTextSize(unit, size);
        initTextSize(getContext());
    }
}
