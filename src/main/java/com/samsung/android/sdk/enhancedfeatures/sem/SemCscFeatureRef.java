/*
 * Answers three CSC feature questions by reading SemCscFeature, and falls back to fixed defaults
 * when that class is absent. A static block sets isSupported once. The private getString and
 * getBoolean helpers lazily fetch the SemCscFeature instance, keep it, and pass the caller's
 * default through. Each public query computes its answer on the first call and stores it with an
 * inited flag. Later calls return the stored value, so changes to the underlying feature are not
 * seen again in this process.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.sdk.enhancedfeatures.apiinterface.CscFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemCscFeatureRef implements CscFeatureInterface {

    private static final String TAG = SemCscFeatureRef.class.getSimpleName();
    private static final String CLASS_NAME = "com.samsung.android.feature.SemCscFeature";

    private static boolean isSupported = false;
    private static SemCscFeatureRef mSemCscFeatureRef = null;

    /**
     * Fetched on the first helper call and then shared by both helpers.
     */
    private static SemCscFeature sCscFeatureInstance;

    /**
     * Each feature has an inited flag and a value; the value is meaningful only once its flag is
     * true.
     */
    private static boolean sIsCscFreeMessageInited = false;
    private static boolean sIsCscFreeMessageOn = false;

    private static boolean sIsCscProfileShareInited = false;
    private static boolean sIsCscProfileShareSupported = false;

    private static boolean sIsJpnGalaxyFeatureInited = false;
    private static boolean sIsJpnGalaxyFeature = false;

    public static SemCscFeatureRef getInstance() {
        if (mSemCscFeatureRef == null) {
            mSemCscFeatureRef = new SemCscFeatureRef();
        }
        return mSemCscFeatureRef;
    }

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SemLog.i("unsupported", TAG);
        }
    }

    private SemCscFeatureRef() {
    }

    /**
     * Returns value unchanged when SemCscFeature is absent; otherwise value is passed on as the
     * default for an unset key.
     */
    private String getString(String key, String value) {
        SemLog.d("getString: " + key + ", " + value, TAG);
        String result = value;
        if (isSupported) {
            if (sCscFeatureInstance == null) {
                sCscFeatureInstance = SemCscFeature.getInstance();
            }
            result = sCscFeatureInstance.getString(key, value);
        }
        return result;
    }

    /**
     * Same shape as getString, but for boolean features.
     */
    private boolean getBoolean(String key, boolean value) {
        SemLog.d("getBoolean: " + key + ", " + value, TAG);
        boolean result = value;
        if (isSupported) {
            if (sCscFeatureInstance == null) {
                sCscFeatureInstance = SemCscFeature.getInstance();
            }
            result = sCscFeatureInstance.getBoolean(key, value);
        }
        return result;
    }

    private static final String CscFeature_MESSAGE_ConfigFreeMessage = "CscFeature_Message_ConfigFreeMessage";

    @Override
    public boolean isCscFreeMessageOn() {
        if (sIsCscFreeMessageInited) {
            return sIsCscFreeMessageOn;
        } else {
            // The "on" default means a missing class or an unset key counts as on. Any other
            // string, such as "off", gives false, and the comparison is case-sensitive.
            sIsCscFreeMessageOn = "on".equals(getString(CscFeature_MESSAGE_ConfigFreeMessage, "on"));
            sIsCscFreeMessageInited = true;
            return sIsCscFreeMessageOn;
        }
    }

    private static final String CscFeature_Contact_SupportProfileShare = "CscFeature_Contact_SupportProfileShare";

    @Override
    public boolean isCscProfileShareSupported() {
        if (sIsCscProfileShareInited) {
            return sIsCscProfileShareSupported;
        } else {
            // The default is true, so profile sharing is reported as supported whenever the
            // feature cannot be read.
            sIsCscProfileShareSupported = getBoolean(CscFeature_Contact_SupportProfileShare, true);
            sIsCscProfileShareInited = true;
            return sIsCscProfileShareSupported;
        }
    }

    private static final String CscFeature_Common_ReplaceSecBrandAsGalaxy = "CscFeature_Common_ReplaceSecBrandAsGalaxy";
    private static final String CscFeature_Common_True = "TRUE";
    private static final String CscFeature_Common_False = "FALSE";

    @Override
    public boolean isJpnGalaxyFeature() {
        if (sIsJpnGalaxyFeatureInited) {
            return sIsJpnGalaxyFeature;
        } else {
            // Only the exact string "TRUE" enables this feature; "true" and the "FALSE" default
            // both give false.
            sIsJpnGalaxyFeature = CscFeature_Common_True.equals(getString(CscFeature_Common_ReplaceSecBrandAsGalaxy, CscFeature_Common_False));
            sIsJpnGalaxyFeatureInited = true;
            SemLog.i("isJpnGalaxyFeature ? " + sIsJpnGalaxyFeature, TAG);
            return sIsJpnGalaxyFeature;
        }
    }
}
