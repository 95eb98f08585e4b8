/*
 * Decides whether the support app named by PACKAGE_NAME_OF_SAMSUNG_MEMBERS is installed at a high
 * enough version code, and opens its contact screen through a custom URI with this app's package
 * name, an app id and an app name as extras. Callers are expected to check isSupported before
 * launchActivity, which reports success as a boolean.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class ContactUs {

    private static final String TAG = ContactUs.class.getSimpleName();

    private static final String PACKAGE_NAME_OF_SAMSUNG_MEMBERS = "com.samsung.android.voc";

    private static final String URI_OF_SAMSUNG_MEMBERS = "voc://view/contactUs";
    /**
     * This is compared with the installed versionCode; DeviceUtil returns 0 for a missing package,
     * so a package that is not installed also fails this check.
     */
    private static final int MINIMUM_VERSION_OF_SAMSUNG_MEMBERS = 170001000;
    private static final String APP_ID_FOR_CONTACT_US = SecurityUtil.restoreString("");
    private static final String APP_NAME_FOR_CONTACT_US = "Samsung Pass";
    private ContactUs() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static boolean isSupported() {
        // The && short-circuits, so the version lookup runs only when the package is present.
        return DeviceUtil.isPackageInstalled(PACKAGE_NAME_OF_SAMSUNG_MEMBERS) && isSupportedVersion();
    }

    private static boolean isSupportedVersion() {
        return DeviceUtil.getApkVersionCode(PACKAGE_NAME_OF_SAMSUNG_MEMBERS) >= MINIMUM_VERSION_OF_SAMSUNG_MEMBERS;
    }

    /**
     * Returns false when no activity handles the voc URI, so the caller can fall back to another
     * path.
     */
    public static boolean launchActivity(Context context) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(URI_OF_SAMSUNG_MEMBERS));
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("appId", APP_ID_FOR_CONTACT_US);
        intent.putExtra("appName", APP_NAME_FOR_CONTACT_US);
        // NEW_TASK lets a non-Activity context, such as the application context, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            PSLog.e(TAG, "ActivityNotFoundException");
        }
        return false;
    }
}
