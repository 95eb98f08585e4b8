/*
 * Tests AnalyticsTracker's event path. trackEvent stores a JSON record in FirehosePrefs and
 * registers a push job in JobDatabase with an alarm. Running the alarm's saved intent through
 * CSAJobIntentService sends the stored records to FirehoseServerStub and then removes them.
 * resetSingletons() clears the static instances and the prefs flag before each test, so each test
 * builds them again against its own application. Other tests cover dropping events under the send
 * policy without consent, pruning old records, and a scheduled job with nothing to send.
 */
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
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobIntentService;
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.jobscheduler.JobDatabase;
import app.jobscheduler.ScheduleHandler;
import clickstream.firehose.FirehosePrefs;
import clickstream.firehose.stub.FirehoseServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingletons() {
        // These statics outlive a single test. Without the reset, a database or manager created
        // for an earlier test's application would be reused.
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
        // Each stored record is a JSON string whose "message" field holds the event name.
        assertTrue(records.iterator().next().contains("\"message\":\"open_main\""));
        assertTrue(JobDatabase.getInstance(app).hasJobs());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scheduling the push also sets an alarm.
        assertNotNull(Shadows.shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void alarmPushesStoredEventsToTheIngestServerAndClearsThem() throws Exception {
        // The process-wide default HTTPS socket factory is saved here and restored in finally,
        // since the stub's trust setup runs in this process.
        javax.net.ssl.SSLSocketFactory tls = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        try (FirehoseServerStub ingest = new FirehoseServerStub()) {
            ingest.trustInThisProcess();
            // The ingest URL is set before initialize and cleared in finally.
            System.setProperty("csa.ingest.url", ingest.getUrl());
            AnalyticsTracker.initialize(app, "appkey");
            AnalyticsTracker.getInstance().trackEvent("open_main");
            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // This takes the intent saved in the alarm's PendingIntent, i.e. what the alarm would
            // deliver.
            Intent alarm = Shadows.shadowOf(Shadows.shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();

            // Handing the job to the service directly stands in for waiting for the alarm to fire.
            Robolectric.setupService(CSAJobIntentService.class).onHandleWork(alarm);
            // The push finishes on another thread, so the test waits up to 200 × 50 ms = 10 s for
            // the records to disappear.
            for (int i = 0; i < 200 && FirehosePrefs.getRecords(app) != null; i++)
                Thread.sleep(50);

            assertEquals(1, ingest.getBatches().size());
            assertEquals("open_main", ingest.getBatches().get(0).get(0).getAsJsonObject().get("message").getAsString());
            // Once sent, the records are gone entirely: getRecords returns null, not an empty set.
            assertNull(FirehosePrefs.getRecords(app));
        } finally {
            System.clearProperty("csa.ingest.url");
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls);
        }
    }

    @Test
    public void eventIsDroppedWhenPolicyIsOnAndConsentMissing() {
        AnalyticsTracker.initialize(app, "appkey");
        // With the send policy on and no consent recorded, the event is never stored.
        Validation.setSendPolicy(app, Boolean.TRUE);
        AnalyticsTracker.getInstance().trackEvent("open_main");
        assertNull(FirehosePrefs.getRecords(app));
    }

    @Test
    public void recordsOlderThanSevenDaysAreRemovedWhenNoneIsRecent() {
        Set<String> old = new java.util.HashSet<>();
        for (int i = 0; i < 1001; i++)
            old.add("{\"time\":\"2000-01-01 00:00:00\",\"message\":\"e" + i + "\"}");
        FirehosePrefs.saveStringSet(app, "firehoseRecords", old);
        FirehosePrefs.removeOutdatedRecords(app);
        // Not even an empty set is kept: the key itself is removed.
        assertFalse(FirehosePrefs.getPreferences(app).contains("firehoseRecords"));
    }

    @Test
    public void scheduledJobWithNothingToSendRemovesJobs() {
        // Registers a push job directly, with zero delays. The returned row id must be positive.
        long row = CSAJobScheduler.getInstance(app).scheduleJob(
            clickstream.firehose.FirehoseManager.class, "push_clickstream_on_schedule", 0L, 0L, 0);
        assertTrue(row > 0);
        Intent job = new Intent(CSAJobScheduler.ACTION_SERVICE_JOB, Uri.parse("csa://schedule/push"));
        job.putExtra("row_id", row);
        // onSchedule finds nothing to send, returns false and deletes the job.
        assertFalse(ScheduleHandler.onSchedule(app, job));
        assertFalse(JobDatabase.getInstance(app).hasJobs());
        // The job's alarm is cancelled with it.
        assertNull(Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
