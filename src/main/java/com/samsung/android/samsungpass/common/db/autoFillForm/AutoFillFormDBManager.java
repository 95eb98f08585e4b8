/*
 * Stores, reads and deletes autofill records (addresses, credit cards, notes) and keeps a sync
 * table, "sclouddata", in step with them, all through one shared instance. Reads and deletes by id
 * go through the ContentResolver and the URIs in DataBaseConst, while sync-table writes and
 * local-only edits go straight to DBOperator tables and then call notifyChange so observers still
 * hear of them. Address and note work is handed to two delegates built with this manager, and card
 * work to AutoFillFormCardHelper's companion with the context and resolver. Local-only updates and
 * deletes first load the sync row for an id, let the address delegate and then the note delegate
 * claim its values, and touch that form table before the sync row. Deletes by id list are split so
 * no single statement binds more than 100 arguments.
 */
package com.samsung.android.samsungpass.common.db.autoFillForm;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.SyncDataConverter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AutoFillFormDBManager implements DataBaseConst, AutoFillFormDBInterface {
    /**
     * Card rows are matched on the stored encrypted number as text; changeVaultStatus binds the
     * Arrays.toString form of a fresh encryption, so a row matches only when the column holds that
     * same text for the same number.
     */
    private static final String CARD_NUMBER_SELECTION_WHERE_CLAUSE = "card_number_encrypted==?";
    /**
     * Same size as the 100-id batches that the list deletes below split on.
     */
    private static final int MAX_MULTI_SQL_VARIABLES = 100;
    private static final String TAG = "AutoFillFormDBManager";
    /**
     * Built lazily by getInstance and cleared by unregisterDBObserver; every caller shares this
     * one manager and its two delegates.
     */
    private static AutoFillFormDBManager sInstance = null;
    /**
     * Taken from the application context when the instance is constructed, so the manager never
     * holds an Activity; the resolver below comes from it.
     */
    private final Context mContext = SamsungPassApplicationContext.getApplicationContext();
    private final ContentResolver mResolver = mContext.getContentResolver();
    /**
     * Each delegate is given this manager, so it can reach the AutoFillFormDBInterface methods
     * here, such as the sync-table insert and update.
     */
    private AutoFillFormDBDelegate mAddressDBDelegate = new AutoFillFormAddressDBDelegate(this);
    private AutoFillFormDBDelegate mNoteDBDelegate = new AutoFillFormNoteDBDelegate(this);

    /**
     * Updates sync rows whose reserved_3 is one of ids, narrowed by whether reserved_8 is set, and
     * notifies SCLOUD_URI only when at least one row changed; returns the changed-row count.
     */
    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public int updateSCloudTableWithIds(String[] ids, ContentValues contentValues, boolean setDirty, boolean noAnimation) {
        AppLog.i("AutoFillFormDBManager", "updateSCloudTableWithId - list");
        String str = "reserved_8";
        ArrayList arrayList = new ArrayList();
        // One "?" per id keeps the ids as bound arguments instead of text spliced into the SQL.
        for (int i = 0; i < ids.length; i++) {
            arrayList.add("?");
        }
        // With three ids and noAnimation false this gives "reserved_3 in (?,?,?) AND reserved_8 IS
        // NULL"; with noAnimation true the tail becomes "IS NOT NULL".
        String format = String.format("%s in (%s) AND %s %s", "reserved_3", TextUtils.join(",", arrayList), str, noAnimation ? "IS NOT NULL" : "IS NULL");
        DBOperator instance = DBOperator.getInstance(this.mContext);
        // addSCloudTableDelta writes into the caller's ContentValues, so a dirty flag added here
        // stays in the object the caller passed.
        ContentValues addSCloudTableDelta = addSCloudTableDelta(contentValues, setDirty);
        int update = instance.update("sclouddata", addSCloudTableDelta, format, ids);
        if (update > 0) {
            DBOperator.getInstance(this.mContext).notifyChange(this.mContext, DataBaseConst.SCLOUD_URI);
        }
        return update;
    }

    /**
     * The synchronized method and the synchronized block take the same class lock, so two threads
     * can never both see null and build two managers.
     */
    public static synchronized AutoFillFormDBManager getInstance() {
        AutoFillFormDBManager autoFillFormDBManager;
        synchronized (AutoFillFormDBManager.class) {
            if (sInstance == null) {
                sInstance = new AutoFillFormDBManager();
            }
            autoFillFormDBManager = sInstance;
        }
        return autoFillFormDBManager;
    }

    /**
     * Only drops the shared reference; code still holding the old manager keeps using it, and the
     * next getInstance builds a new one with new delegates.
     */
    public static void unregisterDBObserver() {
        sInstance = null;
    }

    public boolean saveAutoFillAddressData(Map<String, String> map, String addressUrl) {
        return this.mAddressDBDelegate.saveAutoFillAddressData(map, addressUrl);
    }

    public boolean saveAutoFillNoteData(String noteTitle, String noteData) {
        return this.mNoteDBDelegate.saveAutoFillNoteData(noteTitle, noteData);
    }

    public Cursor getAutoFillAddressData(long id) {
        // The id is bound as a string argument to "_id==?"; the caller owns and must close the
        // returned cursor, which may be null.
        String[] selectionArgs = {id + ""};
        return this.mResolver.query(DataBaseConst.AUTOFILL_ADDRESS_URI, AUTOFILL_ADDRESS_ITEM_PROJECTION, "_id==?", selectionArgs, null);
    }

    public Cursor getAutoFillCardData(long id) {
        String[] selectionArgs = {id + ""};
        return this.mResolver.query(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, AUTOFILL_CARD_ITEM_PROJECTION, "_id==?", selectionArgs, null);
    }

    public Cursor getAutoFillNoteData(long id) {
        String[] selectionArgs = {id + ""};
        return this.mResolver.query(DataBaseConst.AUTOFILL_NOTE_URI, AUTOFILL_NOTE_ITEM_PROJECTION, "_id==?", selectionArgs, null);
    }

    public boolean editAutoFillAddressData(long addressId, Map<String, String> map, String addressUrl) {
        return this.mAddressDBDelegate.editAutoFillAddressData(addressId, map, addressUrl);
    }

    public boolean editAutoFillNoteData(long id, String noteTitle, String noteData) {
        return this.mNoteDBDelegate.editAutoFillNoteData(id, noteTitle, noteData);
    }

    public void deleteAutoFillAddressData(long id) {
        deleteAutoFillFormData(DataBaseConst.AUTOFILL_ADDRESS_URI, id);
    }

    public void deleteAutoFillCardData(long id) {
        deleteAutoFillFormData(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, id);
    }

    public void deleteAutoFillNoteData(long id) {
        deleteAutoFillFormData(DataBaseConst.AUTOFILL_NOTE_URI, id);
    }

    public long getAddressId() {
        return this.mAddressDBDelegate.getAddressId();
    }

    public List<String> getDisplayAddressItem(Cursor cursor) {
        return this.mAddressDBDelegate.getDisplayItem(cursor);
    }

    /**
     * getAsString gives null both when the key is absent and when it maps to null, so either case
     * counts as no sign-in data.
     */
    public boolean hasEasySignInData(@NonNull ContentValues contentValues) {
        return contentValues.getAsString("username_value") != null;
    }

    /**
     * Whether the values are address data is decided by the address delegate; the local-only
     * methods below ask this before the note check, so address wins when both would match.
     */
    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public boolean hasAutoFillFormData(ContentValues contentValues) {
        return this.mAddressDBDelegate.hasAutoFillFormData(contentValues);
    }

    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public boolean hasAutoFillFormNoteData(ContentValues contentValues) {
        return this.mNoteDBDelegate.hasAutoFillFormData(contentValues);
    }

    public int deleteAddressDataToLocalAndServer(String selection, String[] selectionArgs) {
        return this.mAddressDBDelegate.deleteDataFromLocalAndServer(selection, selectionArgs);
    }

    public long insertAddressDataToLocalAndServer(ContentValues contentValues, ContentValues contentValues2) {
        return this.mAddressDBDelegate.insertDataToLocalAndServer(contentValues, contentValues2);
    }

    public long insertSmartSwitchAddressDataToLocalAndServer(ContentValues contentValues) {
        return this.mAddressDBDelegate.insertSmartSwitchDataToLocalAndServer(contentValues);
    }

    public long insertLocalOnly(ContentValues contentValues, ContentValues contentValues2) {
        return this.mAddressDBDelegate.insertLocalOnly(contentValues, contentValues2);
    }

    public int updateAddressDataToLocalAndServer(ContentValues contentValues, String selection, String[] selectionArgs) {
        return this.mAddressDBDelegate.updateDataToLocalAndServer(contentValues, selection, selectionArgs);
    }

    public int updateNoteDataToLocalAndServer(ContentValues contentValues, String selection, String[] selectionArgs) {
        return this.mNoteDBDelegate.updateDataToLocalAndServer(contentValues, selection, selectionArgs);
    }

    public int deleteNoteDataToLocalAndServer(String selection, String[] selectionArgs) {
        return this.mNoteDBDelegate.deleteDataFromLocalAndServer(selection, selectionArgs);
    }

    public long insertNoteDataToLocalAndServer(ContentValues contentValues, ContentValues contentValues2) {
        return this.mNoteDBDelegate.insertDataToLocalAndServer(contentValues, contentValues2);
    }

    public long insertNoteDataLocalOnly(ContentValues contentValues, ContentValues contentValues2) {
        return this.mNoteDBDelegate.insertLocalOnly(contentValues, contentValues2);
    }

    public long insertSmartSwitchNoteDataToLocalAndServer(ContentValues contentValues) {
        return this.mNoteDBDelegate.insertSmartSwitchDataToLocalAndServer(contentValues);
    }

    public boolean isDuplicateNoteData(String title, long id) {
        return this.mNoteDBDelegate.isDuplicateData(title, id);
    }

    public boolean saveAutoFillCardData(String nameOnCard, String cardNumber, String reserved5, int lastFourDigit, int expirationMonth, int expirationYear, long billingAddress, int vaultStatus) {
        return AutoFillFormCardHelper.Companion.saveAutoFillCardData(this.mContext, this.mResolver, nameOnCard, cardNumber, reserved5, lastFourDigit, expirationMonth, expirationYear, billingAddress, vaultStatus);
    }

    public boolean editAutoFillCardData(long cardId, String nameOnCard, String cardNumber, String reserved5, int lastFourDigit, int expirationMonth, int expirationYear, long billingAddress, int vaultStatus) {
        return AutoFillFormCardHelper.Companion.editAutoFillCardData(this.mContext, this.mResolver, cardId, nameOnCard, cardNumber, reserved5, lastFourDigit, expirationMonth, expirationYear, billingAddress, vaultStatus);
    }

    /**
     * Updates vault_status on every card row whose encrypted number matches; nothing is returned
     * and no row is required to exist.
     */
    public void changeVaultStatus(String cardNumber, int status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("vault_status", Integer.valueOf(status));
        // The encrypted result is turned into its array text, of the form "[1, 2, 3]", because
        // that text is what the where clause compares.
        String[] selectionArgs = {Arrays.toString(FrameworkUtils.encrypt(cardNumber))};
        this.mResolver.update(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, contentValues, CARD_NUMBER_SELECTION_WHERE_CLAUSE, selectionArgs);
    }

    /**
     * Loads only the card with this _id and lets the helper read the status against cardNumber;
     * try-with-resources closes the cursor, and a null cursor skips the close without error.
     */
    public int getVaultStatus(long cardId, String cardNumber) {
        String[] selectionArgs = {String.valueOf(cardId)};
        ContentResolver contentResolver = this.mResolver;
        Uri uri = DataBaseConst.AUTOFILL_CREDIT_CARD_URI;
        try (Cursor query = contentResolver.query(uri, AUTOFILL_CARD_ITEM_PROJECTION, "_id=?", selectionArgs, null)) {
            return AutoFillFormCardHelper.Companion.getVaultStatus(query, cardNumber);
        }
    }

    /**
     * No selection, so every card row is handed to the helper to find the one for cardNumber.
     */
    public int getVaultStatus(String cardNumber) {
        try (Cursor query = this.mResolver.query(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, AUTOFILL_CARD_ITEM_PROJECTION, null, null, null)) {
            return AutoFillFormCardHelper.Companion.getVaultStatus(query, cardNumber);
        }
    }

    /**
     * Same full-table scan as getVaultStatus(String), but the helper answers whether the card is
     * in the given status.
     */
    public boolean checkVaultStatus(String cardNumber, int status) {
        try (Cursor query = this.mResolver.query(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, AUTOFILL_CARD_ITEM_PROJECTION, null, null, null)) {
            return AutoFillFormCardHelper.Companion.checkVaultStatus(query, cardNumber, status);
        }
    }

    public void resetAddressColumnForCard(long addressId) {
        AutoFillFormCardHelper.Companion.resetAddressColumnForCard(this.mResolver, addressId);
    }

    /**
     * Matches the sync row by its own _id, unlike updateSCloudTableWithIds, which matches
     * reserved_3 and filters on reserved_8.
     */
    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public int updateSCloudTableWithId(long id, ContentValues contentValues, boolean setDirty) {
        AppLog.i("AutoFillFormDBManager", "updateSCloudTableWithId");
        DBOperator instance = DBOperator.getInstance(this.mContext);
        ContentValues addSCloudTableDelta = addSCloudTableDelta(contentValues, setDirty);
        String[] selectionArgs = {String.valueOf(id)};
        int update = instance.update("sclouddata", addSCloudTableDelta, "_id==?", selectionArgs);
        if (update > 0) {
            DBOperator.getInstance(this.mContext).notifyChange(this.mContext, DataBaseConst.SCLOUD_URI);
        }
        return update;
    }

    /**
     * Mutates and returns the same object; with setDirty false any dirty value already in it is
     * left unchanged.
     */
    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public ContentValues addSCloudTableDelta(ContentValues contentValues, boolean setDirty) {
        if (setDirty) {
            contentValues.put("dirty", 1);
        }
        return contentValues;
    }

    /**
     * Fills modified_time with the current time when it is missing or 0, writing into the caller's
     * values, then notifies the row URI; for a new row id 42 that is SCLOUD_URI with "/42"
     * appended.
     */
    @Override // com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBInterface
    public long insertDataToSCloudTable(ContentValues contentValues) {
        Long asLong = contentValues.getAsLong("modified_time");
        if (asLong == null || asLong.longValue() == 0) {
            contentValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
        }
        long insert = DBOperator.getInstance(this.mContext).insert("sclouddata", null, contentValues);
        // Only a positive row id counts as inserted and triggers the notification.
        if (insert > 0) {
            DBOperator.getInstance(this.mContext).notifyChange(this.mContext, ContentUris.withAppendedId(DataBaseConst.SCLOUD_URI, insert));
        }
        AppLog.d("AutoFillFormDBManager", "insertSCloudTable insertedId: " + insert);
        return insert;
    }

    public boolean isDuplicateCardData(String cardNumber, long cardId) {
        return AutoFillFormCardHelper.Companion.isDuplicateCardData(this.mContext, cardNumber, cardId);
    }

    public long insertCardDataForImport(ContentValues contentValues) {
        return AutoFillFormCardHelper.Companion.insertCardDataForImport(this.mContext, contentValues);
    }

    public long insertListLocalOnly(ArrayList<ContentValues> arrayList, ArrayList<ContentValues> arrayList2) {
        return this.mAddressDBDelegate.insertListLocalOnly(arrayList, arrayList2);
    }

    public long insertListNoteDataLocalOnly(ArrayList<ContentValues> arrayList, ArrayList<ContentValues> arrayList2) {
        return this.mNoteDBDelegate.insertListLocalOnly(arrayList, arrayList2);
    }

    /**
     * Reads the address table directly through DBOperator and collects each matching _id in cursor
     * order; the list is empty when nothing matches or the query returns null.
     */
    @SuppressLint("Range")
    public List<Long> getUpdatedAddressRows(Uri uri, String selection, String[] selectionArgs) {
        ArrayList arrayList = new ArrayList();
        try (Cursor query = query("address", new String[]{"_id"}, selection, selectionArgs, null)) {
            if (query != null) {
                while (query.moveToNext()) {
                    long id = query.getLong(query.getColumnIndex("_id"));
                    AppLog.d("AutoFillFormDBManager", "row id update =" + id);
                    arrayList.add(Long.valueOf(id));
                }
            }
        }
        return arrayList;
    }

    /**
     * Same as getUpdatedAddressRows, reading the creditcards table.
     */
    @SuppressLint("Range")
    public List<Long> getUpdatedCardRows(Uri uri, String selection, String[] selectionArgs) {
        ArrayList arrayList = new ArrayList();
        try (Cursor query = query("creditcards", new String[]{"_id"}, selection, selectionArgs, null)) {
            if (query != null) {
                while (query.moveToNext()) {
                    long id = query.getLong(query.getColumnIndex("_id"));
                    AppLog.d("AutoFillFormDBManager", "row id update =" + id);
                    arrayList.add(Long.valueOf(id));
                }
            }
        }
        return arrayList;
    }

    /**
     * Same as getUpdatedAddressRows, reading the notes table; the getCount check just skips an
     * empty cursor early.
     */
    @SuppressLint("Range")
    public List<Long> getUpdatedNoteRows(Uri uri, String selection, String[] selectionArgs) {
        ArrayList arrayList = new ArrayList();
        try (Cursor query = query("notes", new String[]{"_id"}, selection, selectionArgs, null)) {
            if (query != null && query.getCount() > 0) {
                while (query.moveToNext()) {
                    long id = query.getLong(query.getColumnIndex("_id"));
                    AppLog.d("AutoFillFormDBManager", "row id update =" + id);
                    arrayList.add(Long.valueOf(id));
                }
            }
        }
        return arrayList;
    }

    /**
     * id is a sync-row _id. If that row is missing, the form values are inserted locally instead;
     * otherwise the form row keyed by the sync row's reserved_3 is updated, then the sync row,
     * without marking it dirty.
     */
    @SuppressLint({"Range"})
    public boolean updateLocalOnly(long id, ContentValues contentValues, ContentValues contentValues2) {
        AppLog.d("AutoFillFormDBManager", "updateLocalOnly");
        try (Cursor sCloudData = getSCloudData(id)) {
            if (hasAutoFillFormData(contentValues2)) {
                // A null or empty cursor means no sync row, so the whole record is created by the
                // delegate and success depends only on a positive new id.
                if (sCloudData == null || sCloudData.getCount() == 0) {
                    if (this.mAddressDBDelegate.insertLocalOnly(contentValues, contentValues2) > 0) {
                        return true;
                    }
                    return false;
                }
                sCloudData.moveToFirst();
                // reserved_3 of the sync row is the key the delegate uses to find the local row to
                // update.
                long j2 = sCloudData.getLong(sCloudData.getColumnIndex("reserved_3"));
                AutoFillFormDBDelegate autoFillFormDBDelegate = this.mAddressDBDelegate;
                autoFillFormDBDelegate.updateDataInLocalOnly(autoFillFormDBDelegate.extractDataFromEasySignIn(contentValues2), j2);
                // The local form row has already been written at this point, so a false result can
                // mean only the sync-row update changed nothing.
                if (updateSCloudTableWithId(id, contentValues, false) <= 0) {
                    return false;
                }
            } else if (!hasAutoFillFormNoteData(contentValues2)) {
                return false;
            } else {
                if (sCloudData == null || sCloudData.getCount() == 0) {
                    if (this.mNoteDBDelegate.insertLocalOnly(contentValues, contentValues2) > 0) {
                        return true;
                    }
                    return false;
                }
                sCloudData.moveToFirst();
                long j3 = sCloudData.getLong(sCloudData.getColumnIndex("reserved_3"));
                AutoFillFormDBDelegate autoFillFormDBDelegate2 = this.mNoteDBDelegate;
                autoFillFormDBDelegate2.updateDataInLocalOnly(autoFillFormDBDelegate2.extractDataFromEasySignIn(contentValues2), j3);
                if (updateSCloudTableWithId(id, contentValues, false) <= 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The same selection is applied to sclouddata and then to the address or notes table; the sync
     * update runs whatever the values hold, and only the form-table count is returned, 0 when
     * neither kind matches.
     */
    public int updateLocalOnly(ContentValues contentValues, ContentValues contentValues2, String selection, String[] selectionArgs) {
        AppLog.i("AutoFillFormDBManager", "updateLocalOnly");
        DBOperator instance = DBOperator.getInstance(this.mContext);
        int update = 0;
        if (instance.update("sclouddata", addSCloudTableDelta(contentValues, false), selection, selectionArgs) > 0) {
            DBOperator.getInstance(this.mContext).notifyChange(this.mContext, DataBaseConst.SCLOUD_URI);
        }
        if (hasAutoFillFormData(contentValues2)) {
            DBOperator instance2 = DBOperator.getInstance(this.mContext);
            // The delegate pulls the form columns out of the sign-in values before they are
            // written to the address table.
            update = instance2.update("address", this.mAddressDBDelegate.extractDataFromEasySignIn(contentValues2), selection, selectionArgs);
            if (update > 0) {
                DBOperator.getInstance(this.mContext).notifyChange(this.mContext, DataBaseConst.AUTOFILL_ADDRESS_URI);
            }
        } else if (hasAutoFillFormNoteData(contentValues2)) {
            DBOperator instance3 = DBOperator.getInstance(this.mContext);
            update = instance3.update("notes", this.mNoteDBDelegate.extractDataFromEasySignIn(contentValues2), selection, selectionArgs);
            if (update > 0) {
                DBOperator.getInstance(this.mContext).notifyChange(this.mContext, DataBaseConst.AUTOFILL_NOTE_URI);
            }
        }
        return update;
    }

    /**
     * Loads the sync row, converts it to server JSON and back into ContentValues, removes the
     * matching local address or note row, and finally deletes the sync row itself.
     */
    public boolean deleteLocalOnly(long id) {
        AppLog.i("AutoFillFormDBManager", "deleteLocalOnly" + id);
        Cursor sCloudData = getSCloudData(id);
        boolean isDeleted = false;
        if (sCloudData != null) {
            ContentValues sCloudContentValues;
            try {
                // No sync row means nothing to delete; the cursor is closed on this path by hand
                // because it is not in a try-with-resources.
                if (sCloudData.getCount() == 0) {
                    sCloudData.close();
                    return false;
                }
                AppLog.i("AutoFillFormDBManager", "deleteLocalOnly - getCount" + sCloudData.getCount());
                JSONObject serverObject = SyncDataConverter.getServerObject(sCloudData);
                if (serverObject == null) {
                    sCloudData.close();
                    return false;
                }
                sCloudContentValues = SyncDataConverter.getSCloudContentValues(serverObject);
            } catch (Throwable th) {
                try {
                    sCloudData.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            // The cursor is closed before any delegate work, so later steps use only the copied
            // sCloudContentValues.
            sCloudData.close();
            // A null result means the address delegate does not recognise the values as an
            // address, and the note delegate is tried next.
            String[] data = this.mAddressDBDelegate.getData(sCloudContentValues);
            if (data != null) {
                // With 12 detail values, data[0] to data[8] are passed and the rest dropped; nine
                // or fewer go through as they are.
                if (data.length <= 9) {
                    this.mAddressDBDelegate.deleteLocalDataUsingDetails(data);
                } else {
                    // Only the first nine detail values identify the local row
                    String[] strArr = {data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]};
                    this.mAddressDBDelegate.deleteLocalDataUsingDetails(strArr);
                }
            } else {
                String[] data2 = this.mNoteDBDelegate.getData(sCloudContentValues);
                if (data2 != null) {
                    this.mNoteDBDelegate.deleteLocalDataUsingDetails(data2);
                } else {
                    // Neither delegate recognised the values, so the sync row is kept and false
                    // returned.
                    return false;
                }
            }
            DBOperator instance = DBOperator.getInstance(this.mContext);
            String[] strArr2 = {String.valueOf(id)};
            // The result reflects only the sync-row delete, which runs after the local row has
            // been removed.
            if (instance.delete("sclouddata", "_id==?", strArr2) > 0) {
                isDeleted = true;
            }
            return isDeleted;
        }
        return false;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private AutoFillFormDBManager() {
    }

    /**
     * Deletes one row by id through the provider and asks for a local sync, but only when the id
     * exists, so a missing id triggers no sync request.
     */
    private void deleteAutoFillFormData(Uri uri, long id) {
        AppLog.i("AutoFillFormDBManager", "deleteAutoFillData : " + id);
        String[] selectionArgs = {id + ""};
        try (Cursor autoFillData = getAutoFillData(uri, selectionArgs)) {
            if (autoFillData == null || autoFillData.getCount() <= 0) {
                AppLog.d("AutoFillFormDBManager", "deleteAutoFillData : " + id + " is not exist in table");
            } else {
                this.mResolver.delete(uri, "_id==?", selectionArgs);
                // The sync request names the affected URI with a single-item list as its extra
                // argument.
                SCloudSyncManager.notifyRequestLocalSync(this.mResolver, uri, SingleItemListBuilder.singletonList("d4FjaEWIDx"));
            }
        }
    }

    private Cursor getAutoFillData(Uri uri, String[] selectionArgs) {
        return this.mResolver.query(uri, null, "_id==?", selectionArgs, null);
    }

    /**
     * id is a long, so only digits and a possible minus sign can reach the clause text.
     */
    private Cursor getSCloudData(long id) {
        return query("sclouddata", null, "_id=" + id, null, null);
    }

    /**
     * Pass isLast as true for the last column so that no trailing AND is left, as in "a=? AND " +
     * "b=?".
     */
    public String creatAutoFillClause(String column, boolean isLast) {
        if (isLast) {
            return column + "=?";
        }
        return column + "=? AND ";
    }

    /**
     * Deletes straight from the creditcards table; unlike the provider deletes above, this sends
     * no notifyChange and no sync request.
     */
    public int deleteCardData(String selection, String[] selectionArgs) {
        return DBOperator.getInstance(this.mContext).delete("creditcards", selection, selectionArgs);
    }

    public int editAutoFillCardData(ContentValues contentValues, String selection, String[] selectionArgs, boolean fillFromCardNumber) {
        // When fillFromCardNumber is true, the helper first fills the values derived from the card number, and the
        // update runs afterwards.
        if (fillFromCardNumber) {
            return DBOperator.getInstance(this.mContext).update("creditcards", AutoFillFormCardHelper.Companion.fillSixDigitCardNumberAndCardType(contentValues), selection, selectionArgs);
        }
        return DBOperator.getInstance(this.mContext).update("creditcards", contentValues, selection, selectionArgs);
    }

    /**
     * Splits long lists recursively: for 250 ids the first 100 are held, the remaining 150 split
     * into 100 and 50, so deletes run on ids 200 to 249, then 100 to 199, then 0 to 99.
     */
    public void deleteAutoFillAddressData(ArrayList<Long> arrayList) {
        if (100 >= arrayList.size()) {
            deleteAutoFillFormData(DataBaseConst.AUTOFILL_ADDRESS_URI, arrayList);
            return;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.subList(0, 100));
        deleteAutoFillAddressData(new ArrayList(arrayList.subList(100, arrayList.size())));
        deleteAutoFillAddressData(arrayList2);
    }

    /**
     * Same 100-id batching as deleteAutoFillAddressData(ArrayList), against the credit card URI.
     */
    public void deleteAutoFillCardData(ArrayList<Long> arrayList) {
        if (100 >= arrayList.size()) {
            deleteAutoFillFormData(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, arrayList);
            return;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.subList(0, 100));
        deleteAutoFillCardData(new ArrayList(arrayList.subList(100, arrayList.size())));
        deleteAutoFillCardData(arrayList2);
    }

    /**
     * Same 100-id batching as deleteAutoFillAddressData(ArrayList), against the note URI.
     */
    public void deleteAutoFillNoteData(ArrayList<Long> arrayList) {
        if (100 >= arrayList.size()) {
            deleteAutoFillFormData(DataBaseConst.AUTOFILL_NOTE_URI, arrayList);
            return;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.subList(0, 100));
        deleteAutoFillNoteData(new ArrayList(arrayList.subList(100, arrayList.size())));
        deleteAutoFillNoteData(arrayList2);
    }

    /**
     * Removes every card row through the provider; an IllegalArgumentException from the resolver
     * is logged and swallowed, so callers get no signal of failure.
     */
    public void deleteCardData() {
        try {
            this.mResolver.delete(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, null, null);
        } catch (IllegalArgumentException e) {
            AppLog.e("AutoFillFormDBManager", "IllegalArgumentException during deleteCardData");
        }
    }

    /**
     * Makes one resolver call per address id, with no batching.
     */
    public void resetAddressColumnForCard(ArrayList<Long> arrayList) {
        for (Long l : arrayList) {
            resetAddressColumnForCard(l.longValue());
        }
    }

    /**
     * Raw table query with no groupBy or having; the caller owns and must close the returned
     * cursor.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return DBOperator.getInstance(this.mContext).query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Deletes all ids in one statement, e.g. three ids give "_ID in (?,?,?)" with the ids bound as
     * strings; callers keep lists at 100 or fewer.
     */
    private void deleteAutoFillFormData(Uri uri, ArrayList<Long> arrayList) {
        AppLog.i("AutoFillFormDBManager", "deleteAutoFillData - List : " + arrayList.toString());
        List arrayList2 = new ArrayList();
        List arrayList3 = new ArrayList();
        Iterator<Long> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(String.valueOf(it.next()));
            arrayList3.add("?");
        }
        Object[] array = arrayList2.toArray(new String[0]);
        this.mResolver.delete(uri, String.format("_ID in (%s)", TextUtils.join(",", arrayList3)), (String[]) array);
        // The sync request is sent after every batch, whether or not any row was deleted.
        SCloudSyncManager.notifyRequestLocalSync(this.mResolver, uri, SingleItemListFactory.singletonList("d4FjaEWIDx"));
    }

    /**
     * Clears the sync table first, then addresses, cards, notes and passkeys; an
     * IllegalArgumentException from any delete stops the ones after it and is only logged.
     */
    public void deleteAllAutoFillFormData() {
        AppLog.i("AutoFillFormDBManager", "deleteAllAutoFillFormData");
        try {
            this.mResolver.delete(DataBaseConst.SCLOUD_URI, null, null);
            this.mResolver.delete(DataBaseConst.AUTOFILL_ADDRESS_URI, null, null);
            this.mResolver.delete(DataBaseConst.AUTOFILL_CREDIT_CARD_URI, null, null);
            this.mResolver.delete(DataBaseConst.AUTOFILL_NOTE_URI, null, null);
            this.mResolver.delete(DataBaseConst.PASSKEY_URI, null, null);
        } catch (IllegalArgumentException e) {
            AppLog.e("AutoFillFormDBManager", "IllegalArgumentException during deleteAllAutoFillFormData");
        }
    }
}
