/*
 * Opens and versions the SQLite file behind the chat id table. getInstance builds one shared
 * helper and opens the writable database at once, so SQLiteOpenHelper runs onCreate or onUpgrade
 * before any caller gets the helper. getDB then hands out that one static handle to every caller.
 * Upgrades run in a single transaction.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;

class DBHelper extends SQLiteOpenHelper {

  final static private String TAG = DBHelper.class.getSimpleName();
  /**
   * Assigned after db and declared volatile, so a thread that sees it non-null also sees the
   * opened database.
   */
  private static volatile DBHelper mInstanceFile = null;
  private static SQLiteDatabase db = null;

  private static final String DB_USER = "sdkenhancedchat.db";

  private static final int DB_VERSION = 5;

  public static final String PROFILE_TABLE = "chat_sdk_message_profile";

  private DBHelper(Context context, String dbName) {
    super(context, dbName, null, DB_VERSION);
  }

  public static DBHelper getInstance(Context context) {
    // The second check inside the lock keeps two racing threads from both building a helper; only
    // the first caller's context is ever used.
    if (mInstanceFile == null) {
      synchronized (DBHelper.class) {
        if (mInstanceFile == null) {
          DBHelper helper = new DBHelper(context, DB_USER);
          db = helper.getWritableDatabase();
          mInstanceFile = helper;
        }
      }
    }
    return mInstanceFile;
  }

  public SQLiteDatabase getDB() {
    return db;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    FLog.d("Create message_profile table.", TAG);
    MessageChatIdTable.create(db);
  }

  /**
   * Upgrade SQLite database to specified version available.
   *
   * @param db , target SQLiteDatabase
   * @param oldVersion , old Version
   * @param newVersion , new version
   * @return void
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    FLog.d("onUpgrade. oldVersion: " + oldVersion + ", newVersion: " + newVersion, TAG);

    upgradeDatabase(oldVersion, db);
  }

  /**
   * Upgrade SQLite database to specified version available.
   *
   * @param oldVersion , old version
   * @param db , target SQLiteDatabase
   * @return void
   */
  private void upgradeDatabase(int oldVersion, SQLiteDatabase db) {
    FLog.d("upgradeDatabase. oldVersion: " + oldVersion + ", newVersion: " + DB_VERSION, TAG);
    // If either step throws, endTransaction runs without setTransactionSuccessful and the whole
    // upgrade rolls back.
    db.beginTransaction();

    try {
      if (oldVersion < 3) {
        FLog.d("upgradeDatabase. Create new Chat id table.", TAG);
        MessageChatIdTable.create(db);
        // A version 2 file gets the table created here and then, still being below 5, has the
        // profile table dropped.
        oldVersion = 3;
      }

      if (oldVersion < 5) {
        deleteProfileTable(db);
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }

    FLog.d("upgradeDatabase. upgraded to newVersion: " + DB_VERSION, TAG);
  }

  /**
   * Delete Profile table.
   *
   * @param db , target SQLiteDatabase
   * @return void
   */
  public static void deleteProfileTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + PROFILE_TABLE + ";");
  }

}
