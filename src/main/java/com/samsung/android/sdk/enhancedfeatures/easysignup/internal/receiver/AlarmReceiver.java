/*
 * Handles the heartbeat alarm broadcast by starting the heartbeat service. It drops intents with
 * no action, obtains the SDK instance and its account object, and ignores any action other than
 * the heartbeat one.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction.HeartBeatTransaction;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            ELog.e("intent is null or intent.getAction() is null", TAG);
            return;
        }

        EnhancedFeatures enhancedFeatures = EnhancedFeatures.getInstance(ctx.getApplicationContext());

        if (enhancedFeatures != null) {

            // The result is discarded; the call only obtains the account instance before the
            // service starts.
            EnhancedAccount.getInstance(enhancedFeatures);

            String action = intent.getAction();
            ELog.i("action : " + action, TAG);
            if ("com.samsung.android.sdk.enhancedfeatures.easysignup.ACTION_HEART_BEAT".equals(action)) {
                Intent serviceIntent = new Intent(ctx, HeartBeatTransaction.class);
                // This flag lets the intent also match components in packages that are in the
                // stopped state.
                serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                ctx.startService(serviceIntent);
            }
        }
    }
}
