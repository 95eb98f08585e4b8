// Stand-in for the escrow vault SDK of the device's key-management (KMX) service: its check of
// the screen-pinning (lock task) state, read from the platform's ActivityManager.
package com.samsung.android.kmxservice.sdk.escrowvault;

import android.app.ActivityManager;
import android.content.Context;

public final class EscrowVaultUtils {
    private EscrowVaultUtils() {
    }

    /**
     * True when the verification the service asks for cannot run because the device is pinned to
     * one task.
     */
    public static boolean isLockTaskMode(Context context, boolean needSrpVerification) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        return needSrpVerification && activityManager != null
                && activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }
}
