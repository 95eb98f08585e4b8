/*
 * A TextView that caps at 1.2 how far the system font scale can enlarge its text. The cap is
 * applied once at construction and again whenever a size is set in sp.
 */
package com.samsung.android.samsungpass.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MaxLargeSizeTextView extends TextView {

    public MaxLargeSizeTextView(Context context) {
        super(context);

        limitLargeTextSize(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        limitLargeTextSize(context);
    }

    public MaxLargeSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        limitLargeTextSize(context);
    }

    private void limitLargeTextSize(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;

        // The text is never scaled beyond 1.2x, however large the system font scale is
        if (fontScale > 1.2F) {
            fontScale = 1.2F;
        }

        // Divides out the current font scale and reapplies the capped one, in pixels. With font
        // scale 1.5 and a 30 px size, 30 / 1.5 * 1.2 gives 24 px. Any scale up to 1.2 leaves the
        // size as it was.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getTextSize() / context.getResources()
                .getConfiguration().fontScale) * fontScale);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Every size set later in sp is capped again.
        super.setTextSize(unit, size);
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            limitLargeTextSize(getContext());
        }
    }
}
