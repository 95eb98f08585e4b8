package com.samsung.android.samsungpass.common.util;

/**
 * The device's settings that the older screens read.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The accessibility setting that shows buttons with a background. */
    public static boolean isShowButtonBackgroundEnabled() {
        return DeviceUtils.isEnabledShowButtonBG();
    }
}
