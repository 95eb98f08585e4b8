/*
 * Stores autofill notes (a title and a detail) in the local notes table and mirrors each one into
 * the sclouddata table as an encrypted title&&&detail blob under reserved_8, with reserved_3
 * linking back to the local row id. Most writes first call isDuplicateData, which rejects a title
 * already held by another row. They then write the notes table, notify observers of the note URI,
 * and create or update the mirror row through getSCloudContentValues, updateSCloudTable or
 * insertSCloudTableAfterDuplicateCheck. Restore paths go the other way: getData and
 * extractDataFromEasySignIn decrypt reserved_8 back into local values, and insertListLocalOnly
 * does this in bulk.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.utils.DatabaseUtils;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class AutoFillFormNoteDBDelegate extends AutoFillFormDBDelegate {
    private static final String TAG;

    static {
        TAG = "AutoFillFormNoteDBDelegate";
    }

    /**
     * Scans every note row and reports a duplicate when a row other than id has exactly newTitle;
     * id -1 means a new note, so any match counts. A null cursor counts as no duplicate. The
     * cursor is closed on both return paths and in the catch, which rethrows after attaching any
     * close failure. newTitle must not be null, since equals is called on it.
     */
    @Override
    @SuppressLint("Range")
    public boolean isDuplicateData(String newTitle, long id) {
        long itemId;
        Cursor cursor = mResolver.query(DataBaseConst.AUTOFILL_NOTE_URI, DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            int cursorCount = cursor.getCount();
            AppLog.d(TAG, "isDuplicateNoteData by title - cursorCount " + cursorCount);
            itemId = -1;
            while (cursor.moveToNext()) {
                if (cursorCount > 0) {
                    itemId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
                if ((id == -1 || id != itemId) && newTitle.equals(cursor.getString(cursor.getColumnIndex("note_title")))) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
            return false;
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    /**
     * Works like the title overload, but the candidate rows come from getCursorFromContentValues,
     * already filtered by the note_title in values. A values map without note_title never matches,
     * so it is never reported as a duplicate.
     */
    @SuppressLint("Range")
    @Override
    public boolean isDuplicateData(ContentValues values, long id) {
        long itemId;
        Cursor cursor = getCursorFromContentValues(values);
        if (cursor == null) {
            return false;
        }
        try {
            int cursorCount = cursor.getCount();
            AppLog.d(TAG, "isDuplicateNoteData by values - cursorCount" + cursorCount);
            itemId = -1;
            while (cursor.moveToNext()) {
                if (cursorCount > 0) {
                    itemId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
                String noteTitle = values.getAsString("note_title");
                if ((id == -1 || id != itemId) && noteTitle != null && noteTitle.equals(cursor.getString(cursor.getColumnIndex("note_title")))) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
            return false;
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    public AutoFillFormNoteDBDelegate(AutoFillFormDBInterface dbManager) {
        super(dbManager);
    }

    /**
     * Tags both value sets with reserved_2 (1 on a China device, else 0) unless the caller already
     * set it. It writes the mirror row first so that its row id is known. On a duplicate local
     * title no local row is written, and the method returns the reserved_3 from sCloudValues, or
     * -1. Otherwise, after a successful insert, the mirror row is pointed at the new local id
     * through reserved_3; with no sCloudValues, a fresh mirror row is built from localValues.
     */
    @Override
    public long insertDataToLocalAndServer(ContentValues localValues, ContentValues sCloudValues) {
        AppLog.i(TAG, "insertNoteDataToLocalAndServer");
        long sCloudRowId = -1;
        int isChineseFeature = DeviceFeature.isChinaDevice() ? 1 : 0;
        if (sCloudValues != null) {
            if (!sCloudValues.containsKey("reserved_2")) {
                sCloudValues.put("reserved_2", Integer.valueOf(isChineseFeature));
            }
            sCloudRowId = insertSCloudTableAfterDuplicateCheck(sCloudValues);
        }
        if (!localValues.containsKey("reserved_2")) {
            localValues.put("reserved_2", Integer.valueOf(isChineseFeature));
        }
        // By the time this check runs, the mirror row has already been written or revived above.
        if (isDuplicateData(localValues, -1)) {
            long rowId = -1;
            if (sCloudValues != null) {
                try {
                    // getAsLong returns null when reserved_3 is absent, and unboxing that into the
                    // long throws the NullPointerException caught below, leaving rowId at -1.
                    rowId = sCloudValues.getAsLong("reserved_3");
                } catch (NullPointerException e) {
                    AppLog.w(TAG, "isDuplicateData but null");
                }
            }
            return rowId;
        }
        long contentId = DBOperator.getInstance(mContext).insert("notes", null, localValues);
        // Only a positive row id counts as success; the title counter, the change notification and
        // the mirror link follow only then.
        if (contentId > 0) {
            setNoteTitleCounter(localValues.getAsString("note_title"));
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_NOTE_URI);
            if (sCloudValues != null) {
                sCloudValues.put("reserved_3", Long.valueOf(contentId));
                mDBManager.updateSCloudTableWithId(sCloudRowId, sCloudValues, false);
            } else {
                insertSCloudTableAfterDuplicateCheck(mDBManager.addSCloudTableDelta(getSCloudContentValues(localValues, contentId), true));
            }
        }
        return contentId;
    }

    /**
     * Restores a note without any duplicate check, and always adds a new mirror row through
     * insertDataToSCloudTable instead of reusing a matching one.
     */
    @Override
    public long insertSmartSwitchDataToLocalAndServer(ContentValues localValues) {
        long contentId = DBOperator.getInstance(mContext).insert("notes", null, localValues);
        if (contentId > 0) {
            setNoteTitleCounter(localValues.getAsString("note_title"));
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_NOTE_URI);
            mDBManager.insertDataToSCloudTable(mDBManager.addSCloudTableDelta(getSCloudContentValues(localValues, contentId), true));
        }
        return contentId;
    }

    /**
     * The values are built and stamped with the current time before the duplicate check. The
     * insert then goes through the content resolver, and success means the returned URI carries a
     * positive id.
     */
    @Override
    public boolean saveAutoFillNoteData(String title, String note) {
        AppLog.i(TAG, "saveAutoFillNoteData");
        ContentValues values = fillNoteContentData(title, note, null);
        if (isDuplicateData(title, -1)) {
            return false;
        }
        Uri row = mResolver.insert(DataBaseConst.AUTOFILL_NOTE_URI, values);
        return row != null && ContentUris.parseId(row) > 0;
    }

    /**
     * A single where argument must parse as a long, or parseLong throws. If that value is
     * negative, the real row id is read from the first row matching selection, and -1 is returned
     * if nothing matches. Mirror rows are deleted before the local delete. An empty whereArgs
     * array returns -1 with nothing deleted, and null whereArgs skips the mirror step. The result
     * is the number of local rows deleted.
     */
    @Override
    @SuppressLint("Range")
    public int deleteDataFromLocalAndServer(String selection, String[] whereArgs) {
        long rowId;
        if (whereArgs != null) {
            if (whereArgs.length == 1) {
                long rowId2 = Long.parseLong(whereArgs[0]);
                if (rowId2 < 0) {
                    Cursor cursor = query("notes", DataBaseConst.AUTOFILL_NOTE_ITEM_PROJECTION, selection, whereArgs, null);
                    if (cursor == null) {
                        return -1;
                    }
                    try {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            rowId2 = cursor.getLong(cursor.getColumnIndex("_id"));
                        } else {
                            cursor.close();
                            return -1;
                        }
                    } catch (Throwable th) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    cursor.close();
                }
                rowId = rowId2;
                deleteSCloudData(rowId, true);
            } else if (whereArgs.length > 1) {
                deleteSCloudData(whereArgs, true);
            } else {
                return -1;
            }
        }
        return DBOperator.getInstance(mContext).delete("notes", selection, whereArgs);
    }

    /**
     * Packs title and detail into one encrypted blob joined by &&&, which getData later splits;
     * string concatenation turns a null title or detail into the text null. origin_url and
     * username_value are empty strings, and reserved_3 links the row to localRowId.
     */
    @Override
    public ContentValues getSCloudContentValues(ContentValues localValues, long localRowId) {
        ContentValues sCloudValues = new ContentValues();
        byte[] encryptData = FrameworkUtils.encrypt(localValues.getAsString("note_title") + "&&&" + localValues.getAsString("note_detail"));
        sCloudValues.put("table_type", "easysignin");
        sCloudValues.put("origin_url", "");
        sCloudValues.put("username_value", "");
        sCloudValues.put("modified_time", localValues.getAsString("date_modified"));
        sCloudValues.put("reserved_3", Long.valueOf(localRowId));
        sCloudValues.put("reserved_8", encryptData);
        // reserved_2 is copied only when the local values carry it, so the mirror row keeps
        // whatever it had otherwise.
        Integer dataFromClient = localValues.getAsInteger("reserved_2");
        if (dataFromClient != null) {
            sCloudValues.put("reserved_2", dataFromClient);
        }
        return sCloudValues;
    }

    /**
     * noteDetails are bound to AUTOFILL_NOTE_WHERE_CLAUSE. Observers are notified only when at
     * least one row was removed, and this method does not touch the sclouddata table.
     */
    @Override
    public void deleteLocalDataUsingDetails(String[] noteDetails) {
        AppLog.i(TAG, "deleteLocalNoteDataUsingNoteDetails");
        if (DBOperator.getInstance(mContext).delete("notes", DataBaseConst.AUTOFILL_NOTE_WHERE_CLAUSE, noteDetails) > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_NOTE_URI);
        }
    }

    /**
     * Returns silently when another row already has the new title. The mirror row is not updated
     * on either path.
     */
    @Override
    public void updateDataInLocalOnly(ContentValues values, long id) {
        if (isDuplicateData(values, id)) {
            return;
        }
        String[] whereArgs = {String.valueOf(id)};
        if (DBOperator.getInstance(mContext).update("notes", values, "_id==?", whereArgs) > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_NOTE_URI);
        }
    }

    /**
     * Writes through the resolver with a fresh timestamp and this device's reserved_2 flag. It
     * returns false only on a duplicate title, and true whatever number of rows the update
     * changed.
     */
    @Override
    public boolean editAutoFillNoteData(long id, String newTitle, String newNote) {
        AppLog.i(TAG, "editAutofillNoteData");
        String[] whereArgs = {"" + id};
        ContentValues values = fillNoteContentData(newTitle, newNote, null);
        if (isDuplicateData(newTitle, id)) {
            return false;
        }
        values.put("reserved_2", Integer.valueOf(DeviceFeature.isChinaDevice() ? 1 : 0));
        mResolver.update(DataBaseConst.AUTOFILL_NOTE_URI, values, "_id==?", whereArgs);
        return true;
    }

    @Override
    public int updateDataToLocalAndServer(ContentValues values, String selection, String[] whereArgs) {
        // The row id is taken from whereArgs[0], so the first argument must be the row id. Null
        // whereArgs gives -1, which makes any title match a duplicate.
        long id = whereArgs == null ? -1 : Long.parseLong(whereArgs[0]);
        if (isDuplicateData(values, id)) {
            return -1;
        }
        int updateResult = DBOperator.getInstance(mContext).update("notes", values, selection, whereArgs);
        // Returns -1 on a duplicate, otherwise the updated row count; the mirror is refreshed only
        // when some row changed.
        if (updateResult > 0) {
            DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.AUTOFILL_NOTE_URI);
            updateSCloudTable(values, id);
        }
        return updateResult;
    }

    /**
     * String.valueOf turns a null title or note into the text null. date_modified is either the
     * current time in milliseconds as a Long or the given timestamp stored as a String.
     */
    private ContentValues fillNoteContentData(String title, String note, String timestamp) {
        ContentValues values = new ContentValues();
        values.put("note_title", String.valueOf(title));
        values.put("note_detail", String.valueOf(note));
        if (timestamp == null) {
            values.put("date_modified", Long.valueOf(System.currentTimeMillis()));
        } else {
            values.put("date_modified", timestamp);
        }
        return values;
    }

    /**
     * Looks up the mirror rows linked to refRowId that carry a blob. If there is more than one,
     * they are all deleted and one fresh row is inserted; exactly one is updated in place; none
     * leads to an insert. The delta-tagged values are built before the lookup and are used by all
     * three branches.
     */
    @Override
    @SuppressLint("Range")
    public void updateSCloudTable(ContentValues values, long refRowId) {
        AppLog.i(TAG, "updateSCloudTableForNote" + refRowId);
        ContentValues contentValues = mDBManager.addSCloudTableDelta(getSCloudContentValues(values, refRowId), true);
        Cursor cursor = query("sclouddata", null, "reserved_3=? AND reserved_8 IS NOT NULL", new String[]{String.valueOf(refRowId)}, null);
        if (cursor == null) {
            return;
        }
        try {
            cursor.moveToFirst();
            if (cursor.getCount() > 1) {
                deleteSCloudData(refRowId, true);
                mDBManager.insertDataToSCloudTable(contentValues);
            } else if (cursor.getCount() == 1) {
                int index = cursor.getColumnIndex("_id");
                long rowId = (long) cursor.getInt(index);
                if (DBOperator.getInstance(mContext).update("sclouddata", contentValues, "_id==?", new String[]{String.valueOf(rowId)}) > 0) {
                    DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.SCLOUD_URI);
                }
            } else {
                mDBManager.insertDataToSCloudTable(contentValues);
            }
            cursor.close();
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
    }

    /**
     * With no decryptable blob, the result holds only reserved_2. Otherwise the first part becomes
     * the title and the second part, if any, the detail, with modified_time reused as
     * date_modified. For example, Wifi&&&pass123 gives title Wifi and detail pass123, while Wifi
     * alone gives an empty detail. reserved_2 defaults to 0.
     */
    @Override
    public ContentValues extractDataFromEasySignIn(ContentValues sCloudValues) {
        String[] data = getData(sCloudValues);
        ContentValues values = data == null ? new ContentValues() : fillNoteContentData(data[0], data.length > 1 ? data[1] : "", sCloudValues.getAsString("modified_time"));
        Integer value3 = sCloudValues.getAsInteger("reserved_2");
        if (value3 == null) {
            value3 = 0;
        }
        values.put("reserved_2", value3);
        return values;
    }

    /**
     * Returns null when values is null, has no reserved_8 blob, or decrypts to null or empty text.
     * String.split drops trailing empty parts, so Wifi&&& yields a single element.
     */
    @Override
    public String[] getData(ContentValues values) {
        if (values == null || !hasAutoFillFormData(values)) {
            return null;
        }
        String decrypted = FrameworkUtils.decrypt(values.getAsByteArray("reserved_8"));
        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }
        return decrypted.split("&&&");
    }

    @Override
    public List<String> getDisplayItem(Cursor cursor) {
        return null;
    }

    /**
     * Selects notes whose title equals the note_title in value through
     * AUTOFILL_NOTE_TITLE_WHERE_CLAUSE; the values overload of isDuplicateData reads these rows.
     */
    @Override
    public Cursor getCursorFromContentValues(ContentValues value) {
        String[] selectionArgs = {value.getAsString("note_title")};
        return query("notes", null, DataBaseConst.AUTOFILL_NOTE_TITLE_WHERE_CLAUSE, selectionArgs, null);
    }

    @Override
    public boolean hasAutoFillFormData(ContentValues sCloudValues) {
        // Only checks that the blob is present, not whether it decrypts.
        return sCloudValues.getAsByteArray("reserved_8") != null;
    }

    /**
     * localValuesList is read at the same indexes as sCloudValuesList, so it must be at least as
     * long. The blobs are gathered in list order and decrypted in one call. The second loop
     * applies the same skip rule, which keeps decryptedIndex in step with the blob order. Each
     * decoded note is inserted with the matching localValues as its mirror values. The method
     * always returns 1.
     */
    @Override
    public long insertListLocalOnly(ArrayList<ContentValues> localValuesList, ArrayList<ContentValues> sCloudValuesList) {
        List<byte[]> encryptedList = new ArrayList<>();
        Iterator<ContentValues> it = sCloudValuesList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ContentValues value = it.next();
            // Entries that are null or have no reserved_8 are skipped, so decryptedList may hold
            // fewer items than sCloudValuesList.
            if (value == null || !hasAutoFillFormData(value)) {
                continue;
            }
            encryptedList.add(value.getAsByteArray("reserved_8"));
        }
        AppLog.v(TAG, "encryptList size = " + encryptedList.size());
        // blockingGet waits on the calling thread for the bulk result, and decryptFallback
        // replaces an empty result with one-by-one decryption.
        List<String> decryptedList = (List<String>) FrameworkUtils.decryptBulk(encryptedList).map(result -> decryptFallback(encryptedList, (List<String>) result)).blockingGet();
        int decryptedIndex = 0;
        for (int i = 0; i < sCloudValuesList.size(); i++) {
            ContentValues localValues = localValuesList.get(i);
            ContentValues sCloudValues = sCloudValuesList.get(i);
            // Example: if entries 0 and 2 carry blobs and entry 1 does not, entry 0 takes
            // decrypted item 0, entry 1 is skipped without advancing the index, and entry 2 takes
            // item 1.
            if (sCloudValues == null || !hasAutoFillFormData(sCloudValues) || decryptedIndex >= decryptedList.size()) {
                continue;
            }
            String decrypted = decryptedList.get(decryptedIndex++);
            if (decrypted == null) {
                continue;
            }
            String[] splitData = decrypted.split("&&&");
            ContentValues localValues1 = fillNoteContentData(splitData[0], splitData.length > 1 ? splitData[1] : "", sCloudValues.getAsString("modified_time"));
            // Mirror values still tagged as notes are retagged easysignin and marked dirty before
            // they serve as this note's mirror row.
            if (localValues != null && "notes".equals(localValues.getAsString("table_type"))) {
                localValues.put("table_type", "easysignin");
                localValues.put("dirty", 1);
            }
            insertDataToLocalAndServer(localValues1, localValues);
        }
        return 1;
    }

    // When the bulk decryption yields nothing, decrypt the items one by one instead.
    private static List<String> decryptFallback(List<byte[]> encryptedList, List<String> decryptedList) {
        // The fallback runs only when there was something to decrypt and the bulk result came back
        // empty; a shorter but non-empty result is returned as is.
        if (encryptedList.isEmpty() || !decryptedList.isEmpty()) {
            return decryptedList;
        }
        AppLog.e(TAG, "encryptList decryptBulk error");
        return encryptedList.stream().map(FrameworkUtils::decrypt).collect(Collectors.toList());
    }

    /**
     * Rebuilds the local note from the mirror blob, then inserts as insertDataToLocalAndServer
     * does, with the possibly retagged localValues acting as the mirror values.
     */
    @Override
    public long insertLocalOnly(ContentValues localValues, ContentValues sCloudValues) {
        ContentValues newLocalValues = extractDataFromEasySignIn(sCloudValues);
        if (localValues != null && "notes".equals(localValues.getAsString("table_type"))) {
            localValues.put("table_type", "easysignin");
            localValues.put("dirty", 1);
        }
        return insertDataToLocalAndServer(newLocalValues, localValues);
    }

    /**
     * Keeps the stored counter one above the highest number seen in titles made of the generated
     * title's first word and a number. For example, if that word were Note and the counter were 3,
     * saving Note 7 would store 8. Note 2, or any title that does not split into exactly two
     * words, would leave it unchanged.
     */
    public void setNoteTitleCounter(String newTitle) {
        if (newTitle == null) {
            return;
        }
        String originString = mContext.getString(R.string.autofill_form_autogenerated_note_title);
        String originTitle = originString.split("\\s+")[0];
        String[] splitedTitle = newTitle.split("\\s+");
        if (splitedTitle.length != 2) {
            return;
        }
        // Reads the old key when present, moves its value to the plain key and then removes it.
        // From then on, only the plain key is written.
        int prevCounter = SPassPref.contains("note_title_counter") ? SPassPref.getInt("note_title_counter", 1) : SPassPref.getPlainInt("note_title_counter_plain", 1);
        if (SPassPref.contains("note_title_counter")) {
            SPassPref.setPlainInt("note_title_counter_plain", prevCounter);
            SPassPref.remove("note_title_counter");
        }
        // The number must be positive, and its successor must exceed the current counter, so the
        // counter never moves down.
        if (splitedTitle[0].equals(originTitle) && DatabaseUtils.isSuffixNumber(splitedTitle[1]) && Integer.parseInt(splitedTitle[1]) > 0 && Integer.parseInt(splitedTitle[1]) + 1 > prevCounter) {
            SPassPref.setPlainInt("note_title_counter_plain", Integer.parseInt(splitedTitle[1]) + 1);
        }
    }

    /**
     * Compares the blob byte for byte with every mirror row that has one. The first match is
     * revived and its id returned; otherwise a new row is inserted and its id returned. A match
     * therefore needs byte-identical encrypted data.
     */
    @SuppressLint("Range")
    private long insertSCloudTableAfterDuplicateCheck(ContentValues sCloudValues) {
        long contentId = -1;
        long sCloudValuesRowId;
        int updateCount;
        Cursor cursor = query("sclouddata", null, "reserved_8 IS NOT NULL", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() >= 1) {
                    while (true) {
                        if (cursor.moveToNext()) {
                            byte[] noteDetail = cursor.getBlob(cursor.getColumnIndex("reserved_8"));
                            if (Arrays.equals(noteDetail, sCloudValues.getAsByteArray("reserved_8"))) {
                                sCloudValuesRowId = cursor.getLong(cursor.getColumnIndex("_id"));
                                // These puts change the caller's sCloudValues map itself, so
                                // insertDataToLocalAndServer later writes deleted, dirty and the
                                // new modified_time again when it updates this row by id.
                                sCloudValues.put("deleted", 0);
                                sCloudValues.put("dirty", 1);
                                sCloudValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
                                updateCount = DBOperator.getInstance(mContext).update("sclouddata", sCloudValues, "_id=" + sCloudValuesRowId, null);
                                if (updateCount > 0) {
                                    DBOperator.getInstance(mContext).notifyChange(mContext, DataBaseConst.SCLOUD_URI);
                                }
                                AppLog.i(TAG, "insertSCloudTableAfterDuplicateCheck updatedCount: " + updateCount);
                                if (cursor != null) {
                                    cursor.close();
                                }
                                return sCloudValuesRowId;
                            }
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            return mDBManager.insertDataToSCloudTable(sCloudValues);
                        }
                    }
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        // Reached when the query returned null or no rows; both cases insert a new mirror row.
        if (cursor != null) {
            cursor.close();
        }
        contentId = mDBManager.insertDataToSCloudTable(sCloudValues);
        return contentId;
    }
}
