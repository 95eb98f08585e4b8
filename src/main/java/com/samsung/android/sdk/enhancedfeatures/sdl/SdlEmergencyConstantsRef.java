/*
 * Supplies the emergency-mode broadcast action and two mode numbers through a lazily created
 * singleton that implements EmergencyConstantsInterface. A static block probes for the platform
 * constants class by name and records the result in isSupported. It then fills the public static
 * fields, which the getters return unchanged.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyConstantsInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlEmergencyConstantsRef implements EmergencyConstantsInterface {
    private static final String TAG = SdlEmergencyConstantsRef.class.getSimpleName();

    private static SdlEmergencyConstantsRef mSdlEmergencyConstantsRef = null;

    private static final String CLASS_NAME = "com.sec.android.emergencymode.EmergencyConstants";
    /**
     * Set only by the static block, and initValues reads it, so the probe has to run before
     * initValues is called.
     */
    private static boolean isSupported = false;

    /**
     * Public and non-final, but assigned during class initialization, so any access, through a
     * getter or directly, already sees the filled value.
     */
    public static String EMERGENCY_STATE_CHANGED;
    public static int MODE_ENABLING;
    public static int MODE_DISABLED;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SdlLog.i("class not found, use default value : ", TAG);
        }
        initValues();
    }

    private SdlEmergencyConstantsRef() {

    }

    public static SdlEmergencyConstantsRef getInstance() {
        if (mSdlEmergencyConstantsRef == null) {
            mSdlEmergencyConstantsRef = new SdlEmergencyConstantsRef();
        }
        return mSdlEmergencyConstantsRef;
    }

    private static void initValues() {
        SdlLog.d("initValues", TAG);

        // Both branches assign the same action string and the mode numbers 2 and 5, so the values
        // do not depend on whether the probe found the class.
        if (isSupported) {
            EMERGENCY_STATE_CHANGED = "com.samsung.intent.action.EMERGENCY_STATE_CHANGED";
            MODE_ENABLING = 2;
            MODE_DISABLED = 5;
        } else {
            EMERGENCY_STATE_CHANGED = "com.samsung.intent.action.EMERGENCY_STATE_CHANGED";
            MODE_ENABLING = 2;
            MODE_DISABLED = 5;
        }
    }

    @Override
    public String getEmergencyStateChanged() {
        return EMERGENCY_STATE_CHANGED;
    }

    @Override
    public int getModeEnabling() {
        return MODE_ENABLING;
    }

    @Override
    public int getModeDisabled() {
        return MODE_DISABLED;
    }
}
