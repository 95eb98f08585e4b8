/*
 * Column names shared by the credential tables. EasySigninData, SCloudData and PasskeyData in
 * DataBaseColumns implement it, so each one reaches these names as its own constants.
 */
package com.samsung.android.samsungpass.base.common.db;

public interface BaseCredentialColumn {
    public static final String APP_NAME = "app_name";
    public static final String CREATED_TIME = "created_time";
    public static final String CREDENTIAL_MEMO = "credential_memo";
    public static final String FAVICON = "favicon";
    public static final String MODIFIED_TIME = "modified_time";
    public static final String PACKAGE_NAME = "package_name";
    public static final String PACKAGE_SIGNATURE = "package_signature";
    public static final String SOURCE_TYPE = "source_type";
}
