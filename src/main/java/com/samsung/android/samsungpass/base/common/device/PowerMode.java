/*
 * Reports whether the device is in standard power saving or in emergency (maximum power saving)
 * mode, and logs when either is active.
 */
package com.samsung.android.samsungpass.base.common.device;

import android.content.Context;
import android.os.PowerManager;

import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

public class PowerMode {
    private static final String TAG = "PowerMode";

    public static boolean isPowerSaveMode(@NonNull Context context) {
        // "power" is the key for the PowerManager system service. If the service is missing, the
        // device is reported as not in power save mode.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        boolean powerSaveMode = false;
        if (powerManager != null) {
            powerSaveMode = powerManager.isPowerSaveMode();
        }
        if (powerSaveMode) {
            CommonLog.i(TAG, "PowerSaveMode enabled");
        }
        return powerSaveMode;
    }

    public static boolean isMaximumPowerSavingMode(@NonNull Context context) {
        // The emergency-mode state is what this method reports as maximum power saving.
        boolean isEmergencyMode = SemEmergencyManager.isEmergencyMode(context);
        if (isEmergencyMode) {
            CommonLog.i(TAG, "MaximumPowerSavingMode enabled");
        }
        return isEmergencyMode;
    }
}
