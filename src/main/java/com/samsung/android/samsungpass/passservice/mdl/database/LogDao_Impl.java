/*
 * Implements LogDao over the mdl_logs table of a RoomDatabase. Inserts go through one
 * EntityInsertionAdapter built in the constructor and run inside a transaction. Reads run SQL
 * through DBUtil.query and map each cursor row to a LogEntity with the same column-by-column
 * steps, passing timestamp and content text through DateConverter and JsonConverter in both
 * directions. getAll returns LiveData that re-runs its query whenever mdl_logs changes, while
 * getCount and getLogById query once on the calling thread.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogDao_Impl implements LogDao {
    private final RoomDatabase db;
    /**
     * Holds the prepared insert; the bind order in bind must follow the placeholder order id,
     * timestamp, type, content in createQuery.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLogEntity;

    public LogDao_Impl(final RoomDatabase database) {
        this.db = database;
        this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a LogEntity built without an id (its
                // int field defaults to 0) gets the next AUTOINCREMENT key; any other id is
                // written as given, and INSERT OR ABORT fails the insert if that id already
                // exists.
                return "INSERT OR ABORT INTO `mdl_logs` (`id`,`timestamp`,`type`,`content`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final LogEntity value) {
                // Binding indexes start at 1 and match the four placeholders in order.
                statement.bindLong(1, value.getId());
                final String _tmp;
                _tmp = DateConverter.fromOffsetDateTime(value.getDate());
                // Null converter output is bound as SQL NULL; timestamp is declared NOT NULL, so
                // the database rejects such a row.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getEventType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEventType());
                }
                final String _tmp_1;
                _tmp_1 = JsonConverter.fromStringContent(value.getEventContent());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
            }
        };
    }

    @Override
    public void insertLog(final LogEntity log) {
        // The insert runs in its own transaction; if insert throws, endTransaction runs without
        // setTransactionSuccessful and the work is rolled back.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfLogEntity.insert(log);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<LogEntity>> getAll() {
        final String _sql = "SELECT * FROM mdl_logs";
        // No bind arguments; this statement is reused by every re-run of the Callable below, so it
        // is released only in finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observes mdl_logs through the invalidation tracker; false means the Callable is not
        // wrapped in a transaction, and it runs again each time the table is invalidated while the
        // LiveData is observed.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"mdl_logs"}, false, new Callable<List<LogEntity>>() {
            @Override
            public List<LogEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEventContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LogEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final org.threeten.bp.OffsetDateTime _tmpDate;
                        final String _tmp;
                        // isNull is checked before getString so a SQL NULL reaches the converter
                        // as Java null.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.toOffsetDateTime(_tmp);
                        final String _tmpEventType;
                        if (_cursor.isNull(_cursorIndexOfEventType)) {
                            _tmpEventType = null;
                        } else {
                            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                        }
                        final JsonElement _tmpEventContent;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEventContent)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfEventContent);
                        }
                        _tmpEventContent = JsonConverter.toJsonElement(_tmp_1);
                        _item = new LogEntity(_tmpId, _tmpDate, _tmpEventType, _tmpEventContent);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a converter throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int getCount() {
        final String _sql = "SELECT COUNT(*) FROM mdl_logs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the else branch only covers a cursor with no rows
            // and then reports 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LogEntity getLogById(final int id) {
        final String _sql = "SELECT * FROM mdl_logs WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long; index 1 is the single ? in the query.
        _statement.bindLong(_argIndex, id);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEventContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final LogEntity _result;
            // Only the first row is read; id is the primary key so at most one row matches, and no
            // match returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final org.threeten.bp.OffsetDateTime _tmpDate;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDate);
                }
                _tmpDate = DateConverter.toOffsetDateTime(_tmp);
                final String _tmpEventType;
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _tmpEventType = null;
                } else {
                    _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                }
                final JsonElement _tmpEventContent;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEventContent)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEventContent);
                }
                _tmpEventContent = JsonConverter.toJsonElement(_tmp_1);
                _result = new LogEntity(_tmpId, _tmpDate, _tmpEventType, _tmpEventContent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because this DAO needs no converter instances supplied at runtime; MDLAppDatabase_Impl
     * reports this list for LogDao.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
