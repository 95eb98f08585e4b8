package com.samsung.android.samsungpass.common.util;

import android.app.Activity;

import com.samsung.android.samsungpass.base.common.platform.SystemFeature;

/**
 * Side margins of lists on tablets: an eighth of the screen width on each side (1600 px wide
 * gives 200 px), none on other devices.
 */
public class TabletLayoutUtils {
    private static final int MARGIN_DIVISOR = 8;

    public static int getTabletListMargin(Activity activity) {
        if (activity == null || !SystemFeature.isTabletDevice(activity)) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels / MARGIN_DIVISOR;
    }
}
