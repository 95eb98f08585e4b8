/*
 * Starts the app lock when the screen turns off while the app sits under the keyguard and the user
 * has signed up. A single screen-off receiver is kept in a field and registered on the application
 * context by registerListener, then removed by unregisterListener. Both route through one toggle
 * that ignores repeated calls, so registering twice or unregistering with nothing registered does
 * nothing.
 */
package com.samsung.android.samsungpass.receiver.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;

public class SamsungPassIntentReceiver {
    private static final String TAG = SamsungPassIntentReceiver.class.getSimpleName();

    private final Context mContext = SamsungPassApplicationContext.getApplicationContext();
    private BroadcastReceiver mBroadcastReceiverForScreenOff = null;

    public static String getTag() {
        return TAG;
    }

    private void registerBroadcastReceiverForScreenOff(boolean enable) {
        if (enable) {
            // An existing receiver means it is already registered, so the same filter is never
            // registered a second time.
            if (mBroadcastReceiverForScreenOff != null) {
                return;
            }
            mBroadcastReceiverForScreenOff = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AppLog.d(TAG, "onReceive : " + intent.getAction());
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // Both conditions must hold; after the lock is started the
                        // forced-locked-screen flag is cleared with false.
                        if (SPassActivityManager.isAppUnderKeyguard() && FrameworkUtils.isSignedUp()) {
                            AppLog.d(TAG, "onReceive : start VerifierActivity");
                            VerifierLauncher.startAppLock(context);
                            SPassActivityManager.forceLockedScreen(false);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mBroadcastReceiverForScreenOff, filter, Context.RECEIVER_EXPORTED);
        } else {
            if (mBroadcastReceiverForScreenOff != null) {
                mContext.unregisterReceiver(mBroadcastReceiverForScreenOff);
                // Nulling the field lets a later register build and register a fresh receiver
                // instead of returning early.
                mBroadcastReceiverForScreenOff = null;
            }
        }
    }

    public void registerListener() {
        registerBroadcastReceiverForScreenOff(true);
    }

    public void unregisterListener() {
        registerBroadcastReceiverForScreenOff(false);
    }
}
