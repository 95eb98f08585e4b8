/*
 * Base class for autofill form data handlers: subclasses carry out insert, update, duplicate
 * checks and deletes on the local store and the sclouddata sync table, while this class supplies
 * the shared pieces. Cloud deletes are soft: matching rows get dirty, deleted and a fresh
 * modified_time, and the write goes through the AutoFillFormDBInterface given to the constructor.
 * Reads go through the DBOperator singleton. The address and note save and edit methods throw
 * unless a subclass overrides them.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AutoFillFormDBDelegate implements DataBaseConst {
    private static final String TAG = AutoFillFormDBDelegate.class.getSimpleName();
    protected Context mContext = SamsungPassApplicationContext.getApplicationContext();
    /**
     * Fallback id for getAddressId when mUriID is null; neither field is assigned in this class.
     */
    long mDuplicateId;
    AutoFillFormDBInterface mDBManager;
    Uri mUriID;
    /**
     * Declared after mContext because field initializers run in declaration order; placed above
     * it, mContext would still be null here.
     */
    ContentResolver mResolver = mContext.getContentResolver();

    public abstract long insertDataToLocalAndServer(ContentValues cv, ContentValues sCloudCv);

    public abstract long insertSmartSwitchDataToLocalAndServer(ContentValues cv);

    public abstract long insertListLocalOnly(ArrayList<ContentValues> addressList, ArrayList<ContentValues> sCloudArrayList);

    public abstract long insertLocalOnly(ContentValues cv, ContentValues sCloudCv);

    public abstract int updateDataToLocalAndServer(ContentValues cv, String whereClause, String[] whereArgs);

    public AutoFillFormDBDelegate(AutoFillFormDBInterface dbManager) {
        this.mDBManager = dbManager;
    }

    public abstract void deleteLocalDataUsingDetails(String[] details);

    public abstract int deleteDataFromLocalAndServer(String whereClause, String[] whereArgs);

    @SuppressLint({"Range"})
    public void deleteSCloudData(long cloudAutofillType, boolean noAnimation) {
        // Filters on reserved_3 equal to the type and on whether reserved_8 is set: for type 2
        // with noAnimation false, only rows whose reserved_3 is "2" and whose reserved_8 is NULL
        // match. try-with-resources closes the cursor even if an update throws.
        try (Cursor cursor = query("sclouddata", null, "reserved_3=?  AND reserved_8" + (noAnimation ? " IS NOT NULL" : " IS NULL"), new String[]{String.valueOf(cloudAutofillType)}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long rowIndex = cursor.getLong(cursor.getColumnIndex("_id"));
                    ContentValues sCloudContentValues = new ContentValues();
                    // Rows are kept, not removed; only the dirty and deleted flags and
                    // modified_time change.
                    sCloudContentValues.put("dirty", Integer.valueOf(1));
                    sCloudContentValues.put("deleted", Integer.valueOf(1));
                    sCloudContentValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
                    // Each matching row is written on its own by its _id, with setDirty true.
                    this.mDBManager.updateSCloudTableWithId(rowIndex, sCloudContentValues, true);
                }
            } else {
                AppLog.d(TAG, "No row found in SCloud table to delete");
            }
        }
    }

    public void deleteSCloudData(String[] idArray, boolean noAnimation) {
        // One shared set of values is applied to every id in a single manager call, and
        // noAnimation is passed on rather than used as a row filter as in the type-based overload.
        ContentValues deltaContentValues = new ContentValues();
        deltaContentValues.put("dirty", 1);
        deltaContentValues.put("deleted", 1);
        deltaContentValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
        this.mDBManager.updateSCloudTableWithIds(idArray, deltaContentValues, true, noAnimation);
    }

    public abstract boolean hasAutoFillFormData(ContentValues cv);

    public abstract boolean isDuplicateData(ContentValues cv, long rowId);

    public abstract boolean isDuplicateData(String str, long rowId);

    public abstract ContentValues extractDataFromEasySignIn(ContentValues cv);

    public abstract ContentValues getSCloudContentValues(ContentValues cv, long localRowId);

    public long getAddressId() {
        // Prefers the id at the end of mUriID, e.g. 7 for a uri ending in /7; with no uri it
        // returns mDuplicateId.
        Uri uri = this.mUriID;
        if (uri != null) {
            return ContentUris.parseId(uri);
        }
        return this.mDuplicateId;
    }

    public long getDuplicatedId() {
        return this.mDuplicateId;
    }

    public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passes null for groupBy and having, so callers can only filter and sort.
        return DBOperator.getInstance(this.mContext).query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public abstract void updateDataInLocalOnly(ContentValues cv, long localRowId);

    public abstract Cursor getCursorFromContentValues(ContentValues cv);

    public abstract List<String> getDisplayItem(Cursor cursor);

    public abstract String[] getData(ContentValues cv);

    public abstract void updateSCloudTable(ContentValues cv, long localRowId);

    public boolean editAutoFillAddressData(long addressId, Map<String, String> map, String addressUrl) {
        // Default for types without address support; only an overriding subclass handles the call.
        throw new IllegalStateException();
    }

    public boolean saveAutoFillAddressData(Map<String, String> map, String addressUrl) {
        throw new IllegalStateException();
    }

    public boolean saveAutoFillNoteData(String noteTitle, String noteData) {
        throw new IllegalStateException();
    }

    public boolean editAutoFillNoteData(long id, String noteTitle, String noteData) {
        throw new IllegalStateException();
    }
}
