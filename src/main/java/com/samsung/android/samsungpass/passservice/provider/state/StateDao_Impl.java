/*
 * Stores and reads string attribute/value rows in a Room-backed SQLite table named states. Writes
 * bind both fields into an insert-or-replace statement inside a transaction, replacing any row the
 * new one conflicts with. Reads return a raw Cursor holding at most one row matched by LIKE.
 */
package com.samsung.android.samsungpass.passservice.provider.state;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class StateDao_Impl implements StateDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StateEntity> __insertionAdapterOfStateEntity;

    public StateDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStateEntity = new EntityInsertionAdapter<StateEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is attribute and 2 is value, matching the bind indexes below.
                return "INSERT OR REPLACE INTO `states` (`attribute`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StateEntity value) {
                // Null fields are bound as SQL NULL instead of being passed to bindString.
                if (value.getAttribute() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAttribute());
                }
                if (value.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getValue());
                }
            }
        };
    }

    @Override
    public void insert(StateEntity stateEntity) {
        this.__db.assertNotSuspendingTransaction();
        // endTransaction in the finally block rolls the insert back unless
        // setTransactionSuccessful was reached first.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfStateEntity.insert(stateEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Cursor findCursorByName(String name) {
        // LIKE treats % and _ in name as wildcards, so "a%" matches any attribute starting with a,
        // and LIMIT 1 keeps one match. A null name compares as NULL and matches no row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM states WHERE attribute LIKE ? LIMIT 1", 1);
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        // The caller owns the returned Cursor and must close it.
        return this.__db.query(acquire);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
