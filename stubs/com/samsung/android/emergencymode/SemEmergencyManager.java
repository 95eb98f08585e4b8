// Stand-in for the device maker's emergency-mode service (a device feature that can't be had here):
// emergency mode is on when the system setting "emergency_mode" is 1.
package com.samsung.android.emergencymode;

import android.content.Context;
import android.provider.Settings;

public class SemEmergencyManager {
    public static boolean isEmergencyMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "emergency_mode", 0) == 1;
    }
}
