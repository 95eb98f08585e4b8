package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.content.Context;
import android.util.Log;

/**
 ***************************************************************************
 * @class                           ApiInterface
 * @brief                           Interface for firmware API compatibility
 ***************************************************************************
 */
public class ApiInterface {

    /**
     * Logging tag only; it has no effect on the result.
     */
    private static final String TAG = ApiInterface.class.getSimpleName();
    /**
     * Read only by isSemAvailable. It must be set through init before the first isSemAvailable
     * call, because that first answer is cached.
     */
    private static Context mContext = null;
    private static boolean isSemAvailableValue = false;
    private static boolean isSemAvailableValueInited = false;

    /**
     * @brief                       Call API Interface init()
     * API interface is initializad
     * @param context
     */
    public static void init(Context context) {
        ApiInterface.mContext = context;
    }

    /**
     * @brief                       Check API Interface for use SEM or SDL
     * If SEM is present, return true, Or return false
     * @return true = need use SEM API  false = need use SDL API
     */
    public static final boolean isSemAvailable() {
        // After the first call the cached answer is reused for the life of the process, and a
        // later init with a context does not change it.
        if (isSemAvailableValueInited) {
            Log.i(TAG, "isSemAvailable: " + isSemAvailableValue);
            return isSemAvailableValue;
        } else if (mContext == null) {
            // With no context, the answer depends on whether the class
            // android.os.SemSystemProperties can be loaded. Any exception means the SDL path is
            // used.
            try {
                Class.forName("android.os.SemSystemProperties");
                isSemAvailableValue = true;
            } catch (Exception e) {
                isSemAvailableValue = false;
            }
            isSemAvailableValueInited = true;
            Log.i(TAG, "Context is null: isSemAvailable: " + isSemAvailableValue);
            return isSemAvailableValue;
        } else {
            // With a context, the package manager's system feature flag decides, and the class
            // probe is not used.
            if (mContext.getPackageManager()
                    .hasSystemFeature(SEM_FEATURE_SAMSUNG_EXPERIENCE_MOBILE)) {
                isSemAvailableValue = true;
            } else {
                isSemAvailableValue = false;
            }
            isSemAvailableValueInited = true;
            Log.i(TAG, "isSemAvailable: " + isSemAvailableValue);
            return isSemAvailableValue;
        }
    }

    public static final String SEM_FEATURE_SAMSUNG_EXPERIENCE_MOBILE = "com.samsung.feature.samsung_experience_mobile";
}
