package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.util.DeviceUtils;

/**
 * The app's own facts that the older screens show.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getVersionName() {
        return DeviceUtils.getSPassAppVersion();
    }
}
