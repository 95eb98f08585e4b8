/*
 * Reports whether the device is in emergency mode. It delegates to SemEmergencyManager when that
 * class is present and returns false when it is not. Availability is checked once in a static
 * block and stored in isSupported, and getInstance returns one lazily created instance.
 */
package com.samsung.android.sdk.enhancedfeatures.sem;

import android.content.Context;

import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

public class SemEmergencyManagerRef implements EmergencyManagerInterface {

    private static final String TAG = SemEmergencyManagerRef.class.getSimpleName();
    private static final String CLASS_NAME = "com.samsung.android.emergencymode.SemEmergencyManager";

    private static boolean isSupported = false;
    private static SemEmergencyManagerRef mSemEmergencyManagerRef = null;

    public static SemEmergencyManagerRef getInstance() {
        if (mSemEmergencyManagerRef == null) {
            mSemEmergencyManagerRef = new SemEmergencyManagerRef();
        }
        return mSemEmergencyManagerRef;
    }

    private SemEmergencyManagerRef() {
    }

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SemLog.i("cannot find emergency mode, use default", TAG);
        }
    }

    /**
     * The context goes straight to SemEmergencyManager; when the class is unsupported, the context
     * is unused and the answer is false.
     */
    @Override
    public boolean isEmergencyMode(Context context) {
        SemLog.d("isEmergencyMode", TAG);
        if (isSupported) {
            return SemEmergencyManager.isEmergencyMode(context);
        } else {
            return false;
        }
    }

}
