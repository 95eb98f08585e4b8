/*
 * Forwards a received broadcast to BackupAndRestoreService and starts that service in the
 * foreground; a null intent is logged and then dropped.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class SmartSwitchBackupReceiver extends BroadcastReceiver {
    private static final String TAG = "SmartSwitchBackupReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.i(TAG, "onReceive - action : " + ((intent != null) ? intent.getAction() : " null"));
        if (intent == null) {
            return;
        }

        // The incoming intent is reused rather than copied, so its action and extras reach the
        // service unchanged and only its component is redirected.
        Intent serviceIntent = intent;
        serviceIntent.setComponent(new ComponentName(context, BackupAndRestoreService.class.getCanonicalName()));
        // Under Android's foreground-service rules, the started service must call startForeground
        // shortly after it starts.
        context.startForegroundService(serviceIntent);
    }
}
