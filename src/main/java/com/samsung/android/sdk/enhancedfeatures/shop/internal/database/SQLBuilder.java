/*
 * Collects a table name plus selection clauses joined with AND and their bound arguments, then
 * runs query, update or delete with them on a given SQLiteDatabase. Calls chain: first table, then
 * any number of where calls, then one terminal operation, which throws IllegalStateException if no
 * table was set. The state builds up across calls, so reusing a builder adds to earlier
 * conditions.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLBuilder {

    private String mTable;
    private StringBuilder mSelection = new StringBuilder();
    private HashMap<String, String> mProjectionMap = new HashMap<String, String>();
    private ArrayList<String> mSelectionArgs = new ArrayList<String>();

    public SQLBuilder table(String table) {
        mTable = table;
        return this;
    }

    private void assertTable() {
        if (mTable == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    public String[] getSelectionArgs() {
    	return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    /**
     * where("a = ?", "1").where("b = ?", "2") builds "(a = ?) AND (b = ?)" with the arguments
     * ["1", "2"]; arguments must follow the order of their "?" placeholders across all calls.
     */
    public SQLBuilder where(String selection, String... selectionArgs) {
        // An empty or null selection is ignored along with any arguments passed with it.
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
            }
            return this;
        }

        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }

        // The parentheses keep an OR inside one clause from binding across the AND.
        mSelection.append("(").append(selection).append(")");

        if (selectionArgs != null) {
        	for (String args : selectionArgs) {
        		mSelectionArgs.add(args);
        	}
        }

        return this;
    }

    /**
     * Rewrites the caller's array in place, replacing each name that has an entry in
     * mProjectionMap.
     */
    private void mapColumns(String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            final String target = mProjectionMap.get(columns[i]);
            if (target != null) {
                columns[i] = target;
            }
        }
    }

    private String getSelection() {
        return mSelection.toString();
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        assertTable();
        if (columns != null) {
            mapColumns(columns);
        }

        return db.query(mTable, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
    }

    /**
     * Shorthand for query with no grouping, having clause or limit.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(db, columns, null, null, orderBy, null);
    }

    /**
     * Returns the number of rows changed; with no where call every row in the table is updated.
     */
    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();

        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    /**
     * With no where call the selection is empty, so every row of the table is deleted; the return
     * value is the count removed.
     */
    public int delete(SQLiteDatabase db) {
        assertTable();

        return db.delete(mTable, getSelection(), getSelectionArgs());
    }
}
