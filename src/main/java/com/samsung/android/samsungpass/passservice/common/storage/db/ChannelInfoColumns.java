/*
 * Holds the column names and the create statement for the channel table, which keeps one row per
 * channel.
 */
package com.samsung.android.samsungpass.passservice.common.storage.db;

import android.provider.BaseColumns;

public class ChannelInfoColumns implements BaseColumns {
    static final String CHANNEL_ID = "channel_id";
    static final String CHANNEL_SECRET = "channel_secret";
    /**
     * UNIQUE (channel_id) ON CONFLICT REPLACE means writing an existing channel id again replaces
     * its secret, description and time stamp rather than adding a second row.
     */
    static final String CREATE = "CREATE TABLE IF NOT EXISTS tableChannelInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT , channel_id TEXT NOT NULL , channel_secret TEXT NOT NULL , description TEXT NOT NULL , time_stamp TEXT NOT NULL , reserved_1 TEXT , reserved_2 TEXT , reserved_3 TEXT , reserved_4 TEXT , reserved_5 TEXT , UNIQUE (channel_id) ON CONFLICT REPLACE);";
    static final String DESCRIPTION = "description";
    static final String RESERVED_1 = "reserved_1";
    static final String RESERVED_2 = "reserved_2";
    static final String RESERVED_3 = "reserved_3";
    static final String RESERVED_4 = "reserved_4";
    static final String RESERVED_5 = "reserved_5";
    public static final int SCHEMA_VERSION = 5;
    static final String TIME_STAMP = "time_stamp";
    static final String _ID = "_id";
}
