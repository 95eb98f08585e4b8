/*
 * Implements AttributeIndexDao against a RoomDatabase. Each finder builds or receives an SQL
 * statement, runs it through DBUtil.query, turns every cursor row into an AttributeIndexEntity and
 * closes the cursor in a finally block. The three fixed queries look up column positions once with
 * getColumnIndexOrThrow and decode inline. The caller-supplied raw query instead goes through a
 * converter that tolerates absent columns. Inserts use one EntityInsertionAdapter built in the
 * constructor, which binds seven columns, converts the date with DateConverter and runs inside a
 * transaction; dates travel as ISO text both ways.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.OffsetDateTime;

public final class AttributeIndexDao_Impl implements AttributeIndexDao {
    /**
     * Database that every query and insert runs against; supplied by the caller and kept for this
     * object's lifetime.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and its binding logic; built once so every
     * insertIndexRecord call reuses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAttributeIndexEntity;

    /**
     * Only stores the database and builds the insertion adapter; no query runs until a DAO method
     * is called.
     */
    public AttributeIndexDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAttributeIndexEntity = new EntityInsertionAdapter<AttributeIndexEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so the database assigns the next id.
                // E.g. an entity built with the six-argument constructor (id 0) gets a new row,
                // while one carrying id 5 overwrites row 5 under OR REPLACE.
                return "INSERT OR REPLACE INTO `attributes_index` (`id`,`storage_key`,`doc_type`,`attribute_name`,`level_of_assurance`,`jurisdiction`,`date_acquired`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttributeIndexEntity value) {
                // Placeholders 1 to 7 follow the column list in createQuery, so reordering either
                // side means changing the other. The id is bound even when 0, because nullif
                // handles that case.
                stmt.bindLong(1, value.getId());
                // Each nullable string maps to SQL NULL when absent and to text otherwise; the
                // same pattern repeats for placeholders 3, 4 and 6.
                if (value.getStorageKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStorageKey());
                }
                if (value.getDocType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDocType());
                }
                if (value.getAttributeName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAttributeName());
                }
                // Bound directly without a null branch because the field is a primitive double.
                stmt.bindDouble(5, value.getLevelOfAssurance());
                if (value.getJurisdiction() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getJurisdiction());
                }
                final String _tmp;
                // The date is stored as ISO offset text; a null date yields null text and so a
                // NULL column.
                _tmp = DateConverter.fromOffsetDateTime(value.getDateAcquired());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
            }
        };
    }

    /**
     * Used only for raw queries, whose selected columns are not known here. getColumnIndex returns
     * -1 for an absent column, and each field then falls back to 0, null or 0.0 instead of
     * failing. E.g. a query selecting only attribute_name yields entities with id 0,
     * levelOfAssurance 0.0 and every other field null.
     */
    private AttributeIndexEntity __entityCursorConverter_comSamsungAndroidSamsungpassPassserviceMdlDatabaseAttributeIndexEntity(
            Cursor cursor) {
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfStorageKey = cursor.getColumnIndex("storage_key");
        final int _cursorIndexOfDocType = cursor.getColumnIndex("doc_type");
        final int _cursorIndexOfAttributeName = cursor.getColumnIndex("attribute_name");
        final int _cursorIndexOfLevelOfAssurance = cursor
                .getColumnIndex("level_of_assurance");
        final int _cursorIndexOfJurisdiction = cursor.getColumnIndex("jurisdiction");
        final int _cursorIndexOfDateAcquired = cursor.getColumnIndex("date_acquired");
        final AttributeIndexEntity _result;
        final int _tmpId;
        // An absent id column gives 0, which a later insert of this entity treats as a new row.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0;
        } else {
            _tmpId = cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpStorageKey;
        if (_cursorIndexOfStorageKey == -1) {
            _tmpStorageKey = null;
        } else {
            if (cursor.isNull(_cursorIndexOfStorageKey)) {
                _tmpStorageKey = null;
            } else {
                _tmpStorageKey = cursor.getString(_cursorIndexOfStorageKey);
            }
        }
        final String _tmpDocType;
        if (_cursorIndexOfDocType == -1) {
            _tmpDocType = null;
        } else {
            if (cursor.isNull(_cursorIndexOfDocType)) {
                _tmpDocType = null;
            } else {
                _tmpDocType = cursor.getString(_cursorIndexOfDocType);
            }
        }
        final String _tmpAttributeName;
        if (_cursorIndexOfAttributeName == -1) {
            _tmpAttributeName = null;
        } else {
            if (cursor.isNull(_cursorIndexOfAttributeName)) {
                _tmpAttributeName = null;
            } else {
                _tmpAttributeName = cursor.getString(_cursorIndexOfAttributeName);
            }
        }
        final double _tmpLevelOfAssurance;
        if (_cursorIndexOfLevelOfAssurance == -1) {
            // An absent level_of_assurance column gives 0.0, since the field cannot hold null.
            _tmpLevelOfAssurance = 0.0;
        } else {
            _tmpLevelOfAssurance = cursor.getDouble(_cursorIndexOfLevelOfAssurance);
        }
        final String _tmpJurisdiction;
        if (_cursorIndexOfJurisdiction == -1) {
            _tmpJurisdiction = null;
        } else {
            if (cursor.isNull(_cursorIndexOfJurisdiction)) {
                _tmpJurisdiction = null;
            } else {
                _tmpJurisdiction = cursor.getString(_cursorIndexOfJurisdiction);
            }
        }
        final OffsetDateTime _tmpDateAcquired;
        if (_cursorIndexOfDateAcquired == -1) {
            _tmpDateAcquired = null;
        } else {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfDateAcquired)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfDateAcquired);
            }
            // Null text, whether from a NULL value or nothing, becomes a null date; an absent
            // column skips the converter and is null as well.
            _tmpDateAcquired = DateConverter.toOffsetDateTime(_tmp);
        }
        _result = new AttributeIndexEntity(_tmpId, _tmpStorageKey, _tmpDocType, _tmpAttributeName, _tmpLevelOfAssurance, _tmpJurisdiction, _tmpDateAcquired);
        return _result;
    }

    /**
     * Lists no converter classes to supply at runtime; DateConverter is called through its static
     * methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<AttributeIndexEntity> getAllIndex() {
        final String _sql = "SELECT * FROM attributes_index";
        // The statement takes no arguments. acquire borrows it from a shared pool, which is why
        // the finally block releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it throws if it is.
        __db.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the live cursor is read
        // directly and the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * must return every column, so a missing one throws here, unlike the tolerant
            // raw-query converter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStorageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_key");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_name");
            final int _cursorIndexOfLevelOfAssurance = CursorUtil.getColumnIndexOrThrow(_cursor, "level_of_assurance");
            final int _cursorIndexOfJurisdiction = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction");
            final int _cursorIndexOfDateAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "date_acquired");
            // Presized with the row count; an empty table gives an empty list, never null.
            final List<AttributeIndexEntity> _result = new ArrayList<AttributeIndexEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttributeIndexEntity _item;
                final int _tmpId;
                // id and level_of_assurance map to primitives, so they are read without an isNull
                // check.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpStorageKey;
                if (_cursor.isNull(_cursorIndexOfStorageKey)) {
                    _tmpStorageKey = null;
                } else {
                    _tmpStorageKey = _cursor.getString(_cursorIndexOfStorageKey);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                    _tmpDocType = null;
                } else {
                    _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpAttributeName;
                if (_cursor.isNull(_cursorIndexOfAttributeName)) {
                    _tmpAttributeName = null;
                } else {
                    _tmpAttributeName = _cursor.getString(_cursorIndexOfAttributeName);
                }
                final double _tmpLevelOfAssurance;
                _tmpLevelOfAssurance = _cursor.getDouble(_cursorIndexOfLevelOfAssurance);
                final String _tmpJurisdiction;
                if (_cursor.isNull(_cursorIndexOfJurisdiction)) {
                    _tmpJurisdiction = null;
                } else {
                    _tmpJurisdiction = _cursor.getString(_cursorIndexOfJurisdiction);
                }
                final OffsetDateTime _tmpDateAcquired;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDateAcquired)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDateAcquired);
                }
                // The converter returns null for null text, so a NULL date column gives a null
                // dateAcquired.
                _tmpDateAcquired = DateConverter.toOffsetDateTime(_tmp);
                _item = new AttributeIndexEntity(_tmpId,_tmpStorageKey,_tmpDocType,_tmpAttributeName,_tmpLevelOfAssurance,_tmpJurisdiction,_tmpDateAcquired);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AttributeIndexEntity> getIndexByAttributeScope(SupportSQLiteQuery query) {
        // The caller builds and owns the query, so only the cursor is closed in finally and the
        // query is not released here.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<AttributeIndexEntity> _result = new ArrayList<AttributeIndexEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttributeIndexEntity _item;
                // Rows go through the tolerant converter because the raw query may select any
                // subset of columns.
                _item = __entityCursorConverter_comSamsungAndroidSamsungpassPassserviceMdlDatabaseAttributeIndexEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<AttributeIndexEntity> getIndexByDocType(String docType) {
        // Same row decoding as getAllIndex, filtered by one bound argument at position 1.
        final String _sql = "SELECT * FROM attributes_index WHERE doc_type = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null docType binds NULL, and doc_type = NULL is never true in SQL. The result is then
        // an empty list, not the rows whose doc_type is null.
        if (docType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once per query rather than once per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStorageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_key");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_name");
            final int _cursorIndexOfLevelOfAssurance = CursorUtil.getColumnIndexOrThrow(_cursor, "level_of_assurance");
            final int _cursorIndexOfJurisdiction = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction");
            final int _cursorIndexOfDateAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "date_acquired");
            final List<AttributeIndexEntity> _result = new ArrayList<AttributeIndexEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttributeIndexEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpStorageKey;
                if (_cursor.isNull(_cursorIndexOfStorageKey)) {
                    _tmpStorageKey = null;
                } else {
                    _tmpStorageKey = _cursor.getString(_cursorIndexOfStorageKey);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                    _tmpDocType = null;
                } else {
                    _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpAttributeName;
                if (_cursor.isNull(_cursorIndexOfAttributeName)) {
                    _tmpAttributeName = null;
                } else {
                    _tmpAttributeName = _cursor.getString(_cursorIndexOfAttributeName);
                }
                final double _tmpLevelOfAssurance;
                _tmpLevelOfAssurance = _cursor.getDouble(_cursorIndexOfLevelOfAssurance);
                final String _tmpJurisdiction;
                if (_cursor.isNull(_cursorIndexOfJurisdiction)) {
                    _tmpJurisdiction = null;
                } else {
                    _tmpJurisdiction = _cursor.getString(_cursorIndexOfJurisdiction);
                }
                final OffsetDateTime _tmpDateAcquired;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDateAcquired)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDateAcquired);
                }
                _tmpDateAcquired = DateConverter.toOffsetDateTime(_tmp);
                _item = new AttributeIndexEntity(_tmpId,_tmpStorageKey,_tmpDocType,_tmpAttributeName,_tmpLevelOfAssurance,_tmpJurisdiction,_tmpDateAcquired);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released only after the cursor is closed, because the cursor was produced from this
            // statement.
            _statement.release();
        }
    }

    @Override
    public List<AttributeIndexEntity> getIndexByName(String name) {
        // Same as getIndexByDocType but matching attribute_name; a null name likewise matches no
        // rows.
        final String _sql = "SELECT * FROM attributes_index WHERE attribute_name = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        // Runs with the same settings as the other fixed queries: no cursor copy and no
        // cancellation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStorageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_key");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_name");
            final int _cursorIndexOfLevelOfAssurance = CursorUtil.getColumnIndexOrThrow(_cursor, "level_of_assurance");
            final int _cursorIndexOfJurisdiction = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction");
            final int _cursorIndexOfDateAcquired = CursorUtil.getColumnIndexOrThrow(_cursor, "date_acquired");
            final List<AttributeIndexEntity> _result = new ArrayList<AttributeIndexEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttributeIndexEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpStorageKey;
                if (_cursor.isNull(_cursorIndexOfStorageKey)) {
                    _tmpStorageKey = null;
                } else {
                    _tmpStorageKey = _cursor.getString(_cursorIndexOfStorageKey);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                    _tmpDocType = null;
                } else {
                    _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpAttributeName;
                if (_cursor.isNull(_cursorIndexOfAttributeName)) {
                    _tmpAttributeName = null;
                } else {
                    _tmpAttributeName = _cursor.getString(_cursorIndexOfAttributeName);
                }
                final double _tmpLevelOfAssurance;
                _tmpLevelOfAssurance = _cursor.getDouble(_cursorIndexOfLevelOfAssurance);
                final String _tmpJurisdiction;
                if (_cursor.isNull(_cursorIndexOfJurisdiction)) {
                    _tmpJurisdiction = null;
                } else {
                    _tmpJurisdiction = _cursor.getString(_cursorIndexOfJurisdiction);
                }
                final OffsetDateTime _tmpDateAcquired;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDateAcquired)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDateAcquired);
                }
                _tmpDateAcquired = DateConverter.toOffsetDateTime(_tmp);
                _item = new AttributeIndexEntity(_tmpId,_tmpStorageKey,_tmpDocType,_tmpAttributeName,_tmpLevelOfAssurance,_tmpJurisdiction,_tmpDateAcquired);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the single insert in a transaction. setTransactionSuccessful marks it for commit, and
     * endTransaction in finally commits it, or rolls it back if insert threw first.
     */
    @Override
    public void insertIndexRecord(AttributeIndexEntity log) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A row with the same id is replaced, per the OR REPLACE statement, and a 0 id gets a
            // new one.
            __insertionAdapterOfAttributeIndexEntity.insert(log);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
