/*
 * Builds and hands out one process-wide encrypted Room database for the log and attribute-index
 * tables. getInstance builds it on first call with a SQLCipher SupportFactory keyed from
 * MDLSettings; closeDB and deleteDatabase tear it down under the same lock, and the no-argument
 * getInstance only reads whatever is currently built.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.annotation.Nullable;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.Database;
import androidx.room.TypeConverters;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;
import com.samsung.android.samsungpass.passservice.mdl.crypto.MDLSettings;

import androidx.annotation.VisibleForTesting;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SupportFactory;

/**
 * SQLCipher-encrypted Room database holding mdl_logs and attributes_index, shared process-wide
 * through one instance.
 */
@Database(entities = {LogEntity.class, AttributeIndexEntity.class}, version = 3, exportSchema = false)
@TypeConverters({DateConverter.class, JsonConverter.class})
public abstract class MDLAppDatabase extends RoomDatabase {
    private static final String TAG = "MDLAppDatabase";
    /**
     * The instance stays until closeDB clears it and the next getInstance builds it again.
     * volatile lets the unlocked check see a reference written under LOCK.
     */
    private static volatile MDLAppDatabase instance;
    // Guards building, closing and deleting; being private, no outside code can hold this monitor.
    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "MDLAppDatabase.db";

    public abstract LogDao logDao();

    public abstract AttributeIndexDao attributeIndexDao();

    @Nullable
    public static MDLAppDatabase getInstance(Context context, MDLSettings settings) throws CryptoLibException {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    SupportFactory factory = setupFactory(settings);
                    MDLAppDatabase database = Room.databaseBuilder(context.getApplicationContext(),
                            MDLAppDatabase.class, DATABASE_NAME)
                            .openHelperFactory(factory)
                            .build();
                    instance = database;
                }
            }
        }
        return instance;
    }

    @Nullable
    public static MDLAppDatabase getInstance() {
        return instance;
    }

    @VisibleForTesting
    public static void closeDB() {
        synchronized (LOCK) {
            MDLAppDatabase current = instance;
            if (current != null) {
                current.close();
                instance = null;
            }
        }
    }

    public static void deleteDatabase(Context context) {
        synchronized (LOCK) {
            // closeDB takes LOCK again, which nests because Java monitors are reentrant; closing
            // first means the file is not deleted while Room still has it open.
            closeDB();
            context.deleteDatabase(DATABASE_NAME);
        }
    }

    private static SupportFactory setupFactory(MDLSettings settings) throws CryptoLibException {
        SupportFactory factory;
        // When a change is due, the current password opens the database and postKey then re-keys
        // it; otherwise the password is used as the passphrase unchanged.
        if (settings.isDBPasswordChangeRequired()) {
            char[] password = settings.getDBPassword();
            // Opens with the current password, then re-keys the database with a new one
            factory = new SupportFactory(SQLiteDatabase.getBytes(password), new SQLiteDatabaseHook() {
                @Override
                public void preKey(SQLiteDatabase database) {

                }

                @Override
                public void postKey(SQLiteDatabase database) {
                    try {
                        PSLog.v(TAG, "Change DB password!");
                        database.changePassword(settings.updateDBPassword());
                    } catch (Exception exception) {
                        PSLog.w(TAG, exception.getMessage());
                    }
                }
            });
        } else {
            byte[] passphrase = SQLiteDatabase.getBytes(settings.getDBPassword());
            factory = new SupportFactory(passphrase);
        }
        return factory;
    }
}
