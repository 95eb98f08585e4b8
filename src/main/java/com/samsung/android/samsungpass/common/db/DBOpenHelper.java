/*
 * Creates, upgrades and rebuilds the app's local SQLite schema, now at version 23, through the
 * Android SQLiteOpenHelper callbacks. A new database gets all ten tables from createTables, and
 * both sync-time preferences are set to 0. An upgrade runs doUpgrade, a ladder of version checks
 * that runs every step whose threshold is above the stored version, in ascending order. A
 * downgrade drops every table and rebuilds it empty. Most steps wrap their statements in a nested
 * transaction and log an SQLException instead of rethrowing it. Column additions first probe
 * columnIfExistsInTable, so a step that runs twice does not try to add the same column again.
 */
package com.samsung.android.samsungpass.common.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.utils.CreditCardUtil;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public final class DBOpenHelper extends SQLiteOpenHelper implements DataBaseConst {
  /**
   * Schema version handed to SQLiteOpenHelper. It must equal the highest oldVersion threshold in
   * doUpgrade, so raising it to 24 means adding an `oldVersion < 24` block there. A new install
   * builds the version-23 layout directly from createTables and never runs that ladder.
   */
  private static final int DB_VERSION = 23;
  private static final String DB_NAME = "samsungpass.db";
  private static final String TAG = "DBOpenHelper";
  /**
   * Used only to reach the content resolver in updateSettingsSystemValuesToPref. The duplicate
   * cleanup in createEasySignInDbandSCloudDbMemoColumn goes through the application-wide context
   * instead.
   */
  private final Context context;

  /**
   * Opening is lazy. SQLiteOpenHelper runs onCreate, onUpgrade or onDowngrade only when a database
   * is first obtained from this helper, by comparing the version stored in the file with
   * DB_VERSION.
   */
  public DBOpenHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
    this.context = context;
  }

  public static int getDbVersion() {
    return DB_VERSION;
  }

  /**
   * Builds the whole current schema in one transaction. initSyncTimeOnDBCreation runs only if
   * createTables did not throw, so a failed creation leaves the sync-time preferences as they
   * were. Those preference writes are not part of the SQL transaction, so a rollback does not undo
   * them.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    AppLog.i(TAG, "onCreate");
    try {
      db.beginTransaction();
      createTables(db);
      db.setTransactionSuccessful();
      initSyncTimeOnDBCreation();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during onCreate" + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * On downgrade all previous tables are deleted and new tables are created
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The version numbers are ignored. Any downgrade, by one step or many, ends with the current
    // DB_VERSION layout and no rows in any table.
    resetTables(db);
  }

  /**
   * Receives the version stored in the file. All the work is passed to doUpgrade, so the version
   * ladder lives in one place.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    AppLog.i(TAG, "onUpgrade [old:" + oldVersion + "][new:" + newVersion + "]");
    doUpgrade(db, oldVersion, newVersion);
  }

  /**
   * Each block tests only oldVersion, never newVersion, so the blocks add up. A database at
   * version 20 runs the 21, 22 and 23 blocks in that order, while one at version 1 runs every
   * block. Later steps depend on earlier ones: step 9 fills first_six_digit in the creditcards
   * table that step 8 creates. The blocks must therefore stay in ascending order, and a new step
   * goes at the end.
   */
  private void doUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // For oldVersion 1 this builds the full current schema. The later blocks still run, but their
    // table creation and column additions are guarded by IF NOT EXISTS or columnIfExistsInTable.
    if (oldVersion < 2) {
      // This will drop all previous data
      resetTables(db);
    }

    if (oldVersion < 3) {
      removeUniqueConstraintOnSCloudTable(db);
    }

    if (oldVersion < 4) {
      addSyncWifiOnlyColumnOnSettingTable(db);
    }

    if (oldVersion < 5) {
      createPartnerSitesTable(db);
    }

    if (oldVersion < 6) {
      createPartnerAppsTable(db);
    }

    // Only preferences change here, not the database, so a rollback of the surrounding upgrade
    // transaction does not undo these two values.
    if (oldVersion < 7) {
      // Reset the partner sites/apps data timestamps
      SPassPref.set("key_5_long__last_sites_data_timestamp", 0);
      SPassPref.set("key_7_long__last_apps_data_timestamp", 0);
    }

    if (oldVersion < 8) {
      createAddressTable(db);
      createCreditCardTable(db);
    }

    // The column comes first, then the data. updateCardTableWithSixDigitNumber writes
    // first_six_digit and would fail on a table that still lacks it.
    if (oldVersion < 9) {
      updateCreditCardTableWithNewColumn(db);
      updateCardTableWithSixDigitNumber(db);
    }

    if (oldVersion < 10) {
      updateEasySignInTableWithCMColumn(db);
    }

    // The two Tz columns are added before the rewrite pass runs over the easysignin rows.
    if (oldVersion < 11) {
      updateDbWithTzIDPasswordColumns(db);
      updateEasySignInDbandSCloudDbtoStoreTzData(db);
    }

    if (oldVersion < 12) {
      updateCreditCardTableWithVaultStatusColumn(db);
    }

    if (oldVersion < 13) {
      createNoteTable(db);
    }

    if (oldVersion < 14) {
      updateCardTypes(db);
    }

    if (oldVersion < 15) {
      createUserInfoTable(db);
    }

    // Moves values from system settings into app preferences. This step needs the context passed
    // to the constructor.
    if (oldVersion < 16) {
      updateSettingsSystemValuesToPref();
    }

    // Steps 11 and 12 run again here. The column checks inside them make them no-ops on databases
    // that already have id_tz_enc or vault_status.
    if (oldVersion < 17) {
      updateDbWithTzIDPasswordColumnsAgain(db);
      updateCreditCardTableWithVaultStatusColumnAgain(db);
    }

    if (oldVersion < 18) {
      updateEasySignInTableCMColumn(db);
    }

    if (oldVersion < 19) {
      createEasySignInDbandSCloudDbDALColumn(db);
    }

    if (oldVersion < 20) {
      // createNoteTable already ran at step 13. CREATE TABLE IF NOT EXISTS makes this call a no-op
      // where the notes table exists, and creates the table where it does not.
      createNoteTable(db);
      createEasySignInDbandSCloudDbMemoColumn(db);
    }

    if (oldVersion < 21) {
      createEasySignInDbAndSCloudDbOtpColumn(db);
    }

    if (oldVersion < 22) {
      createPasskeyTable(db);
    }

    // Order matters here. notes must gain reserved_2 before updateLocalNoteTableForChina queries
    // `reserved_2 IS NULL`. The address pass runs before updateReserved2ColumnForSignInTable turns
    // NULL reserved_2 values in sclouddata into 0, and the note pass runs after it, so the note
    // lookup can see rows that the address lookup skips.
    if (oldVersion < 23) {
      insertReserved2ColumnIntoNoteTable(db);
      updateLocalAddressTableForChina(db);
      updateReserved2ColumnForSignInTable(db);
      updateLocalNoteTableForChina(db);
      setPasskeyDataNeedUpdate(db);
    }
    AppLog.i(TAG, "doUpgrade [old:" + oldVersion + "][new:" + newVersion + "]");
  }

  /**
   * Only onCreate calls this, so an upgrade keeps its existing sync times. The one exception is
   * step 16, which overwrites scloud_last_sync_time with the value from system settings.
   */
  private void initSyncTimeOnDBCreation() {
    AppLog.i(TAG, "initSyncTimeOnDBCreation");
    SPassPref.setLong("scloud_last_sync_time", 0);
    SPassPref.setLong("passkey_last_sync_time", 0);
  }

  private void addSyncWifiOnlyColumnOnSettingTable(SQLiteDatabase db) {
    AppLog.i(TAG, "addSyncWifiOnlyColumnOnSettingTable");
    try {
      db.beginTransaction();
      // A setting table built by createTables already has sync_wifi_only, for example after the
      // step-2 reset. The probe keeps the ALTER from failing in that case.
      if (!columnIfExistsInTable(db, "setting", "sync_wifi_only")) {
        db.execSQL("ALTER TABLE setting ADD COLUMN sync_wifi_only INTEGER DEFAULT 0");
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during addSyncWifiOnlyColumnOnSettingTable" + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Rewrites every easysignin row that has both a username and a password. The two values go
   * through DBUtil.addEasySigninTableDelta to update the easysignin row, matched by _id. They also
   * go through DBUtil.addSCloudTableDelta(values, true) to update the matching sclouddata rows. A
   * row with a null username or password is left untouched in both tables. All updates share one
   * transaction, so an SQLException rolls back every row.
   */
  @SuppressLint("Range")
  private void updateEasySignInDbandSCloudDbtoStoreTzData(SQLiteDatabase db) {
    try {
      db.beginTransaction();
      Cursor cursor = db.rawQuery("SELECT _id, host_url, username_value, password_value FROM easysignin", null);
      if (cursor != null) {
        try {
          while (cursor.moveToNext()) {
            int index = cursor.getInt(cursor.getColumnIndex("_id"));
            String hostUrl = cursor.getString(cursor.getColumnIndex("host_url"));
            String username = cursor.getString(cursor.getColumnIndex("username_value"));
            byte[] passwordValue = cursor.getBlob(cursor.getColumnIndex("password_value"));
            if ((passwordValue != null) && (username != null)) {
              ContentValues values = new ContentValues();
              values.put("username_value", username);
              values.put("password_value", passwordValue);
              db.update("easysignin", DBUtil.addEasySigninTableDelta(values), "_id==?", new String[]{"" + index});
              // sclouddata numbers its rows with its own _id sequence, so its rows are found by
              // host_url and username. The two where arguments come from
              // DBUtil.getExtendedWhereArgsNotReg.
              db.update("sclouddata", DBUtil.addSCloudTableDelta(values, true), "(host_url=?) AND (username_value=?)",
                  DBUtil.getExtendedWhereArgsNotReg(hostUrl, username));
            }
          }
        } finally {
          cursor.close();
        }
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException while updating Tz values: " + e.getMessage());
    } finally {
      db.endTransaction();
      AppLog.i(TAG, "updateEasySignInDbandSCloudDbtoStoreTzData");
    }

  }

  /**
   * Makes sure cm_api_support exists, then replaces the literal text "null" with an empty string
   * in every row. A real SQL NULL reads back as Java null and is left alone. For example, a row
   * that existed when the column was added holds "null" and ends up holding "".
   */
  @SuppressLint("Range")
  private void updateEasySignInTableCMColumn(SQLiteDatabase db) {
    // The column is added in its own transaction before the scan, so the SELECT below can name
    // cm_api_support.
    if (!columnIfExistsInTable(db, "easysignin", "cm_api_support")) {
      updateEasySignInTableWithCMColumn(db);
    }
    try {
      db.beginTransaction();
      Cursor cursor = db.rawQuery("SELECT _id, cm_api_support FROM easysignin", null);
      if (cursor != null) {
        try {
          while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String cmApiSupport = cursor.getString(cursor.getColumnIndex("cm_api_support"));
            // Replace the "null" text default with an empty value
            if (cmApiSupport != null && cmApiSupport.equals("null")) {
              ContentValues values = new ContentValues();
              values.put("cm_api_support", "");
              db.update("easysignin", DBUtil.addEasySigninTableDelta(values), "_id==?", new String[]{"" + id});
            }
          }
        } finally {
          cursor.close();
        }
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException while updating CM_API_SUPPORT values: " + e.getMessage());
    } finally {
      db.endTransaction();
      AppLog.i(TAG, "updateEasySignInTableCMColumn");
    }
  }

  private void updateEasySignInTableWithCMColumn(SQLiteDatabase db) {
    AppLog.i(TAG, "updateEasySignInTableWithCMColumn");
    try {
      db.beginTransaction();
      // The DEFAULT is the four-letter text 'null', not SQL NULL, so every existing row gets that
      // string. updateEasySignInTableCMColumn later turns it into an empty string.
      db.execSQL("ALTER TABLE easysignin ADD COLUMN cm_api_support TEXT DEFAULT 'null'");
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during updateEasySignInTableWithCMColumn: " + e.getMessage());
    } finally {
      db.setTransactionSuccessful();
      db.endTransaction();
    }
  }

  /**
   * Only id_tz_enc is probed. Both BLOB columns are added in one transaction, so a failure adds
   * neither of them.
   */
  private void updateDbWithTzIDPasswordColumns(SQLiteDatabase db) {
    if (!columnIfExistsInTable(db, "easysignin", "id_tz_enc")) {
      AppLog.i(TAG, "Adding TzIDPassword Columns");
      try {
        db.beginTransaction();
        db.execSQL("ALTER TABLE easysignin ADD COLUMN id_tz_enc BLOB");
        db.execSQL("ALTER TABLE easysignin ADD COLUMN pw_tz_enc BLOB");
        db.setTransactionSuccessful();
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during updateDbWithTzIDPasswordColumns: " + e.getMessage());
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Step-17 repeat of updateDbWithTzIDPasswordColumns, with the same id_tz_enc probe and the same
   * two columns. It does nothing where step 11 already added them.
   */
  private void updateDbWithTzIDPasswordColumnsAgain(SQLiteDatabase db) {
    if (!columnIfExistsInTable(db, "easysignin", "id_tz_enc")) {
      AppLog.i(TAG, "Adding TzIDPassword Columns");
      try {
        db.beginTransaction();
        db.execSQL("ALTER TABLE easysignin ADD COLUMN id_tz_enc BLOB");
        db.execSQL("ALTER TABLE easysignin ADD COLUMN pw_tz_enc BLOB");
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during updateDbWithTzIDPasswordColumnsAgain: " + e.getMessage());
      } finally {
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }
  }

  /**
   * Copies three values from Settings.System into app preferences, and each read gives 0 when the
   * setting is absent. The two ints go to the common_settings_storage preference file under the
   * same key names they had in system settings, key_auto_sync_on_off included. The sync time goes
   * to SPassPref.
   */
  private void updateSettingsSystemValuesToPref() {
    int key_restore_smartswitch = Settings.System.getInt(context.getContentResolver(), "key_restore_smartswitch", 0);
    long scloudDeltaLastSyncTime = Settings.System.getLong(context.getContentResolver(), "scloud_last_sync_time", 0);
    int key_restore_sync_onoff = Settings.System.getInt(context.getContentResolver(), "key_auto_sync_on_off", 0);

    SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_restore_smartswitch",
        key_restore_smartswitch);
    SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage", "key_auto_sync_on_off",
        key_restore_sync_onoff);
    SPassPref.setLong("scloud_last_sync_time", scloudDeltaLastSyncTime);
  }

  /**
   * add column of DIGITAL_ASSET_LINK into EASYSIGNIN and SCLOUDDATA Tables
   **/
  private void createEasySignInDbandSCloudDbDALColumn(SQLiteDatabase db) {
    // Each table is probed on its own, so a database where only one of the two tables already has
    // digital_asset_link still gains the column in the other.
    AppLog.i(TAG, "createEasySignInDbandSCloudDbDigitalAssetLinksColumn");
    try {
      db.beginTransaction();
      if (!columnIfExistsInTable(db, "easysignin", "digital_asset_link")) {
        db.execSQL("ALTER TABLE easysignin ADD COLUMN digital_asset_link BLOB");
      }
      if (!columnIfExistsInTable(db, "sclouddata", "digital_asset_link")) {
        db.execSQL("ALTER TABLE sclouddata ADD COLUMN digital_asset_link BLOB");
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during createEasySignInDbandSCloudDbDALColumn" + e);
    } finally {
      db.endTransaction();
    }

  }

  /**
   * add column of CREDENTIAL_MEMO into EASYSIGNIN and SCLOUDDATA Tables
   **/
  private void createEasySignInDbandSCloudDbMemoColumn(SQLiteDatabase db) {
    AppLog.i(TAG, "createEasySignInDbandSCloudDbMemoColumn");
    try {
      db.beginTransaction();
      if (!columnIfExistsInTable(db, "easysignin", "credential_memo")) {
        db.execSQL("ALTER TABLE easysignin ADD COLUMN credential_memo BLOB");
      }
      if (!columnIfExistsInTable(db, "sclouddata", "credential_memo")) {
        db.execSQL("ALTER TABLE sclouddata ADD COLUMN credential_memo BLOB");
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during createEasySignInDbandSCloudDbMemoColumn" + e);
    } finally {
      db.endTransaction();
    }
    // The duplicate cleanup runs only when both tables have digital_asset_link, which step 19
    // adds. It is invoked through the content provider method "removeDuplicateItems" on
    // EASYSIGNIN_URI, after this method's own transaction has ended.
    if (columnIfExistsInTable(db, "easysignin", "digital_asset_link") && columnIfExistsInTable(db, "sclouddata",
        "digital_asset_link")) {
      SamsungPassApplicationContext.getApplicationContext().getContentResolver()
          .call(DataBaseConst.EASYSIGNIN_URI, "removeDuplicateItems", "", null);
    }
  }

  /**
   * add column of OTP into EASYSIGNIN and SCLOUDDATA Tables
   **/
  private void createEasySignInDbAndSCloudDbOtpColumn(SQLiteDatabase db) {
    // These ALTER statements run without a transaction of their own, so they join whatever
    // transaction the caller has open. An SQLException here is not caught, so it reaches the
    // caller of doUpgrade instead of being logged.
    AppLog.i(TAG, "createEasySignInDbAndSCloudDbOtpColumn");
    if (!columnIfExistsInTable(db, "easysignin", "otp")) {
      db.execSQL("ALTER TABLE easysignin ADD COLUMN otp TEXT");
    }
    if (!columnIfExistsInTable(db, "sclouddata", "otp")) {
      db.execSQL("ALTER TABLE sclouddata ADD COLUMN otp TEXT");
    }
  }

  /**
   * add first six digit column into CREDIT CARD Table
   **/
  private void updateCreditCardTableWithNewColumn(SQLiteDatabase db) {
    AppLog.i(TAG, "updateCreditCardTableWithNewColumn");
    // A creditcards table built by createCreditCardTable at step 8 already has first_six_digit, so
    // the probe skips the ALTER for it.
    if (!columnIfExistsInTable(db, "creditcards", "first_six_digit")) {
      try {
        db.beginTransaction();
        db.execSQL("ALTER TABLE creditcards ADD COLUMN first_six_digit INTEGER DEFAULT 0");
        db.setTransactionSuccessful();
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during updateCreditCardTableWithNewColumn: " + e.getMessage());
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * adding support of first 6 digits of card
   **/
  @SuppressLint("Range")
  private void updateCardTableWithSixDigitNumber(SQLiteDatabase db) {
    // Decrypts each card number through DBUtil.getDecryptedCardNumber and stores its first six
    // characters parsed as an integer. A card whose decryption returns null keeps the column
    // default. For example, "4111111111111111" gives "411111" and stores 411111. A number starting
    // "012345" stores 12345, so the leading zero is not kept.
    AppLog.i(TAG, "updateCardTableWithSixDigitNumber");
    try {
      db.beginTransaction();
      Cursor cursor = db.rawQuery("SELECT _id, card_number_encrypted FROM creditcards", null);
      if (cursor != null) {
        try {
          AppLog.i(TAG, "updateCreditCardTable rawQuery Count: " + cursor.getCount());
          while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String cardNumber = DBUtil.getDecryptedCardNumber(cursor.getBlob(cursor.getColumnIndex("card_number_encrypted")));
            if (cardNumber != null) {
              AppLog.i(TAG, "updateCreditCardTable cardNumber not null ");
              String firstSixDigit = cardNumber.substring(0, 6);
              ContentValues contentValues = new ContentValues();
              contentValues.put("first_six_digit", Integer.valueOf(firstSixDigit));
              db.update("creditcards", contentValues, "_id==?", new String[]{"" + id});
            }
          }
        } finally {
          cursor.close();
        }
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during updateCardTableWithSixDigitNumber: " + e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  /**
   * adding Credit Card Table to the DB
   **/
  private void createCreditCardTable(SQLiteDatabase db) {
    // Same column list as the creditcards statement in createTables, so step 8 and a new install
    // produce the same table. IF NOT EXISTS leaves an existing table unchanged.
    AppLog.i(TAG, "createCreditCardTable");
    try {
      db.beginTransaction();
      db.execSQL("CREATE TABLE IF NOT EXISTS creditcards (_id INTEGER PRIMARY KEY AUTOINCREMENT, card_number_encrypted BLOB, first_six_digit INTEGER, "
          + "last_four_digit INTEGER, name_on_card VARCHAR, expiration_month INTEGER, expiration_year INTEGER, billing_address_id INTEGER DEFAULT 0, "
          + "vault_status INTEGER DEFAULT 1, date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, "
          + "reserved_5 VARCHAR , reserved_6 VARCHAR , reserved_7 BLOB , reserved_8 BLOB);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createCreditCardTable: " + e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  /**
   * adding Address Table to the DB
   **/
  private void createAddressTable(SQLiteDatabase db) {
    // Same definition as the address statement in createTables. An existing address table is left
    // as it is.
    AppLog.i(TAG, "createAddressTable");
    try {
      db.beginTransaction();
      db.execSQL("CREATE TABLE IF NOT EXISTS address (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_name VARCHAR, company_name VARCHAR, "
          + "street_address VARCHAR, city VARCHAR, state VARCHAR, zipcode VARCHAR, country_code VARCHAR, phone_number VARCHAR, email VARCHAR, "
          + "date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, reserved_5 VARCHAR , "
          + "reserved_6 VARCHAR , reserved_7 BLOB , reserved_8 BLOB);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createAddressTable: " + e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  /**
   * adding vault status column into CREDIT CARD Table if it is missing
   **/
  private void updateCreditCardTableWithVaultStatusColumn(SQLiteDatabase db) {
    // vault_status defaults to 1, so every card already in the table reads 1 after the ALTER.
    if (!columnIfExistsInTable(db, "creditcards", "vault_status")) {
      AppLog.i(TAG, "adding VAULT_STATUS column");
      try {
        db.beginTransaction();
        db.execSQL("ALTER TABLE creditcards ADD COLUMN vault_status INTEGER DEFAULT 1");
        db.setTransactionSuccessful();
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during updateCreditCardTableWithVaultStatusColumn: " + e.getMessage());
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Step-17 repeat of updateCreditCardTableWithVaultStatusColumn, with the same probe and the same
   * ALTER.
   */
  private void updateCreditCardTableWithVaultStatusColumnAgain(SQLiteDatabase db) {
    if (!columnIfExistsInTable(db, "creditcards", "vault_status")) {
      AppLog.i(TAG, "adding VAULT_STATUS column");
      try {
        db.beginTransaction();
        db.execSQL("ALTER TABLE creditcards ADD COLUMN vault_status INTEGER DEFAULT 1");
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during updateCreditCardTableWithVaultStatusColumnAgain: " + e.getMessage());
      } finally {
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }
  }

  /**
   * Drops and recreates all tables
   **/
  private void resetTables(SQLiteDatabase db) {
    // Drop and create share one transaction. If either throws, the rollback leaves the tables as
    // they were instead of half dropped.
    AppLog.i(TAG, "resetTables");
    try {
      db.beginTransaction();
      dropTables(db);
      createTables(db);
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during resetTables" + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * SQLite's ALTER TABLE cannot drop a constraint, so the table is rebuilt. A copy whose
   * definition has no UNIQUE clause is created under a temporary name, every row is copied with
   * its _id, the old table is dropped and the copy renamed. The SELECT names 34 source columns and
   * fills digital_asset_link, credential_memo and otp with NULL. If sclouddata lacks any of those
   * 34 columns, the INSERT fails, the transaction rolls back and the old table stays.
   */
  private void removeUniqueConstraintOnSCloudTable(SQLiteDatabase db) {
    AppLog.i(TAG, "removeUniqueConstraintOnSCloudTable");
    try {
      db.beginTransaction();
      db.execSQL("CREATE TABLE IF NOT EXISTS sclouddatatemp (_id INTEGER PRIMARY KEY AUTOINCREMENT , table_type TEXT NOT NULL , dirty INTEGER DEFAULT 0 , "
          + "deleted INTEGER DEFAULT 0 , record_id TEXT DEFAULT 0 , account_name TEXT , account_type TEXT , origin_url TEXT NOT NULL , action_url TEXT , "
          + "username_element TEXT , username_value TEXT NOT NULL , password_element TEXT , password_value BLOB , host_url TEXT , "
          + "ssl_valid INTEGER DEFAULT 0 , preferred INTEGER DEFAULT 0 , blacklisted_by_user INTEGER DEFAULT 0 , use_additional_auth INTEGER , "
          + "created_time INTEGER , modified_time INTEGER , title TEXT , favicon BLOB , source_type INTEGER , app_name TEXT , package_name TEXT , "
          + "package_signature TEXT , reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 BLOB , reserved_5 BLOB , "
          + "reserved_6 BLOB , reserved_7 BLOB , reserved_8 BLOB , digital_asset_link BLOB , credential_memo BLOB , otp TEXT);");
      db.execSQL("INSERT INTO sclouddatatemp SELECT _id, table_type, dirty, deleted, record_id, account_name, account_type, origin_url, action_url, "
          + "username_element, username_value, password_element, password_value, host_url, ssl_valid, preferred, blacklisted_by_user, "
          + "use_additional_auth, created_time, modified_time, title, favicon, source_type, app_name, package_name, package_signature, reserved_1, "
          + "reserved_2, reserved_3, reserved_4, reserved_5, reserved_6, reserved_7, reserved_8, NULL, NULL, NULL FROM sclouddata;");
      db.execSQL("DROP TABLE sclouddata");
      db.execSQL("ALTER TABLE sclouddatatemp RENAME TO sclouddata;");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.i(TAG, "SQLException during removeUniqueConstraintOnSCloudTable" + e);
    } finally {
      db.endTransaction();
    }

  }

  private void createPartnerAppsTable(SQLiteDatabase db) {
    AppLog.i(TAG, "createPartnerAppsTable");
    try {
      db.beginTransaction();
      // Same definition as the partnerapps statement in createTables.
      db.execSQL("CREATE TABLE IF NOT EXISTS partnerapps (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , app_name TEXT NOT NULL , "
          + "app_icon_url TEXT NOT NULL , app_icon_image BLOB , package_name TEXT NOT NULL , market_type INTEGER NOT NULL , download_url TEXT NOT NULL , "
          + "bi_url TEXT , bi_image BLOB , auth_type TEXT NOT NULL , active INTEGER DEFAULT 0 , data_state INTEGER DEFAULT 0 , reg_date LONG , "
          + "reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , reserved_7 BLOB , "
          + "reserved_8 BLOB);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createPartnerAppsTable");
    } finally {
      db.endTransaction();
    }
  }

  private void createPartnerSitesTable(SQLiteDatabase db) {
    AppLog.i(TAG, "createPartnerSitesTable");
    try {
      db.beginTransaction();
      // Same definition as the partnersites statement in createTables.
      db.execSQL("CREATE TABLE IF NOT EXISTS partnersites (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , site_title TEXT NOT NULL , "
          + "site_url TEXT NOT NULL , land_page_url TEXT , favicon_url TEXT , favicon_image BLOB , bi_url TEXT , bi_image BLOB , "
          + "auth_type TEXT NOT NULL , active INTEGER DEFAULT 0 , data_state INTEGER DEFAULT 0 , reg_date LONG , reserved_1 INTEGER , "
          + "reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , reserved_7 BLOB , reserved_8 BLOB);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createPartnerSitesTable");
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Creating note table
   *
   * @param db SQLITE database
   */
  private void createNoteTable(SQLiteDatabase db) {
    // Matches the notes definition in createTables, reserved_2 included. A notes table created
    // here therefore already has the column that step 23 adds in
    // insertReserved2ColumnIntoNoteTable.
    AppLog.i(TAG, "crateNoteTable");
    try {
      db.beginTransaction();
      db.execSQL("CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_title VARCHAR, note_detail VARCHAR, "
          + "reserved_2 INTEGER, date_modified LONG);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createNoteTable: " + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Fills the missing card brand (reserved_4) of credit cards
   *
   * @param db SQLITE database
   */
  @SuppressLint("Range")
  private void updateCardTypes(SQLiteDatabase db) {
    // Only cards whose reserved_4 is NULL or empty are selected, with the empty string bound to
    // the placeholder. Each selected card gets the brand name that CreditCardUtil derives from its
    // decrypted number. A card that fails to decrypt keeps reserved_4 unset and is selected again
    // by any later run.
    AppLog.i(TAG, "updateCardTypes");
    try {
      db.beginTransaction();
      Cursor cursor = db.rawQuery("SELECT _id, card_number_encrypted, reserved_4 FROM creditcards WHERE reserved_4 is null or reserved_4 =?",
          new String[]{""});
      if (cursor != null) {
        try {
          while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String cardNumber = DBUtil.getDecryptedCardNumber(cursor.getBlob(cursor.getColumnIndex("card_number_encrypted")));
            if (cardNumber != null) {
              final String cardType = CreditCardUtil.getCreditOrDebitCardType(cardNumber).getBrand();
              ContentValues contentValues = new ContentValues();
              contentValues.put("reserved_4", cardType);
              db.update("creditcards", contentValues, "_id==?", new String[]{"" + id});
            }
          }
        } finally {
          cursor.close();
        }
      }
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during updateCardTypes: " + e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Adding user id table to the DB
   *
   * @param db SQLITE database
   */
  private void createUserInfoTable(SQLiteDatabase db) {
    AppLog.i(TAG, "createUserInfoTable");
    try {
      db.beginTransaction();
      // IF NOT EXISTS keeps step 15 from failing where userInfo already exists, for example after
      // the step-2 reset.
      db.execSQL("CREATE TABLE IF NOT EXISTS userInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id BLOB, deviceId BLOB);");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createNoteTable: " + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * deleting all tables on Downgrade or Resetting DB
   */
  private void dropTables(SQLiteDatabase db) {
    // Lists the same ten tables that createTables builds, so a reset leaves no table behind with
    // its old rows. IF EXISTS lets it run on old databases where the later tables were never
    // created.
    AppLog.i(TAG, "dropTables");
    db.execSQL("DROP TABLE IF EXISTS sclouddata");
    db.execSQL("DROP TABLE IF EXISTS easysignin");
    db.execSQL("DROP TABLE IF EXISTS setting");
    db.execSQL("DROP TABLE IF EXISTS partnersites");
    db.execSQL("DROP TABLE IF EXISTS partnerapps");
    db.execSQL("DROP TABLE IF EXISTS address");
    db.execSQL("DROP TABLE IF EXISTS creditcards");
    db.execSQL("DROP TABLE IF EXISTS notes");
    db.execSQL("DROP TABLE IF EXISTS userInfo");
    db.execSQL("DROP TABLE IF EXISTS passkey");
  }

  /**
   * Defines the full version-23 schema, and every table uses IF NOT EXISTS, so only tables missing
   * from the file are created. The method opens no transaction itself: onCreate and resetTables
   * wrap it in theirs.
   */
  private void createTables(SQLiteDatabase db) {
    AppLog.i(TAG, "createTables");
    db.execSQL("CREATE TABLE IF NOT EXISTS sclouddata (_id INTEGER PRIMARY KEY AUTOINCREMENT , table_type TEXT NOT NULL , dirty INTEGER DEFAULT 0 , "
        + "deleted INTEGER DEFAULT 0 , record_id TEXT DEFAULT 0 , account_name TEXT , account_type TEXT , origin_url TEXT NOT NULL , action_url TEXT , "
        + "username_element TEXT , username_value TEXT NOT NULL , password_element TEXT , password_value BLOB , host_url TEXT , "
        + "ssl_valid INTEGER DEFAULT 0 , preferred INTEGER DEFAULT 0 , blacklisted_by_user INTEGER DEFAULT 0 , use_additional_auth INTEGER , "
        + "created_time INTEGER , modified_time INTEGER , title TEXT , favicon BLOB , source_type INTEGER , app_name TEXT , package_name TEXT , "
        + "package_signature TEXT , reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 BLOB , reserved_5 BLOB , "
        + "reserved_6 BLOB , reserved_7 BLOB , reserved_8 BLOB , digital_asset_link BLOB , credential_memo BLOB , otp TEXT);");

    // With ON CONFLICT REPLACE, an insert that repeats an (origin_url, username_value) pair
    // deletes the earlier row and stores the new one instead of failing.
    db.execSQL("CREATE TABLE IF NOT EXISTS easysignin (_id INTEGER PRIMARY KEY AUTOINCREMENT, origin_url TEXT NOT NULL, action_url TEXT , "
        + "username_element TEXT , username_value TEXT NOT NULL, id_tz_enc BLOB , password_element TEXT , password_value BLOB , pw_tz_enc BLOB , "
        + "host_url TEXT , ssl_valid INTEGER DEFAULT 0 , preferred INTEGER DEFAULT 0 , blacklisted_by_user INTEGER DEFAULT 0 , "
        + "use_additional_auth INTEGER , cm_api_support TEXT , created_time LONG , modified_time LONG , title TEXT , favicon BLOB , "
        + "source_type INTEGER , app_name TEXT , package_name TEXT , package_signature TEXT , reserved_1 INTEGER , reserved_2 INTEGER , "
        + "reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , reserved_7 BLOB , reserved_8 BLOB , "
        + "digital_asset_link BLOB , credential_memo BLOB , otp TEXT , UNIQUE (origin_url, username_value) ON CONFLICT REPLACE);");

    db.execSQL("CREATE TABLE IF NOT EXISTS setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, migration_result INTEGER DEFAULT 0 , "
        + "sync_wifi_only INTEGER DEFAULT 0);");

    db.execSQL("CREATE TABLE IF NOT EXISTS partnersites (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , site_title TEXT NOT NULL , "
        + "site_url TEXT NOT NULL , land_page_url TEXT , favicon_url TEXT , favicon_image BLOB , bi_url TEXT , bi_image BLOB , "
        + "auth_type TEXT NOT NULL , active INTEGER DEFAULT 0 , data_state INTEGER DEFAULT 0 , reg_date LONG , reserved_1 INTEGER , "
        + "reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , reserved_7 BLOB , reserved_8 BLOB);");

    db.execSQL("CREATE TABLE IF NOT EXISTS partnerapps (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , app_name TEXT NOT NULL , "
        + "app_icon_url TEXT NOT NULL , app_icon_image BLOB , package_name TEXT NOT NULL , market_type INTEGER NOT NULL , download_url TEXT NOT NULL , "
        + "bi_url TEXT , bi_image BLOB , auth_type TEXT NOT NULL , active INTEGER DEFAULT 0 , data_state INTEGER DEFAULT 0 , reg_date LONG , "
        + "reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , reserved_7 BLOB , "
        + "reserved_8 BLOB);");

    db.execSQL("CREATE TABLE IF NOT EXISTS address (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_name VARCHAR, company_name VARCHAR, "
        + "street_address VARCHAR, city VARCHAR, state VARCHAR, zipcode VARCHAR, country_code VARCHAR, phone_number VARCHAR, email VARCHAR, "
        + "date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, reserved_5 VARCHAR , "
        + "reserved_6 VARCHAR , reserved_7 BLOB , reserved_8 BLOB);");

    db.execSQL("CREATE TABLE IF NOT EXISTS creditcards (_id INTEGER PRIMARY KEY AUTOINCREMENT, card_number_encrypted BLOB, first_six_digit INTEGER, "
        + "last_four_digit INTEGER, name_on_card VARCHAR, expiration_month INTEGER, expiration_year INTEGER, billing_address_id INTEGER DEFAULT 0, "
        + "vault_status INTEGER DEFAULT 1, date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, "
        + "reserved_5 VARCHAR , reserved_6 VARCHAR , reserved_7 BLOB , reserved_8 BLOB);");

    db.execSQL("CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_title VARCHAR, note_detail VARCHAR, "
        + "reserved_2 INTEGER, date_modified LONG);");

    db.execSQL("CREATE TABLE IF NOT EXISTS userInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id BLOB, deviceId BLOB);");

    db.execSQL("CREATE TABLE IF NOT EXISTS passkey (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT , username TEXT , displayname TEXT , "
        + "credid TEXT , cred_privatekey BLOB , url TEXT , source_type INTEGER , app_name TEXT , package_name TEXT , package_signature TEXT , "
        + "username_tz_enc TEXT , displayname_tz_enc TEXT , last_used_time LONG , rpname TEXT , favicon BLOB , created_time LONG , "
        + "modified_time LONG , credential_memo BLOB , dirty INTEGER DEFAULT 0 , deleted INTEGER DEFAULT 0 , record_id TEXT DEFAULT 0 , "
        + "reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , "
        + "reserved_7 BLOB , reserved_8 BLOB , digital_asset_link BLOB);");
    // Seeds the AUTOINCREMENT counter, so the first passkey row gets _id 100000001 and later ids
    // continue above it. SQLITE_SEQUENCE already exists by this point because the tables created
    // above use AUTOINCREMENT.
    db.execSQL("INSERT INTO SQLITE_SEQUENCE (seq, name) VALUES (100000000, 'passkey')");
  }

  /**
   * add column of RESERVED_2 into NOTE Table
   * to store whether the item is China SamsungPass Ui version or not
   */
  private void insertReserved2ColumnIntoNoteTable(SQLiteDatabase database) {
    AppLog.i(TAG, "insertReserved2ColumnIntoNoteTable");
    // notes tables made by createNoteTable already have reserved_2, so for them this probe makes
    // the step a no-op.
    if (!columnIfExistsInTable(database, "notes", "reserved_2")) {
      try {
        database.beginTransaction();
        database.execSQL("ALTER TABLE notes ADD COLUMN reserved_2 INTEGER");
        database.setTransactionSuccessful();
      } catch (SQLException e) {
        AppLog.e(TAG, "SQLException during insertIsChinaColumn: " + e.getMessage());
      } finally {
        database.endTransaction();
      }
    }
  }

  /**
   * creating passkey table
   */
  private void createPasskeyTable(SQLiteDatabase db) {
    AppLog.i(TAG, "createPasskeyTable");
    try {
      db.beginTransaction();
      db.execSQL("CREATE TABLE IF NOT EXISTS passkey (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT , username TEXT , displayname TEXT , "
          + "credid TEXT , cred_privatekey BLOB , url TEXT , source_type INTEGER , app_name TEXT , package_name TEXT , package_signature TEXT , "
          + "username_tz_enc TEXT , displayname_tz_enc TEXT , last_used_time LONG , rpname TEXT , favicon BLOB , created_time LONG , "
          + "modified_time LONG , credential_memo BLOB , dirty INTEGER DEFAULT 0 , deleted INTEGER DEFAULT 0 , record_id TEXT DEFAULT 0 , "
          + "reserved_1 INTEGER , reserved_2 INTEGER , reserved_3 INTEGER , reserved_4 TEXT , reserved_5 TEXT , reserved_6 TEXT , "
          + "reserved_7 BLOB , reserved_8 BLOB , digital_asset_link BLOB);");
      // Same sequence seed as in createTables, so upgraded and new databases both number passkeys
      // from 100000001.
      db.execSQL("INSERT INTO SQLITE_SEQUENCE (seq, name) VALUES (100000000, 'passkey')");
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during createPasskeyTable: " + e);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * updating passkey data needs update
   */
  @SuppressLint("Range")
  public void setPasskeyDataNeedUpdate(SQLiteDatabase database) {
    // Two passes run in one transaction. First, every passkey row whose reserved_3 reads 0 is set
    // to 1, which includes NULL because the cursor returns 0 for a NULL field. Then every row with
    // NULL reserved_2 gets reserved_2 = 0 and dirty = 1. For example, a row holding (reserved_2
    // NULL, reserved_3 0, dirty 0) ends as (0, 1, 1).
    Cursor cursor = null;
    try {
      database.beginTransaction();
      cursor = database.rawQuery("SELECT _id, reserved_3 FROM passkey", null);
      if (cursor != null) {
        try {
          while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int migrationResult = cursor.getInt(cursor.getColumnIndex("reserved_3"));
            if (migrationResult == 0) {
              ContentValues contentValues = new ContentValues();
              contentValues.put("reserved_3", 1);
              database.update("passkey", contentValues, "_id==?", new String[]{"" + id});
            }
          }
        } finally {
          cursor.close();
        }
      }
      ContentValues contentValues = new ContentValues();
      contentValues.put("reserved_2", 0);
      contentValues.put("dirty", 1);
      database.update("passkey", contentValues, "reserved_2 IS NULL", null);
      database.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException while updating Passkey Table values: " + e.getMessage());
    } finally {
      database.endTransaction();
      AppLog.i(TAG, "setPasskeyDataNeedUpdate");
    }
  }

  /**
   * updating local item with china parameter for local address table
   */
  private void updateLocalAddressTableForChina(SQLiteDatabase database) {
    // Works in two phases. It first reads every address with NULL reserved_2 and looks up its flag
    // in sclouddata, outside any transaction. It then writes all the flags in one transaction. If
    // the read phase throws, the list keeps only the rows gathered so far, and the write phase
    // updates just those.
    ArrayList<ContentValues> contentValues = new ArrayList<>();
    ContentValues contentValue;
    try {
      Cursor addressCursor = database.query("address", null, "reserved_2 IS NULL", null, null, null, null);
      try {
        AppLog.i(TAG, "Address items with no china value: " + addressCursor.getCount());
        // moveToPosition(i) walks rows 0 to count-1. getChinaValueForAddress runs its own
        // sclouddata query while this cursor is still open.
        for (int i = 0; i < addressCursor.getCount(); i++) {
          addressCursor.moveToPosition(i);
          int isChina = getChinaValueForAddress(addressCursor, database);
          contentValue = new ContentValues();
          long index = addressCursor.getLong(addressCursor.getColumnIndexOrThrow("_id"));
          // _id is put into the values only to carry it to the write phase, where it is read back
          // as text for the `_id=?` argument. The update writes the same _id back, so the row
          // keeps its id.
          contentValue.put("_id", index);
          contentValue.put("reserved_2", isChina);
          contentValues.add(contentValue);
        }
      } finally {
        addressCursor.close();
      }
    } catch (NullPointerException | SQLException exception) {
      AppLog.d(TAG, "SQLException during updateReserved2ColumnForAddressTable:" + exception);
    }
    int updatedCount = 0;
    try {
      database.beginTransaction();
      // An empty list, from having no NULL rows or from a failed read, still opens and commits an
      // empty transaction and logs a count of 0.
      for (ContentValues cv : contentValues) {
        String where = "_id=?";
        updatedCount += database.update("address", cv, where, new String[]{cv.getAsString("_id")});
      }
      database.setTransactionSuccessful();
      AppLog.i(TAG, "Updated Address items with china value " + updatedCount);
    } catch (SQLException exception) {
      AppLog.d(TAG, "SQLException during updateReserved2ColumnForAddressTable:" + exception);
    } finally {
      database.endTransaction();
    }
  }

  /**
   * updating local item with china parameter for local notes table
   */
  private void updateLocalNoteTableForChina(SQLiteDatabase database) {
    // Same two-phase scheme as the address pass, but each flag is found by comparing the note's
    // title and detail with the reserved_8 bytes in sclouddata.
    ArrayList<ContentValues> contentValues = new ArrayList<>();
    ContentValues contentValue;
    try {
      Cursor noteCursor = database.query("notes", null, "reserved_2 IS NULL", null, null, null, null);
      try {
        AppLog.i(TAG, "Note items with no china value: " + noteCursor.getCount());
        for (int i = 0; i < noteCursor.getCount(); i++) {
          noteCursor.moveToPosition(i);
          // getString returns null for a NULL title or detail. getChinaValueForNote then joins
          // that value as the text "null".
          String title = noteCursor.getString(noteCursor.getColumnIndexOrThrow("note_title"));
          String notes = noteCursor.getString(noteCursor.getColumnIndexOrThrow("note_detail"));
          int isChina = getChinaValueForNote(title, notes, database);
          contentValue = new ContentValues();
          long index = noteCursor.getLong(noteCursor.getColumnIndexOrThrow("_id"));
          contentValue.put("_id", index);
          contentValue.put("reserved_2", isChina);
          contentValues.add(contentValue);
        }
      } finally {
        noteCursor.close();
      }
    } catch (NullPointerException | SQLException exception) {
      AppLog.d(TAG, "SQLException during updateReserved2ColumnForNoteTable:" + exception);
    }
    int updatedCount = 0;
    try {
      database.beginTransaction();
      for (ContentValues cv : contentValues) {
        String where = "_id=?";
        updatedCount += database.update("notes", cv, where, new String[]{cv.getAsString("_id")});
      }
      database.setTransactionSuccessful();
      AppLog.i(TAG, "Updated Note items with china value " + updatedCount);
    } catch (SQLException exception) {
      AppLog.d(TAG, "SQLException during updateReserved2ColumnForNoteTable:" + exception);
    } finally {
      database.endTransaction();
    }
  }

  /**
   * updating local item reserved column with china parameter for easysignin and sclouddata tables
   */
  private void updateReserved2ColumnForSignInTable(SQLiteDatabase database) {
    // easysignin rows only get reserved_2 = 0, while sclouddata rows also get dirty = 1. Rows that
    // already hold a reserved_2 value are left unchanged in both tables.
    try {
      database.beginTransaction();
      String easySignInUpdate = "UPDATE easysignin SET reserved_2 = 0 WHERE reserved_2 IS NULL";
      database.execSQL(easySignInUpdate);
      String scloudUpdate = "UPDATE sclouddata SET reserved_2 = 0, dirty = 1 WHERE reserved_2 IS NULL";
      database.execSQL(scloudUpdate);
      database.setTransactionSuccessful();
    } catch (SQLException e) {
      AppLog.d(TAG, "SQLException during updateReserved2ColumnForSignInTable:" + e);
    } finally {
      database.endTransaction();
    }
  }

  /**
   * LIMIT 0 returns no rows but still reports the table's column names, so getColumnIndex gives -1
   * for a missing column. A missing table raises SQLException, and the method returns false.
   * tablename is joined straight into the SQL, and every call in this class passes a fixed table
   * name.
   */
  private boolean columnIfExistsInTable(SQLiteDatabase db, String tablename, String columnToCheck) {
    try {
      try (Cursor cursor = db.rawQuery("SELECT * FROM " + tablename + " LIMIT 0", null)) {
        return cursor != null && cursor.getColumnIndex(columnToCheck) != -1;
      }
    } catch (SQLException e) {
      AppLog.e(TAG, "SQLException during columnIfExistsInTable: " + e.getMessage());
      return false;
    }
  }

  /**
   * Joins the address fields with "&&&" into three strings. It returns reserved_2 from the first
   * sclouddata row that has a non-null reserved_2 and whose reserved_4, reserved_5 and reserved_6
   * equal those strings. No match, or a query error, gives 0. A NULL field becomes the text
   * "null": full_name "A", company NULL and street "B" give "A&&&null&&&B".
   */
  private int getChinaValueForAddress(Cursor addressCursor, SQLiteDatabase database) {
    int isChina = 0;
    String customer = addressCursor.getString(addressCursor.getColumnIndexOrThrow("full_name"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("company_name"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("street_address"));
    // The second string takes the address's own reserved_4 as its fourth part, after city, state
    // and zipcode.
    String address = addressCursor.getString(addressCursor.getColumnIndexOrThrow("city"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("state"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("zipcode"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("reserved_4"));
    String other = addressCursor.getString(addressCursor.getColumnIndexOrThrow("country_code"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("phone_number"))
        + "&&&" + addressCursor.getString(addressCursor.getColumnIndexOrThrow("email"));
    String[] selectionArg = {customer, address, other};
    String columns[] = {"reserved_2"};
    String condition = "reserved_2 IS NOT NULL AND reserved_4=? AND reserved_5=? AND reserved_6=?";
    try (Cursor cursor = database.query("sclouddata", columns, condition, selectionArg, null, null, null, null)) {
      if (cursor.moveToFirst()) {
        isChina = cursor.getInt(0);
      }
    } catch (NullPointerException | SQLException exception) {
      AppLog.d(TAG, "getChinaValueForAddress : No matching");
    }
    return isChina;
  }

  /**
   * Scans every sclouddata row whose reserved_2 is not null and compares its reserved_8 blob, byte
   * for byte, with title + "&&&" + detail encoded in the platform default charset. The first
   * match's reserved_2 is returned, otherwise 0. For example, title "Wifi" with detail "pw1" is
   * compared as the bytes of "Wifi&&&pw1". A row whose reserved_8 is NULL never matches, because
   * the note bytes are never null.
   */
  private int getChinaValueForNote(String noteTitle, String noteDetail, SQLiteDatabase database) {
    int isChina = 0;
    String notes = noteTitle + "&&&" + noteDetail;
    byte[] note = notes.getBytes(Charset.defaultCharset());
    String columns[] = {"reserved_2", "reserved_8"};
    String condition = "reserved_2 IS NOT NULL";
    try (Cursor cursor = database.query("sclouddata", columns, condition, null, null, null, null, null)) {
      if (cursor.moveToFirst()) {
        do {
          byte[] record = cursor.getBlob(cursor.getColumnIndexOrThrow("reserved_8"));
          if (Arrays.equals(record, note)) {
            // Column 0 is reserved_2, the first entry in the projection.
            isChina = cursor.getInt(0);
            AppLog.i(TAG, "China flag set for note item " + isChina);
            break;
          }
        } while (cursor.moveToNext());
      }
    } catch (NullPointerException | SQLException exception) {
      AppLog.d(TAG, "SQLException during checkChinaNoteItem:" + exception);
    }
    return isChina;
  }
}
