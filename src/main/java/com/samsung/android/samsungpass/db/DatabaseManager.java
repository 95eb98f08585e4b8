/*
 * Gives the older cloud sync's record calls a path into the program's WebSigninDBManager: reads of
 * the synced rows, local-only insert, update and delete, and marking a row uploaded or tying it to
 * its server id. Each method hands its arguments straight to the manager, and the class keeps no
 * state beyond that reference.
 */
package com.samsung.android.samsungpass.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.scloud.SyncDataConverter;

import org.json.JSONObject;

/**
 * The older cloud sync's view of the synced records (table sclouddata), kept by the program's
 * WebSigninDBManager.
 */
public final class DatabaseManager {
    private static final String TABLE = "sclouddata";
    private final WebSigninDBManager manager;

    private DatabaseManager(Context context) {
        manager = WebSigninDBManager.getInstance(context);
    }

    public static DatabaseManager getInstance(Context context) {
        // Each call builds a new wrapper around whatever WebSigninDBManager.getInstance returns.
        return new DatabaseManager(context);
    }

    public Cursor getSyncRecords(String[] projection) {
        return manager.getSCloudData(null, TABLE);
    }

    public JSONObject getRecordJson(long localId) {
        // The selection is built from the numeric id, so 42 gives "_id=42"; try-with-resources
        // closes the cursor once SyncDataConverter has turned it into the server's JSON object.
        try (Cursor cursor = manager.getSCloudData("_id=" + localId, TABLE)) {
            return SyncDataConverter.getServerObject(cursor);
        }
    }

    public long insertRecord(ContentValues values, ContentValues easySignInValues) {
        return manager.insertLocalOnly(values, easySignInValues);
    }

    public boolean updateRecord(long localId, ContentValues values, ContentValues easySignInValues) {
        return manager.updateLocalOnly(localId, values, easySignInValues);
    }

    public boolean deleteRecord(long localId) {
        return manager.deleteLocalOnly(localId);
    }

    public void markSynced(long localId) {
        // Tells the manager that this row's upload is complete.
        manager.completeUpSync(localId, TABLE);
    }

    public void setRecordId(String serverId, long localId) {
        // Stores the id the server gave the local row.
        manager.updateServerId(serverId, localId, TABLE);
    }
}
