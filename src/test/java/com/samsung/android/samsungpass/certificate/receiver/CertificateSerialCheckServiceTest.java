/*
 * Runs CertificateSerialCheckService as a scheduled job while no certificate is stored, and checks
 * that it finishes on its own without asking to be rescheduled. The service is built through
 * Robolectric under SPassApplication so that the app's component can inject its dependencies on
 * create.
 */
package com.samsung.android.samsungpass.certificate.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowJobService;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class)
public class CertificateSerialCheckServiceTest {
    @Test
    public void theScheduledCheckEndsWithoutRescheduleWhenNoCertificateIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.set(app, "pass_mDL_storage", "key_certificate_exist", false);
        // The app's component hands the service its certificate repository when it is created.
        CertificateSerialCheckService service = Robolectric.buildService(CertificateSerialCheckService.class).create().get();

        // A true return from onStartJob means the work goes on asynchronously and the service must
        // report the finish itself; the job parameters are passed as null here.
        assertTrue(service.onStartJob(null));
        ShadowJobService job = shadowOf(service);
        // Polls up to 100 times with 20 ms sleeps (about 2 s), idling the main looper each round
        // so that work posted to it can reach jobFinished.
        for (int i = 0; i < 100 && !job.getIsJobFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(job.getIsJobFinished());
        // With no certificate there is nothing to retry, so the finish must not request a
        // reschedule.
        assertFalse(job.getIsRescheduleNeeded());
    }
}
