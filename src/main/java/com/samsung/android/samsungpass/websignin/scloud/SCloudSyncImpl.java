/*
 * Acts as the local side of a record sync that implements a. It reads web sign-in rows from
 * DatabaseManager as b entries, writes incoming JSON records back through SyncDataConverter, and
 * keeps the last sync time in SPassPref. ready() must run first, since it sets the table name and
 * the DatabaseManager that the record methods use, and it fires the start event through
 * SCloudSyncManager. setLastSyncTime() stores the new time and fires the completion event, so the
 * two calls bracket one sync pass. While the local list is built, rows that lack a usable server
 * ID get one assigned and written back.
 */
package com.samsung.android.samsungpass.websignin.scloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.db.DatabaseManager;
import com.samsung.android.scloud.oem.lib.e.b.a;
import com.samsung.android.scloud.oem.lib.e.b.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SCloudSyncImpl implements a {
    private static final String TAG = "SCloudSyncImpl";
    /**
     * Null until ready() runs; the record methods use it without a check, so calling any of them
     * before ready() fails.
     */
    private DatabaseManager mWebSigninDBManager;
    /**
     * Table name read from the app metadata through SCloudSyncManager, or an empty string when
     * that metadata is invalid; passed into every b built in getServerRecordItem().
     */
    private String mTableName;

    @Override
    public boolean ready() {
        Logger2.d(TAG, "ready");
        Context context = SamsungPassApplicationContext.getApplicationContext();
        mTableName = SCloudSyncManager.getTableName();
        mWebSigninDBManager = DatabaseManager.getInstance(context);
        SCloudSyncManager.startSync();

        return true;
    }

    @Override
    public List<b> getLocalRecordList(String[] sortedColumns, String tableName, String tableVersion) {
        // The cursor is consumed and closed inside getServerRecordItem(); sortedColumns goes
        // straight to the database query.
        List<b> localList = getServerRecordItem(mWebSigninDBManager.getSyncRecords(sortedColumns));
        Logger2.d(TAG,
                  "getLocalRecordList length: " + localList.size());
        return localList;
    }

    @Override
    public JSONObject getRecord(String tableName, long localId) {
        Logger2.d(TAG,
                  "getRecord tableName : " + tableName + " localRecordId : " + localId);
        return mWebSigninDBManager.getRecordJson(localId);
    }

    @Override
    public boolean createRecord(String tableName, JSONObject jsonObject) {
        Logger2.d(TAG,
                  "createRecord tableName: " + tableName);
        boolean isSuccess = false;
        // Null when the JSON has no table_type, an unsupported type, a value of the wrong type or
        // undecodable Base64; in that case nothing is inserted and false is returned.
        ContentValues SCloudContentValues = SyncDataConverter.getSCloudContentValues(jsonObject);
        if (SCloudContentValues != null) {
            ContentValues easySiginContentValues = SyncDataConverter.getEasySignInContentValues(SCloudContentValues);
            // Two value sets are written: the full set, which still holds table_type and
            // record_id, and the copy without those two keys.
            long localId = mWebSigninDBManager.insertRecord(SCloudContentValues, easySiginContentValues);
            if (localId >= 0) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    @Override
    public boolean updateRecord(String tableName, JSONObject jsonObject, long localId) {
        Logger2.d(TAG,
                  "updateRecord tableName : " + tableName + " localRecordId : " + localId);
        boolean isSuccess = false;
        ContentValues SCloudContentValues = SyncDataConverter.getSCloudContentValues(jsonObject);
        if (SCloudContentValues == null) {
            // Unsupported data
            return false;
        }
        ContentValues easySiginContentValues = SyncDataConverter.getEasySignInContentValues(SCloudContentValues);
        isSuccess = mWebSigninDBManager.updateRecord(localId, SCloudContentValues, easySiginContentValues);
        return isSuccess;
    }

    @Override
    public void deleteRecord(String tableName, long localId) {
        Logger2.d(TAG,
                  "deleteRecord tableName : " + tableName + " localRecordId : " + localId);
        // A failed delete is only logged; the caller gets no signal of it.
        if (mWebSigninDBManager.deleteRecord(localId)) {
            return;
        } else {
            Logger2.e(TAG,
                      "deleteRecord fail");
            return;
        }
    }

    @Override
    public void complete(String tableName, long localId, boolean success) {
        Logger2.d(TAG,
                  "complete tableName : " + tableName + ", localRecordId : " + localId
                  + ", success : " + success);
        // On failure the local record is left as it is.
        if (success) {
            mWebSigninDBManager.markSynced(localId);
        }
    }

    @Override
    public long getLastSyncTime() {
        SPassPref.setContext(new WeakReference<>(SamsungPassApplicationContext.getApplicationContext()));
        // Defaults to 0 when no time has been stored, which is also the state after
        // SCloudSyncManager.resetSyncTime().
        long syncTime = SPassPref.getLong("scloud_last_sync_time", 0L);
        Logger2.d(TAG,
                  "getLastSyncTime syncTime : " + syncTime);
        return syncTime;
    }

    @Override
    public void setLastSyncTime(long syncTime) {
        Logger2.d(TAG,
                  "setLastSyncTime time : " + syncTime);
        SPassPref.setContext(new WeakReference<>(SamsungPassApplicationContext.getApplicationContext()));
        SPassPref.set("scloud_last_sync_time", syncTime);
        // Notifies the listener held by SCloudSyncManager, if any; this pairs with the startSync()
        // call made in ready().
        SCloudSyncManager.completeSync();
    }

    @Override
    public String getModifiedTimeName() {
        // Same column name that getServerRecordItem() reads the timestamp from.
        return "modified_time";
    }

    /**
     * Turns each cursor row into a b and closes the cursor on every path; a null or empty cursor
     * yields an empty list.
     */
    private List<b> getServerRecordItem(Cursor cursor) {
        List<b> itemList = new ArrayList<>();
        String serverRecordId;
        long localId;
        long modifiedTime;
        boolean deleted;

        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return itemList;
        }

        // Column positions are looked up once, before the loop.
        int serverRecordIdIndex = cursor.getColumnIndex("record_id");
        int localIdIndex = cursor.getColumnIndex("_id");
        int modifiedTimeIndex = cursor.getColumnIndex("modified_time");
        int deletedIndex = cursor.getColumnIndex("deleted");
        cursor.moveToFirst();
        do {
            try {
                serverRecordId = cursor.getString(serverRecordIdIndex);
                // Both "0" and the empty string count as no server ID. A null column makes
                // isEmpty() throw, and the catch below turns that into null as well.
                if ("0".equals(serverRecordId) || serverRecordId.isEmpty()) {
                    serverRecordId = null;
                }
            } catch (Exception e) {
                serverRecordId = null;
                Logger2.w(TAG,
                          "Exception while getting server ID: ", e);
            }
            localId = cursor.getLong(localIdIndex);
            modifiedTime = cursor.getLong(modifiedTimeIndex);
            // Only the exact value 1 counts as deleted; any other value reads as not deleted.
            deleted = cursor.getInt(deletedIndex) == 1;
            b item = new b(localId, serverRecordId, modifiedTime, deleted, mTableName);
            itemList.add(item);
            // Records without a server ID take the one the record item generated
            if (serverRecordId == null) {
                // Example: a row whose record_id is "0" gets the value of item.b() stored under
                // its _id through setRecordId(), and the log line below shows that new value.
                serverRecordId = item.b();
                mWebSigninDBManager.setRecordId(serverRecordId, localId);
            }

            Logger2.d(TAG,
                      "getLocalRecordList local ID : " + localId + " timeStamp : " + modifiedTime + " deleted : " + deleted + "  serverID : " + serverRecordId);
        } while (cursor.moveToNext());
        cursor.close();

        return itemList;
    }
}
