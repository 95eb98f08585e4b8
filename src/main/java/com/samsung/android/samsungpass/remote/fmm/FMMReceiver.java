/*
 * Turns one broadcast into the lock state. The receiver acts only when the pass framework reports
 * it is signed up and the intent's action equals DSM_BROADCAST_SAMSUNG_SET_LOCK; it then sets the
 * FMM lock flag to true through FrameworkUtils and calls SPassActivityManager.killAllActivity(). A
 * null intent, a framework that is not signed up, or any other action is only logged.
 */
package com.samsung.android.samsungpass.remote.fmm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class FMMReceiver extends BroadcastReceiver {

    private static final String TAG = FMMReceiver.class.getSimpleName();

    private static final String DSM_BROADCAST_SAMSUNG_SET_LOCK =
            "com.samsung.internal.policy.impl.Keyguard.PCW_LOCKED";

    public FMMReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        AppLog.i(TAG, "onReceive() : " + action);

        // Checked before the action, so no lock state is written while the framework is not signed
        // up.
        if (!FrameworkUtils.isSignedUp()) {
            AppLog.i(TAG, "Pass framework is not signed up");
            return;
        }

        if (DSM_BROADCAST_SAMSUNG_SET_LOCK.equals(action)) {
            AppLog.i(TAG, "FMM Lock broadcast received. setting Framework true");
            FrameworkUtils.setFmmLockEnable(true);
            SPassActivityManager.killAllActivity();
        }
    }
}
