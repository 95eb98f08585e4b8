/*
 * Column names for saved sign-in rows, shared by EasySigninData and SCloudData. Some constant
 * names differ from the column text: BLOCKLISTED maps to blacklisted_by_user and ADDITIONAL_AUTH
 * to use_additional_auth, so queries should go through the constant.
 */
package com.samsung.android.samsungpass.base.common.db;

public interface BaseSigninColumn {
    public static final String ACTION_URL = "action_url";
    public static final String ADDITIONAL_AUTH = "use_additional_auth";
    public static final String BLOCKLISTED = "blacklisted_by_user";
    public static final String DIGITAL_ASSET_LINK = "digital_asset_link";
    public static final String HOST_URL = "host_url";
    public static final String ORIGIN_URL = "origin_url";
    public static final String PASSWORD_ELEMENT = "password_element";
    public static final String PASSWORD_VALUE = "password_value";
    public static final String PREFERRED = "preferred";
    public static final String SSL_VALID = "ssl_valid";
    public static final String TITLE = "title";
    public static final String USERNAME_ELEMENT = "username_element";
    public static final String USERNAME_VALUE = "username_value";
}
