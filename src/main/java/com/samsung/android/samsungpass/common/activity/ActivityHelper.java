package com.samsung.android.samsungpass.common.activity;

import android.app.Activity;

/**
 * Closes a screen that has nothing to show, when it is still open.
 */
public class ActivityHelper {
    private ActivityHelper() {
    }

    public static void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
