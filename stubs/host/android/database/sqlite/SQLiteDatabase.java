// Host stand-in: the phone maker's additions to android.database.sqlite.SQLiteDatabase, merged in at build time (build/host).
package android.database.sqlite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class SQLiteDatabase {
    /** Copies a database file to the backup path; a folder of databases is left for the caller to pack. */
    public static void semBackupDatabaseFile(String source, String destination) {
        if (!new File(source).isFile()) {
            return;
        }
        try {
            Files.copy(new File(source).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new SQLiteException("backup failed: " + e.getMessage());
        }
    }
}
