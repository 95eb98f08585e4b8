/*
 * Operations the delegate hands to its manager: existence checks for form and note data, sync
 * table insert, and updates by one id or an id array with a setDirty flag.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import android.content.ContentValues;

public interface AutoFillFormDBInterface {
    ContentValues addSCloudTableDelta(ContentValues contentValues, boolean setDirty);

    boolean hasAutoFillFormData(ContentValues contentValues);

    boolean hasAutoFillFormNoteData(ContentValues contentValues);

    long insertDataToSCloudTable(ContentValues contentValues);

    int updateSCloudTableWithId(long id, ContentValues contentValues, boolean setDirty);

    int updateSCloudTableWithIds(String[] ids, ContentValues contentValues, boolean setDirty, boolean noAnimation);
}
