/*
 * Reports whether the device is in emergency mode by calling the platform EmergencyManager when
 * that class exists. A static block probes for the class by name once per class load, and
 * isEmergencyMode branches on the recorded result.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.EmergencyManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;
import com.sec.android.emergencymode.EmergencyManager;

public class SdlEmergencyManagerRef implements EmergencyManagerInterface {
    private static final String TAG = SdlEmergencyManagerRef.class.getSimpleName();

    private static SdlEmergencyManagerRef mSdlEmergencyManagerRef = null;

    private static final String CLASS_NAME = "com.sec.android.emergencymode.EmergencyManager";
    private static boolean isSupported = false;

    static {
        try {
            Class.forName(CLASS_NAME);
            isSupported = true;
        } catch (ClassNotFoundException e) {
            isSupported = false;
            SdlLog.i("cannot find emergency mode, use default", TAG);
        }
    }

    private SdlEmergencyManagerRef() {

    }

    public static SdlEmergencyManagerRef getInstance() {
        if (mSdlEmergencyManagerRef == null) {
            mSdlEmergencyManagerRef = new SdlEmergencyManagerRef();
        }
        return mSdlEmergencyManagerRef;
    }

    @Override
    public boolean isEmergencyMode(Context context) {
        SdlLog.d("isEmergencyMode", TAG);
        // When the probe failed the platform class is never called and the answer is false, so
        // callers cannot tell "not in emergency mode" apart from "feature absent".
        if (isSupported) {
            return EmergencyManager.isEmergencyMode(context);
        }
        return false;
    }
}
