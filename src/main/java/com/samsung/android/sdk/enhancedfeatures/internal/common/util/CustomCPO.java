package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * One insert, update or delete on a table of the SDK's own databases, built like a content
 * provider operation and applied directly to the database. An insert that carries a selection
 * updates the matching rows and inserts only when none match.
 */
public class CustomCPO {
    private static final int TYPE_INSERT = 1;
    private static final int TYPE_UPDATE = 2;
    private static final int TYPE_DELETE = 3;

    private final int mType;
    private final String mTable;
    private final ContentValues mValues;
    private final String mSelection;
    private final String[] mSelectionArgs;

    private CustomCPO(Builder builder) {
        mType = builder.mType;
        mTable = builder.mTable;
        mValues = builder.mValues;
        mSelection = builder.mSelection;
        mSelectionArgs = builder.mSelectionArgs;
    }

    public static Builder newInsert(String table) {
        return new Builder(TYPE_INSERT, table);
    }

    public static Builder newUpdate(String table) {
        return new Builder(TYPE_UPDATE, table);
    }

    public static Builder newDelete(String table) {
        return new Builder(TYPE_DELETE, table);
    }

    /** The new row id of an insert, else the number of rows changed. */
    public long apply(SQLiteDatabase db) {
        switch (mType) {
            case TYPE_INSERT:
                if (mSelection != null) {
                    int updated = db.update(mTable, mValues, mSelection, mSelectionArgs);
                    if (updated > 0) {
                        return updated;
                    }
                }
                return db.insert(mTable, null, mValues);
            case TYPE_UPDATE:
                return db.update(mTable, mValues, mSelection, mSelectionArgs);
            default:
                return db.delete(mTable, mSelection, mSelectionArgs);
        }
    }

    /** The results of the operations before this one in the batch are at hand; none refers to them. */
    public long apply(SQLiteDatabase db, long[] previousResults) {
        return apply(db);
    }

    public static class Builder {
        private final int mType;
        private final String mTable;
        private ContentValues mValues;
        private String mSelection;
        private String[] mSelectionArgs;

        private Builder(int type, String table) {
            mType = type;
            mTable = table;
        }

        public Builder withValues(ContentValues values) {
            mValues = values;
            return this;
        }

        public Builder withSelection(String selection, String[] selectionArgs) {
            mSelection = selection;
            mSelectionArgs = selectionArgs;
            return this;
        }

        public CustomCPO build() {
            return new CustomCPO(this);
        }
    }
}
