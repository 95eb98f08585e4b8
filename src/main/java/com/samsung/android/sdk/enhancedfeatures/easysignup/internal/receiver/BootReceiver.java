/*
 * Resumes periodic work when a broadcast arrives, but only when the SDK instance exists and a duid
 * is stored for the current SIM's IMSI. The heartbeat restarts at its scheduled time if that time
 * is still ahead, and otherwise at once. Policy fetching always starts at once. On Android O and
 * later, work that starts at once goes through the alarm registration with the current time, while
 * older versions start the service directly.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.GetPolicyTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.HeartBeatTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context ctx, Intent intent) {

        ELog.i(" ######## onReceive ######## ", TAG);

        Context context = ctx.getApplicationContext();
        EnhancedFeatures enhancedFeatures = EnhancedFeatures.getInstance(context);
        if (enhancedFeatures != null) {
            ELog.i("enhancedFeatures was not null", TAG);
            // With no duid stored for this SIM, both jobs are skipped.
            if (! TextUtils.isEmpty(AccountDBMgr.getDuid(SimUtil.getIMSI()))) {
                startHeartbeat(context);
                startGetPolicy(context);
            }
        }
    }

    private void startHeartbeat(Context ctx) {
        long now = System.currentTimeMillis();
        long lastTime = EPref.getLong("last_heart_beat_time", 0);
        long interval = EPref.getLong("heart_beat_interval", 0);
        // Example: a last run at 1,000,000 with an interval of 600,000 gives a due time of
        // 1,600,000. At now = 1,200,000 the alarm is set for 1,600,000. At now = 1,700,000, or
        // with no recorded run (0), the else branch starts the heartbeat at once.
        if (lastTime != 0 && now <= (lastTime + interval)) {
            HeartBeatTransaction.registerAlarm(ctx, lastTime + interval);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HeartBeatTransaction.registerAlarm(ctx, now);
            } else {
                Intent serviceIntent = new Intent(ctx, HeartBeatTransaction.class);
                ctx.startService(serviceIntent);
            }
        }
    }

    private void startGetPolicy(Context ctx) {
        long now = System.currentTimeMillis();
        // Same version split as the heartbeat, but with no stored schedule to check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GetPolicyTransaction.registerAlarm(ctx, now);
        } else {
            Intent getPolicyIntent = new Intent(ctx, GetPolicyTransaction.class);
            ctx.startService(getPolicyIntent);
        }
    }
}
