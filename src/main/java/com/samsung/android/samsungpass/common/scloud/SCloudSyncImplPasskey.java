/*
 * Syncs the passkey table on top of AbstractSCloudSyncImpl, reading the id, server id, time and
 * deleted columns by name and converting rows to and from JSON with SyncDataConverter. Incoming
 * records are inserted, updated, deleted or marked uploaded, depending on whether a local row
 * matched and on the record's status. Its last sync time is kept under passkey_last_sync_time.
 */
package com.samsung.android.samsungpass.common.scloud;

import android.content.ContentValues;
import android.database.Cursor;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.SyncDataConverter;

import java.util.List;

import org.json.JSONObject;

public class SCloudSyncImplPasskey extends AbstractSCloudSyncImpl {
    private static final String TAG = "SCloudSyncImplPasskey";

    @Override
    public void doOnSetData(List<SyncBatchData> batchDataList) {
        for (SyncBatchData batchData : batchDataList) {
            // With no local row, only a normal record is inserted, and only when conversion gives
            // values; delete or uploadComplete for an unknown record is logged and dropped.
            if (batchData.cursorSize == 0) {
                if (STATUS_NORMAL.equals(batchData.status)) {
                    ContentValues values = SyncDataConverter.getPasskeyContentValues(batchData.recordDataSets.getRecordData().getJsonObject());
                    if (values != null) {
                        mWebSigninDBManager.insertPasskey(values);
                    }
                } else {
                    AppLog.e(TAG, "setData, no item in db to " + batchData.status);
                }
            } else if (batchData.sCloudRecordId != -1) {
                long sCloudRecordId = batchData.sCloudRecordId;
                if (STATUS_DELETE.equals(batchData.status)) {
                    // A result of 0 is logged as a failed delete.
                    if (mWebSigninDBManager.deletePasskeyInTableWithId(sCloudRecordId) == 0) {
                        AppLog.e(TAG, "setData deleteRecord fail");
                    }
                } else if (STATUS_NORMAL.equals(batchData.status)) {
                    ContentValues passkeyContentValues = SyncDataConverter.getPasskeyContentValues(batchData.recordDataSets.getRecordData().getJsonObject());
                    this.mWebSigninDBManager.updatePasskeyData(String.valueOf(sCloudRecordId), passkeyContentValues, false);
                } else if (STATUS_UPLOAD_COMPLETE.equals(batchData.status)) {
                    // Marks the matched row's upload as done in the passkey table.
                    this.mWebSigninDBManager.completeUpSync(sCloudRecordId, "passkey");
                }
            } else {
                AppLog.e(TAG, "setData, Passkey no correct id ");
            }
        }
    }

    @Override
    public int getDeleted(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
    }

    @Override
    public String getHeaderSelection(boolean isColdStart) {
        // A cold start sends every non-deleted passkey; otherwise only rows flagged dirty are
        // sent.
        return isColdStart ? "deleted = 0 " : "dirty = 1 ";
    }

    @Override
    public JSONObject getJsonObjectFromSyncDataConverter(Cursor cursor, String serverId) {
        return SyncDataConverter.getPasskeyObject(cursor, serverId);
    }

    @Override
    public String getKeyLastSyncTime() {
        return "passkey_last_sync_time";
    }

    @Override
    public int getLocalId(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public String getServerId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("record_id"));
    }

    @Override
    public String getTable() {
        return "passkey";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public long getTimeStamp(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("modified_time"));
    }
}
