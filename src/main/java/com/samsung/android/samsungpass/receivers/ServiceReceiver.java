/*
 * Registers itself on the application context for two app actions, RESET and FMM_LOCKED. On either
 * one it logs the action and closes all activities through SPassActivityManager. The caller pairs
 * register with unregister.
 */
package com.samsung.android.samsungpass.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * Registered while the main screen lives: when the app's data is reset or the device is locked
 * by find-my-mobile, the app's screens close.
 */
public class ServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "ServiceReceiver";

    public void register() {
        IntentFilter filter = new IntentFilter();
        // Both actions share one filter, and onReceive treats them the same way, so a new action
        // added here also closes every screen.
        filter.addAction("com.samsung.android.samsungpass.action.RESET");
        filter.addAction("com.samsung.android.samsungpass.action.FMM_LOCKED");
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps from being delivered to this
        // receiver.
        ContextCompat.registerReceiver(SamsungPassApplicationContext.getApplicationContext(), this, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        // Throws IllegalArgumentException if register was not called first or unregister already
        // ran.
        SamsungPassApplicationContext.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(TAG, "onReceive - " + intent.getAction());
        SPassActivityManager.killAllActivity();
    }
}
