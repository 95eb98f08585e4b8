/*
 * Checks that a package-replaced broadcast makes the receiver schedule a job that runs
 * CertificateSerialCheckService, but only once a certificate is marked as stored. The same
 * receiver and job scheduler are used before and after the marker is written, so the empty pending
 * list on the first call shows the marker alone decides whether a job is queued.
 */
package com.samsung.android.samsungpass.certificate.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertificatePackageEventReceiverTest {
    @Test
    public void anAppUpdateSchedulesTheSerialCheckOnlyWhenACertificateIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        CertificatePackageEventReceiver receiver = new CertificatePackageEventReceiver();

        // No certificate marker yet: the receiver must leave the scheduler untouched.
        receiver.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", true);
        receiver.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Exactly one pending job after the second broadcast; its id must be 9996 and its service
        // component must be the serial-check service.
        assertEquals(1, jobs.size());
        assertEquals(9996, jobs.get(0).getId());
        assertEquals(CertificateSerialCheckService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
