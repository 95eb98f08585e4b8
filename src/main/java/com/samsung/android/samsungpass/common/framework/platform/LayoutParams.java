/*
 * Adds an extension flag to window layout params on SEP devices and leaves the params unchanged on
 * other devices.
 */
package com.samsung.android.samsungpass.common.framework.platform;

import android.view.WindowManager;

import com.samsung.android.samsungpass.base.common.platform.PlatformUtils;

public class LayoutParams {

    public static void addFlagResizeOnSoftInput(WindowManager.LayoutParams params) {
        if (PlatformUtils.isSepDevice()) {
            params.semAddExtensionFlags(1);
        }
    }
}
