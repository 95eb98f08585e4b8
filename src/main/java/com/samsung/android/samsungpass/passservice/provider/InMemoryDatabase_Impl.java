/*
 * Builds the SQLite open helper, the invalidation tracker and the DAO for a Room database holding
 * one `states` table of attribute/value text pairs. createOpenHelper hands RoomOpenHelper a
 * version 1 delegate that creates, drops, validates and opens the schema, and RoomOpenHelper
 * checks the identity hash stored in room_master_table against the hashes passed beside the
 * delegate. clearAllTables empties the table in a transaction, then checkpoints and vacuums.
 * stateDao lazily builds one StateDao_Impl that every caller shares.
 */
package com.samsung.android.samsungpass.passservice.provider;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.samsung.android.samsungpass.passservice.provider.state.StateDao;
import com.samsung.android.samsungpass.passservice.provider.state.StateDao_Impl;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Database persisting temporary state data using Room.
 */
public final class InMemoryDatabase_Impl extends InMemoryDatabase {
    /**
     * Volatile so that the unlocked read in stateDao sees an instance fully published by another
     * thread.
     */
    private volatile StateDao _stateDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `attribute` is the primary key, so each attribute has at most one row, and
                // neither column accepts null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `states` (`attribute` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`attribute`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper reads the stored identity hash from this fixed row, and INSERT OR
                // REPLACE keeps the table to that single row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e9ebe85a2adb4b88b07ab4082f03b12')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only `states`, then tells each registered callback that the migration was
                // destructive.
                _db.execSQL("DROP TABLE IF EXISTS `states`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker set up before user callbacks
                // run, so a callback that works through this database finds it ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected shape: `attribute` is primary-key position 1 and `value` has position
                // 0, so it is not part of the key, and both are non-null TEXT with no default.
                final HashMap<String, TableInfo.Column> _columnsStates = new HashMap<String, TableInfo.Column>(2);
                _columnsStates.put("attribute", new TableInfo.Column("attribute", "TEXT", true, 1, null, 1));
                _columnsStates.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysStates = new HashSet(0);
                final HashSet _indicesStates = new HashSet(0);
                final TableInfo _infoStates = new TableInfo("states", _columnsStates, _foreignKeysStates, _indicesStates);
                final TableInfo _existingStates = TableInfo.read(_db, "states");
                // Any difference in columns, keys or indices fails validation with the expected
                // and found descriptions, which Room reports as an error on open.
                if (!_infoStates.equals(_existingStates)) {
                    return new RoomOpenHelper.ValidationResult(false, "states(com.samsung.android.samsungpass.passservice.provider.state.StateEntity).\n"
                            + " Expected:\n" + _infoStates + "\n"
                            + " Found:\n" + _existingStates);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9e9ebe85a2adb4b88b07ab4082f03b12", "e92d05a6abd08cf34e5d943543761056");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration chooses the backing helper; with a null configuration
        // name the framework helper opens an in-memory database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only `states` is observed, because there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "states");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the database allows main-thread queries, since
        // the delete, checkpoint and VACUUM all do disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `states`");
            super.setTransactionSuccessful();
        } finally {
            // After the transaction ends, a full WAL checkpoint moves the deletion into the main
            // file, and VACUUM runs only when no outer transaction is open, because SQLite cannot
            // vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // StateDao is the only DAO, so its required converters are the whole map.
        _typeConvertersMap.put(StateDao.class, StateDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist, so the list is empty.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public StateDao stateDao() {
        // The unlocked read returns an existing DAO cheaply, and the second check under the lock
        // stops two threads from each building one.
        if (_stateDao != null) {
            return _stateDao;
        } else {
            synchronized(this) {
                if(_stateDao == null) {
                    _stateDao = new StateDao_Impl(this);
                }
                return _stateDao;
            }
        }
    }
}
