/*
 * Keeps one process-wide SQLite connection from DBOpenHelper and runs insert, update, delete and
 * query on it, each inside its own transaction. Every operation calls open() first, so callers
 * never have to open the connection, and after close() the next call reopens it. SQL errors are
 * logged and turned into -1 or a null cursor instead of being thrown. notifyChange tells
 * SCloudSyncManager about changed URIs and, for passkey URIs, also asks the registered listener
 * for a manual sync.
 */
package com.samsung.android.samsungpass.common.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import decoder.StringDecoderA;
import decoder.StringDecoderB;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;

public final class DBOperator {
    private static final String TAG = "DBOperator";
    /**
     * Created once; only the Context from the first getInstance call is used.
     */
    private static DBOperator mInstance = null;
    /**
     * Optional listener, consulted only by notifyChange for passkey URIs.
     */
    private DBUpdateSyncListener DBUpdateSyncListener = null;
    /**
     * Cached connection; null after close() or before the first open().
     */
    private SQLiteDatabase mDB = null;
    private DBOpenHelper mDBOpenHelper;

    public interface DBUpdateSyncListener {
        void onRequestManualSync(String table);
    }

    private DBOperator(Context context) {
        this.mDBOpenHelper = new DBOpenHelper(context);
    }

    /**
     * Later Context arguments are ignored once the instance exists.
     */
    public static synchronized DBOperator getInstance(Context context) {
        DBOperator dBOperator;
        synchronized (DBOperator.class) {
            if (mInstance == null) {
                mInstance = new DBOperator(context);
            }
            dBOperator = mInstance;
        }
        return dBOperator;
    }

    /**
     * Synchronized so that concurrent callers do not each open a connection; while the cached
     * handle is open it is returned as is.
     */
    public synchronized SQLiteDatabase open() {
        if (this.mDB == null || !this.mDB.isOpen()) {
            this.mDB = this.mDBOpenHelper.getWritableDatabase();
        }
        return this.mDB;
    }

    /**
     * Can be called when already closed; the field is always reset so that the next open()
     * reconnects.
     */
    public synchronized void close() {
        if (this.mDB != null && this.mDB.isOpen()) {
            this.mDB.close();
        }
        this.mDB = null;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. It also
     * returns -1 when an SQL exception is caught.
     */
    public long insert(String table, String nullColumnHack, ContentValues contentValues) {
        long rowId = -1;
        this.mDB = open();
        try {
            this.mDB.beginTransaction();
            rowId = this.mDB.insert(table, nullColumnHack, contentValues);
            this.mDB.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // SQLiteException extends SQLException, so it must be caught first. After either
            // catch, setTransactionSuccessful was skipped, so the endTransaction below rolls back.
            AppLog.e(TAG, "SQLiteException during insert");
        } catch (SQLException e) {
            AppLog.e(TAG, "SQLException during insert");
        } catch (Throwable th) {
            // Non-SQL throwables still end the transaction before propagating, leaving no
            // transaction open on the shared connection.
            this.mDB.endTransaction();
            throw th;
        }
        this.mDB.endTransaction();
        return rowId;
    }

    /**
     * Returns the number of rows changed, which is 0 when nothing matches and -1 when an SQL
     * exception was caught and rolled back.
     */
    public int update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        int count = -1;
        this.mDB = open();
        try {
            this.mDB.beginTransaction();
            count = this.mDB.update(table, contentValues, whereClause, whereArgs);
            this.mDB.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AppLog.e(TAG, "SQLiteException during update " + e.getMessage());
        } catch (SQLException e) {
            AppLog.e(TAG, "SQLException during update " + e.getMessage());
        } catch (Throwable th) {
            this.mDB.endTransaction();
            throw th;
        }
        this.mDB.endTransaction();
        return count;
    }

    /**
     * Returns the number of rows deleted, or -1 on a caught SQL exception; a null whereClause
     * deletes every row in SQLiteDatabase.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int count = -1;
        this.mDB = open();
        try {
            this.mDB.beginTransaction();
            count = this.mDB.delete(table, whereClause, whereArgs);
            this.mDB.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AppLog.e(TAG, "SQLiteException during delete");
        } catch (SQLException e) {
            AppLog.e(TAG, "SQLException during delete");
        } catch (Throwable th) {
            this.mDB.endTransaction();
            throw th;
        }
        this.mDB.endTransaction();
        return count;
    }

    /**
     * The cursor is returned after its transaction has ended and must be closed by the caller. It
     * is null when an SQL exception was caught.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        this.mDB = open();
        try {
            this.mDB.beginTransaction();
            cursor = this.mDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            this.mDB.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AppLog.e(TAG, "SQLiteException during query");
            e.printStackTrace();
        } catch (SQLException e) {
            AppLog.e(TAG, "SQLException during query");
        } catch (Throwable th) {
            this.mDB.endTransaction();
            throw th;
        }
        this.mDB.endTransaction();
        return cursor;
    }

    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        // Uses the URI's full string form as the table name, so the table must be named exactly
        // uri.toString().
        return delete(uri.toString(), whereClause, whereArgs);
    }

    public void setDBUpdateSyncListener(DBUpdateSyncListener dBUpdateSyncListener) {
        this.DBUpdateSyncListener = dBUpdateSyncListener;
    }

    /**
     * Does nothing when the context or its resolver is null. The passkey branch matches the
     * substring anywhere in the URI string, and the two branches pass different decoded strings to
     * SCloudSyncManager.
     */
    public void notifyChange(Context context, Uri uri) {
        if (context != null) {
            AppLog.i(TAG, "uri = " + uri.toString());
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                if (uri.toString().contains("passkey")) {
                    SCloudSyncManager.notifyRequestLocalSync(contentResolver, uri, StringDecoderA.decode("ZZFAtz6HCf"));
                    DBUpdateSyncListener dBUpdateSyncListener = this.DBUpdateSyncListener;
                    if (dBUpdateSyncListener != null) {
                        // The listener receives the fixed name "passkey" and not the URI; without
                        // a listener only an error is logged.
                        dBUpdateSyncListener.onRequestManualSync("passkey");
                    } else {
                        AppLog.e(TAG, "DBUpdateSyncListener = null");
                    }
                } else {
                    SCloudSyncManager.notifyRequestLocalSync(contentResolver, uri, StringDecoderB.decode("d4FjaEWIDx"));
                }
            }
        }
    }

    public void setNotificationUri(Context context, Cursor cursor, Uri uri) {
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                // The cursor must be non-null whenever a context and resolver exist.
                cursor.setNotificationUri(contentResolver, uri);
            }
        }
    }
}
