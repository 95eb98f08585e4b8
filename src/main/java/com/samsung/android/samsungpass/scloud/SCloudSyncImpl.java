/*
 * Supplies the local side of Samsung Cloud record sync. ready() binds the table name and
 * DatabaseManager and signals that a sync has started. The record callbacks then read, insert,
 * update, delete and mark rows through that manager, and setLastSyncTime stores the time and
 * signals completion. The record methods use fields set in ready(), so ready() must run first.
 * Incoming JSON is converted by SyncDataConverter into main content values plus a second set
 * derived from them.
 */
package com.samsung.android.samsungpass.scloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.db.DatabaseManager;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.scloud.oem.lib.e.b.a;
import com.samsung.android.scloud.oem.lib.e.b.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SCloudSyncImpl implements a {
  private static final String TAG = "SCloudSyncImpl";
  private DatabaseManager mSPassDBManager;
  /**
   * Table name from the scloud_tables meta-data, or empty when that meta-data is invalid; it is
   * passed to every record item built in getServerRecordItem.
   */
  private String mTableName;

  @Override
  public boolean ready() {
    Logger.info(TAG, "ready");

    final Context context = SamsungPassApplicationContext.getApplicationContext();
    mTableName = SCloudSyncManager.getTableName();
    mSPassDBManager = DatabaseManager.getInstance(context);
    // Notifies the listener registered through SCloudSyncManager, if there is one.
    SCloudSyncManager.startSync();
    return true;
  }

  @Override
  public List<b> getLocalRecordList(final String[] projection, final String selection, final String sortOrder) {
    // Rows from getSyncRecords become record items, and rows lacking a server ID get one written
    // back during that conversion.
    final Cursor cursor = mSPassDBManager.getSyncRecords(projection);
    final List<b> recordItem = getServerRecordItem(cursor);
    Logger.info(TAG, "getLocalRecordList length: " + recordItem.size());
    return recordItem;
  }

  @Override
  public JSONObject getRecord(final String table, final long localId) {
    Logger.info(TAG, "getRecord tableName : " + table + " localRecordId : " + localId);
    return mSPassDBManager.getRecordJson(localId);
  }

  @Override
  public boolean createRecord(final String table, final JSONObject values) {
    Logger.info(TAG, "createRecord tableName: " + table);
    boolean success = false;
    // A null result from the converter leaves success false without touching the database.
    final ContentValues contentValues = SyncDataConverter.getSCloudContentValues(values);
    if (contentValues != null) {
      final ContentValues easyLoginValues = SyncDataConverter.getEasySignInContentValues(contentValues);
      // An insert result of 0 or more counts as success, and a negative one as failure.
      success = (mSPassDBManager.insertRecord(contentValues, easyLoginValues) >= 0L);
    }
    return success;
  }

  @Override
  public boolean updateRecord(final String table, final JSONObject values, final long localId) {
    Logger.info(TAG, "updateRecord tableName : " + table + " localRecordId : " + localId);
    boolean success = false;
    final ContentValues contentValues = SyncDataConverter.getSCloudContentValues(values);
    if (contentValues != null) {
      final ContentValues easyLoginValues = SyncDataConverter.getEasySignInContentValues(contentValues);
      success = mSPassDBManager.updateRecord(localId, contentValues, easyLoginValues);
    }
    return success;
  }

  @Override
  public void deleteRecord(final String table, final long localId) {
    Logger.info(TAG, "deleteRecord tableName : " + table + " localRecordId : " + localId);
    if (!mSPassDBManager.deleteRecord(localId)) {
      Logger.error(TAG, "deleteRecord fail");
    }
  }

  @Override
  public void complete(final String table, long mapRowId, final boolean success) {
    Logger.info(TAG, "complete tableName : " + table + ", localRecordId : " + mapRowId + ", success : " + success);
    // Rows are marked synced only on a successful result; failed rows stay as they are.
    if (success) {
      mSPassDBManager.markSynced(mapRowId);
    }
  }

  @Override
  public long getLastSyncTime() {
    // The preference store is given the application context before each read or write of the sync
    // time in this class; a missing value reads as 0.
    SPassPref.setContext(new WeakReference<Context>(SamsungPassApplicationContext.getApplicationContext()));
    final long syncTime = SPassPref.getLong("scloud_last_sync_time", 0L);
    Logger.info(TAG, "getLastSyncTime syncTime : " + syncTime);
    return syncTime;
  }

  @Override
  public void setLastSyncTime(final long syncTime) {
    Logger.info(TAG, "setLastSyncTime time : " + syncTime);
    SPassPref.setContext(new WeakReference<Context>(SamsungPassApplicationContext.getApplicationContext()));
    SPassPref.set("scloud_last_sync_time", syncTime);
    // Storing the time is followed by the completion callback, so this call marks the end of a
    // sync run.
    SCloudSyncManager.completeSync();
  }

  @Override
  public String getModifiedTimeName() {
    // Matches the column that getServerRecordItem reads as each record's timestamp.
    return "modified_time";
  }

  /**
   * @param cursor query cursor
   */
  private List<b> getServerRecordItem(final Cursor cursor) {
    // A null or empty cursor yields an empty list, and the cursor is closed on both the empty path
    // and the normal path.
    String serverId = null;
    final List<b> serverRecordItems = new ArrayList<>();

    // there is no data
    if (cursor == null || cursor.getCount() == 0) {
      // close cursor for using memory
      if (cursor != null) {
        cursor.close();
      }
      return serverRecordItems;
    }

    final int idxRecordId = cursor.getColumnIndex("record_id");
    final int idxId = cursor.getColumnIndex("_id");
    final int idxModTime = cursor.getColumnIndex("modified_time");
    final int idxDeleted = cursor.getColumnIndex("deleted");

    cursor.moveToFirst();

    do {
      try {
        serverId = cursor.getString(idxRecordId);
        // Example: record_id "0" or "" means no server ID yet. A null column either returns null,
        // which makes isEmpty throw, or throws by itself; both reach the catch, which sets null.
        if ("0".equals(serverId) || serverId.isEmpty()) {
          serverId = null;
        }
      } catch (Exception ex) {
        serverId = null;
        Logger.warn(TAG, "Exception while getting server ID: ", ex);
      }
      final long id = cursor.getLong(idxId);
      final long timestamp = cursor.getLong(idxModTime);
      // Only the value 1 counts as deleted.
      final boolean isDeleted = cursor.getInt(idxDeleted) == 1;
      final b serverRecordItem = new b(id, serverId, timestamp, isDeleted, mTableName);
      serverRecordItems.add(serverRecordItem);

      // records without a server ID take the one generated by the record item
      if (serverId == null) {
        // Example: a row with _id 5 and record_id "0" is added with a null server ID. Then the
        // value from the item's b() is written to row 5 through setRecordId.
        serverId = serverRecordItem.b();
        mSPassDBManager.setRecordId(serverId, id);
      }

      Logger.info(TAG, "getLocalRecordList local ID : " + id + " timeStamp : " + timestamp + " deleted : " + isDeleted + "  serverID : " + serverId);
    } while (cursor.moveToNext());

    // close cursor for using memory
    cursor.close();
    return serverRecordItems;
  }
}
