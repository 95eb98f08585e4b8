/*
 * A broadcast receiver that the caller registers and unregisters by hand on the application
 * context. It listens for the app's RESET action and, when one arrives, logs it and closes all
 * activities through SPassActivityManager.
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
 * Registered while the entry screen lives: when the app's data is reset, the app's screens close.
 */
public class EntryReceiver extends BroadcastReceiver {
    private static final String TAG = "EntryReceiver";

    public void register() {
        // The application context keeps the registration from being tied to one activity.
        // RECEIVER_NOT_EXPORTED stops other apps' broadcasts from reaching it.
        ContextCompat.registerReceiver(SamsungPassApplicationContext.getApplicationContext(), this,
                new IntentFilter("com.samsung.android.samsungpass.action.RESET"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        // Must follow a matching register; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        SamsungPassApplicationContext.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(TAG, "onReceive - " + intent.getAction());
        // The action is not checked, so any broadcast delivered here closes every screen.
        SPassActivityManager.killAllActivity();
    }
}
