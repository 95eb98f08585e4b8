/*
 * Stores scheduled jobs in one SQLite table named "jobs", reached through a single lazily created
 * helper shared across the process. addJob first deletes rows that match the target and custom id,
 * then inserts a fresh row. getAlarmJobs reads rows back as ScheduledEvent objects through
 * cursorToJob. The delete, insert and query methods lock on the helper before touching the
 * database. The schema is built in onCreate, and any version change drops and rebuilds the table,
 * so stored jobs do not survive an upgrade.
 */
package app.jobscheduler;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import clickstream.util.ClickStreamLogger;

public class JobDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CSAJobScheduler.db";
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * helper that is only partly built.
     */
    public static volatile JobDatabase instance = null;
    /**
     * Raising this value makes onUpgrade call recreateTable, which discards every stored job.
     */
    private static final int VERSION = 1;

    /**
     * These type strings are concatenated into the CREATE TABLE statement in createTable, so
     * changing them only affects newly created tables.
     */
    public final String idColumnType = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    public final String integerType = "INTEGER";
    public final String varcharType = "VARCHAR(40)";
    public final String blobType = "BLOB";


    public JobDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The first null check skips the lock once the helper exists; the second, inside the lock,
     * stops two threads that both passed the first check from each building a helper. The
     * Application is used as the context, so the long-lived helper holds no shorter-lived context.
     */
    public static JobDatabase getInstance(Application application) {
        if (instance == null) {
            synchronized (JobDatabase.class) {
                if (instance == null) {
                    instance = new JobDatabase(application);
                }
            }
        }

        return instance;
    }

    /**
     * Save job and return record ID.
     */
    public long addJob(String targetInfo, String customId, long triggerAtMillis, long intervalMillis, int repeatCount, boolean repeatMode) {
        // With a null customId, deleteJobs matches on class_name alone. Example: with rows (A,"x")
        // and (A,null), addJob(A, null, ...) deletes both rows before inserting one.
        int deleted = deleteJobs(targetInfo, customId);
        if (deleted > 0) {
            ClickStreamLogger.info("addJob: delete a jobs");
        }

        long recordID = insertJob(targetInfo, customId, triggerAtMillis, intervalMillis, repeatCount, repeatMode);
        // insertJob yields -1 both when the insert fails and when it catches a SQLiteException;
        // the caller receives that -1 unchanged.
        if (recordID < 0) {
            ClickStreamLogger.error("Fail to insert a job for schdule");
        }

        return recordID;
    }


    /**
     * Reads whichever row the cursor is already on, so the caller must position it first, as
     * getAlarmJobs does with moveToNext. The column names must match createTable. Any positive
     * repeatMode reads as true, and null is returned only for a null cursor.
     */
    public final ScheduledEvent cursorToJob(Cursor cursor) {
        ScheduledEvent scheduledEvent = null;

        if (cursor != null) {
            String targetInfo = cursor.getString(cursor.getColumnIndex("class_name"));
            String customId = cursor.getString(cursor.getColumnIndex("custom_id"));
            long instertTimeMills = cursor.getLong(cursor.getColumnIndex("triggerAtMillis"));
            long intervalMillis = cursor.getLong(cursor.getColumnIndex("intervalMillis"));
            int repeatCount = cursor.getInt(cursor.getColumnIndex("repeatCount"));
            boolean repeat = cursor.getInt(cursor.getColumnIndex("repeatMode")) > 0;

            scheduledEvent = new ScheduledEvent(targetInfo, customId, instertTimeMills, intervalMillis, repeatCount, repeat);
        }

        return scheduledEvent;
    }

    public final void createTable(SQLiteDatabase db) {
        db.beginTransaction();

        // IF NOT EXISTS turns a repeat call against an existing table into a no-op.
        String sql = "CREATE TABLE IF NOT EXISTS "
                + "jobs"
                + " (_id "
                + idColumnType + ","
                // Job target class name
                + "class_name" + " " + varcharType + ","
                // Custom id of the job
                + "custom_id" + " " + varcharType + ","
                // Job is scheduled to run in millis
                + "triggerAtMillis" + " " + varcharType + ","
                // Job will be repeated in millis
                + "intervalMillis" + " " + varcharType + ","
                // aka: retry count
                + "repeatCount" + " " + integerType + ","
                // job will run only one alarm or repeated
                + "repeatMode" + " " + integerType + ","
                // job extra data (optional)
                + "rawdata" + " " + blobType
                + ");";

        db.execSQL(sql);

        ClickStreamLogger.debug("DB TABLE(" + "jobs" + ") Has been created.");

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delete all jobs
     */
    public synchronized void deleteAllJobs() {
        getWritableDatabase().delete("jobs", null, null);
    }

    /**
     * @return number of deleted jobs, or -1 on error
     */
    public int deleteJob(long jobId) {
        // Because _id is the primary key, this clause matches at most one row, so the result is 0
        // or 1 unless an error gives -1.
        String where = "_id" + "=" + jobId;

        synchronized (this) {
            // Try-with-resources closes the database after the delete; only a SQLiteException is
            // caught, and that path falls through to return -1.
            try (SQLiteDatabase database = getWritableDatabase()) {
                return database.delete("jobs", where, null);
            } catch (SQLiteException e) {
                Log.e("CSAJobSchedulerDB", "deleteJob error:" + e.getMessage());
            }
        }

        return -1;
    }

    /**
     * @param customId: If multiple jobs are associated with the targetInfo, then used customId to remove jobs
     * @return total deleted jobs, or -1 on error
     */
    public int deleteJobs(String targetInfo, String customId) {
        // Values are bound through ? placeholders rather than concatenated, so quotes inside
        // targetInfo or customId cannot change the statement.
        String where = "class_name" + "=?";
        String [] args = {targetInfo};

        // A non-null customId narrows the delete to rows that match both columns; with null, every
        // row for the target matches.
        if (customId != null) {
            where = where + " AND custom_id" + "=?";
            args = new String [] {targetInfo, customId};
        }

        synchronized (this) {
            try (SQLiteDatabase database = getWritableDatabase()) {
                return database.delete("jobs", where, args);
            } catch (SQLiteException e) {
                Log.e("CSAJobSchedulerDB", "deleteJob error:" + e.getMessage());
            }
        }

        return -1;
    }

    /*
     * Get All Scheduled the jobs
     *
     * @return JobScheduledList
     */
    public List getAlarmJobs() {
        // The list is untyped, but every element added is a ScheduledEvent. An empty table yields
        // an empty list, and after a SQLiteException the rows collected so far are still returned.
        ArrayList list = new ArrayList();

        synchronized (this) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getWritableDatabase();
                // Passing null for every argument selects all columns of all rows, in no specified
                // order.
                cursor = db.query("jobs", null, null, null, null, null, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ScheduledEvent scheduledEvent = cursorToJob(cursor);
                        if (scheduledEvent != null) {
                            list.add(scheduledEvent);
                        }
                    }
                } else {
                    ClickStreamLogger.debug("[getAlarmJobs]: Cursor is null.");
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }

        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ClickStreamLogger.debug("Upgrading database from version " + oldVersion + " to " + newVersion);
        recreateTable(db);
    }

    /**
     * The parameter named repeat is stored in the repeatCount column, and repeatMode is stored as
     * an integer through ContentValues.
     */
    public final long insertJob(String targetInfo, String customId,
                         long triggerAtMillis, long intervalMillis, int repeat, boolean repeatMode) {
        long id = -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put("class_name", targetInfo);
        // When customId is null it is left out of the values, so the column stays NULL.
        if (customId != null) {
            contentValues.put("custom_id", customId);
        }

        contentValues.put("triggerAtMillis", triggerAtMillis);
        contentValues.put("intervalMillis", intervalMillis);
        contentValues.put("repeatCount", repeat);
        contentValues.put("repeatMode", repeatMode);

        synchronized (this) {
            // db.insert returns the new row id, or -1 when the row could not be inserted.
            try (SQLiteDatabase db = getWritableDatabase()) {
                id = db.insert("jobs", null, contentValues);
                return id;
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    /**
     * Returns true only when the query returns at least one row; both an empty table and a
     * SQLiteException give false.
     */
    public boolean hasJobs() {
        boolean has = false;
        synchronized (this) {
            Cursor cursor = null;
            String sql = "select * from jobs";
            try {
                SQLiteDatabase db = getReadableDatabase();
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ClickStreamLogger.debug("Job datebase count = " + cursor.getCount());
                    return true;
                }
            } catch (SQLiteException e) {
                ClickStreamLogger.error(e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return has;
    }

    public final void recreateTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS "
                + "jobs";

        // The table is dropped before createTable runs; without that, IF NOT EXISTS would keep the
        // old schema.
        db.execSQL(sql);
        createTable(db);
    }
}
