/*
 * Shared base for SCloud sync clients that sync one local table through the SyncClient callbacks,
 * with subclasses supplying the table, row selections, column readers and how incoming records are
 * applied. prepare() must run first: it binds mWebSigninDBManager and clears the pending record
 * list. getHeader() builds a header and a JSON payload for each selected row and caches the
 * payloads in mRecordDataSetList, and getData() returns the requested ones and empties that cache.
 * setData() matches each incoming record to a local row by record_id and passes the batch to
 * doOnSetData(), while finish() stores the last sync time on success and always releases the
 * table's ongoing-request flag.
 */
package com.samsung.android.samsungpass.common.scloud;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.util.Base64;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import syncclient.SyncClient;
import syncclient.SyncCallback;

import syncrecord.SyncHeader;
import syncrecord.SyncRecord;
import syncrecord.SyncRecordData;

abstract class AbstractSCloudSyncImpl implements SyncClient {
    protected static final String KEY_ERROR_CODE = "error_code";
    protected static final String KEY_ERROR_MSG = "error_msg";
    protected static final String KEY_IS_SUCCESS = "is_success";
    protected static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    protected static final String KEY_NEED_COLD_START = "need_cold_start";
    /**
     * Header status values: getServerRecordItem writes delete or normal, and SCloudSyncImplPasskey
     * compares incoming statuses against all three.
     */
    protected static final String STATUS_DELETE = "delete";
    protected static final String STATUS_NORMAL = "normal";
    protected static final String STATUS_UPLOAD_COMPLETE = "uploadComplete";
    /**
     * Set while the base constructor runs, before subclass instance fields are initialized, so
     * getTag() implementations must not depend on instance state; SCloudSyncImplPasskey returns a
     * static constant.
     */
    private final String mTag = getTag();
    /**
     * Filled by getServerRecordItem during getHeader() and held until getData() picks the
     * requested records; both prepare() and getData() clear it.
     */
    protected final List<SyncRecord> mRecordDataSetList = new ArrayList();
    /**
     * Assigned in prepare(); getHeader() and setData() dereference it, so prepare() must have run
     * on this instance first.
     */
    protected WebSigninDBManager mWebSigninDBManager;

    public AbstractSCloudSyncImpl() {
    }

    /**
     * Receives one SyncBatchData per incoming record, in input order, after setData() has looked
     * up each record's local row.
     */
    public abstract void doOnSetData(List<SyncBatchData> list);

    public abstract int getDeleted(Cursor cursor);

    /**
     * Returns the WHERE clause that picks rows for headers; isColdStart comes from the
     * need_cold_start flag in the getHeader() bundle.
     */
    public abstract String getHeaderSelection(boolean isColdStart);

    public abstract JSONObject getJsonObjectFromSyncDataConverter(Cursor cursor, String serverId);

    public abstract String getKeyLastSyncTime();

    public abstract int getLocalId(Cursor cursor);

    public abstract String getServerId(Cursor cursor);

    public abstract String getTable();

    public abstract String getTag();

    public abstract long getTimeStamp(Cursor cursor);

    /**
     * Work item built by setData(): status is the incoming header status, recordDataSets the
     * incoming record, cursorSize the number of local rows in getTable() whose record_id matches,
     * and sCloudRecordId the _id of the first such row, or -1 when none matches.
     */
    public static class SyncBatchData {
        int cursorSize;
        SyncRecord recordDataSets;
        Long sCloudRecordId;
        String status;
    }

    // Re-encrypts passkey rows flagged with reserved_3 == 1, flags them as 2 and marks them dirty for upload.
    @SuppressLint({"Range"})
    private void updatePasskeyTableData(Context context) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        sQLiteQueryBuilder.setTables("passkey");
        // Reads every passkey row with no selection, whichever table the subclass syncs.
        Cursor query = WebSigninDBManager.getInstance(context).query(sQLiteQueryBuilder, DataBaseConst.PASSKEY_LOCAL_URI, DataBaseConst.PASSKEY_ITEM_PROJECTION, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                int id = query.getInt(query.getColumnIndex("_id"));
                String displayName = query.getString(query.getColumnIndex("displayname_tz_enc"));
                String userName = query.getString(query.getColumnIndex("username_tz_enc"));
                byte[] blob = query.getBlob(query.getColumnIndex("credential_memo"));
                String userId = query.getString(query.getColumnIndex("user_id"));
                String credId = query.getString(query.getColumnIndex("credid"));
                // Only rows still at 1 are converted; writing 2 below keeps a row from being
                // converted again on later getHeader() calls.
                if (query.getInt(query.getColumnIndex("reserved_3")) == 1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("reserved_3", 2);
                    // Each field is Base64-decoded, decrypted with FrameworkUtils, encrypted with
                    // FrameworkHelper and Base64-encoded again; userId and credId end up in
                    // reserved_5 and reserved_4, not back in their own columns.
                    contentValues.put("displayname_tz_enc", Base64.encodeToString(FrameworkHelper.encrypt(FrameworkUtils.decrypt(Base64.decode(displayName, Base64.DEFAULT))), Base64.DEFAULT));
                    contentValues.put("username_tz_enc", Base64.encodeToString(FrameworkHelper.encrypt(FrameworkUtils.decrypt(Base64.decode(userName, Base64.DEFAULT))), Base64.DEFAULT));
                    // A null credential_memo leaves that column unchanged.
                    if (blob != null) {
                        contentValues.put("credential_memo", Base64.encodeToString(FrameworkHelper.encrypt(FrameworkUtils.decrypt(Base64.decode(blob, Base64.DEFAULT))), Base64.DEFAULT));
                    }
                    contentValues.put("reserved_5", Base64.encodeToString(FrameworkHelper.encrypt(FrameworkUtils.decrypt(Base64.decode(userId, Base64.DEFAULT))), Base64.DEFAULT));
                    contentValues.put("reserved_4", Base64.encodeToString(FrameworkHelper.encrypt(FrameworkUtils.decrypt(Base64.decode(credId, Base64.DEFAULT))), Base64.DEFAULT));
                    // dirty = 1 with a new modified_time lets the non-cold-start passkey selection
                    // (dirty = 1) include the row in the same getHeader() pass.
                    contentValues.put("dirty", 1);
                    contentValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
                    DBOperator.getInstance(context).update("passkey", contentValues, "_id==?", new String[]{"" + id});
                }
            }
            query.close();
        }
    }

    /**
     * Hook that finish() calls after a successful sync has stored its time; the default does
     * nothing.
     */
    public void doOnFinishSuccess(Context context) {
    }

    @Override // syncclient.SyncClient
    public Bundle prepare(Context context, String type) {
        // SPassPref needs its context set before the stored time is read below.
        SPassPref.setContext(new WeakReference<>(SamsungPassApplicationContext.getApplicationContext()));
        this.mWebSigninDBManager = WebSigninDBManager.getInstance(context);
        this.mRecordDataSetList.clear();
        // Time stored under this subclass's key, or 0 when no sync has finished yet; returned to
        // the sync client under last_sync_time.
        long lastSyncTime = SPassPref.toLong(getKeyLastSyncTime(), 0L);
        AppLog.i(this.mTag, "prepare type : " + type + " lastSyncTime : " + lastSyncTime);
        SCloudSyncManager.startSync();
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putLong("last_sync_time", lastSyncTime);
        return bundle;
    }

    @Override // syncclient.SyncClient
    public void finish(Context context, String type, Bundle bundle) {
        // A null bundle counts as a failure with time 0, and only the summary line is logged.
        boolean isSuccess = false;
        long lastSyncTime = 0;
        if (bundle != null) {
            isSuccess = bundle.getBoolean(KEY_IS_SUCCESS, false);
            lastSyncTime = bundle.getLong("last_sync_time", 0L);
        }
        AppLog.i(this.mTag, "finish isSuccess : " + isSuccess + " type : " + type + " lastSyncTime : " + lastSyncTime);
        // Only a successful run advances the stored time, so after a failure the next prepare()
        // reports the previous time again.
        if (isSuccess) {
            SCloudSyncManager.setLastSyncTime(getKeyLastSyncTime(), lastSyncTime);
            SCloudSyncManager.completeSync();
            doOnFinishSuccess(context);
        } else if (bundle != null) {
            AppLog.e(this.mTag, "errorCode : " + bundle.getInt("error_code", -1) + " errorMsg : " + bundle.getString(KEY_ERROR_MSG, ""));
        }
        // Runs on both success and failure, so the table's ongoing-request flag is always
        // released.
        SCloudSyncManager.resetRequestOnGoing(getTable());
    }

    @Override // syncclient.SyncClient
    public List<SyncHeader> getHeader(Context context, Bundle bundle) {
        // The bundle must be non-null; need_cold_start defaults to false, which selects only
        // changed rows.
        boolean isColdStart = bundle.getBoolean(KEY_NEED_COLD_START, false);
        String headerSelection = getHeaderSelection(isColdStart);
        // Re-encryption runs before the query so the rows it marks dirty are part of these
        // headers.
        updatePasskeyTableData(context);
        List<SyncHeader> list = null;
        Cursor sCloudData = this.mWebSigninDBManager.getSCloudData(headerSelection, getTable());
        try {
            // Also fills mRecordDataSetList for the later getData() call; the cursor is closed on
            // both the normal and the exception path, and a failing close is attached to the
            // original error as suppressed.
            list = getServerRecordItem(sCloudData);
            if (sCloudData != null) {
                sCloudData.close();
            }
        } catch (Throwable th) {
            if (sCloudData != null) {
                try {
                    sCloudData.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        // list cannot be null here, because getServerRecordItem returns an empty list for a null
        // or empty cursor.
        AppLog.i(this.mTag, "getHeader isColdStart: " + isColdStart + " length: " + list.size());
        return list;
    }

    @Override // syncclient.SyncClient
    public Map<String, String> getDownloadPathMap(Context context, List<SyncRecord> list) {
        AppLog.i(this.mTag, "getDownloadPathMap");
        // No download path map is provided; the result is always null.
        return null;
    }

    @Override // syncclient.SyncClient
    public List<SyncRecord> getData(Context context, List<String> list) {
        AppLog.i(this.mTag, "getData");
        ArrayList arrayList = new ArrayList();
        for (SyncRecord syncRecord : this.mRecordDataSetList) {
            // Matches on header id. Records that were not requested are lost when the list is
            // cleared below, so a second getData() without a new getHeader() returns an empty
            // list.
            if (list.contains(syncRecord.getHeader().getId())) {
                arrayList.add(syncRecord);
            }
        }
        this.mRecordDataSetList.clear();
        return arrayList;
    }

    @Override // syncclient.SyncClient
    public boolean setData(Context context, List<SyncRecord> list, SyncCallback syncCallback) {
        // A null list and a signed-out state both return true, the same result as a processed
        // batch, without touching local data.
        if (list == null || !FrameworkUtils.isSignedUp()) {
            if (!FrameworkUtils.isSignedUp()) {
                AppLog.e(this.mTag, "Pass currently signed out");
            } else {
                AppLog.e(this.mTag, "setData dataList is null");
            }
            return true;
        }
        AppLog.i(this.mTag, "setData dataList size : " + list.size());
        ArrayList arrayList = new ArrayList();
        for (SyncRecord syncRecord : list) {
            SyncBatchData syncBatchData = new SyncBatchData();
            syncBatchData.status = syncRecord.getHeader().getStatus();
            String recordId = syncRecord.getHeader().getRecordId();
            syncBatchData.recordDataSets = syncRecord;
            AppLog.i(this.mTag, "setData recordId : " + recordId + " status : " + syncBatchData.status);
            // recordId is quoted with sqlEscapeString; a null recordId becomes the text null
            // through String.valueOf.
            Cursor sCloudData = this.mWebSigninDBManager.getSCloudData("record_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(recordId)), getTable());
            try {
                syncBatchData.cursorSize = sCloudData == null ? 0 : sCloudData.getCount();
                // With several matches only the first row's _id is kept. A record unknown locally
                // gets cursorSize 0 and sCloudRecordId -1.
                if (syncBatchData.cursorSize > 0) {
                    sCloudData.moveToFirst();
                    syncBatchData.sCloudRecordId = Long.valueOf(sCloudData.getLong(sCloudData.getColumnIndexOrThrow("_id")));
                } else {
                    syncBatchData.sCloudRecordId = -1L;
                }
                arrayList.add(syncBatchData);
                if (sCloudData != null) {
                    sCloudData.close();
                }
            } catch (Throwable th) {
                if (sCloudData != null) {
                    try {
                        sCloudData.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        }
        AppLog.i(this.mTag, "Sync Batch Size : " + arrayList.size());
        // The batch is applied in one call after every lookup has finished; setData() returns true
        // whatever doOnSetData() does.
        doOnSetData(arrayList);
        return true;
    }

    /**
     * Builds one header per cursor row, caches each row's JSON payload in mRecordDataSetList, and
     * closes the cursor itself.
     */
    public List<SyncHeader> getServerRecordItem(Cursor cursor) {
        ArrayList arrayList = new ArrayList();
        if (cursor == null || cursor.getCount() == 0) {
            return arrayList;
        }
        cursor.moveToFirst();
        do {
            int localId = getLocalId(cursor);
            long timeStamp = getTimeStamp(cursor);
            // A deleted value of 1 maps to delete; any other value maps to normal.
            String status = getDeleted(cursor) == 1 ? "delete" : "normal";
            String serverId;
            try {
                serverId = getServerId(cursor);
                // A server id of "0" or empty means the row has none yet, so one is made from a
                // random UUID and written back to the row for later syncs; a null id throws here
                // and the row is skipped.
                if ("0".equals(serverId) || serverId.isEmpty()) {
                    serverId = SyncHeader.createServerId(UUID.randomUUID().toString());
                    this.mWebSigninDBManager.updateServerId(serverId, localId, getTable());
                }
            } catch (Exception e) {
                AppLog.d(this.mTag, "getServerRecordItem - [fail] Exception while getting server ID: " + e.getMessage());
                // continue in a do-while jumps to the moveToNext() check, so only this row is
                // skipped.
                continue;
            }
            // The header is added even when the payload below is null; getData() then finds no
            // record for that id.
            SyncHeader syncHeader = new SyncHeader(serverId, Long.toString(localId), timeStamp, status);
            arrayList.add(syncHeader);
            JSONObject jsonObjectFromSyncDataConverter = getJsonObjectFromSyncDataConverter(cursor, serverId);
            if (jsonObjectFromSyncDataConverter == null) {
                AppLog.e(this.mTag, "getServerRecordItem  - [fail] jsonObject is null serverID : " + serverId);
            } else {
                this.mRecordDataSetList.add(new SyncRecord(syncHeader, new SyncRecordData(jsonObjectFromSyncDataConverter, null)));
                AppLog.i(this.mTag, "getServerRecordItem local ID : " + localId + " timeStamp : " + timeStamp + " statue : " + status + "  serverID : " + serverId);
            }
        } while (cursor.moveToNext());
        cursor.close();
        return arrayList;
    }
}
