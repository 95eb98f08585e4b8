package com.samsung.android.samsungpass.common.activity;

import android.app.Activity;

/**
 * Closes a screen that has nothing to show.
 */
public class ActivityHelper {
    private ActivityHelper() {
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
