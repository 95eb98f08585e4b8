/*
 * Marks the Pass framework as locked and closes every tracked activity when the keyguard lock
 * broadcast arrives, but only once the framework has been signed up. Any other action is only
 * logged.
 */
package com.samsung.android.samsungpass.fmm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.util.Logger2;

public class FMMReceiver extends BroadcastReceiver {

    private final static String TAG = FMMReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String receivedBroadcastName = intent.getAction();
        Logger2.info(TAG, "onReceive() : " + receivedBroadcastName);

        // The sign-up check comes before the action check, so a framework that is not signed up
        // ignores even the lock broadcast.
        if (!AuthManager2.isSignedUp()) {
            Logger2.info(TAG, "Pass framework is not signed up");
            return;
        }

        if ("com.samsung.internal.policy.impl.Keyguard.PCW_LOCKED".equals(receivedBroadcastName)) {
            Logger2.info(TAG, "FMM Lock broadcast received. setting Framework true");
            AuthManager2.setLocked(true);
            SPassActivityManager.killAllActivity();
        }
    }
}
