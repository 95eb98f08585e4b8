/*
 * Checks both halves of acknowledging a push notification. SppAckJob.startJobService schedules a
 * job that carries the notification id. SppAckService, started with that id, reaches the push
 * client service through a bound binder and calls ackNotification with the id on a thread other
 * than the main looper's.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.sec.spp.push.IPushClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SppAckJobTest {

    @Test
    public void ackIsScheduledAsJob() {
        Application app = RuntimeEnvironment.getApplication();
        SppAckJob.startJobService(app, "noti-1");

        // Only the first pending job is inspected; it must target SppAckJob and carry the id under
        // SppAckSender.EXTRA_NOTI_ID.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(SppAckJob.class.getName(), job.getService().getClassName());
        assertEquals("noti-1", job.getExtras().getString(SppAckSender.EXTRA_NOTI_ID));
    }

    @Test
    public void ackIsSentOffTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> acked = new AtomicReference<>();
        AtomicReference<Thread> ackThread = new AtomicReference<>();
        // A local Binder implementing IPushClientService records which notification id was
        // acknowledged and on which thread.
        class SppService extends Binder implements IPushClientService {
            SppService() {
                // attachInterface registers this object under the IPushClientService descriptor,
                // so queryLocalInterface with that descriptor returns it rather than null.
                attachInterface(this, "com.sec.spp.push.IPushClientService");
            }

            @Override
            public void ackNotification(String notificationId) {
                ackThread.set(Thread.currentThread());
                acked.set(notificationId);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }
        // Any bindService call for SppAckSender.SPP_PUSH_REQUEST_SERVICE in package
        // com.sec.spp.push receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.sec.spp.push", SppAckSender.SPP_PUSH_REQUEST_SERVICE), new SppService());

        Robolectric.buildService(SppAckService.class).create()
                .withIntent(new Intent().putExtra(SppAckSender.EXTRA_NOTI_ID, "noti-2")).startCommand(0, 1);

        assertEquals("noti-2", EnhancedFeaturesDevice.await(acked));
        // The thread captured inside ackNotification must differ from the main looper's thread.
        assertNotEquals(Looper.getMainLooper().getThread(), ackThread.get());
    }
}
