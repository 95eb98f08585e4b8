package com.samsung.android.samsungpass.base.common.db;

import android.net.Uri;

import com.samsung.android.samsungpass.base.common.device.DeviceFeature;

/**
 * Interface fields are implicitly public static final, and any class implementing this interface
 * can use every constant unqualified.
 */
public interface DataBaseConst {
    public static final String AUTHORITY_AUTOFILL_FORM = "com.samsung.android.samsungpass.autofillform";
    public static final String AUTHORITY_DIGITAL_KEY = "com.samsung.android.digitalkey.maincardinfo";
    public static final String AUTHORITY_EASYSIGNIN = "com.samsung.android.samsungpass.easysignin";
    public static final String AUTHORITY_PASSKEY = "com.samsung.android.samsungpass.passkey";
    public static final String AUTHORITY_SAMSUNG_ACCOUNT_PASSKEY = "com.samsung.android.samsungaccount.samsungpasskeyprovider";
    public static final String AUTHORITY_SCLOUD = "com.samsung.android.samsungpass.scloud";
    public static final String AUTHORITY_SETTING = "com.samsung.android.samsungpass.setting";
    public static final String AUTHORITY_USERINFO = "com.samsung.android.samsungpass.userinfo";
    /**
     * Takes two arguments, first six then last four digits. It also matches rows where both digit
     * columns are NULL, so a stored card without digits is returned for any pair. For example,
     * arguments ("411111", "1111") select rows holding exactly those digits plus every row with
     * both columns NULL.
     */
    public static final String AUTOFILL_CARD_DUPLICATE_CHECK_SELECTION = "(first_six_digit=? AND last_four_digit=?) OR (first_six_digit IS NULL AND last_four_digit IS NULL)";
    /**
     * The %s is meant to be filled with String.format using a comma-joined id list, so "3,7,9"
     * gives "_ID in (3,7,9)". SQLite column names are case-insensitive, so _ID matches the _id
     * column.
     */
    public static final String AUTOFILL_IDS_WHERE_CLAUSE = "_ID in (%s)";
    /**
     * SQLite accepts == as the same equality test as =, so this behaves like "_id=?".
     */
    public static final String AUTOFILL_ID_WHERE_CLAUSE = "_id==?";
    public static final String AUTOFILL_UNIQUE_KEY_SELECTION = "domain=? AND username_value=?";
    public static final String CLOUD_LAST_SYNC_TIME = "last_sync_time";
    /**
     * Takes one argument and also keeps rows where reserved_4 is NULL, because "=?" alone never
     * matches NULL in SQL.
     */
    public static final String CREDITCARD_TYPE_NULL_EMPTY_WHERE_CLAUSE = "reserved_4 is null or reserved_4 =?";
    public static final String EASYSIGNIN_DELETE_SAMSUNG_ACCOUNT_WHERE_CLAUSE = "(_id=?) AND (package_name=?)";
    /**
     * Three arguments in order: host URL, a LIKE pattern and a user name. The clause adds no %
     * wildcards, so the caller must put them into the pattern argument for a partial match.
     */
    public static final String EASYSIGNIN_NOT_REG_EXTENDED_DIGITAL_ASSET_LINK_WHERE_CLAUSE = "(host_url=? OR digital_asset_link LIKE ?) AND (username_value=?)";
    public static final String EASYSIGNIN_NOT_REG_EXTENDED_UNIQUE_KEY_WHERE_CLAUSE = "(host_url=?) AND (username_value=?)";
    public static final String EASYSIGNIN_NOT_REG_EXTENDED_UNIQUE_KEY_WHERE_CLAUSE_BLOCKEDLIST = "(host_url=?) AND (blacklisted_by_user=?)";
    public static final String EXTRA_CREDENTIAL_ID_LIST = "credential_id_list";
    /**
     * Has no placeholder; the id is concatenated directly, so appending 42 gives "_id=42".
     */
    public static final String ID_SELECTION = "_id=";
    public static final String IS_ACTIVE_WHERE_CLAUSE = "active='1'";
    public static final String METHOD_DELETE_SAMSUNG_PASSKEY = "deleteSamsungPasskey";
    public static final String PARTNER_ID = "partner_id";
    public static final String PARTNER_ID_WHERE_CLAUSE = "partner_id=?";
    /**
     * Like ID_SELECTION, the value is appended to the string rather than bound as an argument.
     */
    public static final String RECORD_ID_SELECTION = "record_id=";
    /**
     * The source types 1, 2 and 3 below are repeated as quoted literals in the IS_*_WHERE_CLAUSE
     * strings. Changing a number here does not change those clauses.
     */
    public static final int SIGN_IN_IS_FAVORITES = 10;
    public static final int SOURCE_TYPE_FOR_EASYSIGNIN = 1;
    public static final int SOURCE_TYPE_FOR_INTEGRATED_AUTOFILL = 2;
    public static final int SOURCE_TYPE_FOR_MANUALY_ADDED_SIGN_IN = 3;
    public static final String TABLE_ADDRESS = "address";
    public static final String TABLE_CREDENTIAL = "credential";
    public static final String TABLE_CREDIT_CARD = "creditcards";
    public static final String TABLE_DIGITAL_KEY_CARD_INFO = "digital_key_main_card_table";
    public static final String TABLE_EASYSIGNIN = "easysignin";
    public static final String TABLE_NOTE = "notes";
    public static final String TABLE_PARTNER_APPS = "partnerapps";
    public static final String TABLE_PARTNER_SITES = "partnersites";
    public static final String TABLE_PASSKEY = "passkey";
    public static final String TABLE_PASSKEY_NAME = "com.samsung.spass.passkey";
    public static final String TABLE_SCLOUD_NAME = "com.samsung.spass.sbrowser2";
    public static final String TABLE_SCLOUD_SYNC = "sclouddata";
    public static final String TABLE_SETTING = "setting";
    public static final String TABLE_TEMP = "temp";
    public static final String TABLE_USER_INFO = "userInfo";
    public static final String TZ_VALUE_SEPARATOR = "&&&";
    // Selects rows whose region flag in reserved_2 matches this device's region
    public static final String WHERE_IS_CHINA = "reserved_2" + (DeviceFeature.isChinaDevice() ? " = '1'" : " != '1'");
    /**
     * Each URI repeats its authority text rather than building it from the AUTHORITY_* constants,
     * so an authority change must be made in both places.
     */
    public static final Uri EASYSIGNIN_URI = Uri.parse("content://com.samsung.android.samsungpass.easysignin/easysignin");
    /**
     * Both passkey URIs name the passkey path but under different authorities: this one under the
     * scloud provider, PASSKEY_LOCAL_URI under the passkey provider.
     */
    public static final Uri PASSKEY_URI = Uri.parse("content://com.samsung.android.samsungpass.scloud/passkey");
    public static final Uri PASSKEY_LOCAL_URI = Uri.parse("content://com.samsung.android.samsungpass.passkey/passkey");
    public static final Uri SCLOUD_URI = Uri.parse("content://com.samsung.android.samsungpass.scloud/sclouddata");
    public static final Uri SETTING_URI = Uri.parse("content://com.samsung.android.samsungpass.setting/setting");
    public static final Uri AUTOFILL_ADDRESS_URI = Uri.parse("content://com.samsung.android.samsungpass.autofillform/address");
    public static final Uri AUTOFILL_CREDIT_CARD_URI = Uri.parse("content://com.samsung.android.samsungpass.autofillform/creditcards");
    public static final Uri AUTOFILL_NOTE_URI = Uri.parse("content://com.samsung.android.samsungpass.autofillform/notes");
    public static final Uri SAMSUNG_ACCOUNT_PASSKEY_PROVIDER_URI = Uri.parse("content://com.samsung.android.samsungaccount.samsungpasskeyprovider");
    public static final Uri DIGITAL_KEY_CARD_INFO_URI = Uri.parse("content://com.samsung.android.digitalkey.maincardinfo/digital_key_main_card_table");
    /**
     * A cursor returns columns in projection order, so any code reading a column by index depends
     * on the position of each name in these arrays.
     */
    public static final String[] EASY_SIGN_IN_ALL_PROJECTION = {"_id", "origin_url", "action_url", "username_element", "username_value", "id_tz_enc", "password_element", "password_value", "pw_tz_enc", "host_url", "ssl_valid", "preferred", "blacklisted_by_user", "use_additional_auth", "cm_api_support", "created_time", "modified_time", "title", "favicon", "source_type", "app_name", "package_name", "package_signature", "reserved_1", "reserved_2", "reserved_3", "reserved_4", "reserved_5", "reserved_6", "reserved_7", "reserved_8", "credential_memo", "otp"};
    public static final String[] CARD_ALL_PROJECTION = {"_id", "card_number_encrypted", "first_six_digit", "last_four_digit", "name_on_card", "expiration_month", "expiration_year", "billing_address_id", "vault_status", "date_modified", "reserved_4", "reserved_5", "reserved_6"};
    public static final String[] SIGN_IN_INFO_LIST_PROJECTION = {"_id", "title", "host_url", "source_type", "username_value", "package_name", "favicon"};
    public static final String[] WEB_LIST_ITEM_PROJECTION = {"_id", "title", "host_url", "source_type", "username_value", "credential_memo", "favicon", "otp", "preferred"};
    /**
     * Not a superset in matching order of WEB_LIST_ITEM_PROJECTION: host_url moves from index 2 to
     * index 8, so column indexes cannot be shared between the two.
     */
    public static final String[] WEB_LIST_ITEM_PROJECTION_WITH_PASSWORD = {"_id", "title", "source_type", "username_value", "credential_memo", "favicon", "otp", "password_value", "host_url", "package_name", "preferred"};
    public static final String[] WEB_DETAIL_ITEM_PROJECTION = {"_id", "title", "username_value", "password_value", "credential_memo", "origin_url", "host_url", "favicon", "source_type", "blacklisted_by_user", "package_name", "preferred"};
    public static final String[] WEB_DETAIL_ITEM_PROJECTION_DAL = {"_id", "title", "username_value", "password_value", "credential_memo", "origin_url", "host_url", "favicon", "source_type", "blacklisted_by_user", "package_name", "digital_asset_link", "preferred"};
    public static final String[] WEB_DETAIL_ITEM_PROJECTION_WITHOUT_MEMO = {"_id", "title", "username_value", "password_value", "host_url", "favicon", "source_type", "blacklisted_by_user", "preferred"};
    public static final String[] WEB_DETAIL_ITEM_PROJECTION_DAL_WITHOUT_MEMO = {"_id", "title", "username_value", "password_value", "host_url", "favicon", "source_type", "blacklisted_by_user", "digital_asset_link", "preferred"};
    public static final String[] DIGITAL_ASSET_LINK_UPDATE_PROJECTION = {"_id", "host_url", "origin_url", "username_value", "source_type", "package_name", "digital_asset_link"};
    public static final String[] AUTOFILL_LIST_ITEM_PROJECTION = {"_id", "title", "source_type", "username_value", "credential_memo", "favicon"};
    public static final String[] AUTOFILL_LIST_ITEM_PROJECTION_WITH_PASSWORD = {"_id", "title", "source_type", "username_value", "credential_memo", "favicon", "password_value", "package_name"};
    public static final String[] PASSKEY_ITEM_PROJECTION = {"_id", "user_id", "displayname", "username", "credid", "cred_privatekey", "rpname", "url", "package_name", "credential_memo", "favicon", "created_time", "deleted", "username_tz_enc", "displayname_tz_enc", "last_used_time", "reserved_1", "reserved_3", "reserved_4", "reserved_5"};
    public static final String[] AUTOFILL_ADDRESS_ITEM_PROJECTION = {"_id", "full_name", "company_name", "street_address", "city", "state", "zipcode", "country_code", "phone_number", "email", "date_modified", "reserved_4", "reserved_5", "reserved_6"};
    public static final String[] AUTOFILL_CARD_ITEM_PROJECTION = {"_id", "name_on_card", "card_number_encrypted", "last_four_digit", "expiration_month", "expiration_year", "billing_address_id", "vault_status", "date_modified", "reserved_4", "reserved_5", "reserved_6"};
    public static final String[] AUTOFILL_CARD_NUMBER_PROJECTION = {"_id", "card_number_encrypted"};
    public static final String[] AUTOFILL_CARD_TYPE_NUMBER_PROJECTION = {"_id", "card_number_encrypted", "reserved_4"};
    public static final String[] AUTOFILL_NOTE_ITEM_PROJECTION = {"_id", "note_title", "note_detail", "date_modified"};
    public static final String[] AUTOFILL_DIGITAL_ASSET_ITEM_PROJECTION = {"_id", "modified_time", "username_value", "digital_asset_link"};
    /**
     * Because these concatenate WHERE_IS_CHINA, each result is computed at interface
     * initialization, and every query using one is also limited to the device's reserved_2 region
     * value.
     */
    public static final String IS_EASYSIGNIN_WHERE_CLAUSE = "source_type='1' AND " + WHERE_IS_CHINA;
    public static final String IS_INTEGRATED_AUTOFILL_WHERE_CLAUSE = "source_type='2' AND " + WHERE_IS_CHINA;
    public static final String IS_MANNUAL_SIGNIN_WHERE_CLAUSE = "source_type='3' AND " + WHERE_IS_CHINA;
    public static final String BLOCKLIST_WHERE_CLAUSE = "blacklisted_by_user=? AND " + WHERE_IS_CHINA;
    /**
     * One argument for blacklisted_by_user. Rows whose password is NULL, empty or only whitespace
     * are excluded, because trim reduces a whitespace-only value to '' before the comparison.
     */
    public static final String REMOVE_EMPTY_PWD_WHERE_CLAUSE = "(blacklisted_by_user = ? AND (password_value IS NOT NULL AND trim(password_value) != '')) AND " + WHERE_IS_CHINA;
    /**
     * Three arguments in order: url, username and deleted flag.
     */
    public static final String PASSKEY_WHERE_CLAUSE = "(url=?) AND (username=?) AND (deleted=?) AND " + WHERE_IS_CHINA;
    /**
     * Nine arguments in the column order shown. Since =? is never true against NULL, a row with
     * any NULL column among these nine is not found.
     */
    public static final String AUTOFILL_ADDRESS_WHERE_CLAUSE = "full_name=? AND company_name=? AND street_address=? AND city=? AND state=? AND zipcode=? AND country_code=? AND phone_number=? AND email=? AND " + WHERE_IS_CHINA;
    public static final String AUTOFILL_NOTE_WHERE_CLAUSE = "note_title=? AND note_detail=? AND " + WHERE_IS_CHINA;
    public static final String AUTOFILL_NOTE_TITLE_WHERE_CLAUSE = "note_title=? AND " + WHERE_IS_CHINA;
    public static final String[] WEB_FAVICON_ITEM_PROJECTION = {"_id", "host_url", "origin_url", "username_value", "favicon", "source_type", "package_name"};
    public static final String[] OTP_PROJECTION = {"_id", "otp"};
}
