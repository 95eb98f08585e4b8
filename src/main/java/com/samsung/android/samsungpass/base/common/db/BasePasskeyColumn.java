/*
 * Column names for the passkey table, which PasskeyData inherits. SERVER_ID maps to the record_id
 * column. _ID is declared here because PasskeyData does not implement BaseColumns. The *_tz_enc
 * columns sit next to the plain username and displayname columns in the same table.
 */
package com.samsung.android.samsungpass.base.common.db;

public interface BasePasskeyColumn {
    public static final String CRED_ID = "credid";
    public static final String CRED_PRIVATE_KEY = "cred_privatekey";
    public static final String DELETED = "deleted";
    public static final String DIGITAL_ASSET_LINK = "digital_asset_link";
    public static final String DIRTY = "dirty";
    public static final String DISPLAYNAME_TZ_ENC = "displayname_tz_enc";
    public static final String DISPLAY_NAME = "displayname";
    public static final String LAST_USED_TIME = "last_used_time";
    public static final String RP_NAME = "rpname";
    public static final String SERVER_ID = "record_id";
    public static final String URL = "url";
    public static final String USERNAME_TZ_ENC = "username_tz_enc";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "username";
    public static final String _ID = "_id";
}
