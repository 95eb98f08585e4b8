/*
 * Reads Samsung floating-feature flags and configured package names from SemFloatingFeature. When
 * that class cannot be loaded, it falls back to false or to stock Android package names. A static
 * block sets isSupported once, and two private helpers lazily fetch and share one
 * SemFloatingFeature instance. Each public query computes its answer on its first call and records
 * it with an inited flag, then returns the recorded value on every later call. Each value is
 * therefore read at most once per process.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.enhancedfeatures.apiinterface.FloatingFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemFloatingFeatureRef implements FloatingFeatureInterface {

    private static final String TAG = SemFloatingFeatureRef.class.getSimpleName();
    private static final String CLASS_NAME = "com.samsung.android.feature.SemFloatingFeature";

    private static boolean isSupported = false;
    private static SemFloatingFeatureRef mSemFloatingFeatureRef = null;

    /**
     * Shared by getEnableStatus and getString, and fetched by whichever of them runs first.
     */
    private static SemFloatingFeature sFloatingFeatureInstance;

    /**
     * Each feature has an inited flag paired with a value, and the value is valid only once its
     * flag is true.
     */
    private static boolean sIsSupportLinkSimContactInited = false;
    private static boolean sisSupportLinkSimContactEnabled = false;

    private static boolean sIsShowBtnBgInited = false;
    private static boolean sIsShowBtnBgEnabled = false;

    private static boolean sIsSurveyModeInited = false;
    private static boolean sIsSurveyModeEnabled = false;

    private static boolean sIsGetContactPackageNameInited = false;
    /**
     * Null until getContactPackageName has run once.
     */
    private static String sContactPackageName;

    private static boolean sIsGetMessagePackageNameInited = false;
    private static String sMessagePackageName;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SemLog.i("unsupported", TAG);
        }
    }

    public static SemFloatingFeatureRef getInstance() {
        if (mSemFloatingFeatureRef == null) {
            mSemFloatingFeatureRef = new SemFloatingFeatureRef();
        }
        return mSemFloatingFeatureRef;
    }

    private SemFloatingFeatureRef() {
    }

    /**
     * Returns false when the class is missing. No default is passed, so for an unset key the
     * result is whatever SemFloatingFeature.getBoolean returns.
     */
    private boolean getEnableStatus(String key) {
        SemLog.d("getEnableStatus: " + key, TAG);
        boolean result = false;
        if (isSupported) {
            if (sFloatingFeatureInstance == null) {
                sFloatingFeatureInstance = SemFloatingFeature.getInstance();
            }
            result = sFloatingFeatureInstance.getBoolean(key);
        }
        return result;
    }

    /**
     * The value argument serves both as the fallback when the class is unsupported and as the
     * default passed on for an unset key.
     */
    private String getString(String key, String value) {
        SemLog.d("getString: " + key + " " + value, TAG);
        String result = value;
        if (isSupported) {
            if (sFloatingFeatureInstance == null) {
                sFloatingFeatureInstance = SemFloatingFeature.getInstance();
            }
            result = sFloatingFeatureInstance.getString(key, value);
        }
        return result;
    }

    private static final String SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT = "SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT";

    @Override
    public boolean isSupportLinkSimContactEnabled() {
        if (sIsSupportLinkSimContactInited) {
            return sisSupportLinkSimContactEnabled;
        } else {
            sisSupportLinkSimContactEnabled = getEnableStatus(SEC_FLOATING_FEATURE_CONTACTS_SUPPORT_LINK_SIM_CONTACT);
            sIsSupportLinkSimContactInited = true;
            return sisSupportLinkSimContactEnabled;
        }
    }

    private static final String SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG = "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG";

    @Override
    public boolean isShowBtnBgEnabled() {
        if (sIsShowBtnBgInited) {
            return sIsShowBtnBgEnabled;
        } else {
            sIsShowBtnBgEnabled = getEnableStatus(SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SHOW_BUTTON_BG);
            sIsShowBtnBgInited = true;
            return sIsShowBtnBgEnabled;
        }
    }

    private static final String SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE = "SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE";

    @Override
    public boolean isSurveyModeEnabled() {
        if (sIsSurveyModeInited) {
            return sIsSurveyModeEnabled;
        } else {
            sIsSurveyModeEnabled = getEnableStatus(SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE);
            sIsSurveyModeInited = true;
            return sIsSurveyModeEnabled;
        }
    }

    private static final String SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME = "SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME";
    /**
     * These are public fallback package names; for example, with SemFloatingFeature absent,
     * getContactPackageName returns "com.android.contacts".
     */
    public static final String CONTACT_PACKAGE_NAME = "com.android.contacts";

    @Override
    public String getContactPackageName() {
        if (sIsGetContactPackageNameInited) {
            return sContactPackageName;
        } else {
            // The result is stored even when it is the fallback, so a later call never retries the
            // lookup.
            sContactPackageName = getString(SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME, CONTACT_PACKAGE_NAME);
            sIsGetContactPackageNameInited = true;
            return sContactPackageName;
        }
    }

    private static final String SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME = "SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME";
    public static final String MESSAGE_PACKAGE_NAME = "com.android.mms";

    @Override
    public String getMessagePackageName() {
        if (sIsGetMessagePackageNameInited) {
            return sMessagePackageName;
        } else {
            // Same caching as the contact package name, with "com.android.mms" as the fallback.
            sMessagePackageName = getString(SEC_FLOATING_FEATURE_MESSAGE_CONFIG_PACKAGE_NAME, MESSAGE_PACKAGE_NAME);
            sIsGetMessagePackageNameInited = true;
            return sMessagePackageName;
        }
    }

}
