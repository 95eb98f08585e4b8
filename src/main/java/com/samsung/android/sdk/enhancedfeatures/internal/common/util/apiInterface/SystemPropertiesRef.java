/*
 * Reads system properties through a SEM or SDL implementation chosen on the first call to either
 * get overload. Both overloads share the instance and the init flag, so whichever runs first makes
 * the choice for both. If no implementation comes back, the two-argument form returns the caller's
 * default and the one-argument form returns null.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SystemPropertiesInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlSystemPropertiesRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemSystemPropertiesRef;

/**
 ***************************************************************************
 * @class                           SystemPropertiesRef
 * @brief                           Interface for SystemProperties Reflection class
 ***************************************************************************
 */
public class SystemPropertiesRef {

    private static final String TAG = SystemPropertiesRef.class.getSimpleName();
    private static SystemPropertiesInterface sSystemPropertiesInstance;
    /**
     * Becomes true after init even if the instance is null, so a missing implementation is not
     * looked up again.
     */
    private static boolean sSystemPropertiesInstanceInited = false;

    /**
     * @brief                       Call SystemPropertiesSem or SystemPropertiesSdl constructor
     * SystemPropertiesSem, SystemPropertiesSdl instance is created
     */
    private static void init() {
        Log.d("Interface SE-SDL", "SystemProperties");
        // The branch follows ApiInterface's cached check, which depends on whether
        // ApiInterface.init was given a context before the first call.
        if(ApiInterface.isSemAvailable()) {
            sSystemPropertiesInstance = SemSystemPropertiesRef.getInstance();
        } else {
            sSystemPropertiesInstance = SdlSystemPropertiesRef.getInstance();
        }
        sSystemPropertiesInstanceInited = true;
    }

    /**
     ***************************************************************************
     * @fn                          get
     * @return                      String
     * @param key
     * @param def
     * @brief                       getting a system property ID with def
     ***************************************************************************
     */
    public static String get(String key, String def) {
        if(!sSystemPropertiesInstanceInited) {
            init();
        }
        // For example, get("k", "x") with no instance returns "x"; with an instance, the
        // implementation decides when def is used.
        if(sSystemPropertiesInstance != null) {
            return sSystemPropertiesInstance.get(key, def);
        }
        return def;
    }

    /**
     ***************************************************************************
     * @fn                          get
     * @return                      String
     * @param key
     * @brief                       getting a system property ID
     ***************************************************************************
     */
    public static String get(String key) {
        if(!sSystemPropertiesInstanceInited) {
            init();
        }
        // Unlike the two-argument form there is no default to return, so the absence of an
        // implementation shows up as null.
        if(sSystemPropertiesInstance == null) {
            return null;
        } else {
            return sSystemPropertiesInstance.get(key);
        }
    }

}
