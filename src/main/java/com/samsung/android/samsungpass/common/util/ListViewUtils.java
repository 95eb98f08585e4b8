package com.samsung.android.samsungpass.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Row backgrounds of the rounded-card lists. Corner masks are the host's rounded-corner flags: 1 top left,
 * 2 top right, 4 bottom left, 8 bottom right (3 the top corners, 12 the bottom ones, 15 all four).
 */
public class ListViewUtils {
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 8;

    /** Rounds the corners of a row by its place: the first row's top, the last row's bottom, all of a single row. */
    public static void updateViewBackground(int itemCount, int position, View view, int roundedCornerColor) {
        int corners = 0;
        if (position == 0) {
            corners |= TOP_LEFT | TOP_RIGHT;
        }
        if (position == itemCount - 1) {
            corners |= BOTTOM_LEFT | BOTTOM_RIGHT;
        }
        view.semSetRoundedCorners(corners);
        if (corners != 0) {
            view.semSetRoundedCornerColor(corners, roundedCornerColor);
        }
        updateViewBackground(view, corners);
    }

    /** A shape background keeps its radius on the corners of the mask only, so it matches the row's rounding. */
    public static void updateViewBackground(View view, int roundedCorners) {
        Drawable background = view.getBackground();
        if (!(background instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable shape = (GradientDrawable) background.mutate();
        float r = shape.getCornerRadius();
        float tl = (roundedCorners & TOP_LEFT) != 0 ? r : 0f;
        float tr = (roundedCorners & TOP_RIGHT) != 0 ? r : 0f;
        float br = (roundedCorners & BOTTOM_RIGHT) != 0 ? r : 0f;
        float bl = (roundedCorners & BOTTOM_LEFT) != 0 ? r : 0f;
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
    }
}
