/*
 * A singleton that manages the two partner tables, "partnerapps" and "partnersites", through
 * DBOperator, with partner_id as the row key. insertPartnerData and deletePartnerData first query
 * by partner_id, then choose insert or update, or delete or skip. The getters read a single column
 * from the first matching row, and getPartnerTableOrderBy builds the ORDER BY text for a sort
 * type. Every call uses the application context that the instance captured when it was built.
 */
package com.samsung.android.samsungpass.common.db.partnersdb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.db.DBOperator;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class PartnersDBManager implements DataBaseConst {
    private static final String BI_IMAGE = "bi_image";
    private static final String BI_URL = "bi_url";
    private static final String REG_DATE = "reg_date";
    public static final int SORT_TYPE_NAME = 1;
    public static final int SORT_TYPE_NEW = 0;
    private static final String TAG = "PartnersDBManager";
    private static PartnersDBManager mInstance = null;
    /**
     * Captured once when the singleton is built, so every DBOperator call uses the application
     * context and never an activity context.
     */
    private Context mContext = SamsungPassApplicationContext.getApplicationContext();

    /**
     * Marker for parameters that carry a table name; it declares no allowed values, and the code
     * here passes either "partnerapps" or "partnersites".
     */
    public @interface TableType {
    }

    /**
     * Result codes for an upsert, where 1 means the row was inserted and 0 means it was updated;
     * the class only holds constants.
     */
    public static class DataStateCode {
        public static final int DATA_INSERTED = 1;
        public static final int DATA_UPDATED = 0;

        /**
         * Throwing here means even a reflective call cannot create an instance.
         */
        private DataStateCode() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static synchronized PartnersDBManager getInstance() {
        PartnersDBManager partnersDBManager;
        synchronized (PartnersDBManager.class) {
            if (mInstance == null) {
                mInstance = new PartnersDBManager();
            }
            partnersDBManager = mInstance;
        }
        return partnersDBManager;
    }

    /**
     * Upserts by partner_id. A query that returns no rows, or a null cursor, leads to an insert;
     * otherwise every row with that partner_id is updated with the same values. values must carry
     * "partner_id", because that value is both the lookup key and part of the written row.
     */
    public void insertPartnerData(@TableType String tableName, ContentValues values) {
        String partnersId = values.getAsString("partner_id");
        AppLog.i(TAG, "insertPartnerData : " + partnersId);
        String[] args = {partnersId};
        try (Cursor cursor = DBOperator.getInstance(mContext).query(tableName, null, "partner_id=?", args, null, null, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                AppLog.d(TAG, "insert : " + partnersId);
                DBOperator.getInstance(mContext).insert(tableName, null, values);
            } else {
                AppLog.d(TAG, "update : " + partnersId);
                DBOperator.getInstance(mContext).update(tableName, values, "partner_id=?", args);
            }
        }
    }

    /**
     * Deletes all rows with this partner_id, but only after a query confirms at least one exists;
     * otherwise it only logs.
     */
    public void deletePartnerData(@TableType String tableName, String partnerId) {
        AppLog.i(TAG, "deletePartnerData : " + partnerId);
        String[] args = {partnerId};
        try (Cursor cursor = DBOperator.getInstance(mContext).query(tableName, null, "partner_id=?", args, null, null, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                AppLog.d(TAG, "deletePartnerData : " + partnerId + " is not exist in table");
            } else {
                DBOperator.getInstance(mContext).delete(tableName, "partner_id=?", args);
            }
        }
    }

    /**
     * Empties both partner tables without any check, so a table with no rows is a harmless no-op.
     */
    public void deleteAllPartnerData() {
        AppLog.i(TAG, "deleteAllPartnerData");
        DBOperator.getInstance(mContext).delete("partnerapps", null, null);
        DBOperator.getInstance(mContext).delete("partnersites", null, null);
    }

    /**
     * Range is suppressed because getColumnIndex may return -1 for a missing column; this code
     * assumes the bi_url and bi_image columns exist.
     */
    @SuppressLint({"Range"})
    public String getPartnerBiUrl(@TableType String tableType, String partnerId) {
        String[] args = {partnerId};
        try (Cursor cursor = DBOperator.getInstance(mContext).query(tableType, null, "partner_id=?", args, null, null, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                AppLog.d(TAG, "getPartnerBiUrl : can not find data with " + partnerId);
                return null;
            }
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("bi_url"));
        }
    }

    @SuppressLint({"Range"})
    public byte[] getPartnerBiImage(@TableType String tableType, String partnerId) {
        String[] args = {partnerId};
        try (Cursor cursor = DBOperator.getInstance(mContext).query(tableType, null, "partner_id=?", args, null, null, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                AppLog.d(TAG, "getPartnerBiImage : can not find image with " + partnerId);
                return null;
            }
            cursor.moveToFirst();
            return cursor.getBlob(cursor.getColumnIndex("bi_image"));
        }
    }

    /**
     * Sort type 0 (SORT_TYPE_NEW) gives newest reg_date first. Type 1 (SORT_TYPE_NAME) sorts by
     * app_name for "partnerapps" and by site_title for any other table. Any other value, such as
     * 2, returns "", meaning no ordering.
     */
    public String getPartnerTableOrderBy(@TableType String tableType, int sortType) {
        switch (sortType) {
            case 0:
                return "reg_date DESC";
            case 1:
                if ("partnerapps".equals(tableType)) {
                    return "app_name ASC";
                }
                return "site_title ASC";
            default:
                return "";
        }
    }
}
