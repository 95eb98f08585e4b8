package com.samsung.android.samsungpass.ui;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.samsungpass.common.appicon.IconBadgeUtil;

/**
 * App-wide look of the launcher icon for the update receivers: the badge count on the app icon.
 */
public final class ActivityStyler {
    private ActivityStyler() {
    }

    public static void setBadgeCount(int count) {
        IconBadgeUtil.updateAppIconBadgeCount(count);
    }

    /** A screen's action bar shows the Up button. */
    public static void applyStyle(Activity activity) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void setActionBarTitle(Activity activity, String title) {
        activity.setTitle(title);
    }
}
