package com.samsung.android.samsungpass.common.util;

import android.app.Activity;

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
}
