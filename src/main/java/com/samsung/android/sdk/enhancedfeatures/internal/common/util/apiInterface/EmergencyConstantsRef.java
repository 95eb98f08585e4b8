/*
 * Exposes three emergency-mode constants that are fixed when the class loads. The static block
 * picks the SEM or SDL implementation, then copies its values into public static fields. It runs
 * once, so the first access to any field settles the values for as long as the class stays loaded.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyConstantsInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlEmergencyConstantsRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemEmergencyConstantsRef;

/**
 ***************************************************************************
 * @class                           EmergencyConstantsRef
 * @brief                           Interface for EmergencyConstants Reflection class
 ***************************************************************************
 */
public class EmergencyConstantsRef {

    private static final String TAG = EmergencyConstantsRef.class.getSimpleName();
    private static EmergencyConstantsInterface sEmergencyConstantsInstance;

    static {
        Log.d("Interface SE-SDL", "EmergencyConstants");
        // ApiInterface caches its SEM result after the first call, so whether ApiInterface.init
        // ran with a context before this class loads decides which test picks this branch.
        if(ApiInterface.isSemAvailable()) {
            sEmergencyConstantsInstance = SemEmergencyConstantsRef.getInstance();
        } else {
            sEmergencyConstantsInstance = SdlEmergencyConstantsRef.getInstance();
        }
        // Must come after the branch above, because initValues reads the instance that the branch
        // just assigned.
        initValues();
    }

    /**
     * These three fields have no initializer, so the values the static block above wrote are kept;
     * an initializer added here would run after that block and overwrite them.
     */
    public static String EMERGENCY_STATE_CHANGED;
    public static int MODE_ENABLING;
    public static int MODE_DISABLED;

    /*
     ****************************************************************************************
     * @fn          private static void initValues()
     * @brief       call EmergencyConstants interface and init.
     ****************************************************************************************
     */
    private static void initValues() {
        // If getInstance returned null, the fields keep Java defaults: null for the string and 0
        // for both ints.
        if (null != sEmergencyConstantsInstance) {
            EMERGENCY_STATE_CHANGED = sEmergencyConstantsInstance.getEmergencyStateChanged();
            MODE_ENABLING = sEmergencyConstantsInstance.getModeEnabling();
            MODE_DISABLED = sEmergencyConstantsInstance.getModeDisabled();
        }
    }
}
