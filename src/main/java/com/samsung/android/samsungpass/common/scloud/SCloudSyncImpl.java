/*
 * Adapts the sclouddata table to the SyncAdapter interface. ready() must run first, since it binds
 * mWebSigninDBManager and mTableName and marks the sync as started. getLocalRecordList() reports
 * local rows as LocalRecords and assigns missing server ids, getRecord() turns a row into JSON for
 * upload, and complete() marks an uploaded row done. createRecord(), updateRecord() and
 * deleteRecord() apply server changes through the local-only database calls, and setLastSyncTime()
 * ends the run and starts follow-up work. The tableName arguments are only logged.
 */
package com.samsung.android.samsungpass.common.scloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.signindb.DigitalAssetLinksUtil;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.SyncDataConverter;

import syncadapter.SyncAdapter;
import syncadapter.LocalRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SCloudSyncImpl implements SyncAdapter {
    private static final String TAG = "SCloudSyncImpl";
    /**
     * Obtained from SCloudSyncManager in ready() and passed into each LocalRecord that is built.
     */
    private String mTableName;
    private WebSigninDBManager mWebSigninDBManager;

    @Override
    public JSONObject getRecord(String tableName, long localRecordId) {
        AppLog.i(TAG, "getRecord tableName : " + tableName + " localRecordId : " + localRecordId);

        return getRecord(localRecordId);
    }

    private JSONObject getRecord(long localRecordId) {
        JSONObject jsonObject = null;
        // Looks the row up by local _id; SyncDataConverter builds the JSON from the cursor, which
        // is closed afterwards even when the conversion throws.
        Cursor cursor = mWebSigninDBManager.getSCloudData("_id=" + localRecordId, "sclouddata");
        try {
            jsonObject = SyncDataConverter.getServerObject(cursor);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th3) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th) {
                    th3.addSuppressed(th);
                }
            }
            throw th3;
        }
        return jsonObject;
    }

    @Override
    public void complete(String tableName, long localRecordId, boolean success) {
        AppLog.i(TAG, "complete tableName : " + tableName +
                ", localRecordId : " + localRecordId +
                ", success : " + success);
        // On failure nothing is recorded locally.
        if (success) {
            mWebSigninDBManager.completeUpSync(localRecordId, "sclouddata");
        }
    }

    @Override
    public boolean createRecord(String tableName, JSONObject jsonObject) {
        AppLog.i(TAG, "createRecord tableName: " + tableName);

        ContentValues contentValues = SyncDataConverter.getSCloudContentValues(jsonObject);
        // JSON that cannot be converted returns true, so the record is skipped instead of being
        // reported as a failure.
        if (contentValues == null) {
            return true;
        }
        // Easy sign-in values are derived from the sclouddata values and inserted along with them;
        // a negative insert result counts as failure.
        ContentValues easyValues = SyncDataConverter.getEasySignInContentValues(contentValues);
        if (mWebSigninDBManager.insertLocalOnly(contentValues, easyValues) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void deleteRecord(String tableName, long localRecordId) {
        AppLog.i(TAG, "deleteRecord tableName : " + tableName + " localRecordId : " + localRecordId);

        // A failed delete is only logged, since the method cannot report it.
        if (!mWebSigninDBManager.deleteLocalOnly(localRecordId)) {
            AppLog.e(TAG, "deleteRecord fail");
        }

    }

    @Override
    public long getLastSyncTime() {
        // SPassPref needs its context before reading; 0 means no earlier sync has been stored.
        SPassPref.setContext(new WeakReference<>(SamsungPassApplicationContext.getApplicationContext()));
        long syncTime = SPassPref.toLong("scloud_last_sync_time", 0);
        AppLog.i(TAG, "getLastSyncTime syncTime : " + syncTime);

        return syncTime;
    }

    @Override
    public List<LocalRecord> getLocalRecordList(String[] serverIdArray,
                                                String selection,
                                                String projection,
                                                boolean isColdStart) {
        // Notes are reorganized before the query, so the selected rows reflect that step.
        mWebSigninDBManager.organizeNotesInSCloud();
        // The passed selection is replaced: a cold start reads every row through a null selection,
        // otherwise dirty rows plus rows whose record_id the server listed.
        selection = isColdStart ? null : getLocalRecordSelection(serverIdArray);
        List<LocalRecord> list = null;
        Cursor cursor = mWebSigninDBManager.getSCloudData(selection, "sclouddata");
        try {
            list = getServerRecordItem(cursor);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th3) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable th) {
                    th3.addSuppressed(th);
                }
            }
            throw th3;
        }

        AppLog.i(TAG, "getLocalRecordList isColdStart: " + isColdStart + " length: " + list.size());
        return list;
    }

    @Override
    public String getModifiedTimeName() {
        // Column holding each row's modification time, the same column read as the time in
        // getServerRecordItem.
        return "modified_time";
    }

    @Override
    public boolean isColdStartable() {
        // Cold starts are always allowed; getLocalRecordList() then reads every row.
        return true;
    }

    @Override
    public boolean ready() {
        AppLog.i(TAG, "ready");

        Context context = SamsungPassApplicationContext.getApplicationContext();
        mTableName = SCloudSyncManager.getTableName();
        // Must happen before any call that uses mWebSigninDBManager or mTableName; ready() always
        // reports true.
        mWebSigninDBManager = WebSigninDBManager.getInstance(context);

        SCloudSyncManager.startSync();

        return true;
    }

    @Override
    public void setLastSyncTime(long time) {
        AppLog.i(TAG, "setLastSyncTime time : " + time);
        Context context = SamsungPassApplicationContext.getApplicationContext();
        // The time is stored, the run is completed, and the sclouddata request flag is released
        // before any follow-up work starts.
        SCloudSyncManager.setLastSyncTime("scloud_last_sync_time", time);
        SCloudSyncManager.completeSync();
        SCloudSyncManager.resetRequestOnGoing("sclouddata");
        // Digital asset link data is refreshed only once its update interval has passed.
        if (DigitalAssetLinksUtil.dalInfoUpdateTimePassed()) {
            DigitalAssetLinksUtil.updateDigitalAssetLinks(context);
        }
        // The safety check broadcast is sent only when the job with id 9995 is not already
        // running.
        if (!ApplicationUtils.isJobServiceRunning(context, 9995)) {
            Intent intent = new Intent(context, ClassAccessHelper.getSafetyReceiverClass());
            intent.setAction("com.samsung.android.samsungpass.ACTION_START_CHECK_SAFETY");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public boolean updateRecord(String tableName, JSONObject jsonObject, long localRecordId) {
        AppLog.i(TAG, "updateRecord tableName : " + tableName + " localRecordId : " + localRecordId);

        ContentValues sCloudContentValues = SyncDataConverter.getSCloudContentValues(jsonObject);
        // As in createRecord(), JSON that cannot be converted is skipped with true; otherwise the
        // local update's result is returned.
        if (sCloudContentValues == null) {
            return true;
        }
        ContentValues easyValues = SyncDataConverter.getEasySignInContentValues(sCloudContentValues);
        return mWebSigninDBManager.updateLocalOnly(localRecordId, sCloudContentValues, easyValues);
    }

    /**
     * Builds the non-cold-start WHERE clause. Example: {"a","b"} builds ", 'a', 'b'", substring(1)
     * drops the leading comma, and the result is dirty = 1  or record_id in ( 'a', 'b'). A null or
     * empty array yields only the dirty clause.
     */
    private String getLocalRecordSelection(String[] serverIdArray) {
        String dirtySelection = "dirty = 1 ";
        if (serverIdArray == null || serverIdArray.length <= 0) {
            return dirtySelection;
        }
        StringBuilder array = new StringBuilder();
        for (String element : serverIdArray) {
            array.append(", ").append(DatabaseUtils.sqlEscapeString(String.valueOf(element)));
        }
        return dirtySelection + " or " + "record_id" + " in (" +
                array.toString().substring(1) + ")";
    }

    private List<LocalRecord> getServerRecordItem(Cursor cursor) {
        ArrayList<LocalRecord> recordItemList = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            return recordItemList;
        }

        // Column indexes are resolved once for the whole cursor.
        int recordIndex = cursor.getColumnIndex("record_id");
        int localIdIndex = cursor.getColumnIndex("_id");
        int timeIndex = cursor.getColumnIndex("modified_time");
        int deletedIndex = cursor.getColumnIndex("deleted");
        cursor.moveToFirst();
        do {
            String serverId = null;
            try {
                String recordId = cursor.getString(recordIndex);
                // A record id of "0" or empty leaves serverId null; a null record_id throws, is
                // logged, and is handled the same way.
                if (!"0".equals(recordId) && !recordId.isEmpty()) {
                    serverId = recordId;
                }
            } catch (Exception e) {
                AppLog.d(TAG, "getServerRecordItem - [fail] Exception while getting server ID: ", e);
            }
            long localId = cursor.getLong(localIdIndex);
            long time = cursor.getLong(timeIndex);
            boolean deleted = cursor.getInt(deletedIndex) == 1;
            LocalRecord localRecord = new LocalRecord(localId, serverId, time, deleted, mTableName);
            recordItemList.add(localRecord);
            // For rows without a server id, the id the new LocalRecord reports is written back to
            // the row so later runs find it.
            if (serverId == null) {
                serverId = localRecord.getServerId();
                mWebSigninDBManager.updateServerId(serverId, localId, "sclouddata");
            }
            AppLog.i(TAG, "getServerRecordItem local ID : " + localId +
                    " timeStamp : " + time +
                    " deleted : " + deleted + "  serverID : " + serverId);
        } while (cursor.moveToNext());
        cursor.close();
        return recordItemList;
    }
}
