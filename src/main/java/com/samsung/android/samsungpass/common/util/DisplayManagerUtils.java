package com.samsung.android.samsungpass.common.util;

import android.content.Context;
import android.hardware.display.DisplayManager;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

/**
 * Tells whether the app is shown on the phone's own display or projected to another one (a
 * presentation display, such as a mirrored screen).
 */
public class DisplayManagerUtils {
    private DisplayManagerUtils() {
    }

    public static boolean isPhoneDisplay() {
        return !semIsSmartViewDisplay();
    }

    public static boolean semIsSmartViewDisplay() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return displayManager != null
                && displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
