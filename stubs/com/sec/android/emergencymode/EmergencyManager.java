// Stand-in for the device maker's older emergency-mode manager (a device service that can't be had
// here): the device is never in emergency mode.
package com.sec.android.emergencymode;

import android.content.Context;

public class EmergencyManager {

    public static boolean isEmergencyMode(Context context) {
        return false;
    }
}
