package com.samsung.android.samsungpass.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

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

    /** The screen draws over its caller: transparent status and navigation bars. */
    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /** The device runs the phone maker's platform additions. */
    public static boolean isSemSupported() {
        return Build.VERSION.SEM_INT > 0;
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

    /** A long press on an action bar button shows what the button does. */
    public static boolean handleLongClick(View view, Activity activity) {
        CharSequence description = view.getContentDescription();
        if (description == null) {
            return false;
        }
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** The screen can't take a new page now: it is closing, or its state is already saved. */
    public static boolean isActivityBusy(Activity activity) {
        return isActivityInvalid(activity) || (activity instanceof FragmentActivity
                && ((FragmentActivity) activity).getSupportFragmentManager().isStateSaved());
    }

    /** Keeps the screen out of screenshots and the recent apps' previews, or lets it in again. */
    public static void setSecure(Activity activity, boolean secure) {
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
