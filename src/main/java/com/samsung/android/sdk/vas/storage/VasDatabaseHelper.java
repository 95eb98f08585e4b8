/*
 * Single shared SQLite helper for the SDK database, with two tables. The feedback table records
 * logged requests as type, HTTP method, address, parameter, JSON header, body and creation time.
 * The logdata table stores type and body strings. Requests enter through putLogData, which
 * overwrites the oldest row once 20 log rows exist; they come back five at a time, oldest first,
 * through getLogFbDataList and are deleted by creation time. Log data is added by saveData, read
 * up to 100 rows at a time, and removed singly or all at once. Data methods are synchronized and
 * mostly print and swallow exceptions, reporting null, 0 or false.
 */
package com.samsung.android.sdk.vas.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.util.Log;

import com.samsung.android.sdk.vas.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VasDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "VasSDKDBHelper";
    private static final String DB_NAME = "vasdata.db";
    /**
     * Raising this makes the platform call onUpgrade with the stored version; a stored version
     * above it triggers onDowngrade.
     */
    private static final int DB_VERSION = 5;

    /**
     * Created once by getInstance; later calls ignore their context argument.
     */
    private static VasDatabaseHelper mInstance;

    /**
     * Column order matters because getLogFbDataList reads by index, from method at 2 through ctime
     * at 7.
     */
    private static final String QUERY_CREATE_LOGFEEDBACK_DB =
            "CREATE TABLE " + Tables.LOGFEEDBACK + " (" +
                    LogFbColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    LogFbColumns.TYPE + " INTEGER , " +
                    LogFbColumns.HTTPMETHOD + " INTEGER , " +
                    LogFbColumns.ADDRESS + " STRING , " +
                    LogFbColumns.PARAM + " STRING , " +
                    LogFbColumns.HEADER + " STRING , " +
                    LogFbColumns.BODY + " STRING , " +
                    LogFbColumns.CREATETIME + " LONG" +
                    ")";

    /**
     * getLogDataList reads id, type and body at indexes 0, 1 and 2, so this order must stay.
     */
    private static final String QUERY_CREATE_LOGDATA_DB =
            "CREATE TABLE " + Tables.LOGDATA + " (" +
                    LogDataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    LogDataColumns.TYPE + " STRING , " +
                    LogDataColumns.BODY + " STRING" +
                    ")";
    private VasDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper.
     */
    public synchronized static VasDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VasDatabaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Returns the id of the oldest row of the given type once 20 exist, else -1; putLogFbData then
     * overwrites that row instead of inserting. The query is limited to 20 rows, so the check
     * passes only when exactly 20 come back. Example: with 20 rows, the first row by ascending
     * ctime supplies its id from column 0. With 19 rows the result is -1 and a new row is
     * inserted. Any exception also gives -1.
     */
    private int getLogDataIndex(int type) {

        int index = -1;

        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(Tables.LOGFEEDBACK, null,
                    LogFbColumns.TYPE + " =?",
                    new String[] {Integer.toString(type)},
                    null,
                    null,
                    LogFbColumns.CREATETIME + " ASC",
                    "20");

            if (cursor != null) {
                if (cursor.getCount() >= 20) {
                    if(cursor.moveToNext()) {
                        index = cursor.getInt(0);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return index;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates both tables for a fresh database at the current version.
        db.execSQL(QUERY_CREATE_LOGFEEDBACK_DB);
        db.execSQL(QUERY_CREATE_LOGDATA_DB);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the ad and feedback tables and rebuilds the schema through onCreate.
        if(oldVersion <= 3) {
            db.execSQL("DROP TABLE IF EXISTS " + Tables.AD);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.LOGFEEDBACK);

            onCreate(db);
        }

        // Drops logdata when moving from above version 4 to 4 or below, for example 5 to 4;
        // onUpgrade creates that table only for versions below 5.
        if(oldVersion > 4 && newVersion <= 4) {
            db.execSQL("DROP TABLE IF EXISTS " + Tables.LOGDATA);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // if current version is low(2) we adjust DB.
        if (oldVersion < 3) {
            // Databases older than version 3 lose their stored feedback rows; the table is rebuilt
            // empty with the current schema.
            db.execSQL("DROP TABLE IF EXISTS " + Tables.LOGFEEDBACK);

            db.execSQL(QUERY_CREATE_LOGFEEDBACK_DB);
        }

        // These checks are independent rather than else-if, so an older database takes every later
        // step too: from 2 to 5 all three run, while from 4 to 5 only logdata is created.
        if(oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS " + Tables.AD);
        }

        if(oldVersion < 5) {
            db.execSQL(QUERY_CREATE_LOGDATA_DB);
        }
    }

    public synchronized void putLogData(int method, String address, Map<String, String> header,
                                           String param, String body, long time) {
        // Requests with a null header are dropped without being stored; every stored request gets
        // type LOG.
        if (header != null) {
            putLogFbData(LogDataType.LOG, method, address, header, param, body, time);
        }
    }

    private synchronized void putLogFbData(int type, int method, String address, Map<String, String> header,
                                           String param, String body, long time) {

        // Opened outside the try, so a failure to open the database reaches the caller.
        SQLiteDatabase db = getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put(LogFbColumns.TYPE, type);
            values.put(LogFbColumns.HTTPMETHOD, method);
            values.put(LogFbColumns.ADDRESS, address);
            // move the data to JsonObject and make a String
            JSONObject jObject = new JSONObject(header);
            values.put(LogFbColumns.HEADER, jObject.toString());
            values.put(LogFbColumns.PARAM, param);
            values.put(LogFbColumns.BODY, body);
            // ctime orders rows for eviction and reading, and removeLogFbData deletes by it.
            values.put(LogFbColumns.CREATETIME, time);

            // Once 20 LOG rows exist the oldest is overwritten, so this method stops growing the
            // count.
            int index = getLogDataIndex(LogDataType.LOG);
            if (index != -1) {
                /* update */
                db.update(Tables.LOGFEEDBACK, values,
                        LogFbColumns._ID + " =?",
                        new String[] {Integer.toString(index)});

            } else {
                /* insert */
                db.insert(Tables.LOGFEEDBACK, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads at most 100 rows in ascending id order; returns null rather than an empty list when
     * the table is empty or the query fails.
     */
    public synchronized List<LogData> getLogDataList() {
        List<LogData> list = null;

        try {
            SQLiteDatabase db = getReadableDatabase();

            // LogFbColumns._ID is also "id", so this orders by the logdata id column.
            Cursor cursor = db.query(Tables.LOGDATA, null,
                    null,
                    null,
                    null,
                    null,
                    LogFbColumns._ID + " ASC",
                    "100");
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    LogData item = new LogData();

                    item.setId(cursor.getInt(0));
                    item.setType(cursor.getString(1));
                    item.setData(cursor.getString(2));

                    list.add(item);
                }

                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Deletes the row with this id and returns the count removed, 0 or 1 since id is the primary
     * key; errors return 0.
     */
    public synchronized int removeLogData(int index) {
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();

        try {
            result =  db.delete(Tables.LOGDATA, LogDataColumns._ID + "=?",
                        new String[] {Integer.toString(index)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Empties logdata and returns the number of rows deleted; only a read-only database error is
     * caught, and other errors reach the caller.
     */
    public synchronized int removeLogData() {
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            result = db.delete(Tables.LOGDATA, null, null);
        } catch (SQLiteReadOnlyDatabaseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the five oldest LOG rows by ctime, or null when there are none; id and type are not
     * copied into the items.
     */
    public synchronized List<LogFbData> getLogFbDataList() {
        List<LogFbData> list = null;

        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(Tables.LOGFEEDBACK, null,
                    LogFbColumns.TYPE + " =?",
                    new String[] {Integer.toString(LogDataType.LOG)},
                    null,
                    null,
                    LogFbColumns.CREATETIME + " ASC",
                    "5");

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    LogFbData item = new LogFbData();

                    item.setMethod(cursor.getInt(2));
                    item.setAddress(cursor.getString(3));
                    item.setParam(cursor.getString(4));
                    item.setHeader(cursor.getString(5));
                    item.setBody(cursor.getString(6));
                    item.setTime(cursor.getLong(7));

                    list.add(item);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Deletes every feedback row whose ctime equals time, of any type, so rows sharing a timestamp
     * go together; returns the count deleted, or 0 on error.
     */
    public synchronized int removeLogFbData(long time) {
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();

        try {
            result = db.delete(Tables.LOGFEEDBACK, LogFbColumns.CREATETIME + "=?",
                        new String[] {Long.toString(time)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * DB table columns in Log Table.
     */
    public interface LogFbColumns {

        /**
         * Identifier for the row in the feedback table.
         *
         * <P>
         * Type: INTEGER PRIMARY KEY AUTOINCREMENT
         * </P>
         */
        public static final String _ID = "id";
        /**
         * Type of the data.
         *
         * <P>
         * Type: INT
         * </P>
         */
        public static final String TYPE = "type";
        /**
         * HTTP method of the data.
         *
         * <P>
         * Type: INT
         * </P>
         */
        public static final String HTTPMETHOD = "method";
        /**
         * Address of the data.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String ADDRESS = "addr";
        /**
         * parameter of the data.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String PARAM = "param";
        /**
         * Header of the data.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String HEADER = "header";
        /**
         * Body of the data.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String BODY = "body";
        /**
         * Created time of the data.
         *
         * <P>
         * Type: LONG
         * </P>
         */
        public static final String CREATETIME = "ctime";
    }

    /**
     * Columns of the logdata table; ids come from AUTOINCREMENT.
     */
    public interface LogDataColumns {
        public static final String _ID = "id";
        public static final String TYPE = "type";
        public static final String BODY = "body";
    }

    /**
     * Table names our DB.
     */
    public interface Tables {

        /**
         * Table name.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String LOGFEEDBACK = "feedback";
        /**
         * Table name.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String AD = "advertisement";

        /**
         * Table name.
         *
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String LOGDATA = "logdata";
    }

    /**
     * Inserts only type and data, so the table assigns a new id and itemData's id is ignored.
     * Returns true only when insert reports a row id other than -1; a failed insert or any
     * exception gives false. In test mode each result is logged.
     */
    public synchronized boolean saveData(LogData itemData) {
        try {
            long result;
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(LogDataColumns.TYPE, itemData.getType());
            values.put(LogDataColumns.BODY, itemData.getData());

            result = db.insert(Tables.LOGDATA, null, values);

            if (DeviceInfo.sIsTestMode) {
                Log.i(TAG, "saveData() done. result : " + result + ", data : " + itemData.toString());
            }

            if (result != -1) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
