package com.samsung.android.samsungpass.ui;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The action bar of the older simple-login screens.
 */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /** A screen's bar: its title, with the up arrow back to where it was opened from. */
    public static void setupToolbar(Activity activity, String title) {
        setTitle(activity, title);
        setDisplayHomeAsUp(activity, true);
    }

    public static void setDisplayHomeAsUp(Activity activity, boolean enabled) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
