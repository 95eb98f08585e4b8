/*
 * Runs HeartBeatJob's onStartJob after a sign-up and checks three things: it returns true, it is
 * not finished at once, and it reports itself finished only after a heartbeat time has been
 * written to EPref. The test polls with short sleeps while idling the main looper, because the job
 * completes after onStartJob has returned.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.os.Looper;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeaturesDevice;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.server.EnhancedFeaturesServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatJobTest {
    @Test
    public void jobStaysOpenUntilTheHeartbeatAnswers() throws Exception {
        EnhancedFeaturesServerStub server = new EnhancedFeaturesServerStub();
        try {
            EnhancedFeaturesDevice.fit(server.getUrl(), "450051234567896", "350000000000096");
            Application app = RuntimeEnvironment.getApplication();
            EnhancedFeaturesDevice.signUp(app);
            EPref.init(app);
            // Removing the stored time first means the later check for a value above 0 can only
            // pass if this run of the job wrote it.
            EPref.remove("last_heart_beat_time");
            HeartBeatJob job = Robolectric.buildService(HeartBeatJob.class).create().get();
            JobParameters params = null;
            // The JobParameters constructor taking 13 arguments is found by reflection and given
            // the job id, with null, 0 or false for the rest; if no constructor has that arity,
            // params stays null.
            for (Constructor<?> c : JobParameters.class.getConstructors()) {
                if (c.getParameterCount() == 13) {
                    params = (JobParameters) c.newInstance(null, null, 78102501, null, null, null, 0, false, false,
                            false, null, null, null);
                }
            }

            assertTrue(job.onStartJob(params));
            assertFalse(shadowOf(job).getIsJobFinished());
            // Waits at most 200 rounds of 25 ms, about 5 seconds, and idles the main looper each
            // round so work posted there can run and finish the job.
            for (int i = 0; i < 200 && !shadowOf(job).getIsJobFinished(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(EPref.getLong("last_heart_beat_time", 0) > 0);
            assertTrue(shadowOf(job).getIsJobFinished());
        } finally {
            server.stop();
            // Idling again after the server stops runs whatever is still queued on the main looper
            // before the next test starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
