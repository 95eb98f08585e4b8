package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.FloatingFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlFloatingFeatureRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemFloatingFeatureRef;

/**
 ***************************************************************************
 * @class                           FloatingFeatureRef
 * @brief                           Interface for FloatingFeature Reflection class
 ***************************************************************************
 */
public class FloatingFeatureRef {

    private static final String TAG = FloatingFeatureRef.class.getSimpleName();
    private static FloatingFeatureInterface sFloatingFeatureInstance;
    private static boolean sFloatingFeatureInstanceInited = false;

    /**
     * Returned by getContactPackageName when no implementation exists.
     */
    public static final String CONTACT_PACKAGE_NAME = "com.android.contacts";
    private static final String MESSAGE_PACKAGE_NAME = "com.android.mms";
    /**
     * Caches the message package once it has been resolved. Null or empty means it has not been
     * resolved yet.
     */
    private static String sMessagePackageName = null;
    /**
     * @brief                       Call FloatingFeatureSem or FloatingFeatureSdl constructor
     * FloatingFeatureSem, FloatingFeatureSdl instance is created
     */
    private static void init() {
        Log.d("Interface SE-SDL", "FloatingFeature");
        if(ApiInterface.isSemAvailable()) {
            sFloatingFeatureInstance = SemFloatingFeatureRef.getInstance();
        } else {
            sFloatingFeatureInstance = SdlFloatingFeatureRef.getInstance();
        }
        sFloatingFeatureInstanceInited = true;
    }

    /**
     * @brief                       Checks Contact app if support Link(Combine) SIM contact feature
     * SEC_FLOATING_FEATURE_CONTACT_SUPPORT_LINK_SIM_CONTACT
     * @return true if Contact app supports to Link SIM
     * contact feature, false if Contact app supports UnLink SIM contact feature
     */
    public static boolean isSupportLinkSimContactEnabled() {
        boolean isSupportLinkSimContactEnabled = false;

        // From Android M (API 23) on, this always returns true without consulting the floating
        // feature, so this path never creates a backend.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isSupportLinkSimContactEnabled = true;
        } else {
            if(!sFloatingFeatureInstanceInited) {
                init();
            }
            // Before M, a missing implementation is treated as the unlink behaviour.
            if(sFloatingFeatureInstance == null) {
                isSupportLinkSimContactEnabled = false;
            } else {
                isSupportLinkSimContactEnabled = sFloatingFeatureInstance.isSupportLinkSimContactEnabled();
            }
        }
        return isSupportLinkSimContactEnabled;
    }

    /**
     * @brief                       Checks if the hover button should be displayed as a single color or as a gradient color
     * SEC_FLOATING_FEATURE_SmartManager_SHOW_BUTTONBACKGROUND
     * return value
     * true = Single Color
     * false = Gradient color.
     * @return boolean
     */
    public static boolean isShowBtnBgEnabled() {
        if(!sFloatingFeatureInstanceInited) {
            init();
        }
        if(sFloatingFeatureInstance == null) {
            return false;
        } else {
            return sFloatingFeatureInstance.isShowBtnBgEnabled();
        }
    }

    /**
     ***************************************************************************
     * @return          boolean
     * @fn              isSurveyModeEnabled()
     * @brief           Checks if survey mode is available
     * return
     * true = if survey mode is available,
     * false = if survey mode is not available.
     ***************************************************************************
     */
    public static boolean isSurveyModeEnabled() {
        if(!sFloatingFeatureInstanceInited) {
            init();
        }
        if(sFloatingFeatureInstance == null) {
            return false;
        } else {
            return sFloatingFeatureInstance.isSurveyModeEnabled();
        }
    }

    /**
     ***************************************************************************
     * @return          String
     * @fn              getContactPackageName()
     * @brief           Returns contact package name
     ***************************************************************************
     */
    public static String getContactPackageName() {
        if(!sFloatingFeatureInstanceInited) {
            init();
        }
        // Without an implementation the stock contacts package is returned. With one, its answer
        // is returned as given, with no install check.
        if(sFloatingFeatureInstance == null) {
            return CONTACT_PACKAGE_NAME;
        } else {
            return sFloatingFeatureInstance.getContactPackageName();
        }
    }

    /**
     ***************************************************************************
     * @return          String
     * @fn              getMessagePackageName()
     * @brief           Returns message package name
     ***************************************************************************
     */
    public static String getMessagePackageName(Context context) {
        // The context is used only to check whether a non-stock package name is installed.
        if(!sFloatingFeatureInstanceInited) {
            init();
        }
        if(sFloatingFeatureInstance == null) {
            // This fallback is not cached, so a later call looks the name up again.
            return MESSAGE_PACKAGE_NAME;
        } else {
            if (!TextUtils.isEmpty(sMessagePackageName)) {
                return sMessagePackageName;
            } else {
                sMessagePackageName = sFloatingFeatureInstance.getMessagePackageName();
                // A name other than the stock one is kept only if the package manager finds it
                // installed. Otherwise "com.android.mms" replaces it, and either value is cached.
                if (!MESSAGE_PACKAGE_NAME.equals(sMessagePackageName)) {
                    try {
                        context.getPackageManager().getPackageInfo(sMessagePackageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        sMessagePackageName = MESSAGE_PACKAGE_NAME;
                    }
                }
                return sMessagePackageName;
            }
        }
    }

}
