/*
 * Classifies the device once by its system features and caches the result, so repeated calls cost
 * only a log line and a null check.
 */
package com.samsung.android.samsungpass.passservice.common.frameworkInterface;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class ApiType {
    public static final int API_TYPE_SEM = 1;
    public static final int API_TYPE_GED = 2;

    private static final String TAG = "ApiType";

    /**
     * Null until the first getType call, then API_TYPE_SEM or API_TYPE_GED for the rest of the
     * process; the log line above prints null on that first call.
     */
    private static Integer sType = null;

    public static int getType(Context context) {
        PSLog.i(TAG, "ApiType:" + sType);

        if (sType == null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm.hasSystemFeature("com.samsung.feature.samsung_experience_mobile")
                        || pm.hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite")) {
                    sType = API_TYPE_SEM;
                } else {
                    sType = API_TYPE_GED;
                }
            } catch (Exception e) {
                PSLog.i(TAG, "getType:" + e.toString());
                sType = API_TYPE_GED;
            }
        }
        return sType;
    }
}
