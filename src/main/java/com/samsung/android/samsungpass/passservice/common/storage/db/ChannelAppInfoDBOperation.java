/*
 * Stores and looks up application records tied to channels, with every column encrypted on write
 * and decrypted on read. One lazily created instance is used, and its public methods are
 * synchronized on it. add writes a record as an encrypted row; remove and searchByAppId match the
 * encrypted app id and channel id together, while searchByPkgName matches the package name alone.
 * Lookups return the first row that decrypts into a record. The inherited helpers do the actual
 * insert, delete and query, using the table name and columns returned here.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChannelAppInfoDBOperation extends DatabaseOperation {
    private static ChannelAppInfoDBOperation INSTANCE = null;
    private static final String TAG = ChannelAppInfoDBOperation.class.getSimpleName();

    private ChannelAppInfoDBOperation() {
    }

    /**
     * Returns the first row that translates into a record, or null if none does, and always closes
     * the cursor before returning.
     */
    private synchronized ChannelAppInfo getAppInfo(@NonNull Cursor cursor) {
        ChannelAppInfo appInfo = null;
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                appInfo = translateCursorToAppInfo(cursor);
            } while (appInfo == null && cursor.moveToNext());
        }
        cursor.close();
        return appInfo;
    }

    public static synchronized ChannelAppInfoDBOperation getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChannelAppInfoDBOperation();
        }
        return INSTANCE;
    }

    @SuppressLint({"Range"})
    private synchronized ChannelAppInfo translateCursorToAppInfo(@NonNull Cursor cursor) {
        ChannelAppInfo channelAppInfo;
        try {
            String encryptedAppId = cursor.getString(cursor.getColumnIndex("application_id"));
            String encryptedDesc = cursor.getString(cursor.getColumnIndex("description"));
            String encryptedPkg = cursor.getString(cursor.getColumnIndex("package_name"));
            String encryptedAppCertHash = cursor.getString(cursor.getColumnIndex("app_cert_hash"));
            String encryptedAppGroup = cursor.getString(cursor.getColumnIndex("app_group_id"));
            String encryptedChannelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            String encodedTs = cursor.getString(cursor.getColumnIndex("time_stamp"));
            // Only the app id, description and package name are checked here. A failure later,
            // such as a time stamp that does not parse as a long, is caught below and gives null
            // for this row.
            if (TextUtils.isEmpty(encryptedAppId) || TextUtils.isEmpty(encryptedDesc) || TextUtils.isEmpty(encryptedPkg)) {
                PSLog.w(TAG, "invalid cursor");
                channelAppInfo = null;
            } else {
                String appId = StorageCrypto.decryptV1(encryptedAppId);
                String appDescription = StorageCrypto.decryptV1(encryptedDesc);
                String packageName = StorageCrypto.decryptV1(encryptedPkg);
                String appCertHash = StorageCrypto.decryptV1(encryptedAppCertHash);
                // A null app_group_id is kept as null, while channel_id is passed to decryptV1 as
                // read.
                String appGroupId = encryptedAppGroup == null ? null : StorageCrypto.decryptV1(encryptedAppGroup);
                String channelId = StorageCrypto.decryptV1(encryptedChannelId);
                Long time = Long.valueOf(StorageCrypto.decryptV1(encodedTs));
                ChannelAppInfo build = ChannelAppInfo.newBuilder(appId, appDescription, packageName, appCertHash, appGroupId, channelId, time, Boolean.FALSE).build();
                channelAppInfo = build;
                PSLog.v(TAG, "ChannelAppInfo{" + channelAppInfo.toString() + "}");
                return channelAppInfo;
            }
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            channelAppInfo = null;
        }
        return channelAppInfo;
    }

    /**
     * The app id together with the channel id decides which row this insert replaces, because of
     * the table's UNIQUE (application_id, channel_id) rule.
     */
    public synchronized boolean add(@NonNull ChannelAppInfo channelAppInfo) {
        PSLog.v(TAG, "add{" + channelAppInfo + "}");
        String encrypted_app_id = StorageCrypto.encryptV1(channelAppInfo.getAppId());
        String encrypted_description = StorageCrypto.encryptV1(channelAppInfo.getDesc());
        String encrypted_package_name = StorageCrypto.encryptV1(channelAppInfo.getPackageName());
        String encrypted_app_cert_hash = StorageCrypto.encryptV1(channelAppInfo.getAppCertHash());
        String encrypted_app_group_id = StorageCrypto.encryptV1(channelAppInfo.getAppGroupId());
        String encrypted_channel_id = StorageCrypto.encryptV1(channelAppInfo.getChannelId());
        String encrypted_time_stamp = StorageCrypto.encryptV1(String.valueOf(channelAppInfo.getTime()));
        ContentValues contentValues = new ContentValues();
        contentValues.put("application_id", encrypted_app_id);
        contentValues.put("description", encrypted_description);
        contentValues.put("package_name", encrypted_package_name);
        contentValues.put("app_cert_hash", encrypted_app_cert_hash);
        contentValues.put("app_group_id", encrypted_app_group_id);
        contentValues.put("channel_id", encrypted_channel_id);
        contentValues.put("time_stamp", encrypted_time_stamp);
        return insert(contentValues);
    }

    @Override
    public String[] getColumns() {
        return new String[]{"application_id", "description", "package_name", "app_cert_hash", "app_group_id", "channel_id", "time_stamp"};
    }

    @Override
    public String getIdString() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "tableChannelAppInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Deletes the row for one app id in one channel; rows for the same app id in other channels
     * are kept.
     */
    public synchronized boolean remove(@NonNull String appId, @NonNull String channelId) {
        String[] colToCompare = {"application_id", "channel_id"};
        return delete(buildSelection(colToCompare), new String[]{StorageCrypto.encryptV1(appId), StorageCrypto.encryptV1(channelId)});
    }

    @Nullable
    public synchronized ChannelAppInfo searchByAppId(@NonNull String appId, @NonNull String channelId) {
        Cursor tempCursor;
        if (isTableNull()) {
            PSLog.e(TAG, getTableName() + " is null");
            return null;
        }
        String[] colToCompare = {"application_id", "channel_id"};
        String selection = buildSelection(colToCompare);
        String[] parameter = {StorageCrypto.encryptV1(appId), StorageCrypto.encryptV1(channelId)};
        Cursor cursor = query(selection, parameter);
        if (cursor == null) {
            PSLog.e(TAG, "cursor is null");
            return null;
        }
        tempCursor = cursor;
        return getAppInfo(tempCursor);
    }

    @Nullable
    public synchronized ChannelAppInfo searchByPkgName(@NonNull String packageName) {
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
