package com.samsung.android.samsungpass.websignin.signindb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

/**
 * The sign-in rows (easysignin table) as the web sign-in and app autofill detail, edit and list
 * screens read them; the rows are kept by WebSigninDBManager.
 */
public class SignInDatabase {
    private final WebSigninDBManager mManager;

    private SignInDatabase(WebSigninDBManager manager) {
        mManager = manager;
    }

    public static SignInDatabase getInstance(Context context) {
        return new SignInDatabase(WebSigninDBManager.getInstance(context));
    }

    public Cursor queryItem(long id) {
        return mManager.getSignInDisplayData(id);
    }

    public Cursor getItem(long id) {
        return queryItem(id);
    }

    public Cursor queryWebSignInItems() {
        return mManager.getDbOperator().query("easysignin", DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION,
                DataBaseConst.IS_EASYSIGNIN_WHERE_CLAUSE, null, null, null, "title COLLATE NOCASE");
    }

    public Cursor queryIntegratedAutoFillItems() {
        return mManager.getDbOperator().query("easysignin", DataBaseConst.SIGN_IN_INFO_LIST_PROJECTION,
                DataBaseConst.IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE, null, null, null, "title COLLATE NOCASE");
    }

    public void deleteItem(long id) {
        mManager.deleteLocalAndServer(id);
    }

    public boolean exists(String hostUrl, String username) {
        return mManager.isDataExist(hostUrl, username);
    }

    /**
     * Writes title, user name and password of the row; its memo and other columns stay.
     */
    public void updateItem(long id, String title, String username, byte[] password) {
        try (Cursor cursor = mManager.getSignInData(id)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("username_value", username);
            values.put("password_value", password);
            values.put("modified_time", System.currentTimeMillis());
            mManager.updateLocalAndServer(cursor.getString(cursor.getColumnIndexOrThrow("host_url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("username_value")), values, true);
        }
    }

    /** Lets go of the rows' manager, which the next getInstance opens again. */
    public void clear() {
        WebSigninDBManager.clearInstance();
    }
}
