/*
 * Keeps pairs of msisdn and chat id in one SQLite table and looks them up in either direction.
 * Every operation fetches the shared database through DBHelper.getInstance with the application
 * context. The table exists once that first call has run onCreate or onUpgrade, both of which call
 * create. Lookups return ChatUser objects built from the chat_id and msisdn columns, one per
 * matching row. A null result means the helper, database or cursor was unavailable, while an empty
 * list means nothing matched.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.ChatUser;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * MessageChatIdTable is to manage the chat id information
 *
 */
public class MessageChatIdTable {
  public final static String NAME = "chat_sdk_message_msisdn_chatid";

  public static class Column {
    public final static String _ID = "_id";
    public final static String MSISDN = "msisdn";
    public final static String CHAT_ID = "chat_id";
  }

  final static private String TAG = MessageChatIdTable.class.getSimpleName();

  /**
   * Creates Chat ID message table
   *
   * @param db , target SQLiteDatabase
   * @return void
   */
  public static void create(SQLiteDatabase db) {
    if (db == null) {
      FLog.e("create. Invalid SQLiteDatabase.", TAG);
      return;
    }
    // The table has no unique constraint on the pair, so insertOrUpdate checks for an existing row
    // before each insert.
    String chatid_query =
        "CREATE TABLE IF NOT EXISTS " + NAME
            + "(" + Column._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Column.CHAT_ID + " LONG NOT NULL, "
            + Column.MSISDN + " TEXT NOT NULL);";

    db.execSQL(chatid_query);

  }

  /**
   * insert or update chat id into the SQLiteDatabase.
   */
  public static void insertOrUpdate(ArrayList<ChatUser> chatUsers) {
    // A null or empty list returns before the database is opened.
    if (chatUsers == null || chatUsers.size() == 0) {
      FLog.e("insertOrUpdate. Invalid chaidList.", TAG);
      return;
    }

    DBHelper dao = DBHelper.getInstance(CommonApplication.getContext());
    if (dao == null) {
      FLog.e("insertOrUpdate. Invalid DBHelper.", TAG);
      return;
    }

    SQLiteDatabase db = dao.getDB();
    if (db == null) {
      FLog.e("insertOrUpdate. Invalid SQLiteDatabase.", TAG);
      return;
    }

    for (ChatUser chatUser : chatUsers) {
      long chatId = chatUser.getChatId();
      String msisdn = chatUser.getMsisdn();

      ContentValues cv = new ContentValues();
      cv.put(Column.CHAT_ID, chatId);
      cv.put(Column.MSISDN, msisdn);

      Cursor cursor = null;
      // The numeric chat id is written into the SQL text while the msisdn is bound as an argument.
      String condition = Column.CHAT_ID + " = " + chatId + " AND " + Column.MSISDN + " = ?";
      cursor = db.query(NAME, new String[]{Column._ID}, condition, new String[]{msisdn}, null,
          null, null);

      // A matching pair is only logged; no row is ever updated. Because the check runs per element
      // after earlier inserts, a pair repeated in the input list is stored once.
      if (cursor != null && cursor.getCount() != 0) {

        FLog.e("Already Chat id and msisdn are available: " + msisdn + ", chatid: " + chatId,
            TAG);

      } else {

        long row = db.insert(NAME, null, cv);
        FLog.i("insertOrUpdate. row(" + row + ") is inserted, msisdn: " + msisdn, TAG);

      }

      // Each cursor is closed inside the loop so that no cursor from an earlier element stays
      // open.
      if (cursor != null) {
        cursor.close();
      }
    }

  }

  /**
   * Get a Msisdn from the chat_id list.
   *
   * @return ArrayList<ChatUser>
   */
  public static ArrayList<ChatUser> getMsisdnForChatid(ArrayList<Long> chatIdList) {
    DBHelper dao = DBHelper.getInstance(CommonApplication.getContext());
    if (dao == null) {
      FLog.e("getKeySet. Invalid DBHelper.", TAG);
      return null;
    }

    SQLiteDatabase db = dao.getDB();
    if (db == null) {
      FLog.e("getKeySet. Invalid SQLiteDatabase.", TAG);
      return null;
    }

    Cursor cursor = null;
    ArrayList<ChatUser> msisdnList = null;
    // For array of values

    int i = 0;
    String valuesStr = "";
    // Joins the ids with commas, e.g. [5, 9, 12] becomes the condition chat_id in (5, 9, 12).
    for (long value : chatIdList) {
      if (i == 0) {
        valuesStr += value;
      } else {
        valuesStr += ", " + value;
      }
      i++;
    }

    String condition = Column.CHAT_ID + " in (" + valuesStr + ")";
    cursor = db.query(NAME, new String[]{Column.CHAT_ID, Column.MSISDN}, condition, null,
        null, null, null);
    if (cursor == null) {
      FLog.e("getMsisdnList. Invalid Cursor.", TAG);
      return null;
    }

    msisdnList = new ArrayList<ChatUser>();
    // Count-driven walk from the first row; column 0 is chat_id and column 1 is msisdn, in
    // projection order. A chat id stored with several msisdns yields several entries.
    cursor.moveToFirst();
    for (int index = 0; index < cursor.getCount(); ++index) {
      ChatUser chatUser = new ChatUser(cursor.getLong(0), cursor.getString(1));
      msisdnList.add(chatUser);

      cursor.moveToNext();
    }

    cursor.close();
    return msisdnList;
  }

  /**
   * Get a Chat id from the msisdn list.
   *
   * @return ArrayList<ChatUser>
   */
  public static ArrayList<ChatUser> getChatidForMsisdn(ArrayList<String> msisdnList) {
    DBHelper dao = DBHelper.getInstance(CommonApplication.getContext());
    if (dao == null) {
      FLog.e("getKeySet. Invalid DBHelper.", TAG);
      return null;
    }

    SQLiteDatabase db = dao.getDB();
    if (db == null) {
      FLog.e("getKeySet. Invalid SQLiteDatabase.", TAG);
      return null;
    }

    Cursor cursor = null;
    ArrayList<ChatUser> chatIdList = null;
    // For array of values

    int i = 0;
    String valuesStr = "";
    // One placeholder per value, with every plus sign stripped, e.g. ["+4412", "99"] gives msisdn
    // in (?, ?) with arguments 4412 and 99. A stored msisdn matches only if it equals that
    // stripped text.
    String[] msisdnValue = new String[msisdnList.size()];
    for (String value : msisdnList) {
      if (i == 0) {
        valuesStr += "?";
      } else {
        valuesStr += ", ?";
      }
      msisdnValue[i] = value.replace("+", "");
      i++;
    }

    String condition = Column.MSISDN + " in (" + valuesStr + ")";
    FLog.e("selection: " + condition + ", selectionArgs: " + Arrays.toString(msisdnValue),
        TAG);
    cursor =
        db.query(NAME, new String[]{Column.CHAT_ID, Column.MSISDN}, condition, msisdnValue, null,
            null, null);

    if (cursor == null) {
      FLog.e("getChatIdList. Invalid Cursor.", TAG);
      return null;
    }

    chatIdList = new ArrayList<ChatUser>();
    cursor.moveToFirst();
    for (int index = 0; index < cursor.getCount(); ++index) {
      ChatUser chatUser = new ChatUser(cursor.getLong(0), cursor.getString(1));
      chatIdList.add(chatUser);

      cursor.moveToNext();
    }

    cursor.close();

    return chatIdList;
  }


  /**
   * Delete a Chat id information
   *
   * @param chatId , chat id
   * @return long
   */
  public static long delete(long chatId) {
    // Negative ids return -1 without touching the database, as do a missing helper or database. So
    // -1 marks failure and 0 means no row had that id.
    if (chatId < 0) {
      FLog.e("delete. Invalid chatid.", TAG);
      return -1;
    }

    DBHelper dao = DBHelper.getInstance(CommonApplication.getContext());
    if (dao == null) {
      FLog.e("delete. Invalid DBHelper.", TAG);
      return -1;
    }

    SQLiteDatabase db = dao.getDB();
    if (db == null) {
      FLog.e("delete. Invalid SQLiteDatabase.", TAG);
      return -1;
    }

    int rows = 0;
    // Removes every row for this chat id, whatever its msisdn, and returns that count.
    rows = db.delete(NAME, Column.CHAT_ID + " = " + chatId, null);
    FLog.i("delete. " + rows + " rows are deleted.", TAG);

    return rows;
  }

  /**
   * Delete all of the Chat id information
   *
   * @return void
   */
  public static void clear() {
    DBHelper dao = DBHelper.getInstance(CommonApplication.getContext());
    final SQLiteDatabase database = dao.getDB();
    // A null where clause removes every row while leaving the table in place.
    database.delete(NAME, null, null);
  }
}
