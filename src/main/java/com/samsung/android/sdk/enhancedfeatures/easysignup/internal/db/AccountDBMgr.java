/*
 * Keeps one row per IMSI in the auth table and reads or writes single columns of it. Every setter
 * fills a ContentValues and goes through put, which updates the IMSI's row or inserts one when
 * none exists. Setters can therefore be called in any order, and the first one creates the row.
 * Getters go through getString and return null when the IMSI is null or has no row. addAccount
 * fills the join-time columns in one write, and removeAccount deletes rows.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.account.io.JoinResponse;

import java.util.ArrayList;

/**
 * The sign-up account of each SIM (IMSI) in the auth table: device user id (duid), tokens, number
 * and the time the terms were accepted.
 */
public class AccountDBMgr {
    private static final String TAG = "AccountDBMgr";

    /**
     * Each call looks the helper up through CommonApplication's context instead of keeping it in a
     * field, so this class holds no state of its own.
     */
    private static EasySignUpDBHelper getHelper() {
        return EasySignUpDBHelper.getInstance(CommonApplication.getContext());
    }

    /**
     * Reads one column of the IMSI's row. A null IMSI, a missing row and an SQL NULL in the column
     * all give null, and the try-with-resources closes the cursor on every path.
     */
    private static String getString(String imsi, String column) {
        if (imsi == null) {
            return null;
        }
        try (Cursor cursor = getHelper().getReadableDatabase().query(EasySignUpDBHelper.Tables.TABLE_AUTH,
                new String[]{column}, EasySignUpDBHelper.AuthColumns.KEY_IMSI + "=?", new String[]{imsi},
                null, null, null)) {
            // Only the first matching row is read; put keeps the IMSI as the row's key.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Works as an upsert: the update touches every row with this IMSI, and a row is inserted only
     * when the update changes none. The IMSI is added to the same values object before the insert.
     * For example, setMsisdn on an IMSI with no row updates 0 rows, then inserts a row holding
     * just the IMSI and the number.
     */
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
        // A missing value reads as 0, meaning the terms time was never set; setTNCsettingTime
        // writes it as a long, and it is read back here as text and parsed.
        return time == null ? 0 : Long.parseLong(time);
    }

    public static void setTNCsettingTime(String imsi, long time) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_TNC_SETTING_TIME, time);
        put(imsi, values);
    }

    /** The IMSI of the first account, or null without one. */
    public static String getImsi() {
        // No selection or order is given, so with several rows the one returned is whichever the
        // query yields first.
        try (Cursor cursor = getHelper().getReadableDatabase().query(EasySignUpDBHelper.Tables.TABLE_AUTH,
                new String[]{EasySignUpDBHelper.AuthColumns.KEY_IMSI}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Stores the account that a join created: its ids, tokens and the services it joined. */
    public static void addAccount(String imsi, JoinResponse response, ArrayList<Integer> sids) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_DUID, response.getDeviceUniqueId());
        values.put(EasySignUpDBHelper.AuthColumns.KEY_ACCESS_TOKEN, response.getAccessToken());
        values.put(EasySignUpDBHelper.AuthColumns.KEY_REFERSH_TOKEN, response.getRefreshToken());
        // Service ids are joined with commas, so [1, 3] becomes "1,3"; a null list stores NULL in
        // both columns.
        String joined = sids == null ? null : android.text.TextUtils.join(",", sids);
        values.put(EasySignUpDBHelper.AuthColumns.KEY_SIDS, joined);
        // The joined-services column starts out equal to the created-with list; setJoinSIDs later
        // replaces only this column.
        values.put(EasySignUpDBHelper.AuthColumns.KEY_JOIN_SIDS, joined);
        put(imsi, values);
    }

    public static void setAccessToken(String imsi, String accessToken) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_ACCESS_TOKEN, accessToken);
        put(imsi, values);
    }

    public static void setRefreshToken(String imsi, String refreshToken) {
        ContentValues values = new ContentValues();
        values.put(EasySignUpDBHelper.AuthColumns.KEY_REFERSH_TOKEN, refreshToken);
        put(imsi, values);
    }

    /** The service ids the account was created with, comma separated. */
    public static String getSIDs(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_SIDS);
    }

    /** The service ids the account has joined now, comma separated. */
    public static String getJoinSIDs(String imsi) {
        return getString(imsi, EasySignUpDBHelper.AuthColumns.KEY_JOIN_SIDS);
    }

    public static void setJoinSIDs(String imsi, int[] sids) {
        ContentValues values = new ContentValues();
        StringBuilder joined = new StringBuilder();
        if (sids != null) {
            for (int sid : sids) {
                // A comma goes before every id except the first, so {2, 5, 7} becomes "2,5,7". A
                // null or empty array stores an empty string rather than NULL.
                joined.append(joined.length() == 0 ? "" : ",").append(sid);
            }
        }
        values.put(EasySignUpDBHelper.AuthColumns.KEY_JOIN_SIDS, joined.toString());
        put(imsi, values);
    }

    /** Removes the account of the IMSI; a null IMSI removes every account. */
    public static void removeAccount(String imsi) {
        ELog.i("removeAccount", TAG);
        // A null IMSI takes the branch with no where clause and clears the whole table.
        if (imsi == null) {
            getHelper().getWritableDatabase().delete(EasySignUpDBHelper.Tables.TABLE_AUTH, null, null);
        } else {
            getHelper().getWritableDatabase().delete(EasySignUpDBHelper.Tables.TABLE_AUTH,
                    EasySignUpDBHelper.AuthColumns.KEY_IMSI + "=?", new String[]{imsi});
        }
    }
}
