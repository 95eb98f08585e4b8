package com.samsung.android.samsungpass.ui;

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
}
