/*
 * Slides a bottom bar in and out of view by changing its vertical translation. The off-screen
 * offset is the list_bottom_sheet_height dimension, and both directions share one sine
 * interpolator. Hiding moves the bar down by that offset and then marks it GONE. Showing places it
 * at that offset, makes it visible and moves it back to zero. Only hiding resets the companion
 * margin view's bottom margin.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import interpolator.SineInOut90Interpolator;

public class ListAnimatorUtils {
    private static final String TAG = "ListAnimatorUtils";

    /**
     * Both animations use this; because it is public, static and not final, any caller can replace
     * it for every later animation.
     */
    public static Interpolator SINE_IN_OUT_90 = new SineInOut90Interpolator();

    public static void hideBottomBar(View bottomBar, View margin, boolean animate) {
        if(bottomBar == null) {
            AppLog.e(TAG, "failed to hideBottomBar");
            return;
        }

        // A bar that is already GONE is left alone, so its companion margin is not reset either.
        if (bottomBar.getVisibility() == View.GONE) {
            AppLog.d(TAG, "already hide");
            return;
        }

        updateLayoutMargin(margin, 0);
        int y = bottomBar.getResources().getDimensionPixelOffset(R.dimen.list_bottom_sheet_height);
        if (animate) {
            // Visibility becomes GONE only in the end action, after 100 ms. If the animation is
            // cancelled, for example by showBottomBar, the end action does not run and the bar
            // stays visible.
            bottomBar.animate()
                    .translationY(y)
                    .setInterpolator(SINE_IN_OUT_90)
                    .setDuration(100)
                    .withEndAction(() -> bottomBar.setVisibility(View.GONE))
                    .start();
        } else {
            // Without animation the translation is left where it was; showBottomBar resets it
            // before showing anyway.
            bottomBar.setVisibility(View.GONE);
        }
    }

    public static void showBottomBar(View bottomBar, View margin, boolean animate) {
        if(bottomBar == null) {
            AppLog.e(TAG, "failed to showBottomBar");
            return;
        }

        // A bar that is visible but still mid-slide, with a non-zero translation, is restarted
        // from the bottom instead of being skipped.
        if (bottomBar.getVisibility() == View.VISIBLE && bottomBar.getTranslationY() == 0.0f) {
            AppLog.d(TAG, "already showing");
            return;
        }

        int y = bottomBar.getResources().getDimensionPixelOffset(R.dimen.list_bottom_sheet_height);

        // Starting from the full offset every time makes the slide-in cover the same distance,
        // whatever point a hide animation had reached.
        bottomBar.setTranslationY(y);
        bottomBar.setVisibility(View.VISIBLE);
        // Cancelling here stops a running hide, so its end action cannot set GONE after this call
        // has made the bar visible.
        bottomBar.animate().cancel();

        if (animate) {
            bottomBar.animate()
                    .translationY(0.0f)
                    .setInterpolator(SINE_IN_OUT_90)
                    .setDuration(400)
                    .start();
        } else {
            bottomBar.setTranslationY(0.0f);
        }
    }

    public static void updateLayoutMargin(final View view, final int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params of any other type are left untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = height;
        }
    }
}
