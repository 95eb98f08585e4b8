/*
 * Holds the column names and the create statement for the table of allowed application records.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.provider.BaseColumns;

public class AppInfoColumns implements BaseColumns {
    public static final String APPLICATION_ID = "application_id";
    public static final String APP_CERT_HASH = "app_cert_hash";
    public static final String APP_GROUP_ID = "app_group_id";
    /**
     * Because of UNIQUE (application_id) ON CONFLICT REPLACE, inserting a row whose stored
     * application_id matches an existing row replaces that row rather than failing. The value
     * compared is the encrypted form that AppInfoDBOperation writes.
     */
    static final String CREATE = "CREATE TABLE IF NOT EXISTS tableApplicationInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT , application_id TEXT NOT NULL , description TEXT NOT NULL , package_name TEXT NOT NULL , app_cert_hash TEXT NOT NULL , app_group_id TEXT , time_stamp TEXT NOT NULL , reserved_1 TEXT , reserved_2 TEXT , reserved_3 TEXT , reserved_4 TEXT , reserved_5 TEXT , UNIQUE (application_id) ON CONFLICT REPLACE);";
    public static final String DESCRIPTION = "description";
    public static final String PACKAGE_NAME = "package_name";
    private static final String RESERVED_1 = "reserved_1";
    private static final String RESERVED_2 = "reserved_2";
    private static final String RESERVED_3 = "reserved_3";
    private static final String RESERVED_4 = "reserved_4";
    private static final String RESERVED_5 = "reserved_5";
    public static final int SCHEMA_VERSION = 4;
    public static final String TIME_STAMP = "time_stamp";
    static final String _ID = "_id";
}
