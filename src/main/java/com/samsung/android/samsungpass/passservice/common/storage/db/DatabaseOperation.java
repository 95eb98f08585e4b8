/*
 * Base class for table-specific operations: subclasses name the table, projection and id column,
 * and this class runs insert, query, update and delete on the connection shared through DBHelper.
 * No handle is held here; each call fetches it through open().
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class DatabaseOperation {

    public DatabaseOperation() {
    }

    /**
     * Locks on the subclass instance and then on DBHelper inside open().
     */
    private synchronized SQLiteDatabase getDatabase() {
        return DBHelper.getInstance().open();
    }

    public abstract String getTag();

    public abstract String getTableName();

    public abstract String[] getColumns();

    public abstract String getIdString();

    @NonNull
    public String buildSelection(@NonNull String[] columnNames) {
        StringBuilder stringBuilder = new StringBuilder();
        for(String column : columnNames) {
            stringBuilder.append(column).append(" = ? ").append(" AND ");
        }

        return new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 5)).toString();
    }

    /**
     * SQLiteDatabase.delete reports the number of rows removed, so zero matches still returns
     * true.
     */
    public boolean delete(@NonNull String selection, @NonNull String[] selectionArgs) {
        long resultValue = getDatabase().delete(getTableName(), selection, selectionArgs);
        if (0 > resultValue) {
            PSLog.e(getTag(), "delete fail");
        }

        return (0 <= resultValue);
    }

    /**
     * Unlike delete(), this returns false when the table was already empty.
     */
    public boolean deleteAll() {
        return getDatabase().delete(getTableName(), null, null) > 0;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, which maps to false.
     */
    public boolean insert(@NonNull ContentValues contentValue) {
        long resultValue = getDatabase().insert(getTableName(), null, contentValue);
        if (0 > resultValue) {
            PSLog.e(getTag(), "insert error");
        }

        return (0 <= resultValue);
    }

    /**
     * Checks only the name string from getTableName(), not whether the table exists in the
     * database.
     */
    public boolean isTableNull() {
        return SQLiteDatabase.findEditTable(getTableName()) == null;
    }

    @Nullable
    public Cursor query(@NonNull String selection, @NonNull String[] args) {
        return getDatabase().query(getTableName(),
                getColumns(),
                selection,
                args,
                null,
                null,
                getIdString() + " " + "DESC");
    }

    /**
     * Returns every column of every row, not just getColumns(), newest first.
     */
    public Cursor getAllData() {
        return getDatabase().query(getTableName(), null, null, null, null, null, getIdString() + " " + "DESC");
    }


    /**
     * A count of zero updated rows is still reported as success.
     */
    public boolean update(@NonNull ContentValues contentValue, @NonNull String selection, @NonNull String[] selectionArgs) {
        long resultValue = getDatabase().update(getTableName(), contentValue, selection, selectionArgs);
        if (0 > resultValue) {
            PSLog.e(getTag(), "update fail");
        }

        return (0 <= resultValue);
    }
}
