/*
 * Exposes emergency-mode constants (an intent action string and two mode numbers) through instance
 * getters backed by public static fields. The static block records whether SemEmergencyConstants
 * can be loaded and then calls initValues. The fields are therefore assigned before any getter or
 * getInstance call can run.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyConstantsInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemEmergencyConstantsRef implements EmergencyConstantsInterface {

    private static final String TAG = SemEmergencyConstantsRef.class.getSimpleName();
    private static final String CLASS_NAME = "com.samsung.android.emergencymode.SemEmergencyConstants";

    private static boolean isSupported = false;
    private static SemEmergencyConstantsRef mSemEmergencyConstantsRef = null;

    /**
     * These fields are public and non-final, so any code can reassign them, and the getters will
     * then return the new values.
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
            SemLog.i("class not found, use default value : ", TAG);
        }
        // Must come after the isSupported check, because initValues branches on that flag.
        initValues();
    }

    public static SemEmergencyConstantsRef getInstance() {
        if (mSemEmergencyConstantsRef == null) {
            mSemEmergencyConstantsRef = new SemEmergencyConstantsRef();
        }
        return mSemEmergencyConstantsRef;
    }

    private SemEmergencyConstantsRef() {
    }

    private static void initValues() {
        SemLog.d("initValues", TAG);
        // Both branches assign identical values, so the constants are the same whether or not the
        // class was found.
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
