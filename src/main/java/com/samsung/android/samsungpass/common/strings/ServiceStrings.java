package com.samsung.android.samsungpass.common.strings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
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

    /** The account that the service is joined with, as the intro page names it. */
    public static String getAccountInfoText() {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.service_intro_account_info, FeaturedString.getSA());
    }

    public static String getAccountGuideText() {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.service_intro_account_guide, FeaturedString.getSA());
    }

    public static String getIntroTipsText() {
        return FeaturedString.getAppName();
    }

    public static String getSecureFolderName() {
        return SamsungPassApplicationContext.getApplicationContext().getString(R.string.secure_folder_name);
    }
}
