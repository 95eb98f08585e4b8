/*
 * Decides when collected clickstream records are sent and triggers the push. loadSettings fills
 * the shared settings map from a JSON raw resource chosen by build stage. setSendMode checks a
 * requested mode against the stage and that map, then stores it under the "sendMode" preference.
 * getNextSendTime reads the mode back, and computeSendTime turns it into an absolute time, saving
 * each result as "preSendTime" so the next computation can keep its distance from it.
 * scheduleClickStreamPush runs separately and queues a push job once an alarm job is overdue and
 * records exist.
 */
package clickstream.send;

import android.app.Application;
import android.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import com.samsung.android.samsungpass.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import clickstream.firehose.FirehoseManager;
import clickstream.firehose.FirehosePrefs;

import app.jobscheduler.JobDatabase;
import app.jobscheduler.ScheduledEvent;

import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

/**
 * Only static members are declared, so no instance state exists.
 */
public abstract class SendModeAgent {
    private static final String TAG = "CSASendModeAgent";

    /**
     * Maps config keys to string values; it is filled by loadSettings and read by
     * isInstantAppAllowed. Both synchronize on this map because ArrayMap is not thread-safe. It
     * stays empty until loadSettings runs.
     */
    public static final Map settings = new ArrayMap();

    /**
     * Queues an immediate FirehoseManager push only when at least one alarm job is overdue and
     * stored records exist; otherwise it does nothing.
     */
    public static void scheduleClickStreamPush(Application context) {
        JobDatabase jobDatabase = JobDatabase.getInstance(context);
        if (!jobDatabase.hasJobs()) {
            return;
        }

        Iterator iterator = jobDatabase.getAlarmJobs().iterator();

        // Look for a job whose time has already passed
        do {
            // Running out of jobs without finding one scheduled before now ends the method with
            // nothing queued.
            if (!iterator.hasNext()) {
                return;
            }
        } while (((ScheduledEvent) iterator.next()).scheduledTime >= System.currentTimeMillis());

        // An overdue alarm alone is not enough: at least one of the two record stores must be
        // non-null.
        if (FirehosePrefs.getCustomRecords(context) == null && FirehosePrefs.getRecords(context) == null) {
            return;
        }

        CSAJobScheduler.getInstance(context).scheduleJob(FirehoseManager.class, "push_clickstream_on_schedule", 0L, 0L, 0);
    }

    // Hour of day derived from the device id, plus a random offset within that hour
    public static long calculateBaseTime(Application application, int divisor) {
        // The offset is reduced modulo one hour in milliseconds (3600000), which spreads sends
        // across the chosen hour instead of all landing on the hour mark.
        int randomOffset = Math.abs(new SecureRandom().nextInt()) % 3600000;
        String deviceIdForLogging = ClickStreamUtils.getDeviceId(application);
        // Java's % keeps the dividend's sign, so the remainder can be negative; the flip below
        // folds it into 0..divisor-1. For example, divisor 12 and a remainder of -5 give hour 5.
        int mod = deviceIdForLogging.hashCode() % divisor;
        int signedBaseModulo = deviceIdForLogging.hashCode() % divisor;
        if (mod < 0) {
            signedBaseModulo = -signedBaseModulo;
        }

        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The result is
        // therefore today's date at the derived hour exactly, plus the offset, and it may already
        // be in the past, which callers adjust for.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, signedBaseModulo);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis() + (long) randomOffset;
    }

    /**
     * Reads the stage-specific JSON config and closes the reader even if parsing fails, then
     * copies each top-level entry into settings. A root that is not a JSON object fails the cast.
     * Keys from an earlier load stay unless the same key overwrites them.
     */
    public static void loadSettings(Application application) {
        JsonParser jp = new JsonParser();
        InputStreamReader reader = new InputStreamReader(application.getResources().openRawResource(ClickStreamUtils.isStaging(application) ? R.raw.config_stg : R.raw.config_prd), StandardCharsets.UTF_8);

        JsonObject root;
        try {
            root = (JsonObject) jp.parse(reader);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                ClickStreamLogger.warn(TAG, "cannot close config reader");
            }
        }

        synchronized (settings) {
            for (Map.Entry entry : root.entrySet()) {
                // Gson's getAsString throws for a value that is a nested JSON object, so config
                // values are read as primitives.
                settings.put((String) entry.getKey(), ((JsonElement) entry.getValue()).getAsString());
            }
        }
    }

    /**
     * Falls back to Random_12 when no mode has been stored, for example before setSendMode has
     * run; the fallback is not written back.
     */
    public static long getNextSendTime(Application application) {
        String mode = FirehosePrefs.getString(application, "sendMode");
        if (mode == null) {
            ClickStreamLogger.warn(TAG, "cannot get legal send mode, set as DEFAULT");
            mode = "Random_12";
        }

        return computeSendTime(application, mode);
    }

    /**
     * Returns an absolute epoch-millisecond time for the next send under the given mode and
     * records it as preSendTime. Instant and any unrecognised mode yield 0. Retry adds five
     * minutes to now, and test adds thirty seconds.
     */
    public static long computeSendTime(Application application, String mode) {
        long nextSendTime = 0L;
        Long lastScheduleTime = FirehosePrefs.getLong(application, "preSendTime");
        // Unboxing throws if getLong returns null.
        long lastScheduleMillis = lastScheduleTime;
        ClickStreamLogger.debug(TAG, "ClickStream Schedule lastScheduleTime = " + lastScheduleMillis);

        // Random modes: skip slots that have passed, then step by half a period until far enough from the last schedule
        switch (mode) {
            case "Instant":
            default:
                break;
            case "Retry":
                nextSendTime = System.currentTimeMillis() + 300000L;
                break;
            case "test":
                nextSendTime = System.currentTimeMillis() + 30000L;
                break;
            // For Random_4, the base is today at hour 0 to 3 plus the offset. While isPast reports
            // it, 4 hours (14400000 ms) are added; then 2 hours are added at a time until
            // hasMinimumGap(2, ...) accepts it against the previous schedule. Random_6, Random_8
            // and Random_12 follow the same pattern with period N and step N/2 hours.
            case "Random_4":
                nextSendTime = calculateBaseTime(application, 4);
                while (ClickStreamUtils.isPast(0, nextSendTime)) {
                    nextSendTime += 14400000L;
                }
                while (!ClickStreamUtils.hasMinimumGap(2, nextSendTime, lastScheduleTime)) {
                    nextSendTime += 7200000L;
                    ClickStreamLogger.debug(TAG, "ClickStream Schedule change to " + nextSendTime);
                }
                break;
            case "Random_6":
                nextSendTime = calculateBaseTime(application, 6);
                while (ClickStreamUtils.isPast(0, nextSendTime)) {
                    nextSendTime += 21600000L;
                }
                while (!ClickStreamUtils.hasMinimumGap(3, nextSendTime, lastScheduleTime)) {
                    nextSendTime += 10800000L;
                    ClickStreamLogger.debug(TAG, "ClickStream Schedule change to " + nextSendTime);
                }
                break;
            case "Random_8":
                nextSendTime = calculateBaseTime(application, 8);
                while (ClickStreamUtils.isPast(0, nextSendTime)) {
                    nextSendTime += 28800000L;
                }
                while (!ClickStreamUtils.hasMinimumGap(4, nextSendTime, lastScheduleTime)) {
                    nextSendTime += 14400000L;
                    ClickStreamLogger.debug(TAG, "ClickStream Schedule change to " + nextSendTime);
                }
                break;
            // Random_12 is also the fallback mode. Example: a base of 05:00 plus the offset that
            // isPast reports as passed moves to 17:00 plus the offset before the 6-hour gap check.
            case "Random_12":
                nextSendTime = calculateBaseTime(application, 12);
                while (ClickStreamUtils.isPast(0, nextSendTime)) {
                    nextSendTime += 43200000L;
                }
                while (!ClickStreamUtils.hasMinimumGap(6, nextSendTime, lastScheduleTime)) {
                    nextSendTime += 21600000L;
                    ClickStreamLogger.debug(TAG, "ClickStream Schedule change to " + nextSendTime);
                }
                break;
            // Random_24 has no past-slot loop. Its only adjustment moves the base forward one day
            // (86400000 ms) when isSameDay matches the previous schedule.
            case "Random_24":
                nextSendTime = calculateBaseTime(application, 24);
                if (ClickStreamUtils.isSameDay(nextSendTime, lastScheduleMillis)) {
                    nextSendTime += 86400000L;
                }
                break;
        }

        ClickStreamLogger.debug(TAG, "ClickStream send mode is " + mode);
        ClickStreamLogger.debug(TAG, "ClickStream data will be sent on " + nextSendTime);
        // Saved even when it is 0, so the next call's gap and same-day checks compare against
        // whatever this call returned.
        FirehosePrefs.saveLong(application, "preSendTime", nextSendTime);
        return nextSendTime;
    }


    /**
     * Returns false when the package name is null. Returns true when settings has no
     * SEND_INSTANT_APP_ALLOW_LIST entry, including before loadSettings runs. Otherwise returns
     * true only on an exact match in the comma-separated list.
     */
    public static boolean isInstantAppAllowed(Application application) {
        synchronized (settings) {
            String appId = application.getPackageName();
            if (appId != null) {
                String allowed = (String) settings.get("SEND_INSTANT_APP_ALLOW_LIST");
                if (allowed != null) {
                    // split does not trim, so a list "a, b" yields the entry " b", which does not
                    // match a package named b.
                    String[] allowList = allowed.split(",");

                    for (String item : allowList) {
                        if (item.equals(appId)) {
                            return true;
                        }
                    }

                    ClickStreamLogger.warn(TAG, "not support for choosing INSTANT");
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Stores a mode the current build may use. Instant needs staging or the allow list; test and
     * Retry need staging; each downgrades to Random_12 otherwise. The Random modes are stored as
     * given.
     */
    public static void setSendMode(Application application, String mode) {
        String compliance = mode;
        byte modeIndex = -1;
        // A string not listed here leaves modeIndex at -1, so no case below matches and the input
        // is stored unchanged; computeSendTime then returns 0 for it, as it does for Instant. A
        // null mode throws in this switch.
        switch (mode) {
            case "Instant":
                modeIndex = 0;
                break;
            case "test":
                modeIndex = 1;
                break;
            case "Retry":
                modeIndex = 2;
                break;
            case "Random_12":
                modeIndex = 3;
                break;
            case "Random_24":
                modeIndex = 4;
                break;
            case "Random_4":
                modeIndex = 5;
                break;
            case "Random_6":
                modeIndex = 6;
                break;
            case "Random_8":
                modeIndex = 7;
                break;
        }

        switch (modeIndex) {
            case 0:
                if (ClickStreamUtils.isStaging(application) || isInstantAppAllowed(application)) {
                    compliance = "Instant";
                    break;
                }

                compliance = "Random_12";
                break;
            case 1:
                if (ClickStreamUtils.isStaging(application)) {
                    compliance = "test";
                } else {
                    compliance = "Random_12";
                }
                break;
            case 2:
                if (ClickStreamUtils.isStaging(application)) {
                    compliance = "Retry";
                } else {
                    compliance = "Random_12";
                }
                break;
            case 3:
                compliance = "Random_12";
                break;
            case 4:
                compliance = "Random_24";
                break;
            case 5:
                compliance = "Random_4";
                break;
            case 6:
                compliance = "Random_6";
                break;
            case 7:
                compliance = "Random_8";
        }

        FirehosePrefs.saveString(application, "sendMode", compliance);
    }
}
