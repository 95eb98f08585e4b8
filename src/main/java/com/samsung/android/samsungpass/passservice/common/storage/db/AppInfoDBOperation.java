/*
 * Stores and looks up allowed application records in one table, with every column value encrypted
 * before it is written and decrypted after it is read. A single lazily created instance is used,
 * and its public methods are synchronized on it. add encrypts the record's fields into a row;
 * remove and the search methods encrypt their arguments and match them against the stored
 * encrypted columns. Searches turn the cursor into the first row that decrypts into a record. The
 * inherited helpers supply the insert, delete, query and selection-building steps, using the table
 * name and columns given here.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppInfoDBOperation extends DatabaseOperation {
    /**
     * Created on first use by getInstance and then reused.
     */
    private static AppInfoDBOperation INSTANCE = null;
    private static final String TAG = AppInfoDBOperation.class.getSimpleName();

    private AppInfoDBOperation() {
    }

    /**
     * Walks the rows until one translates into a record, so with rows [unreadable, valid] the
     * valid row is returned; null means no row could be read. The cursor is closed here, so
     * callers must not use it afterwards.
     */
    private synchronized WhiteListAppInfo getAppInfo(@NonNull Cursor cursor) {
        WhiteListAppInfo appInfo = null;
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                appInfo = translateCursorToAppInfo(cursor);
            } while (appInfo == null && cursor.moveToNext());
        }
        cursor.close();
        return appInfo;
    }

    public static synchronized AppInfoDBOperation getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppInfoDBOperation();
        }
        return INSTANCE;
    }

    @SuppressLint({"Range"})
    private synchronized WhiteListAppInfo translateCursorToAppInfo(@NonNull Cursor cursor) {
        WhiteListAppInfo whiteListAppInfo;
        try {
            String encryptedAppId = cursor.getString(cursor.getColumnIndex("application_id"));
            String encryptedDesc = cursor.getString(cursor.getColumnIndex("description"));
            String encryptedPkg = cursor.getString(cursor.getColumnIndex("package_name"));
            String encryptedAppCertHash = cursor.getString(cursor.getColumnIndex("app_cert_hash"));
            String encryptedAppGroup = cursor.getString(cursor.getColumnIndex("app_group_id"));
            String encodedTs = cursor.getString(cursor.getColumnIndex("time_stamp"));
            // Only the app id, description and package name are checked for emptiness. Any
            // exception, from decryption or from a time stamp that does not parse as a long, is
            // caught below and makes this row yield null.
            if (TextUtils.isEmpty(encryptedAppId) || TextUtils.isEmpty(encryptedDesc) || TextUtils.isEmpty(encryptedPkg)) {
                PSLog.w(TAG, "invalid cursor");
                whiteListAppInfo = null;
            } else {
                String appId = StorageCrypto.decryptV1(encryptedAppId);
                String appDescription = StorageCrypto.decryptV1(encryptedDesc);
                String packageName = StorageCrypto.decryptV1(encryptedPkg);
                String appCertHash = StorageCrypto.decryptV1(encryptedAppCertHash);
                // app_group_id may be null in the table, so a null stays null rather than being
                // decrypted.
                String appGroupId = encryptedAppGroup == null ? null : StorageCrypto.decryptV1(encryptedAppGroup);
                whiteListAppInfo = WhiteListAppInfo.newBuilder(appId, appDescription, packageName, appCertHash, Long.valueOf(StorageCrypto.decryptV1(encodedTs)), false).setAppGroupId(appGroupId).build();
                PSLog.v(TAG, "WhiteListAppInfo{" + whiteListAppInfo.toString() + "}");
                return whiteListAppInfo;
            }
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            whiteListAppInfo = null;
        }
        return whiteListAppInfo;
    }

    /**
     * All six fields, including the time converted to its decimal string, are encrypted before the
     * insert. Given the table's uniqueness rule, a record with an existing app id replaces the
     * stored row.
     */
    public synchronized boolean add(@NonNull WhiteListAppInfo whiteListAppInfo) {
        PSLog.v(TAG, "add{" + whiteListAppInfo + "}");
        String encrypted_app_id = StorageCrypto.encryptV1(whiteListAppInfo.getAppId());
        String encrypted_description = StorageCrypto.encryptV1(whiteListAppInfo.getDescription());
        String encrypted_package_name = StorageCrypto.encryptV1(whiteListAppInfo.getPackageName());
        String encrypted_app_cert_hash = StorageCrypto.encryptV1(whiteListAppInfo.getAppCertHash());
        String encrypted_app_group_id = StorageCrypto.encryptV1(whiteListAppInfo.getAppGroupId());
        String encrypted_time_stamp = StorageCrypto.encryptV1(String.valueOf(whiteListAppInfo.getTime()));
        ContentValues contentValues = new ContentValues();
        contentValues.put("application_id", encrypted_app_id);
        contentValues.put("description", encrypted_description);
        contentValues.put("package_name", encrypted_package_name);
        contentValues.put("app_cert_hash", encrypted_app_cert_hash);
        contentValues.put("app_group_id", encrypted_app_group_id);
        contentValues.put("time_stamp", encrypted_time_stamp);
        return insert(contentValues);
    }

    /**
     * Names the columns that the inherited query helper reads.
     */
    @Override
    public String[] getColumns() {
        return new String[]{"application_id", "description", "package_name", "app_cert_hash", "app_group_id", "time_stamp"};
    }

    @Override
    public String getIdString() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "tableApplicationInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Deletes only rows where all three encrypted columns match; the arguments are given in the
     * same order as the column names passed to buildSelection.
     */
    public synchronized boolean remove(@NonNull String appId, @NonNull String packageName, @NonNull String cert_hash) {
        String[] colToCompare = {"application_id", "package_name", "app_cert_hash"};
        return delete(buildSelection(colToCompare), new String[]{StorageCrypto.encryptV1(appId), StorageCrypto.encryptV1(packageName), StorageCrypto.encryptV1(cert_hash)});
    }

    @Nullable
    public synchronized WhiteListAppInfo searchByAppId(@NonNull String appId) {
        Cursor tempCursor;
        // Returns null at once when the inherited table check fails, so no query is attempted.
        if (isTableNull()) {
            PSLog.e(TAG, getTableName() + " is null");
            return null;
        }
        String[] colToCompare = {"application_id"};
        String selection = buildSelection(colToCompare);
        // The argument is encrypted the same way add stores it, because the match is made against
        // the encrypted column.
        String[] parameter = {StorageCrypto.encryptV1(appId)};
        Cursor cursor = query(selection, parameter);
        if (cursor == null) {
            PSLog.e(TAG, "cursor is null");
            return null;
        }
        tempCursor = cursor;
        return getAppInfo(tempCursor);
    }

    @Nullable
    public synchronized WhiteListAppInfo searchByPkgName(@NonNull String packageName) {
        Cursor tempCursor;
        if (isTableNull()) {
            PSLog.e(TAG, getTableName() + " is null");
            return null;
        }
        String[] colToCompare = {"package_name"};
        String selection = buildSelection(colToCompare);
        String[] parameter = {StorageCrypto.encryptV1(packageName)};
        Cursor cursor = query(selection, parameter);
        if (cursor == null) {
            PSLog.e(TAG, "cursor is null");
            return null;
        }
        tempCursor = cursor;
        return getAppInfo(tempCursor);
    }
}
