package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

/**
 * The sign-up account of each SIM (IMSI) in the auth table: device user id (duid), tokens, number
 * and the time the terms were accepted.
 */
public class AccountDBMgr {
    private static final String TAG = "AccountDBMgr";

    private static EasySignUpDBHelper getHelper() {
        return EasySignUpDBHelper.getInstance(CommonApplication.getContext());
    }

    private static String getString(String imsi, String column) {
        if (imsi == null) {
            return null;
        }
        try (Cursor cursor = getHelper().getReadableDatabase().query(EasySignUpDBHelper.Tables.TABLE_AUTH,
                new String[]{column}, EasySignUpDBHelper.AuthColumns.KEY_IMSI + "=?", new String[]{imsi},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static void put(String imsi, ContentValues values) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        if (db.update(EasySignUpDBHelper.Tables.TABLE_AUTH, values, EasySignUpDBHelper.AuthColumns.KEY_IMSI + "=?",
                new String[]{imsi}) == 0) {
            values.put(EasySignUpDBHelper.AuthColumns.KEY_IMSI, imsi);
            db.insert(EasySignUpDBHelper.Tables.TABLE_AUTH, null, values);
        }
    }

    public static String getAccessToken(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_ACCESS_TOKEN);
    }

    public static String getRefreshToken(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_REFERSH_TOKEN);
    }

    public static String getDuid(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_DUID);
    }

    public static String getMsisdn(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_MSISDN);
    }

    public static void setMsisdn(String imsi, String msisdn) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_MSISDN, msisdn);
        put(imsi, values);
    }

    public static long getTNCsettingTime(String imsi) {
        String time = getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_TNC_SETTING_TIME);
        return time == null ? 0 : Long.parseLong(time);
    }

    public static void setTNCsettingTime(String imsi, long time) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_TNC_SETTING_TIME, time);
        put(imsi, values);
    }

    /** The IMSI of the first account, or null without one. */
    public static String getImsi() {
        try (Cursor cursor = getHelper().getReadableDatabase().query(EasySignUpDBHelper.Tables.TABLE_AUTH,
                new String[]{EasySignUpDBHelper.AuthColumns.KEY_IMSI}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Removes the account of the IMSI; a null IMSI removes every account. */
    public static void removeAccount(String imsi) {
        ELog.i("removeAccount", TAG);
        if (imsi == null) {
            getHelper().getWritableDatabase().delete(EasySignUpDBHelper.Tables.TABLE_AUTH, null, null);
        } else {
            getHelper().getWritableDatabase().delete(EasySignUpDBHelper.Tables.TABLE_AUTH,
                    EasySignUpDBHelper.AuthColumns.KEY_IMSI + "=?", new String[]{imsi});
        }
    }
}
