package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SppAckJobTest {

    @Test
    public void ackIsScheduledAsJob() {
        Application app = RuntimeEnvironment.getApplication();
        SppAckJob.startJobService(app, "noti-1");

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(SppAckJob.class.getName(), job.getService().getClassName());
        assertEquals("noti-1", job.getExtras().getString(SppAckSender.EXTRA_NOTI_ID));
    }
}
