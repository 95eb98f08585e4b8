/*
 * Owns the local SQLite database that backs the auth, gld and policy tables, and creates, versions
 * and upgrades it through the SQLiteOpenHelper callbacks. getInstance hands out one shared
 * instance. onCreate builds all three tables and seeds the policy rows. onUpgrade may first
 * snapshot the database file, then runs upgradeDatabase, which adds a column and rewrites stored
 * auth and gld values through AESCryptoV02.convertData inside one transaction. The nested column
 * and table types supply the names and content URIs that other classes use to reach the same
 * tables.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.AESCryptoV02;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasySignUpDBHelper extends SQLiteOpenHelper {
    public static final String DATA_CONTACT_SYNC_AGREEMENT = "contact_sync_agreement";
    private static final String DB_FILE = "easysignup.db";
    private static final String DB_FILE_COPY = "easysignup_copy.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, and
     * upgradeDatabase compares oldVersion against it to decide whether the value conversion runs.
     */
    private static final int DB_VER = 8;
    private static final String TAG = EasySignUpDBHelper.class.getSimpleName();
    public static final String CONTENT_AUTHORITY = "com.samsung.android.coreapps.easysignup";
    /**
     * Each table's CONTENT_URI is this base with the table name appended as one path segment.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    /**
     * Created lazily by getInstance and kept for the life of the process; it holds the Context
     * from the first call, and contexts passed later are ignored.
     */
    private static EasySignUpDBHelper sInstance;
    /**
     * Used to ask whether this app is the core apps agent, to read its manifest meta-data and to
     * locate the database files.
     */
    private Context mContext;

    public interface AuthColumns {
        public static final String KEY_ACCESS_TOKEN = "access_token";
        public static final String KEY_DUID = "duid";
        public static final String KEY_IMSI = "imsi";
        public static final String KEY_JOIN_SIDS = "join_sids";
        public static final String KEY_MSISDN = "msisdn";
        public static final String KEY_REFERSH_TOKEN = "refresh_token";
        public static final String KEY_SIDS = "sids";
        public static final String KEY_TNC_SETTING_TIME = "tnc_setting_time";
    }

    public static class AuthTable implements BaseColumns, AuthColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(Tables.TABLE_AUTH).build();
    }

    /**
     * Column names of the gld table; type is its primary key, so there is at most one row per
     * type.
     */
    public interface GldColumns {
        public static final String KEY_ADDRESS = "address";
        public static final String KEY_PORT = "port";
        public static final String KEY_SCHEME = "scheme";
        public static final String KEY_TYPE = "type";
    }

    public static class GldTable implements BaseColumns, GldColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(Tables.TABLE_GLD).build();
    }

    /**
     * Column names of the policy table; it has no key constraint, so only callers checking first
     * keep one row per sid.
     */
    public interface PolicyColumns {
        public static final String KEY_CONFIG = "config";
        public static final String KEY_SERVICE_ID = "sid";
    }

    public static class PolicyTable implements BaseColumns, PolicyColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(Tables.TABLE_POLICY).build();
    }

    public interface Tables {
        public static final String TABLE_AUTH = "auth";
        public static final String TABLE_GLD = "gld";
        public static final String TABLE_POLICY = "policy";
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; the database itself opens
     * on the first getReadableDatabase or getWritableDatabase call.
     */
    public static synchronized EasySignUpDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasySignUpDBHelper(context);
        }
        return sInstance;
    }

    private EasySignUpDBHelper(Context context) {
        super(context, DB_FILE, null, DB_VER);
        this.mContext = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        createAuthTable(sQLiteDatabase);
        createGLDTable(sQLiteDatabase);
        createPolicyTable(sQLiteDatabase);
    }

    /**
     * Deletes every row but keeps the table. The name is concatenated into the SQL, so it must be
     * one of the Tables constants. On a read-only database the error is logged and the call
     * returns normally.
     */
    public void clearTable(String tableName) {
        ELog.i("clear table = " + tableName, TAG);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            writableDatabase.execSQL("DELETE FROM " + tableName + ";");
        } catch (SQLiteReadOnlyDatabaseException e) {
            ELog.e(e, TAG);
        }
    }

    private void createAuthTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE auth (imsi TEXT NOT NULL, msisdn TEXT, duid TEXT, refresh_token TEXT, access_token TEXT, sids TEXT, join_sids TEXT, tnc_setting_time INTEGER, PRIMARY KEY (imsi) )");
    }

    private void createGLDTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE gld (type TEXT, address TEXT, scheme TEXT, port INTEGER, PRIMARY KEY (type) )");
    }

    /**
     * Seeds the new table. The core apps agent gets four rows, sids 0 to 3, each with a null
     * config. Any other app gets one row for the sid in its manifest meta-data, or no row when
     * that entry is absent and reads as -1.
     */
    private void createPolicyTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE policy (sid INTEGER, config TEXT )");
        sQLiteDatabase.beginTransaction();
        try {
            if (EnhancedFeatures.isCoreAppsAgent(this.mContext)) {
                for (int i = 0; i <= 3; i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("sid", Integer.valueOf(i));
                    sQLiteDatabase.insert("policy", null, contentValues);
                }
            } else {
                PackageManager packageManager = this.mContext.getPackageManager();
                if (packageManager != null) {
                    Bundle metaData = packageManager.getApplicationInfo(this.mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    int ownSid = metaData != null ? metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service", -1) : -1;
                    if (ownSid != -1) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("sid", Integer.valueOf(ownSid));
                        sQLiteDatabase.insert("policy", null, contentValues);
                    }
                }
            }
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sQLiteDatabase.endTransaction();
    }

    /**
     * Returns true when sqlite_master lists a table with exactly this name; only a count above
     * zero is checked.
     */
    public boolean exists(SQLiteDatabase sQLiteDatabase, String tableName) {
        Cursor rawQuery = sQLiteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (rawQuery != null) {
            if (rawQuery.getCount() > 0) {
                rawQuery.close();
                return true;
            }
            rawQuery.close();
        }
        return false;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 7 && EnhancedFeatures.isCoreAppsAgent(this.mContext) && !EPref.getEsuDbMigrationDone()) {
            File databasePath = this.mContext.getDatabasePath(DB_FILE);
            File copyPath = this.mContext.getDatabasePath(DB_FILE_COPY);
            try {
                copy(databasePath, copyPath);
            } catch (IOException e) {
                ELog.e("database copy failed", TAG);
                ELog.e(e, TAG);
            }
        }
        upgradeDatabase(oldVersion, sQLiteDatabase);
    }

    /**
     * The steps add up by oldVersion. From version 4, auth gains join_sids, filled from sids, and
     * the values are then converted if LOCAL_DB_ENCRYPTION is set. From 6 or 7 only the conversion
     * runs. All steps share one transaction, so an exception rolls them all back and propagates.
     */
    private void upgradeDatabase(int oldVersion, SQLiteDatabase sQLiteDatabase) {
        ELog.i("upgradeDatabase version " + oldVersion + " to " + DB_VER, TAG);
        sQLiteDatabase.beginTransaction();
        try {
            if (oldVersion < 5) {
                sQLiteDatabase.execSQL("ALTER TABLE auth ADD join_sids TEXT;");
                // Copies each row's existing sids into the new column, so rows written before
                // version 5 hold the same value in both.
                sQLiteDatabase.execSQL("UPDATE auth SET join_sids=sids;");
            }
            if (oldVersion < DB_VER && CommonFeature.LOCAL_DB_ENCRYPTION) {
                ELog.d("upgradeDatabase. convert encrypted field securely.", TAG);
                convertInsecureData(sQLiteDatabase);
            }
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Passes imsi, duid, msisdn, refresh_token and access_token of every auth row, and every gld
     * address, through AESCryptoV02.convertData and writes the results back. A row whose
     * conversion throws is logged and left as it was, and the loop continues.
     */
    private void convertInsecureData(SQLiteDatabase sQLiteDatabase) {
        Cursor gldCursor;
        String[] columns = {AuthColumns.KEY_IMSI, AuthColumns.KEY_DUID, AuthColumns.KEY_MSISDN, AuthColumns.KEY_REFERSH_TOKEN, AuthColumns.KEY_ACCESS_TOKEN};
        Cursor authCursor = sQLiteDatabase.query("auth", columns, null, null, null, null, null);
        if (authCursor == null) {
            ELog.d("Nothing to convert insecure data", TAG);
        } else {
            while (authCursor.moveToNext()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    int length = columns.length;
                    String imsi = null;
                    for (int i = 0; i < length; i++) {
                        String column = columns[i];
                        // A null column gives null here; it is still passed to convertData, and a
                        // throw drops only this row.
                        String value = authCursor.getString(authCursor.getColumnIndex(column));
                        contentValues.put(column, AESCryptoV02.convertData(value));
                        if (TextUtils.equals(column, AuthColumns.KEY_IMSI)) {
                            // The unconverted imsi is kept because the where clause must match the
                            // value still stored in the row.
                            imsi = value;
                        }
                    }
                    sQLiteDatabase.update("auth", contentValues, "imsi = ?", new String[]{imsi});
                } catch (Exception e) {
                    ELog.e("convertInsecureData. crypto fails on auth table.", TAG);
                    ELog.e(e, TAG);
                }
            }
            authCursor.close();
            gldCursor = sQLiteDatabase.query(Tables.TABLE_GLD, new String[]{GldColumns.KEY_ADDRESS}, null, null, null, null, null);
            if (gldCursor == null) {
                ELog.d("Nothing to convert insecure data", TAG);
                return;
            }
            while (gldCursor.moveToNext()) {
                try {
                    String address = gldCursor.getString(0);
                    String convertData = AESCryptoV02.convertData(address);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(GldColumns.KEY_ADDRESS, convertData);
                    // Matching on the old address updates every row holding that address, since
                    // type, not address, is the key.
                    sQLiteDatabase.update(Tables.TABLE_GLD, contentValues, "address = ?", new String[]{address});
                } catch (Exception e) {
                    ELog.e("convertInsecureData. crypto fails on gld table.", TAG);
                    ELog.e(e, TAG);
                }
            }
            gldCursor.close();
        }
    }

    /**
     * Streams source into target in 1024-byte chunks, creating or truncating the target; a read
     * result of -1 at end of file stops the loop. Missing files and I/O errors are printed here
     * and not rethrown, so callers see a normal return.
     */
    public void copy(File source, File target) throws IOException {
        byte[] buffer = new byte[1024];
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(target)) {
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
