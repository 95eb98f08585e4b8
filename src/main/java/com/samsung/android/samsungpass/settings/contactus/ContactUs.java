package com.samsung.android.samsungpass.settings.contactus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;

public class ContactUs {
    private static final String TAG = "ContactUs";
    private static final String PACKAGE_NAME_OF_SAMSUNG_MEMBERS = "com.samsung.android.voc";
    private static final String URI_OF_SAMSUNG_MEMBERS = "voc://view/contactUs";
    /**
     * Compared as a plain int: 170000999 fails the check and 170001000 passes.
     */
    private static final int MINIMUM_VERSION_OF_SAMSUNG_MEMBERS = 170001000;
    private static final String APP_ID_FOR_CONTACT_US = SecurityUtil.restoreString("");
    private static final String APP_NAME_FOR_CONTACT_US = "Samsung Pass";

    /**
     * Throwing here stops instantiation even through reflection, which leaves the class as static
     * helpers only.
     */
    private ContactUs() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static boolean isSupported() {
        // Short-circuits, so the version code is read only when the package is installed.
        return DeviceUtils.isPackageInstalled(PACKAGE_NAME_OF_SAMSUNG_MEMBERS) && isSupportedVersion();
    }

    private static boolean isSupportedVersion() {
        return DeviceUtils.getApkVersionCode(PACKAGE_NAME_OF_SAMSUNG_MEMBERS) >= MINIMUM_VERSION_OF_SAMSUNG_MEMBERS;
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URI_OF_SAMSUNG_MEMBERS));

        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("appId", APP_ID_FOR_CONTACT_US);
        intent.putExtra("appName", APP_NAME_FOR_CONTACT_US);

        try {
            context.startActivity(intent);
            // Forces the locked screen when desktop mode is off, or when it is on but the display
            // is a phone display. Only desktop mode on a non-phone display skips it.
            if (!DesktopManager.getInstance(context).isDesktopMode() || DisplayManagerUtils.isPhoneDisplay()) {
                SPassActivityManager.forceLockedScreen(true);
            }
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "ActivityNotFoundException", e);
        }
    }
}
