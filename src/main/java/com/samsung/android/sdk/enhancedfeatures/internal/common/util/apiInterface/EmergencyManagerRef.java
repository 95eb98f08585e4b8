package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlEmergencyManagerRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemEmergencyManagerRef;

/**
 ***************************************************************************
 * @class                           EmergencyManagerRef
 * @brief                           Interface for EmergencyManagerRef Reflection class
 ***************************************************************************
 */
public class EmergencyManagerRef {

    private static final String TAG = EmergencyManagerRef.class.getSimpleName();
    private static EmergencyManagerInterface sEmergencyManagerInstance;
    /**
     * Set after the first lookup whether or not it found an implementation, so a null result is
     * kept and never looked up again.
     */
    private static boolean sEmergencyManagerInstanceInited = false;

    /**
     * @brief                       Call EmergencyManagerSem or EmergencyManagerSdl constructor
     * EmergencyManagerSem, EmergencyManagerSdl instance is created
     */
    private static void init() {
        Log.d("Interface SE-SDL", "EmergencyManager");
        if(ApiInterface.isSemAvailable()) {
            sEmergencyManagerInstance = SemEmergencyManagerRef.getInstance();
        } else {
            sEmergencyManagerInstance = SdlEmergencyManagerRef.getInstance();
        }
        sEmergencyManagerInstanceInited = true;
    }

    /**
     ***************************************************************************
     * @return          boolean
     * @fn              isEmergencyMode(Context context)
     * @brief           Checks if emergency mode is enabled.
     * return
     * true = if emergency mode is enabled,
     * false = if emergency mode is not enabled.
     ***************************************************************************
     */
    public static boolean isEmergencyMode(Context context) {
        // The context is only passed on to the implementation; it plays no part in choosing which
        // backend is used.
        if(!sEmergencyManagerInstanceInited) {
            init();
        }
        // Without an implementation, emergency mode is reported as off.
        if(sEmergencyManagerInstance == null) {
            return false;
        } else {
            return sEmergencyManagerInstance.isEmergencyMode(context);
        }
    }

}
