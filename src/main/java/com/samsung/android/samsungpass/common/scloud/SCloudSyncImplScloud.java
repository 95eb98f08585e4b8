/*
 * Applies batches of cloud sync results to the local "sclouddata" table and supplies the
 * table-specific selection, key and cursor column readers that this subclass overrides.
 * doOnSetData first sorts every batch entry into insert, delete, update or upload-complete lists
 * through categorizeList, then applies those lists through the inherited mWebSigninDBManager in
 * that order. doOnFinishSuccess refreshes digital asset links when due and may start a safety
 * check.
 */
package com.samsung.android.samsungpass.common.scloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.samsung.android.samsungpass.common.db.signindb.DigitalAssetLinksUtil;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.SyncDataConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SCloudSyncImplScloud extends AbstractSCloudSyncImpl {
    private static final String TAG = "SCloudSyncImplScloud";

    /**
     * Fills the caller's lists in place. An entry with no local row is inserted only when its
     * status is "normal", and is otherwise logged and dropped. An entry with a local row but a
     * record id of -1 is logged and skipped. Any status other than the three checked is ignored.
     * updateData and updateId always grow together, so two "normal" entries with ids 7 and 9 give
     * updateId [7, 9] at the same indices as their JSON objects.
     */
    private void categorizeList(List<AbstractSCloudSyncImpl.SyncBatchData> syncBatchDataList, List<JSONObject> insertData,
                                List<Long> deleteId, List<JSONObject> updateData, List<Long> updateId, List<Long> uploadCompleteId) {
        for (AbstractSCloudSyncImpl.SyncBatchData batchData : syncBatchDataList) {
            long sCloudRecordId;

            if (0 == batchData.cursorSize) {
                // No local row yet: only new records can be inserted
                if ("normal".equals(batchData.status)) {
                    insertData.add(batchData.recordDataSets.getRecordData().getJsonObject());
                } else {
                    AppLog.e(TAG, "setData, no item in db to " + batchData.status);
                }
            } else if (-1L == (sCloudRecordId = batchData.sCloudRecordId)) {
                AppLog.e(TAG, "setData, no correct id ");
            } else if ("delete".equals(batchData.status)) {
                deleteId.add(sCloudRecordId);
            } else if ("normal".equals(batchData.status)) {
                updateData.add(batchData.recordDataSets.getRecordData().getJsonObject());
                updateId.add(sCloudRecordId);
            } else if ("uploadComplete".equals(batchData.status)) {
                uploadCompleteId.add(sCloudRecordId);
            }
        }
    }

    @Override
    public void doOnFinishSuccess(Context context) {
        // The asset links are refreshed only when dalInfoUpdateTimePassed reports true.
        if (DigitalAssetLinksUtil.dalInfoUpdateTimePassed()) {
            DigitalAssetLinksUtil.updateDigitalAssetLinks(context);
        }
        // The safety-check broadcast is sent only when the job with id 9995 is not already
        // running.
        if (!ApplicationUtils.isJobServiceRunning(context, 9995)) {
            Intent intent = new Intent(context, ClassAccessHelper.getSafetyReceiverClass());
            intent.setAction("com.samsung.android.samsungpass.ACTION_START_CHECK_SAFETY");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void doOnSetData(List<AbstractSCloudSyncImpl.SyncBatchData> syncBatchDataList) {
        List<JSONObject> insertData = new ArrayList<>();
        List<Long> deleteId = new ArrayList<>();
        List<JSONObject> updateData = new ArrayList<>();
        List<Long> updateId = new ArrayList<>();
        List<Long> uploadCompleteId = new ArrayList<>();

        categorizeList(syncBatchDataList, insertData, deleteId, updateData, updateId, uploadCompleteId);

        if (!insertData.isEmpty()) {
            List<ContentValues> scloudContentValuesList = SyncDataConverter.getSCloudContentValuesList(insertData);
            List<ContentValues> easySignInContentValuesList = SyncDataConverter.getEasySignInContentValuesList(scloudContentValuesList);
            this.mWebSigninDBManager.insertListLocalOnly(scloudContentValuesList, easySignInContentValuesList);
        }
        if (!deleteId.isEmpty()) {
            for (Long l : deleteId) {
                // A failed delete is only logged, and the remaining ids are still processed.
                if (!this.mWebSigninDBManager.deleteLocalOnly(l.longValue())) {
                    AppLog.e(TAG, "setData deleteRecord fail");
                }
            }
        }
        if (!updateData.isEmpty()) {
            List<ContentValues> scloudContentValuesList2 = SyncDataConverter.getSCloudContentValuesList(updateData);
            List<ContentValues> easySignInContentValuesList2 = SyncDataConverter.getEasySignInContentValuesList(scloudContentValuesList2);
            // Rows are matched to ids by index, so updates run only when the id count equals both
            // converted list sizes. If the converter returns one entry fewer than there are ids,
            // no row is updated at all.
            int size = updateId.size();
            int size2 = scloudContentValuesList2.size();
            int size3 = easySignInContentValuesList2.size();
            for (int i = 0; i < updateId.size() && size == size2 && size == size3; i++) {
                this.mWebSigninDBManager.updateLocalOnly(updateId.get(i).longValue(), scloudContentValuesList2.get(i), easySignInContentValuesList2.get(i));
            }
        }
        if (!uploadCompleteId.isEmpty()) {
            for (Long id : uploadCompleteId) {
                // Each id whose upload finished is marked complete in the "sclouddata" table.
                this.mWebSigninDBManager.completeUpSync(id.longValue(), "sclouddata");
            }
        }
    }

    @Override
    public int getDeleted(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column, as
        // in every getter below.
        return cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
    }

    @Override
    public String getHeaderSelection(boolean isColdStart) {
        // organizeNotesInSCloud runs as a side effect on every call, before the selection is
        // returned. A cold start selects all rows not marked deleted, and any other sync selects
        // only rows flagged dirty.
        this.mWebSigninDBManager.organizeNotesInSCloud();
        return isColdStart ? "deleted = 0 " : "dirty = 1 ";
    }

    @Override
    public JSONObject getJsonObjectFromSyncDataConverter(Cursor cursor, String serverId) {
        return SyncDataConverter.getSingleServerObject(cursor, serverId);
    }

    @Override
    public String getKeyLastSyncTime() {
        return "scloud_last_sync_time";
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
        return "sclouddata";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public long getTimeStamp(Cursor cursor) {
        // The timestamp is read from "modified_time" as a long.
        return cursor.getLong(cursor.getColumnIndexOrThrow("modified_time"));
    }
}
