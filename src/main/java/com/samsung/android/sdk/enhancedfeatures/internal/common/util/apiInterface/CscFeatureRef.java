package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.CscFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlCscFeatureRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemCscFeatureRef;

/**
 ***************************************************************************
 * @class                           CscFeatureRef
 * @brief                           Interface for CscFeature Reflection class
 ***************************************************************************
 */
public class CscFeatureRef {

    private static final String TAG = CscFeatureRef.class.getSimpleName();
    /**
     * Holds the SEM or SDL implementation chosen by init. It may stay null, and then every query
     * below reports false.
     */
    private static CscFeatureInterface sCscFeatureInstance;
    /**
     * Set even when the lookup returned null, so init runs at most once and a missing
     * implementation is not looked up again.
     */
    private static boolean sCscFeatureInstanceInited = false;

    /**
     * @brief                       Call CscFeatureSem or CscFeatureSdl constructor
     * CscFeatureSem, CscFeatureSdl instance is created
     */
    private static void init() {
        // The backend follows ApiInterface.isSemAvailable, which caches its own answer, so this
        // choice is fixed after the first lookup.
        Log.d("Interface SE-SDL", "CscFeature");
        if(ApiInterface.isSemAvailable()) {
            sCscFeatureInstance = SemCscFeatureRef.getInstance();
        } else {
            sCscFeatureInstance = SdlCscFeatureRef.getInstance();
        }
        sCscFeatureInstanceInited = true;
    }

    /**
     ***************************************************************************
     * @fn                          isCscFreeMessageOn
     * @return                      boolean
     * @brief                       checks if cscFreeMessage is on
     * return value
     * true  = cscFreeMessageOn is on
     * false = cscFreeMessageOn is off.
     ***************************************************************************
     */
    public static boolean isCscFreeMessageOn() {
        // Lazy lookup on the first query. All three checks in this class share the same instance.
        if(!sCscFeatureInstanceInited) {
            init();
        }
        // A missing implementation reads as feature off instead of throwing.
        if(sCscFeatureInstance == null) {
            return false;
        } else {
            return sCscFeatureInstance.isCscFreeMessageOn();
        }
    }

    /**
     ***************************************************************************
     * @fn                          isCscProfileShareSupported
     * @return                      boolean
     * @brief                       checks if CSC_PROFILE_SHARE is supported
     * return value
     * true  = CscProfileShare is on
     * false = CscProfileShare is off.
     ***************************************************************************
     */
    public static boolean isCscProfileShareSupported() {
        if(!sCscFeatureInstanceInited) {
            init();
        }
        if(sCscFeatureInstance == null) {
            return false;
        } else {
            return sCscFeatureInstance.isCscProfileShareSupported();
        }
    }


    /**
     ***************************************************************************
     * @fn                          isJpnGalaxyFeature
     * @return                      boolean
     * @brief                       Checks Galaxy feature(SEC_PRODUCT_FEATURE_SWITCH_COMMON_BASICFUNC_USING_JPN_GALAXY_FEATURE)
     * return value
     * true  = Galaxy Feature available
     * false = Galaxy Feature irrespective.
     ***************************************************************************
     */
    public static boolean isJpnGalaxyFeature() {
        if(!sCscFeatureInstanceInited) {
            init();
        }
        if(sCscFeatureInstance == null) {
            return false;
        } else {
            return sCscFeatureInstance.isJpnGalaxyFeature();
        }
    }

}
