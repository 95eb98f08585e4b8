package com.samsung.android.samsungpass.common.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Window and action bar helpers of the older screens.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    public static void setActionBarTitle(Activity activity, String title) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public static void setHomeAsUpEnabled(Activity activity, boolean enabled) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    private static ActionBar getActionBar(Activity activity) {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /** The bar at the top of the screen that holds the action bar, or null. */
    public static View getActionBarView(Activity activity) {
        return activity.findViewById(androidx.appcompat.R.id.action_bar_container);
    }

    /** The authentication framework app is missing on the device. */
    public static boolean needsFwInstaller(Activity activity) {
        return !DeviceUtils.isPackageInstalled(DeviceUtils.AUTHFW_PACKAGE_NAME);
    }

    /** The screen is closing because a condition that the app needs failed. */
    public static boolean isCriticalConditionFailed(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** Lets the screen reader reach the view. */
    public static void applyAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /** Shows the divider under a scrolling view only while there is more to scroll down to. */
    public static void setScrollDivider(View scrollView, final View divider) {
        if (scrollView == null || divider == null) {
            return;
        }
        divider.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) ->
                divider.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.GONE));
    }

    /** The screen is gone or going, so its views must not be filled. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
