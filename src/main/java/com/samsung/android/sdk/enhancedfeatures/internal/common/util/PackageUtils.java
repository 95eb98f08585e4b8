package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the app that uses the SDK, read once by init.
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";

    private static String sVersionName;
    private static int sVersionCode;

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sVersionName = info.versionName;
            sVersionCode = (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.e(e, TAG);
        }
    }

    public static String getAppVersionName() {
        return sVersionName;
    }

    public static int getAppVersionCode() {
        return sVersionCode;
    }
}
