package com.samsung.android.samsungpass.common.strings;

import com.samsung.android.samsungpass.common.util.FeaturedString;

/**
 * The service's names and texts that the older screens show, taken from FeaturedString.
 */
public final class ServiceStrings {
    private ServiceStrings() {
    }

    public static String getServiceName() {
        return FeaturedString.getAppName();
    }

    public static String getExitToastText() {
        return FeaturedString.getTwiceBackKeyGuide();
    }
}
