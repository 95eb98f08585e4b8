/*
 * Owns the one SQLite connection to the PassServiceDataBase file and defines its schema.
 * DatabaseOperation subclasses reach the database through getInstance().open(), which reuses the
 * cached writable handle until close() clears it. The nested DBOpenHelper creates the application,
 * key, channel and channel-app tables. On a version change it drops and recreates them, keeping
 * the application and key tables when the old version is high enough.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

public class DBHelper {

    /**
     * Table names shared with the operation classes; each must equal the name used in its CREATE
     * statement.
     */
    public static final String TABLE_APPLICATION_INFO = "tableApplicationInfo";
    public static final String TABLE_KEY_INFO = "tableKeyInfo";
    static final String TABLE_TICKET_INFO = "tableTicketInfo";
    static final String TABLE_CHANNEL_INFO = "tableChannelInfo";
    static final String TABLE_CHANNEL_APP_INFO = "tableChannelAppInfo";

    private static final String TAG;
    static {
        TAG = DBHelper.class.getSimpleName();
    }

    private static DBHelper INSTANCE;
    /**
     * Cached connection: null before the first open() and after close().
     */
    private SQLiteDatabase mDataBase = null;
    private DBOpenHelper mDBHelper = null;

    /**
     * Only the helper is built here; no database file is opened until open() is first called.
     */
    private DBHelper() {
        mDBHelper = new DBOpenHelper(SamsungPassApplicationContext.getApplicationContext());
    }

    public static String getTag() {
        return TAG;
    }

    public static synchronized DBHelper getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new DBHelper();
        }
        return INSTANCE;
    }

    @NonNull
    public String buildSelection(@NonNull String[] columnNames) {
        StringBuilder stringBuilder = new StringBuilder();
        for(String column : columnNames) {
            stringBuilder.append(column).append(" = ? ").append(" AND ");
        }

        return new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 5)).toString();
    }

    /**
     * After this, the next open() obtains a fresh handle.
     */
    public synchronized void close() {
        if (mDataBase != null) {
            if (mDataBase.isOpen()) {
                mDataBase.close();
            }
        }
        mDataBase = null;
    }

    /**
     * Reopens when the handle is missing or was closed elsewhere; the first call may run onCreate
     * or onUpgrade.
     */
    public synchronized SQLiteDatabase open() {
        if (mDataBase == null || !mDataBase.isOpen()) {
            mDataBase = mDBHelper.getWritableDatabase();
        }
        return mDataBase;
    }

    public static final class DBOpenHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "PassServiceDataBase";
        /**
         * Raising this runs onUpgrade on existing installs; lowering it makes SQLiteOpenHelper's
         * default onDowngrade throw when the database is opened.
         */
        private static final int DB_VERSION = 5;

        public DBOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PSLog.v(TAG, "DBHelper - onCreate");
            // An SQLException is only logged, so a failing statement stops creation and the tables
            // after it are not created.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS tableApplicationInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT , application_id TEXT NOT NULL , description TEXT NOT NULL , package_name TEXT NOT NULL , app_cert_hash TEXT NOT NULL , app_group_id TEXT , time_stamp TEXT NOT NULL , reserved_1 TEXT , reserved_2 TEXT , reserved_3 TEXT , reserved_4 TEXT , reserved_5 TEXT , UNIQUE (application_id) ON CONFLICT REPLACE);");
                db.execSQL(KeyInfoColumns.CREATE);
                db.execSQL("CREATE TABLE IF NOT EXISTS tableChannelInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT , channel_id TEXT NOT NULL , channel_secret TEXT NOT NULL , description TEXT NOT NULL , time_stamp TEXT NOT NULL , reserved_1 TEXT , reserved_2 TEXT , reserved_3 TEXT , reserved_4 TEXT , reserved_5 TEXT , UNIQUE (channel_id) ON CONFLICT REPLACE);");
                db.execSQL("CREATE TABLE IF NOT EXISTS tableChannelAppInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT , application_id TEXT NOT NULL , description TEXT NOT NULL , package_name TEXT NOT NULL , app_cert_hash TEXT NOT NULL , app_group_id TEXT , channel_id TEXT , time_stamp TEXT NOT NULL , reserved_1 TEXT , reserved_2 TEXT , reserved_3 TEXT , reserved_4 TEXT , reserved_5 TEXT , UNIQUE (application_id, channel_id) ON CONFLICT REPLACE);");
            } catch (SQLException e) {
                PSLog.i(TAG, "DBHelper SQLException" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Trace for oldVersion 3: the application table is dropped (4 > 3) and the key table
            // is kept (3 > 3 is false). The ticket and both channel tables are dropped on every
            // upgrade, so stored channel records are lost. onCreate then uses IF NOT EXISTS, so
            // tables that were kept also keep their rows.
            if (4 > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPLICATION_INFO);
            }
            if (3 > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_KEY_INFO);
            }
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TICKET_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL_APP_INFO);
            onCreate(db);
            PSLog.i(TAG, "DBHelper - onUpgrade [old:" + oldVersion + "][new:" + newVersion + "]");
        }
    }
}
