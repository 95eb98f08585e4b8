/*
 * Schedules and runs a job that passes a received push's notification id to SppAckSender, which
 * sends the acknowledgement. The job ends when the sender calls back stop. startJobService puts
 * the id in the job's extras, and onStartJob creates and starts a sender with that id and the job
 * id. onStopJob and stop both destroy the sender. mSppAckSender and mParams are set only in
 * onStartJob, so onStopJob and stop rely on it having run first.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;

/**
 * Sends the SPP ack of a received push from a job (from Android O, where a background app can't
 * start SppAckService): one job per notification id, finished when SppAckSender stops.
 */
public class SppAckJob extends JobService implements SppAckSender.SppAckSenderStopListener {

    private static final String TAG = "SppAckJob";

    private SppAckSender mSppAckSender;
    private JobParameters mParams;

    public static void startJobService(Context context, String notificationId) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(SppAckSender.EXTRA_NOTI_ID, notificationId);
        // The job id is the hash of the id's string form, so scheduling the same notification id
        // again replaces its pending job. String.valueOf turns a null id into "null", so the hash
        // still works. An override deadline of 0 lets the job run at once.
        JobInfo job = new JobInfo.Builder(String.valueOf(notificationId).hashCode(), new ComponentName(context, SppAckJob.class))
                .setExtras(extras)
                .setOverrideDeadline(0)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        SDKLog.i("schedule spp ack result = " + scheduler.schedule(job), TAG);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mParams = params;
        mSppAckSender = new SppAckSender(getApplicationContext(), this);
        mSppAckSender.create();
        mSppAckSender.start(params.getExtras().getString(SppAckSender.EXTRA_NOTI_ID), params.getJobId());
        // True keeps the job running after this returns, until stop calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mSppAckSender.destroy();
        // False asks the system not to reschedule the job after it is stopped.
        return false;
    }

    @Override
    public void stop(int startId) {
        SDKLog.i("STOP JOB " + startId, TAG);
        mSppAckSender.destroy();
        // False marks the job done without a reschedule.
        jobFinished(mParams, false);
    }
}
