/*
 * Copies application and key records from another package's content provider into local storage.
 * start queries the application table first, then the key table, and passes each non-empty cursor
 * to a row loop that builds one local record per row and stores it. Each row runs inside its own
 * try block, so a bad row is logged and skipped while the rest continue. If the application table
 * is missing or empty, start returns before the key table is queried. Both cursors are opened with
 * try-with-resources, so they are closed after their loops and on early return.
 */
package com.samsung.android.samsungpass.migration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;

import androidx.annotation.NonNull;

class InfoMigrationHelper {

    private static final String TAG = InfoMigrationHelper.class.getSimpleName();

    private static final String AUTHFW_AUTHORITY = "com.samsung.android.authfw.storage";
    private static final Uri APPLICATION_INFO_URI = Uri.parse("content://" + AUTHFW_AUTHORITY + "/" + "tableApplicationInfo");
    private static final Uri KEY_INFO_URI = Uri.parse("content://" + AUTHFW_AUTHORITY + "/" + "tableKeyInfo");

    public InfoMigrationHelper() {
    }

    /**
     * Range lint is suppressed because getColumnIndex may return -1, which the lint check flags
     * when the result is passed to getString.
     */
    @SuppressLint("Range")
    private void insertApplicationInfo(Cursor cursor) {
        AppLog.i(TAG, "insertApplicationInfo count : " + cursor.getCount());

        // start has already checked that there is at least one row, so moveToFirst lands on a row
        // and the loop advances only at the bottom, like a do-while.
        cursor.moveToFirst();

        while (true) {
            try {
                String applicationId = cursor.getString(cursor.getColumnIndex("application_id"));
                String certHash = cursor.getString(cursor.getColumnIndex("app_cert_hash"));
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                String label = cursor.getString(cursor.getColumnIndex("description"));
                // A row missing any of these four fields is logged and skipped rather than stored.
                if (applicationId == null || label == null || packageName == null || certHash == null) {
                    AppLog.e(TAG, "Check appId:" + applicationId + " description:" + label + " packageName:" + packageName + " certHash:" + certHash);
                } else {
                    // A timestamp that does not parse as a long keeps the value 0. Long.valueOf
                    // throws NumberFormatException for text such as "abc" and for a null column,
                    // and both cases are caught here.
                    long timeStamp = 0L;
                    try {
                        timeStamp = Long.valueOf(cursor.getString(cursor.getColumnIndex("time_stamp")));
                    } catch (NumberFormatException e) {
                        AppLog.e(TAG, "insertApplicationInfo NumberFormatException");
                    }

                    boolean isExternal = false;
                    // isExternal is not migrated, default by false
                    WhiteListAppInfo.Builder builder = WhiteListAppInfo.newBuilder(applicationId, label, packageName, certHash, timeStamp, isExternal);

                    // The group id is optional, so the setter runs only when the column is
                    // non-empty.
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("app_group_id")))) {
                        builder.setAppGroupId(cursor.getString(cursor.getColumnIndex("app_group_id")));
                    }

                    AppInfoStorage.set(builder.build());
                }
            } catch (Exception e) {
                AppLog.e(TAG, "insertApplicationInfo " + e.getMessage());
            }
            // moveToNext returns false after the last row. With three rows, the body runs three
            // times.
            if (!cursor.moveToNext()) break;
        }
    }

    @SuppressLint("Range")
    private void insertKeyInfo(Cursor cursor) {
        AppLog.i(TAG, "insertKeyInfo count : " + cursor.getCount());

        cursor.moveToFirst();

        while (true) {
            try {
                // These five columns go straight into the constructor with no null check, unlike
                // the application rows.
                KeyInfo keyInfo = new KeyInfo(cursor.getString(cursor.getColumnIndex("application_id")),
                        cursor.getString(cursor.getColumnIndex("app_cert_hash")),
                        cursor.getString(cursor.getColumnIndex("user_data")),
                        cursor.getString(cursor.getColumnIndex("key_handle")),
                        cursor.getString(cursor.getColumnIndex("time_stamp")));

                // The auth token and the four reserved columns are optional: each setter runs only
                // for a non-empty value.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("auth_token")))) {
                    keyInfo.setAuthToken(cursor.getString(cursor.getColumnIndex("auth_token")));
                }


                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("reserved_1")))) {
                    keyInfo.setReserved01(cursor.getString(cursor.getColumnIndex("reserved_1")));
                }

                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("reserved_2")))) {
                    keyInfo.setReserved02(cursor.getString(cursor.getColumnIndex("reserved_2")));
                }

                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("reserved_3")))) {
                    keyInfo.setReserved03(cursor.getString(cursor.getColumnIndex("reserved_3")));
                }

                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("reserved_4")))) {
                    keyInfo.setReserved04(cursor.getString(cursor.getColumnIndex("reserved_4")));
                }
                // Any exception while reading or inserting this row is logged by the catch below,
                // and the loop then moves on to the next row.
                KeyInfoStorage.insert(keyInfo);

            } catch (Exception e) {
                AppLog.e(TAG, "insertKeyInfo " + e.getMessage());
            }

            if (!cursor.moveToNext()) break;
        }
    }

    /**
     * The declared NullPointerException is caught by MigrationTask around its call to this method.
     */
    public void start(@NonNull Context context) throws NullPointerException {
        try (Cursor cursor = context.getContentResolver().query(APPLICATION_INFO_URI, null, null, null, null)) {
            // A null cursor (the authority is unknown or the query was refused) or zero rows ends
            // the method here, so key info is not queried either.
            if ((cursor == null) || (cursor.getCount() < 1)) {
                AppLog.i(TAG, "app info cursor is null");
                return;
            }

            insertApplicationInfo(cursor);
        }

        try (Cursor cursorOfKey = context.getContentResolver().query(KEY_INFO_URI, null, null, null, null)) {
            // An absent or empty key table only skips key insertion. Application records already
            // stored stay in place.
            if ((cursorOfKey == null) || (cursorOfKey.getCount() < 1)) {
                AppLog.i(TAG, "key info cursor is null");
                return;
            }

            insertKeyInfo(cursorOfKey);
        }
    }
}
