package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.samsung.sdk.clickstreamanalytics.internal.policy.Validation;
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.jobscheduler.JobDatabase;
import app.jobscheduler.ScheduleHandler;
import clickstream.firehose.FirehosePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingletons() {
        JobDatabase.instance = null;
        clickstream.firehose.FirehoseManager.instance = null;
        FirehosePrefs.initialized = false;
    }

    @Test
    public void trackedEventIsStoredAndPushScheduled() {
        AnalyticsTracker.initialize(app, "appkey");
        AnalyticsTracker.getInstance().trackEvent("open_main");

        Set<String> records = FirehosePrefs.getRecords(app);
        assertEquals(1, records.size());
        assertTrue(records.iterator().next().contains("\"message\":\"open_main\""));
        assertTrue(JobDatabase.getInstance(app).hasJobs());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void eventIsDroppedWhenPolicyIsOnAndConsentMissing() {
        AnalyticsTracker.initialize(app, "appkey");
        Validation.setSendPolicy(app, Boolean.TRUE);
        AnalyticsTracker.getInstance().trackEvent("open_main");
        assertNull(FirehosePrefs.getRecords(app));
    }

    @Test
    public void scheduledJobWithNothingToSendRemovesJobs() {
        long row = CSAJobScheduler.getInstance(app).scheduleJob(
            clickstream.firehose.FirehoseManager.class, "push_clickstream_on_schedule", 0L, 0L, 0);
        assertTrue(row > 0);
        Intent job = new Intent(CSAJobScheduler.ACTION_SERVICE_JOB, Uri.parse("csa://schedule/push"));
        job.putExtra("row_id", row);
        assertFalse(ScheduleHandler.onSchedule(app, job));
        assertFalse(JobDatabase.getInstance(app).hasJobs());
    }
}
