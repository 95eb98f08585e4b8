/*
 * Reads device traits from the platform: model name, smallest screen side in dp, a
 * floating-feature flag and a system setting.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.samsung.android.feature.SemFloatingFeature;

public class DeviceUtil {
    private static final String SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH = "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD";
    private static final String SETTING_SHOW_BUTTON_BACKGROUND = "show_button_background";

    public static String getModelName() {
        return Build.MODEL;
    }

    public static int getSmallestDeviceWidthDp(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        // Real metrics include system bar areas. Each side is converted to dp by dividing pixels
        // by density and the smaller one is rounded, e.g. 1080x2340 px at density 2.625 gives
        // 411.4 and 891.4, so 411.
        return Math.round(Math.min(displayMetrics.heightPixels / displayMetrics.density, displayMetrics.widthPixels / displayMetrics.density));
    }

    public static boolean isDisplaySwitchFoldableDevice() {
        // Queries the floating-feature key held in the constant above, not the constant's name.
        return SemFloatingFeature.getInstance().getBoolean(SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH);
    }

    public static boolean isEnabledShowButtonBG(Context context) {
        // A missing setting reads as 0, so only a positive stored value counts as enabled.
        return Settings.System.getInt(context.getContentResolver(), SETTING_SHOW_BUTTON_BACKGROUND, 0) > 0;
    }
}
