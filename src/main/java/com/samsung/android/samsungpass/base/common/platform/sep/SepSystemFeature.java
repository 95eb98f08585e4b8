package com.samsung.android.samsungpass.base.common.platform.sep;

import android.content.Context;

/**
 * System features as the maker's platform declares them.
 */
public class SepSystemFeature {
    /**
     * The platform marks tablets in its build characteristics.
     */
    public static boolean isTabletDevice(Context context) {
        String characteristics = android.os.SystemProperties.get("ro.build.characteristics", "");
        return characteristics.contains("tablet");
    }
}
