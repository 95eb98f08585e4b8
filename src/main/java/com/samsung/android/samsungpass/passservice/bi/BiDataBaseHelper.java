/*
 * Keeps one process-wide helper that lazily opens and reuses a single writable SQLite database for
 * the brand-info table. open returns the cached connection or reopens it through the nested
 * SQLiteOpenHelper, and close drops it so the next open fetches a new one. buildSelection turns
 * column names into a placeholder WHERE clause for queries on that table.
 */
package com.samsung.android.samsungpass.passservice.bi;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class BiDataBaseHelper {
    private static final String TAG = BiDataBaseHelper.class.getSimpleName();
    /**
     * Built once from the first caller's context; contexts passed to later getInstance calls are
     * ignored.
     */
    private static BiDataBaseHelper INSTANCE = null;

    // Table Name
    public static final String TABLE_BI_INFO = "tableBiInfo";

    private SQLiteDatabase mDataBase = null;
    private DBOpenHelper mDBHelper;

    public static String getTag() {
        return TAG;
    }

    private BiDataBaseHelper (Context context) {
        mDBHelper = new DBOpenHelper(context);
    }

    public static synchronized BiDataBaseHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BiDataBaseHelper(context);
        }

        return INSTANCE;
    }

    private synchronized void releaseDBHelper() {
        if (mDBHelper != null) {
            mDBHelper = null;
        }
    }

    /**
     * @param column column names
     * @return a selection string with a "= ?" placeholder for each column,
     *      joined with AND
     */
    public String buildSelection(String[] column) {
        String selection;
        // A null array logs an error and returns null instead of a clause.
        if (null == column) {
            PSLog.e(TAG, "column is null");
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String aColumn : column) {
            stringBuilder.append(aColumn).append(" = ? ").append(" AND ");
        }

        // Each column adds "name = ?  AND " and the final five characters, the last " AND ", are
        // cut: {"a", "b"} gives "a = ?  AND b = ? ", whose placeholders take selection arguments
        // in column order.
        selection = stringBuilder.substring(0, stringBuilder.length() - 5);

        PSLog.v(TAG, "Selection String is [" + selection + "]");

        return selection;
    }

    public synchronized void close() {
        if (mDataBase != null && mDataBase.isOpen()) {
            mDataBase.close();
        }
        mDataBase = null;
    }

    public synchronized SQLiteDatabase open() {
        if (mDataBase == null || !mDataBase.isOpen()) {
            mDataBase = mDBHelper.getWritableDatabase();
        }
        return mDataBase;
    }

    public static final class DBOpenHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "bi.db";
        private static final int DB_VERSION = 1;

        public DBOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PSLog.d(getTag(), "BiDataBaseHelper - onCreate");
            // A failing CREATE is only logged, so the database can open without the table.
            try {
                db.execSQL(BiInfoColumns.CREATE);
            } catch (SQLException e) {
                PSLog.i(getTag(), "BiDataBaseHelper SQLException" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Versions below 4 lose the table and its rows before onCreate rebuilds it.
            if (4 > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_BI_INFO);
            }
            onCreate(db);
            PSLog.i(getTag(), "BiDataBaseHelper - onUpgrade [old:" + oldVersion + "][new:" + newVersion + "]");
        }
    }
}
