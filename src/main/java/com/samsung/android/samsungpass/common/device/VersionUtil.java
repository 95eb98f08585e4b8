package com.samsung.android.samsungpass.common.device;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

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
}
