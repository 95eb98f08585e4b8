/*
 * Static helpers for UI code: one reports whether an activity can no longer be used, the other
 * reads a color from the current theme.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.samsung.android.samsungpass.common.R;

import androidx.annotation.ColorInt;

public class UiUtil {
    private UiUtil() {
        throw new AssertionError();
    }

    public static boolean isActivityNotValid(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    @ColorInt
    public static int getRoundedCornerColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves theme references down to the final value. The boolean result is
        // ignored, so an unset attribute returns whatever data already holds, which is 0 for a new
        // TypedValue.
        context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
        return typedValue.data;
    }
}
