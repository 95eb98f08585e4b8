/*
 * Wraps the shared contact agent SQLite database with logged delete, insert, query and update
 * calls and with transactional batch helpers. The constructor takes the process-wide database from
 * ContactAgentDbHelper.getInstance, so every instance works on the same connection. Delete, query
 * and update filter through SQLBuilder with a selection and its arguments. The batch methods run
 * each CustomCPO in list order inside one transaction.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;

import java.util.ArrayList;

public class CAgentProvider {
    private static final String        TAG = CAgentProvider.class.getSimpleName();
    /**
     * This is the same object for every instance, and this class never closes it.
     */
    private SQLiteDatabase             db;

    public CAgentProvider(Context context) {
        db = ContactAgentDbHelper.getInstance(context);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        CLog.i("DB delete : " + table.toString(), TAG);
        SQLBuilder sqlBuilder = new SQLBuilder().table(table);
        if (sqlBuilder != null) {
            return sqlBuilder.where(selection, selectionArgs).delete(db);
        } else {
            return 0;
        }
    }

    public long insert(String table, ContentValues values) {
        CLog.i("DB insert : " + table, TAG);
        // insertOrThrow returns the new row id and throws SQLException when the insert fails,
        // instead of returning -1.
        return db.insertOrThrow(table, null, values);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        CLog.i("DB query : " + table, TAG);
        return new SQLBuilder().table(table).where(selection, selectionArgs).query(db, projection, sortOrder);
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        CLog.i("DB update : " + table, TAG);
        return new SQLBuilder().table(table).where(selection, selectionArgs).update(db, values);
    }

    public long[] applyBatch(ArrayList<CustomCPO> operations) {
        // There is one result slot per operation, filled in list order; if any apply throws, the
        // transaction is never marked successful, so endTransaction rolls back every earlier
        // change in the batch.
        long[] results = new long[operations.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                CustomCPO customCPO = operations.get(i);
                results[i] = customCPO.apply(db);

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    public long[] applyBatchWithBackReference(ArrayList<CustomCPO> operations) {
        long[] results = new long[operations.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < operations.size(); i++) {
                CustomCPO customCPO = operations.get(i);
                // Passes the array filled so far: slots before i hold earlier results and slots
                // from i onward are still 0, so an operation can only refer back to earlier ones.
                results[i] = customCPO.apply(db, results);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    public void bulkInsert(String table, ContentValues[] values) {
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                // Unlike insert above, db.insert returns -1 for a failed row instead of throwing,
                // so that row is skipped and the other rows still commit.
                db.insert(table, null, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs a single operation outside any transaction and discards its result.
     */
    public void execute(CustomCPO operation) {
        operation.apply(db);
    }

}
