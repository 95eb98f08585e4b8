package com.samsung.android.samsungpass.helper;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

/**
 * The device facts that the older simple-login and CI screens ask about, answered by the
 * program's DeviceUtils, DeviceInfo and pass framework.
 */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    /** The pass framework on the device is set up and answering. */
    public static boolean isDeviceReady() {
        return FrameworkUtils.isInitialized();
    }

    /** The device can verify its user's identity (it has a mobile network). */
    public static boolean isPassSupported() {
        return DeviceInfo.isSupportedDevice();
    }

    public static String getPhoneNumber() {
        return DeviceUtils.getPhoneNumber();
    }

    /** The accessibility setting that shows buttons with a background. */
    public static boolean isShowButtonShapesEnabled() {
        return DeviceUtils.isEnabledShowButtonBG();
    }

    public static boolean needsCustomButtonBackground() {
        return DeviceUtils.isEnabledShowButtonBG();
    }
}
