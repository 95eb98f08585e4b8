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

import l4.c_2;
import l4.f_2;

import n4.g_2;
import n4.h_2;

/**
 * Concrete Room database at schema version 3. It creates and checks both tables and hands out
 * lazily built DAOs.
 */
public final class MDLAppDatabase_Impl extends MDLAppDatabase {
    private volatile LogDao _logDao;

    private volatile AttributeIndexDao _attributeIndexDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches both tables. LiveData queries on mdl_logs refresh through it.
        return new InvalidationTracker(this, shadowTablesMap, _viewTables, "mdl_logs","attributes_index");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final g_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `mdl_logs`");
            _db.execSQL("DELETE FROM `attributes_index`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file. VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the
            // check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public h_2 createOpenHelper(final DatabaseConfiguration configuration) {
        // 3 is the schema version. Any change to the tables must raise it, together with the
        // expected schema and both hashes below.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final g_2 _db) {
                // The NOT NULL flags here must match the checks in onValidateSchema, or opening an
                // existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mdl_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `type` TEXT NOT NULL, `content` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attributes_index` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storage_key` TEXT, `doc_type` TEXT, `attribute_name` TEXT, `level_of_assurance` REAL NOT NULL, `jurisdiction` TEXT, `date_acquired` TEXT)");
                // Inserting a second row with the same storage_key violates this index. SQLite
                // still allows several rows with a NULL storage_key.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_attributes_index_storage_key` ON `attributes_index` (`storage_key`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed to RoomOpenHelper. Room
                // compares the two on open to detect a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec5ded48bec4855bf70244dee24ec61b')");
            }

            @Override
            public void dropAllTables(final g_2 _db) {
                // Dropping the tables discards all data. Registered callbacks are then told a
                // destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `mdl_logs`");
                _db.execSQL("DROP TABLE IF EXISTS `attributes_index`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final g_2 _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final g_2 _db) {
                // mDatabase is set before the invalidation tracker and callbacks run, so they can
                // use the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final g_2 _db) {
                c_2.a(_db);
            }

            @Override
            public void onPostMigrate(final g_2 _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final g_2 _db) {
                // The expected schema must mirror createAllTables exactly. Any difference in
                // columns, nullability or indices fails the open with the Expected/Found message.
                final HashMap<String, f_2.a_2> _columnsLogs = new HashMap<String, f_2.a_2>(4);
                _columnsLogs.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLogs.put("timestamp", new f_2.a_2("timestamp", "TEXT", true, 0, null, 1));
                _columnsLogs.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsLogs.put("content", new f_2.a_2("content", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysLogs = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesLogs = new HashSet<>(0);
                final f_2 _infoLogs = new f_2("mdl_logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
                final f_2 _existingLogs = f_2.a(_db, "mdl_logs");
                if (!_infoLogs.equals(_existingLogs)) {
                    return new RoomOpenHelper.ValidationResult(false, "mdl_logs(com.samsung.android.samsungpass.passservice.mdl.database.LogEntity).\n"
                            + " Expected:\n" + _infoLogs + "\n" + " Found:\n" + _existingLogs);
                }
                final HashMap<String, f_2.a_2> _columnsAttributesIndex = new HashMap<String, f_2.a_2>(7);
                _columnsAttributesIndex.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsAttributesIndex.put("storage_key", new f_2.a_2("storage_key", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("doc_type", new f_2.a_2("doc_type", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("attribute_name", new f_2.a_2("attribute_name", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("level_of_assurance", new f_2.a_2("level_of_assurance", "REAL", true, 0, null, 1));
                _columnsAttributesIndex.put("jurisdiction", new f_2.a_2("jurisdiction", "TEXT", false, 0, null, 1));
                _columnsAttributesIndex.put("date_acquired", new f_2.a_2("date_acquired", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAttributesIndex = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesAttributesIndex = new HashSet<f_2.d_2>(1);
                // Unique index on storage_key in ascending order, matching the CREATE UNIQUE INDEX
                // above.
                _indicesAttributesIndex.add(new f_2.d_2("index_attributes_index_storage_key", true, Arrays.asList("storage_key"), Arrays.asList("ASC")));
                final f_2 _infoAttributesIndex = new f_2("attributes_index", _columnsAttributesIndex, _foreignKeysAttributesIndex, _indicesAttributesIndex);
                final f_2 _existingAttributesIndex = f_2.a(_db, "attributes_index");
                if (!_infoAttributesIndex.equals(_existingAttributesIndex)) {
                    return new RoomOpenHelper.ValidationResult(false, "attributes_index(com.samsung.android.samsungpass.passservice.mdl.database.AttributeIndexEntity).\n"
                            + " Expected:\n" + _infoAttributesIndex + "\n" + " Found:\n" + _existingAttributesIndex);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ec5ded48bec4855bf70244dee24ec61b", "ad0c6a96c93e95bbbe40bed21650088e");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.context)
                .c(configuration.name).b(_openCallback).a();
        final h_2 _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<k4.a_2> getAutoMigrations(
            @NonNull final Map<Class<Object>, Object> autoMigrationSpecs) {
        // No auto-migrations are declared.
        return Arrays.asList();
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AttributeIndexDao.class, AttributeIndexDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public LogDao logDao() {
        // Double-checked lazy creation. The volatile field lets the unlocked read see a fully
        // built DAO. The lock is this database instance.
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
