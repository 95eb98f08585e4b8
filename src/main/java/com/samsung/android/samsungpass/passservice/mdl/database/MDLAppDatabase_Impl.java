/*
 * Supplies the concrete Room database for the mdl_logs and attributes_index tables.
 * createOpenHelper wraps a delegate that creates, drops, validates and opens the schema at version
 * 3 and hands it to the configured SupportSQLiteOpenHelper factory, which MDLAppDatabase sets to
 * its SQLCipher factory. The invalidation tracker watches both tables so the DAOs' LiveData
 * queries refresh, and each DAO accessor creates its DAO lazily, once per database instance.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

public final class MDLAppDatabase_Impl extends MDLAppDatabase {
    /**
     * volatile lets the unlocked read in logDao see a DAO published inside synchronized(this).
     */
    private volatile LogDao _logDao;

    private volatile AttributeIndexDao _attributeIndexDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables and no views, so both maps are empty; the listed tables are the ones
        // observers can watch.
        return new InvalidationTracker(this, shadowTablesMap, _viewTables, "mdl_logs","attributes_index");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below
        // can take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            _db.execSQL("DELETE FROM `mdl_logs`");
            _db.execSQL("DELETE FROM `attributes_index`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file; VACUUM is skipped while an outer transaction is still open, since SQLite
            // refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 3 is the schema version and matches version in MDLAppDatabase's @Database annotation.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mdl_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `type` TEXT NOT NULL, `content` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attributes_index` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storage_key` TEXT, `doc_type` TEXT, `attribute_name` TEXT, `level_of_assurance` REAL NOT NULL, `jurisdiction` TEXT, `date_acquired` TEXT)");
                // storage_key values must be unique across attributes_index; SQLite's unique index
                // still allows several NULL keys.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attributes_index_storage_key` ON `attributes_index` (`storage_key`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash that is passed to RoomOpenHelper below, so later
                // opens can compare the stored schema with this code's.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec5ded48bec4855bf70244dee24ec61b')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `mdl_logs`");
                _db.execSQL("DROP TABLE IF EXISTS `attributes_index`");
                // Callbacks hear of a destructive migration only after both tables are dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The database reference and invalidation tracker are set before user callbacks
                // run, so a callback that queries already has a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                // Each Column gives name, SQL type, NOT NULL flag, primary-key position (1 for id,
                // 0 otherwise), default value and a source marker; these must agree with
                // createAllTables, e.g. content is the only nullable column of mdl_logs.
                final HashMap<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(4);
                _columnsLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLogs.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                _columnsLogs.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsLogs.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysLogs = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesLogs = new HashSet<>(0);
                final TableInfo _infoLogs = new TableInfo("mdl_logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
                final TableInfo _existingLogs = TableInfo.read(_db, "mdl_logs");
                // Any difference between the expected and the on-disk table fails validation with
                // both descriptions in the message, which Room reports as an error instead of
                // opening.
                if (!_infoLogs.equals(_existingLogs)) {
                    return new RoomOpenHelper.ValidationResult(false, "mdl_logs(com.samsung.android.samsungpass.passservice.mdl.database.LogEntity).\n"
                            + " Expected:\n" + _infoLogs + "\n" + " Found:\n" + _existingLogs);
                }
                final HashMap<String, TableInfo.Column> _columnsAttributesIndex = new HashMap<String, TableInfo.Column>(7);
                _columnsAttributesIndex.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAttributesIndex.put("storage_key", new TableInfo.Column("storage_key", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("attribute_name", new TableInfo.Column("attribute_name", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("level_of_assurance", new TableInfo.Column("level_of_assurance", "REAL", true, 0, null, 1));
                _columnsAttributesIndex.put("jurisdiction", new TableInfo.Column("jurisdiction", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("date_acquired", new TableInfo.Column("date_acquired", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAttributesIndex = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesAttributesIndex = new HashSet<TableInfo.Index>(1);
                // The expected unique ascending index on storage_key must exist too, or validation
                // fails just as for a column mismatch.
                _indicesAttributesIndex.add(new TableInfo.Index("index_attributes_index_storage_key", true, Arrays.asList("storage_key"), Arrays.asList("ASC")));
                final TableInfo _infoAttributesIndex = new TableInfo("attributes_index", _columnsAttributesIndex, _foreignKeysAttributesIndex, _indicesAttributesIndex);
                final TableInfo _existingAttributesIndex = TableInfo.read(_db, "attributes_index");
                if (!_infoAttributesIndex.equals(_existingAttributesIndex)) {
                    return new RoomOpenHelper.ValidationResult(false, "attributes_index(com.samsung.android.samsungpass.passservice.mdl.database.AttributeIndexEntity).\n"
                            + " Expected:\n" + _infoAttributesIndex + "\n" + " Found:\n" + _existingAttributesIndex);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ec5ded48bec4855bf70244dee24ec61b", "ad0c6a96c93e95bbbe40bed21650088e");
        // The factory comes from openHelperFactory in MDLAppDatabase, so the encrypted helper
        // opens the file named in the configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO reports its own converter list; LogDao_Impl's is empty.
        _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AttributeIndexDao.class, AttributeIndexDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public LogDao logDao() {
        // Double-checked: the fast path skips locking once the DAO exists, and the second check
        // under synchronized(this) keeps two threads from building separate DAOs.
        if (_logDao != null) {
            return _logDao;
        } else {
            synchronized(this) {
                if(_logDao == null) {
                    _logDao = new LogDao_Impl(this);
                }
                return _logDao;
            }
        }
    }

    @Override
    public AttributeIndexDao attributeIndexDao() {
        if (_attributeIndexDao != null) {
            return _attributeIndexDao;
        } else {
            synchronized(this) {
                if(_attributeIndexDao == null) {
                    _attributeIndexDao = new AttributeIndexDao_Impl(this);
                }
                return _attributeIndexDao;
            }
        }
    }
}
