package com.samsung.android.samsungpass.base.common.platform.mock;

import android.content.Context;

/**
 * System features of devices without the maker's platform, read from the configuration.
 */
public class MockSystemFeature {
    /**
     * A screen whose smallest width is 600 dp or more counts as a tablet.
     */
    public static boolean isTabletDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
