/*
 * Handles scheduler intents: handleIntent passes on only the scheduler's job action, and
 * onSchedule decides whether to flush stored click-stream records and how to reschedule or remove
 * the job. The decision depends on the network status, on the "count", "row_id" and "repeat_mode"
 * extras, and on whether FirehosePrefs holds any records. onSchedule returns true only when
 * records were handed to saveRecordsAsync with no exception. In every other case it returns false.
 */
package app.jobscheduler;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import clickstream.firehose.FirehoseManager;
import clickstream.firehose.FirehosePrefs;
import clickstream.send.SendModeAgent;
import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

/**
 * Schedule Event Handle
 */
public abstract class ScheduleHandler {
    /**
     * Intents with any other action are dropped silently; only a null intent is logged.
     */
    public static void handleIntent(Application application, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.samsung.sdk.clickstreamanalytics.internal.scheduler.servicejob".equals(action)) {
                onSchedule(application, intent);
            }
        } else {
            ClickStreamLogger.logWarning("CSAScheduleHandler", "intent is null!");
        }
    }

    /**
     * Handle schedule job
     *
     * @param intent : Request to schedule
     * @return true : If the schedule is successfully handled
     */
    public static boolean onSchedule(Application application, Intent intent) {
        final Uri uri = intent.getData();
        if (uri != null) {
            ClickStreamLogger.logInfo("CSAScheduleHandler", "onSchedule : " + uri);
            // Only the presence of a first path segment is checked; its value is not used further.
            String path = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);

            if (path == null) {
                ClickStreamLogger.logWarning("CSAScheduleHandler", "Fail to job scheduler");
                return false;
            }

            try {
                // Only a status of exactly 1 takes the send path; any other value goes to the
                // retry branch below.
                if(ClickStreamUtils.getNetworkStatus(application) == 1){
                    int count = -1;
                    long rowId = -1;
                    boolean repeatMode= false;

                    // The -1, -1 and false defaults hold only when there are no extras at all. If
                    // extras exist but a key is missing, getInt and getLong return 0, so rowId 0
                    // passes the rowId > -1 checks below.
                    BaseBundle bundle = intent.getExtras();
                    if(bundle != null) {
                        count = bundle.getInt("count");
                        rowId = bundle.getLong("row_id");
                        repeatMode = bundle.getBoolean("repeat_mode");
                    }

                    Object currentRecords = FirehosePrefs.getRecords(application);
                    Object customRecords = FirehosePrefs.getCustomRecords(application);

                    // With nothing to send, the current row and every job registered for
                    // FirehoseManager with this custom id are removed, so no further wakeups occur
                    // until a job is scheduled again.
                    if (currentRecords == null && customRecords == null) {
                        ClickStreamLogger.logInfo("CSAScheduleHandler", "Firehose Log file is empty");
                        if (rowId > -1) {
                            CSAJobScheduler.getInstance(application).removeJob(rowId);
                        }
                        CSAJobScheduler.getInstance(application).removeJobs(FirehoseManager.class, "push_clickstream_on_schedule");
                        return false;
                    } else {
                        ClickStreamLogger.logInfo("CSAScheduleHandler", "CSA start to Send log to firehose");
                        // Sending is asynchronous, so a true result means the records were handed
                        // off, not that they were delivered.
                        FirehoseManager.getInstance(application)
                                .saveRecordsAsync();

                        if (rowId > -1) {
                            // The incoming count is passed on unchanged. Example: repeatMode true
                            // and count 3 schedules a new job at the "Retry" time with count 3,
                            // while count 0 or repeatMode false removes the row instead.
                            if (repeatMode == true && count != 0) {
                                long scheduleTimeMills = SendModeAgent.computeSendTime(application, "Retry");
                                CSAJobScheduler.getInstance(application)
                                        .scheduleJob(FirehoseManager.class,
                                                "push_clickstream_on_schedule",
                                                scheduleTimeMills,
                                                0,
                                                count);


                            } else {
                                //Remove schedule jobDB
                                CSAJobScheduler.getInstance(application).removeJob(rowId);
                            }

                        }
                    }
                } else {
                    ClickStreamLogger.logInfo("CSAScheduleHandler", "CSA Send log failed due to network error");
                    //Set the next schedule time for send log various times
                    int retryCount = 3;
                    long scheduleTimeMills = SendModeAgent.computeSendTime(application, "Retry");
                    CSAJobScheduler.getInstance(application)
                            .scheduleJob(FirehoseManager.class,
                                    "push_clickstream_on_schedule",
                                     scheduleTimeMills,
                                    0,
                                     retryCount);
                    return false;
                }

            } catch (Exception e) {
                ClickStreamLogger.logException(e, "onSchedule");
                return false;
            }

            return true;
        }

        return false;
    }
}
