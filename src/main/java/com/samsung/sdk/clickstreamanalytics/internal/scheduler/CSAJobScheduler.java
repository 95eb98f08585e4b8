package com.samsung.sdk.clickstreamanalytics.internal.scheduler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.samsung.sdk.clickstreamanalytics.internal.broadcast.CSAAlarmReceiver;

import app.jobscheduler.JobDatabase;

/**
 * Keeps the click-stream jobs in the job table and sets an alarm for each. The alarm reaches
 * CSAAlarmReceiver, which hands it to CSAJobIntentService and so to ScheduleHandler.
 */
public final class CSAJobScheduler {

    public static final String ACTION_SERVICE_JOB = "com.samsung.sdk.clickstreamanalytics.internal.scheduler.servicejob";

    private final Application application;

    private CSAJobScheduler(Application application) {
        this.application = application;
    }

    /** The scheduler keeps no state of its own: the jobs live in the job table. */
    public static CSAJobScheduler getInstance(Application application) {
        return new CSAJobScheduler(application);
    }

    /** Stores the job (replacing the target's job of the same id) and sets its alarm; returns the row id. */
    public long scheduleJob(Class<?> target, String customId, long triggerAtMillis, long intervalMillis, int repeatCount) {
        boolean repeatMode = repeatCount > 0;
        long rowId = JobDatabase.getInstance(application)
            .addJob(target.getName(), customId, triggerAtMillis, intervalMillis, repeatCount, repeatMode);
        if (rowId < 0) {
            return rowId;
        }
        Intent intent = new Intent(ACTION_SERVICE_JOB, Uri.parse("csa://schedule/" + customId), application, CSAAlarmReceiver.class);
        intent.putExtra("count", repeatCount);
        intent.putExtra("row_id", rowId);
        intent.putExtra("repeat_mode", repeatMode);
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(intent, rowId));
        return rowId;
    }

    public void removeJob(long rowId) {
        JobDatabase database = JobDatabase.getInstance(application);
        // The alarm's intent carries the job's custom id as its data: read it before the row goes,
        // so that the intent matches the one scheduled and the alarm is cancelled.
        String customId = null;
        synchronized (database) {
            try (SQLiteDatabase db = database.getReadableDatabase();
                 Cursor cursor = db.query("jobs", new String[] {"custom_id"}, "_id=?",
                     new String[] {String.valueOf(rowId)}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    customId = cursor.getString(0);
                }
            }
        }
        database.deleteJob(rowId);
        Intent intent = new Intent(ACTION_SERVICE_JOB, Uri.parse("csa://schedule/" + customId), application, CSAAlarmReceiver.class);
        ((AlarmManager) application.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(intent, rowId));
    }

    public void removeJobs(Class<?> target, String customId) {
        JobDatabase.getInstance(application).deleteJobs(target.getName(), customId);
    }

    private PendingIntent pendingIntent(Intent intent, long rowId) {
        return PendingIntent.getBroadcast(application, (int) rowId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
