package tracking;

import android.app.Application;

import com.samsung.sdk.clickstreamanalytics.internal.policy.Validation;
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.jobscheduler.JobDatabase;
import clickstream.firehose.FirehoseManager;
import clickstream.firehose.FirehosePrefs;
import clickstream.send.SendModeAgent;

/**
 * Entry of the click-stream SDK. Events are stored as Firehose records and pushed by a scheduled
 * job at the time the send mode gives.
 */
public final class AnalyticsTracker {

    private static volatile AnalyticsTracker instance;

    private final Application application;

    private AnalyticsTracker(Application application) {
        this.application = application;
    }

    public static void initialize(Application application, String appKey) {
        FirehosePrefs.saveString(application, "app_key", appKey);
        initialize(application);
    }

    /** Waits for the user unlock when the device is still locked. */
    public static void initialize(Application application) {
        if (!Validation.ensureUserUnlocked(application)) {
            return;
        }
        Validation.resetEnvironmentToProduction(application);
        FirehoseManager.init(application);
        SendModeAgent.loadSettings(application);
        FirehosePrefs.removeOutdatedRecords(application);
        FirehosePrefs.initialized = true;
        instance = new AnalyticsTracker(application);
        SendModeAgent.scheduleClickStreamPush(application);
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public static void setRandomKey(Application application, String sendMode) {
        SendModeAgent.setSendMode(application, sendMode);
    }

    public void trackEvent(String eventName) {
        trackEventWithTime(System.currentTimeMillis(), eventName);
    }

    /** Stores the event when the policy grants it, and schedules a push if none is pending. */
    public void trackEventWithTime(long time, String eventName) {
        if (!Validation.isPolicyGranted(application)) {
            return;
        }
        Map<String, String> record = new HashMap<>();
        record.put("en", eventName);
        record.put("sdf", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time)));
        FirehoseManager.getInstance(application).putRecord(record);
        if (!JobDatabase.getInstance(application).hasJobs()) {
            CSAJobScheduler.getInstance(application).scheduleJob(FirehoseManager.class,
                "push_clickstream_on_schedule", SendModeAgent.getNextSendTime(application), 0L, 0);
        }
    }
}
