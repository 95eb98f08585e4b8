package com.samsung.android.samsungpass.config;

import android.content.Context;

/**
 * How the device's screen may be used: a large screen (tablet, smallest width 600dp or more) may
 * show the screens in multi-window; a phone shows them full screen.
 */
public final class DeviceConfig {
    private final Context context;

    private DeviceConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceConfig getInstance(Context context) {
        return new DeviceConfig(context);
    }

    public boolean isMultiWindowAllowed() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
