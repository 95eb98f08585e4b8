package com.samsung.android.sdk.enhancedfeatures.contact.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Builds one statement on a table of the contact agent's database: the table, an optional where
 * clause with its arguments, then a query, update or delete.
 */
public class SQLBuilder {
    private String mTable;
    private String mSelection;
    private String[] mSelectionArgs;

    public SQLBuilder table(String table) {
        mTable = table;
        return this;
    }

    public SQLBuilder where(String selection, String[] selectionArgs) {
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String sortOrder) {
        return db.query(mTable, projection, mSelection, mSelectionArgs, null, null, sortOrder);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, mSelection, mSelectionArgs);
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, mSelection, mSelectionArgs);
    }
}
