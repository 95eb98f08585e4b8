package com.samsung.android.samsungpass.common.device;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

/**
 * What the device's platform offers the older screens.
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** The home screen takes an app icon that the app asks for. */
    public static boolean isAddAppIconSupported() {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(SamsungPassApplicationContext.getApplicationContext());
    }

    /** The app runs in the device's secure folder. */
    public static boolean isSecureFolder() {
        return UserHandle.isSecureFolderType();
    }

    /** The pass framework app that handles sign-in requests is on the device. */
    public static boolean isSupportedVersion() {
        return DeviceUtils.isPackageInstalled(DeviceUtils.AUTHFW_PACKAGE_NAME);
    }
}
