/*
 * Names the columns of the brand-info table and builds the SQL that the database helper runs to
 * create it.
 */
package com.samsung.android.samsungpass.passservice.bi;

import android.provider.BaseColumns;

public class BiInfoColumns implements BaseColumns {
    public static final int SCHEMA_VERSION = 1;

    public static final String PACKAGE_NAME = "package_name";
    public static final String BI_URL = "bi_url";
    public static final String BI_IMAGE = "bi_image";
    public static final String RESERVED_1 = "reserved_1";
    public static final String RESERVED_2 = "reserved_2";
    public static final String RESERVED_3 = "reserved_3";
    public static final String RESERVED_4 = "reserved_4";

    /**
     * _ID comes from BaseColumns. The UNIQUE clause with ON CONFLICT REPLACE means that inserting
     * a row for a package that already has one deletes the old row and keeps the new one, so each
     * package has at most one row.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + BiDataBaseHelper.TABLE_BI_INFO + "(" +
            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            PACKAGE_NAME + " TEXT NOT NULL" + " , " +
            BI_URL + " TEXT NOT NULL" + " , " +
            BI_IMAGE + " TEXT NOT NULL" + " , " +
            RESERVED_1 + " TEXT" + " , " +
            RESERVED_2 + " TEXT" + " , " +
            RESERVED_3 + " TEXT" + " , " +
            RESERVED_4 + " TEXT" + " , " +
            "UNIQUE (package_name) ON CONFLICT REPLACE" +
            ");";
}
