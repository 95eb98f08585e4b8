/*
 * Runs each work item that CSAAlarmReceiver enqueues on the JobIntentService background thread. It
 * passes the intent, with the application, to ScheduleHandler.handleIntent.
 */
package com.samsung.sdk.clickstreamanalytics.internal.scheduler;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.jobscheduler.ScheduleHandler;

import clickstream.util.ClickStreamLogger;

public class CSAJobIntentService extends JobIntentService {

    public String tag = "CSAJobIntentService";

    @Override
    public void onHandleWork(Intent intent) {
        ClickStreamLogger.logTagged(tag, "CSAJobIntentService pid = " + Thread.currentThread().getId() + " start to work");
        ScheduleHandler.handleIntent(getApplication(), intent);
    }
}
