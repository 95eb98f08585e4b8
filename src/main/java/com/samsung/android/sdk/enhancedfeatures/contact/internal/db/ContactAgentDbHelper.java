/*
 * Opens and versions the contact agent SQLite file, creating four tables on a fresh install and
 * migrating older files on upgrade. getInstance lazily opens one writable database and hands the
 * same object to every caller, which is how CAgentProvider gets its connection. On upgrade, a file
 * with no sync_data table has its tables dropped and rebuilt from the CREATE statements in Tables,
 * and their rows are lost. A file that has sync_data gets only the column additions for each
 * version step it missed. Those steps must keep leaving an upgraded file with the same columns as
 * the fresh schema in Tables.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;

public class ContactAgentDbHelper extends SQLiteOpenHelper {
    private static final String        TAG              = ContactAgentDbHelper.class.getSimpleName();
    private static SQLiteDatabase      sInstance        = null;
    private static final String        DATABASE_NAME    = "contactagent.db";
    /**
     * Raising this number makes the framework call onUpgrade with the stored version, so a new
     * step in upgradeDatabase and the matching CREATE statement must change together.
     */
    private static final int           DATABASE_VERSION = 9;

    private ContactAgentDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot both open the file; the context from the first call is
     * used, and later contexts are ignored once the database is cached.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ContactAgentDbHelper(context).getWritableDatabase();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createContactsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, false);
    }

    private void upgradeDatabase(SQLiteDatabase db, int oldVersion, boolean checkMigrationType) {
        db.beginTransaction();
        try {
            db.setTransactionSuccessful();
            // When sync_data is missing, every table is dropped and recreated, so stored rows are
            // lost; contact_images is dropped too because createContactsTable does not create it.
            if(isAgentDb(db)){
                CLog.e("----migrate Contact agent DB" , TAG);
                db.execSQL("DROP TABLE IF EXISTS contact_images;");
                createContactsTable(db);
            }else{

                // Steps are cumulative because each check uses <= rather than ==, so an older file
                // also runs every later step. For oldVersion 2, the data1 to data15,
                // conatct_display_number and timestamp steps all run; for oldVersion 8, only the
                // timestamp step runs.
                if (oldVersion <= 1) {
                    db.execSQL("DROP TABLE IF EXISTS contact_images;");
                }
                if (oldVersion <= 2) {
                    // These columns are added without a declared type, so in SQLite they carry no
                    // type affinity, whereas CREATE_PROFILE_TABLE declares them TEXT.
                    db.execSQL("ALTER TABLE profile ADD COLUMN data1");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data2");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data3");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data4");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data5");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data6");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data7");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data8");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data9");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data10");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data11");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data12");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data13");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data14");
                    db.execSQL("ALTER TABLE profile ADD COLUMN data15");
                }
                if (oldVersion <= 7) {
                    db.execSQL("ALTER TABLE contacts ADD COLUMN conatct_display_number");
                }
                if (oldVersion <= 8) {
                    // The column matches the fresh schema, so rows already present and new rows
                    // without a value get 0.
                    db.execSQL("ALTER TABLE sync_data ADD COLUMN timestamp LONG NOT NULL DEFAULT 0");
                }
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns true exactly when the sync_data table is absent; when it is present, upgradeDatabase
     * takes the step-by-step path.
     */
    private boolean isAgentDb(SQLiteDatabase db) {
        if(!exists(db,Tables.TABLE_SYNC_DATA)){
            return true;
        }
        return false;
    }

    public boolean exists(SQLiteDatabase db, String table) {
        boolean exists = false;
        // Indexes and triggers carry their table's name in tbl_name too, so DISTINCT folds them
        // into one row; any row at all means the name is present.
        String statement = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

        Cursor cursor = db.rawQuery(statement, new String[] { String.valueOf(table) });
        // A null cursor leaves exists false, and on both branches the cursor is closed before
        // returning.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
                cursor.close();
            } else {
                exists = false;
                cursor.close();
            }
        }
        return exists;
    }

    private void createContactsTable(SQLiteDatabase db) {

        // Dropping first lets the same method rebuild tables that already exist, which the upgrade
        // path for a file without sync_data relies on.
        db.execSQL("DROP TABLE IF EXISTS contacts;");
        db.execSQL("DROP TABLE IF EXISTS profile;");
        db.execSQL("DROP TABLE IF EXISTS sync_raw_contacts;");
        db.execSQL("DROP TABLE IF EXISTS sync_data;");

        db.execSQL(Tables.CREATE_CONTACT_TABLE);
        db.execSQL(Tables.CREATE_PROFILE_TABLE);
        db.execSQL(Tables.CREATE_SYNC_RAW_CONTACTS_TABLE);
        db.execSQL(Tables.CREATE_SYNC_DATA_TABLE);
    }

    public interface Tables {
        // agent db tables
        String                         TABLE_CONTACT_IMAGES           = "contact_images";

        String                         TABLE_SYNC_DATA                = "sync_data";
        String                         TABLE_SYNC_RAW_CONTACTS        = "sync_raw_contacts";
        String                         TABLE_NAME_CONTACTS            = "contacts";
        String                         TABLE_NAME_PROFILE             = "profile";

        String                         CREATE_SYNC_RAW_CONTACTS_TABLE = "CREATE TABLE sync_raw_contacts"
                + "(_id INTEGER PRIMARY KEY, " + "raw_contact_number TEXT NOT NULL, " + "raw_contact_duid TEXT NOT NULL) ";

             /**
              * UNIQUE on contacts_id with ON CONFLICT REPLACE means that inserting an existing id
              * deletes the old row and stores the new one instead of failing.
              */
             String CREATE_CONTACT_TABLE = "CREATE TABLE contacts ( " +
                "contacts_id INTEGER, " +
                "conatct_number TEXT NOT NULL, " +
                "conatct_display_number TEXT, " +
                "contacts_name TEXT, " +
                "contacts_version INTEGER, " +
                "contacts_starred INTEGER NOT NULL DEFAULT 0, " +
                "UNIQUE (contacts_id) ON CONFLICT REPLACE " +
                ")";

        /**
         * The same REPLACE rule applies on _id, which here is a plain INTEGER column rather than
         * the row-id primary key used by sync_data and sync_raw_contacts.
         */
        public static final String CREATE_PROFILE_TABLE = "CREATE TABLE profile ( " +
                "_id  INTEGER," +
                "data_version  INTEGER, " +
                "mimetype TEXT, " +
                "data1 TEXT, " +
                "data2 TEXT, " +
                "data3 TEXT, " +
                "data4 TEXT, " +
                "data5 TEXT, " +
                "data6 TEXT, " +
                "data7 TEXT, " +
                "data8 TEXT, " +
                "data9 TEXT, " +
                "data10 TEXT, " +
                "data11 TEXT, " +
                "data12 TEXT, " +
                "data13 TEXT, " +
                "data14 TEXT, " +
                "data15 TEXT, " +
                "UNIQUE (_id ) ON CONFLICT REPLACE" +
                ")";

        /**
         * Here mimetype is declared INTEGER, unlike the TEXT mimetype in profile, and _id is the
         * row-id primary key.
         */
        public static final String CREATE_SYNC_DATA_TABLE = "CREATE TABLE sync_data ( " +
                "_id INTEGER PRIMARY KEY, " +
                "contact_id INTEGER, " +
                "mimetype INTEGER, " +
                "timestamp LONG NOT NULL DEFAULT 0, " +
                "data1 TEXT, " +
                "data2 TEXT, " +
                "data3 TEXT, " +
                "data4 TEXT, " +
                "data5 TEXT, " +
                "data6 TEXT, " +
                "data7 TEXT, " +
                "data8 TEXT, " +
                "data9 TEXT, " +
                "data10 TEXT, " +
                "data11 TEXT, " +
                "data12 TEXT, " +
                "data13 TEXT, " +
                "data14 TEXT, " +
                "data15 TEXT) ";
    }
}
