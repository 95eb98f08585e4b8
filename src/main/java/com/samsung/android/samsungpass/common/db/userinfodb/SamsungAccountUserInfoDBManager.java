/*
 * Stores user info values in a "userInfo" table through DBOperator, encrypting each value with
 * FrameworkUtils on write and decrypting it on read. The table is handled as a single row: reads
 * take the first row, updates use no where clause, and an insert happens only when the table is
 * empty. Each value is kept in a column named by the caller's id. A lazily created singleton is
 * the only shared instance.
 */
package com.samsung.android.samsungpass.common.db.userinfodb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class SamsungAccountUserInfoDBManager {
    private static String TAG = SamsungAccountUserInfoDBManager.class.getSimpleName();
    private static SamsungAccountUserInfoDBManager mInstance;

    public static SamsungAccountUserInfoDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new SamsungAccountUserInfoDBManager();
        }
        return mInstance;
    }

    /**
     * The null where clause removes every row, so the next updateOrInsertUserInfo call inserts a
     * fresh row.
     */
    public void deleteUserData() {
        AppLog.i(TAG, "deleteUserData");
        DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext()).delete("userInfo",
                null, null);
    }

    @SuppressLint("Range")
    public String getUserData(String userInfoID) {
        AppLog.i(TAG, "getUserData: ");
        // "-1" is returned when the table is empty or when the query, column lookup or decryption
        // throws; callers such as DeviceInfoUtils.getDvcId compare against this string.
        String result = "-1";
        try (Cursor c = DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                .query("userInfo", null, null, null, null, null, null)) {
            if (c != null && c.getCount() > 0) {
                AppLog.i(TAG, "cursor count = " + c.getCount());
                // Only the first row is read, in line with the single-row rule kept by
                // updateOrInsertUserInfo.
                c.moveToFirst();
                result = FrameworkUtils.decrypt(c.getBlob(c.getColumnIndex(userInfoID)));
            }
        } catch (Exception e) {
            AppLog.e(TAG, "getUserData - user info query failed");
        }

        return result;
    }

    public void updateOrInsertUserInfo(String id, long value) {
        // Zero and negative values are rejected, so the -1 "not set" marker used by callers is
        // never stored.
        if (value <= 0) {
            AppLog.e(TAG, "updateOrInsertUserInfo: " + id + " invalid value, RETURN");
            return;
        }

        ContentValues userInfo = new ContentValues();
        // The value is stored as its encrypted decimal string; getUserData decrypts it back to
        // that string. For example, 42 is stored as the encryption of "42".
        userInfo.put(id, FrameworkUtils.encrypt(String.valueOf(value)));
        try (Cursor c = DBOperator.getInstance(
                SamsungPassApplicationContext.getApplicationContext())
                .query("userInfo",
                        null, null, null, null, null, null)) {
            // An update without a where clause writes the column in every row, and an insert
            // happens only on an empty table, so at most one row is kept.
            if (c != null && c.getCount() > 0) {
                AppLog.i(TAG, "UserInfo updated");
                DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                        .update("userInfo", userInfo, null, null);
            } else {
                AppLog.i(TAG, "UserInfo inserted");
                DBOperator.getInstance(SamsungPassApplicationContext.getApplicationContext())
                        .insert("userInfo", null, userInfo);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "updateOrInsertUserInfo - user info update/insert failed");
        }
    }
}
