/*
 * Reports whether the SEM platform APIs are present. Without a context, it checks whether the SEM
 * system-properties class can be loaded and caches that answer for good. With a context from init,
 * it asks the package manager for the feature flag on every call.
 */
package com.samsung.android.sdk.ssf.apiInterface;

import android.content.Context;
import android.util.Log;

public class ApiInterface {
    private static final String TAG = ApiInterface.class.getSimpleName();

    public static final String SEM_FEATURE_SAMSUNG_EXPERIENCE_MOBILE = "com.samsung.feature.samsung_experience_mobile";

    private static Context mContext = null;
    private static boolean isSemAvailableValue = false;
    private static boolean isSemAvailableValueInited = false;

    public static void init(Context context) {
        mContext = context;
    }

    public static final boolean isSemAvailable() {
        if (isSemAvailableValueInited) {
            Log.i(TAG, "isSemAvailable: " + isSemAvailableValue);
            return isSemAvailableValue;
        }

        // Only this branch sets the inited flag, so once a context-less check has run, later calls
        // return its result even after init supplies a context.
        if (mContext == null) {
            // Without a context, probe for the SEM system properties class
            try {
                // Any exception while loading the class, such as ClassNotFoundException, counts as
                // unavailable.
                Class.forName("android.os.SemSystemProperties");
                isSemAvailableValue = true;
            } catch (Exception e) {
                isSemAvailableValue = false;
            }
            isSemAvailableValueInited = true;
            Log.i(TAG, "Context is null: isSemAvailable: " + isSemAvailableValue);
            return isSemAvailableValue;
        }

        if (mContext.getPackageManager().hasSystemFeature(SEM_FEATURE_SAMSUNG_EXPERIENCE_MOBILE)) {
            isSemAvailableValue = true;
        } else {
            isSemAvailableValue = false;
        }
        Log.i(TAG, "isSemAvailable: " + isSemAvailableValue);

        return isSemAvailableValue;

    }
}
