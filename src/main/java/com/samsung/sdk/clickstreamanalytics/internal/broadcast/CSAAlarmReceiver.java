/*
 * Forwards every received alarm broadcast unchanged to CSAJobIntentService through
 * JobIntentService.enqueueWork. The fixed job id places all these intents in the same job queue.
 */
package com.samsung.sdk.clickstreamanalytics.internal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobIntentService;

import clickstream.util.ClickStreamLogger;

public class CSAAlarmReceiver extends BroadcastReceiver {

    public String tag = "CSAAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ClickStreamLogger.logTagged(tag, "Receive message and start to enqueueWork");
        JobIntentService.enqueueWork(context, CSAJobIntentService.class, 51638, intent);
    }
}
