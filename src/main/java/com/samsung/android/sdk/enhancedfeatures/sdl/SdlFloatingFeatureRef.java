/*
 * Reads device feature flags and configured package names from the platform FloatingFeature store,
 * with fallbacks when that class is missing. A static probe sets isSupported. Both private helpers
 * check it, fetch the FloatingFeature instance lazily into a shared static, and then either query
 * it or return the fallback. Each public getter caches its answer in a pair of static fields, an
 * inited flag and a value, so each key is read from the store at most once for the life of the
 * class.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import com.samsung.android.feature.FloatingFeature;
import com.samsung.android.sdk.enhancedfeatures.apiinterface.FloatingFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlFloatingFeatureRef implements FloatingFeatureInterface {
    private static final String TAG = SdlFloatingFeatureRef.class.getSimpleName();

    private static SdlFloatingFeatureRef mSdlFloatingFeatureRef = null;

    private static final String CLASS_NAME = "com.samsung.android.feature.FloatingFeature";
    /**
     * Decided once by the static block below; when it is false, both helpers return their fallback
     * without touching FloatingFeature.
     */
    private static boolean isSupported = false;

    private static final String SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT = "SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT";
    private static boolean sIsSupportLinkSimContactInited = false;
    private static boolean sisSupportLinkSimContactEnabled = false;

    private static final String SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG = "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG";
    private static boolean sIsShowBtnBgInited = false;
    private static boolean sIsShowBtnBgEnabled = false;

    private static final String SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";
    private static boolean sIsSurveyModeInited = false;
    private static boolean sIsSurveyModeEnabled = false;

    /**
     * Shared by getEnableStatus and getString; whichever runs first fetches the instance, and the
     * other reuses it.
     */
    private static FloatingFeature sFloatingFeatureInstance = null;

    private static final String SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME = "SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME";
    /**
     * Public so callers can compare against the default; getContactPackageName returns exactly
     * this string when the feature class is missing.
     */
    public static final String CONTACT_PACKAGE_NAME = "com.android.contacts";
    private static boolean sIsGetContactPackageNameInited = false;
    private static String sContactPackageName = null;

    private static final String SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME = "SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME";
    public static final String MESSAGE_PACKAGE_NAME = "com.android.mms";
    private static boolean sIsGetMessagePackageNameInited = false;
    private static String sMessagePackageName = null;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SdlLog.i("unsupported", TAG);
        }
    }

    private SdlFloatingFeatureRef() {

    }

    public static SdlFloatingFeatureRef getInstance() {
        if (mSdlFloatingFeatureRef == null) {
            mSdlFloatingFeatureRef = new SdlFloatingFeatureRef();
        }
        return mSdlFloatingFeatureRef;
    }

    /**
     * Returns false when the feature class is absent; otherwise returns the flag's value as
     * FloatingFeature reports it for the given key.
     */
    private boolean getEnableStatus(String type) {
        boolean result = false;
        SdlLog.d("getEnableStatus: " + type, TAG);
        if (isSupported) {
            if (sFloatingFeatureInstance == null) {
                sFloatingFeatureInstance = FloatingFeature.getInstance();
            }
            result = sFloatingFeatureInstance.getEnableStatus(type);
        }
        return result;
    }

    /**
     * Returns defaultVal when the feature class is absent; otherwise passes both the key and the
     * default to FloatingFeature.getString, which decides the result.
     */
    private String getString(String type, String defaultVal) {
        SdlLog.d("getString: " + type + " " + defaultVal, TAG);
        String result = defaultVal;
        if (isSupported) {
            if (sFloatingFeatureInstance == null) {
                sFloatingFeatureInstance = FloatingFeature.getInstance();
            }
            result = sFloatingFeatureInstance.getString(type, defaultVal);
        }
        return result;

    }

    @Override
    public boolean isSupportLinkSimContactEnabled() {
        // The inited flag, not the value, marks the cache as filled, because false is also a valid
        // cached answer; without it a disabled flag would be queried again on every call.
        if (sIsSupportLinkSimContactInited) {
            return sisSupportLinkSimContactEnabled;
        } else {
            // Only this first call reaches the store, so later changes to the flag are not seen
            // while the class stays loaded.
            sisSupportLinkSimContactEnabled = getEnableStatus(SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT);
            sIsSupportLinkSimContactInited = true;
        }
        return sisSupportLinkSimContactEnabled;
    }

    @Override
    public boolean isShowBtnBgEnabled() {
        if (sIsShowBtnBgInited) {
            return sIsShowBtnBgEnabled;
        } else {
            sIsShowBtnBgEnabled = getEnableStatus(SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG);
            sIsShowBtnBgInited = true;
        }
        return sIsShowBtnBgEnabled;
    }

    @Override
    public boolean isSurveyModeEnabled() {
        if (sIsSurveyModeInited) {
            return sIsSurveyModeEnabled;
        } else {
            sIsSurveyModeEnabled = getEnableStatus(SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE);
            sIsSurveyModeInited = true;
        }
        return sIsSurveyModeEnabled;
    }

    @Override
    public String getContactPackageName() {
        if (sIsGetContactPackageNameInited) {
            return sContactPackageName;
        } else {
            // Worked case: with the feature class absent, the first call stores
            // "com.android.contacts" and sets the flag. Every later call returns that stored
            // string without calling getString or logging.
            sContactPackageName = getString(SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME, CONTACT_PACKAGE_NAME);
            sIsGetContactPackageNameInited = true;
        }
        return sContactPackageName;
    }

    @Override
    public String getMessagePackageName() {
        if (sIsGetMessagePackageNameInited) {
            return sMessagePackageName;
        } else {
            // Cached the same way as the contact name: the first call fixes the result, and it
            // falls back to "com.android.mms" when the feature class is absent.
            sMessagePackageName = getString(SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME, MESSAGE_PACKAGE_NAME);
            sIsGetMessagePackageNameInited = true;
        }
        return sMessagePackageName;
    }
}
