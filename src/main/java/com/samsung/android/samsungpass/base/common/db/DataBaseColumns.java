/*
 * Holds column names and SQLite column definitions for the app's tables, with one nested holder
 * per table. Each holder takes shared names from BaseColumns and the Base*Column interfaces by
 * implementing them, then adds its own names and usually a SCHEMA string. A SCHEMA starts with "
 * (" and ends with ");", so it is only the column-definition tail and has to be appended after a
 * table name. The constants are plain strings, so renaming a column in a SCHEMA means renaming its
 * constant too, or queries will name a column that does not exist.
 */
package com.samsung.android.samsungpass.base.common.db;

import android.provider.BaseColumns;

public class DataBaseColumns {

    /**
     * Column names for autofill rows. No SCHEMA is kept here. _ID is redeclared with the same text
     * as BaseColumns._ID, which it hides.
     */
    public static final class AutoFillData implements BaseColumns, DataBaseConst {
        public static final String CREDENTIAL_MEMO = "credential_memo";
        public static final String DOMAIN = "domain";
        public static final String FAVICON = "favicon";
        public static final String PACKAGE_NAME = "package_name";
        public static final String PASSWORD_VALUE = "password_value";
        public static final String TITLE = "title";
        public static final String USERNAME_VALUE = "username_value";

        public static final String _ID = "_id";

        /**
         * Like every private constructor here, it throws, so the holder can't be instantiated, not
         * even through reflection.
         */
        private AutoFillData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Enclosing holder for Address, Card and Note, carrying DATE_MODIFIED and, through
     * BaseReservedColumn, the reserved names. Nested classes do not inherit these interfaces, so
     * outside code must write AutoFillFormData.DATE_MODIFIED; Address.DATE_MODIFIED does not
     * exist.
     */
    public static final class AutoFillFormData implements BaseReservedColumn {
        public static final String DATE_MODIFIED = "date_modified";

        public static final String _ID = "_id";

        private AutoFillFormData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }

        public static final class Address implements BaseColumns, DataBaseConst {
            public static final String CITY = "city";
            public static final String COMPANY_NAME = "company_name";
            public static final String COUNTRY_CODE = "country_code";
            public static final String EMAIL = "email";
            public static final String FULL_NAME = "full_name";
            public static final String PHONE_NUMBER = "phone_number";
            /**
             * SQLite gives VARCHAR columns TEXT affinity and LONG columns NUMERIC affinity.
             * date_modified and reserved_3 therefore keep integer values as integers.
             */
            public static final String SCHEMA =
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_name VARCHAR, company_name VARCHAR, street_address VARCHAR, city VARCHAR, state VARCHAR, zipcode VARCHAR, country_code VARCHAR, phone_number VARCHAR, email VARCHAR, date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, reserved_5 VARCHAR " + ", reserved_6 VARCHAR " + ", reserved_7 BLOB " + ", reserved_8 BLOB);";
            public static final String STATE = "state";
            public static final String STREET_ADDRESS = "street_address";
            public static final String ZIP_CODE = "zipcode";
        }

        public static final class Card implements BaseColumns, DataBaseConst {
            /**
             * Defaults to 0 in SCHEMA. Because AUTOINCREMENT ids start at 1, a card saved without
             * an address points at no Address row.
             */
            public static final String BILLING_ADDRESS_ID = "billing_address_id";
            public static final String CARD_FIRST_SIX_DIGIT = "first_six_digit";
            public static final String CARD_LAST_FOUR_DIGIT = "last_four_digit";
            /**
             * The column is named card_number_encrypted and declared BLOB, while the constant
             * omits the suffix.
             */
            public static final String CARD_NUMBER = "card_number_encrypted";
            public static final String EXPIRATION_MONTH = "expiration_month";
            public static final String EXPIRATION_YEAR = "expiration_year";
            public static final String NAME_ON_CARD = "name_on_card";
            /**
             * Card does not implement BaseReservedColumn, so it copies these two names to use them
             * unqualified. The other reserved columns in its SCHEMA have no constant on Card.
             */
            public static final String RESERVED_5 = "reserved_5";
            public static final String RESERVED_6 = "reserved_6";
            public static final String SCHEMA =
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT, card_number_encrypted BLOB, first_six_digit INTEGER, last_four_digit INTEGER, name_on_card VARCHAR, expiration_month INTEGER, expiration_year INTEGER, billing_address_id INTEGER DEFAULT 0, vault_status INTEGER DEFAULT 1, date_modified LONG, reserved_1 INTEGER, reserved_2 INTEGER, reserved_3 LONG, reserved_4 VARCHAR, reserved_5 VARCHAR " + ", reserved_6 VARCHAR " + ", reserved_7 BLOB " + ", reserved_8 BLOB);";
            /**
             * The SCHEMA defaults this column to 1, not 0, so an insert that omits it stores 1.
             */
            public static final String VAULT_STATUS = "vault_status";
        }

        public static final class Note implements BaseColumns, DataBaseConst {
            public static final String NOTE_DETAILS = "note_detail";
            public static final String NOTE_TITLE = "note_title";
            /**
             * Only five columns. reserved_2 and date_modified have no constants on Note and are
             * reached as AutoFillFormData.RESERVED_2 and AutoFillFormData.DATE_MODIFIED.
             */
            public static final String SCHEMA =
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_title VARCHAR, note_detail VARCHAR, reserved_2 INTEGER, date_modified LONG);";
        }
    }

    /**
     * Local sign-in table, combining the shared credential, sign-in and reserved names with four
     * columns of its own.
     */
    public static final class EasySigninData implements BaseColumns, BaseCredentialColumn, BaseSigninColumn, BaseReservedColumn, DataBaseConst {
        public static final String CM_API_SUPPORT = "cm_api_support";
        public static final String ID_TZ_ENC = "id_tz_enc";
        public static final String OTP = "otp";
        public static final String PW_TZ_ENC = "pw_tz_enc";
        /**
         * origin_url and username_value are NOT NULL and together UNIQUE with ON CONFLICT REPLACE.
         * Saving a second row with the same pair deletes the first row and inserts the new one
         * under a new _id. For example, re-saving one site login moves it from _id 5 to the next
         * free id, so callers should not hold on to _id across saves.
         */
        public static final String SCHEMA =
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, origin_url TEXT NOT NULL, action_url TEXT " + ", username_element TEXT " + ", username_value TEXT NOT NULL" + ", id_tz_enc BLOB " + ", password_element TEXT " + ", password_value BLOB " + ", pw_tz_enc BLOB " + ", host_url TEXT " + ", ssl_valid INTEGER DEFAULT 0 " + ", preferred INTEGER DEFAULT 0 " + ", blacklisted_by_user INTEGER DEFAULT 0 " + ", use_additional_auth INTEGER " + ", cm_api_support TEXT " + ", created_time LONG " + ", modified_time LONG " + ", title TEXT " + ", favicon BLOB " + ", source_type INTEGER " + ", app_name TEXT " + ", package_name TEXT " + ", package_signature TEXT " + ", reserved_1 INTEGER " + ", reserved_2 INTEGER " + ", reserved_3 INTEGER " + ", reserved_4 TEXT " + ", reserved_5 TEXT " + ", reserved_6 TEXT " + ", reserved_7 BLOB " + ", reserved_8 BLOB " + ", digital_asset_link BLOB " + ", credential_memo BLOB " + ", otp TEXT " + ", UNIQUE (origin_url, username_value) ON CONFLICT REPLACE" + ");";
        public static final String _ID = "_id";

        private EasySigninData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Unlike the other holders, this one has no private constructor and is not final.
     */
    public static class PartnerAppsData implements BaseColumns, BaseReservedColumn, DataBaseConst {
        public static final String ACTIVE = "active";
        public static final String APP_ICON_IMAGE = "app_icon_image";
        public static final String APP_ICON_URL = "app_icon_url";
        public static final String APP_NAME = "app_name";
        public static final String AUTH_TYPE = "auth_type";
        public static final String BI_IMAGE = "bi_image";
        public static final String BI_URL = "bi_url";
        public static final String DATA_STATE = "data_state";
        public static final String DOWNLOAD_URL = "download_url";
        public static final String MARKET_TYPE = "market_type";
        public static final String PACKAGE_NAME = "package_name";
        public static final String REG_DATE = "reg_date";
        /**
         * Inserts must supply partner_id, app_name, app_icon_url, package_name, market_type,
         * download_url and auth_type, or SQLite rejects the row. active and data_state fall back
         * to 0.
         */
        public static final String SCHEMA =
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , app_name TEXT NOT NULL , app_icon_url TEXT NOT NULL , app_icon_image BLOB , package_name TEXT NOT NULL , market_type INTEGER NOT NULL , download_url TEXT NOT NULL , bi_url TEXT " + ", bi_image BLOB " + ", auth_type TEXT NOT NULL " + ", active INTEGER DEFAULT 0 " + ", data_state INTEGER DEFAULT 0 " + ", reg_date LONG " + ", reserved_1 INTEGER " + ", reserved_2 INTEGER " + ", reserved_3 INTEGER " + ", reserved_4 TEXT " + ", reserved_5 TEXT " + ", reserved_6 TEXT " + ", reserved_7 BLOB " + ", reserved_8 BLOB" + ");";
    }

    public static final class PartnerSitesData implements BaseColumns, BaseReservedColumn, DataBaseConst {
        public static final String ACTIVE = "active";
        public static final String AUTH_TYPE = "auth_type";
        public static final String BI_IMAGE = "bi_image";
        public static final String BI_URL = "bi_url";
        public static final String DATA_STATE = "data_state";
        public static final String FAVICON_IMAGE = "favicon_image";
        public static final String FAVICON_URL = "favicon_url";
        public static final String LAND_PAGE_URL = "land_page_url";
        public static final String REG_DATE = "reg_date";
        /**
         * partner_id, site_title, site_url and auth_type are NOT NULL. active and data_state
         * default to 0, as in the app table.
         */
        public static final String SCHEMA =
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT , partner_id TEXT NOT NULL , site_title TEXT NOT NULL , site_url TEXT NOT NULL , land_page_url TEXT " + ", favicon_url TEXT " + ", favicon_image BLOB " + ", bi_url TEXT " + ", bi_image BLOB " + ", auth_type TEXT NOT NULL " + ", active INTEGER DEFAULT 0 " + ", data_state INTEGER DEFAULT 0 " + ", reg_date LONG " + ", reserved_1 INTEGER " + ", reserved_2 INTEGER " + ", reserved_3 INTEGER " + ", reserved_4 TEXT " + ", reserved_5 TEXT " + ", reserved_6 TEXT " + ", reserved_7 BLOB " + ", reserved_8 BLOB" + ");";
        public static final String SITE_TITLE = "site_title";
        public static final String SITE_URL = "site_url";

        private PartnerSitesData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Gets _ID from BasePasskeyColumn rather than BaseColumns.
     */
    public static final class PasskeyData implements BaseCredentialColumn, BasePasskeyColumn, BaseReservedColumn, DataBaseConst {
        /**
         * No UNIQUE constraint, so rows with the same credid can coexist. dirty and deleted
         * default to 0. record_id is TEXT with a default of 0.
         */
        public static final String SCHEMA =
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT " + ", username TEXT " + ", displayname TEXT " + ", credid TEXT " + ", cred_privatekey BLOB " + ", url TEXT " + ", source_type INTEGER " + ", app_name TEXT " + ", package_name TEXT " + ", package_signature TEXT " + ", username_tz_enc TEXT " + ", displayname_tz_enc TEXT " + ", last_used_time LONG " + ", rpname TEXT " + ", favicon BLOB " + ", created_time LONG " + ", modified_time LONG " + ", credential_memo BLOB " + ", dirty INTEGER DEFAULT 0 " + ", deleted INTEGER DEFAULT 0 " + ", record_id TEXT DEFAULT 0 " + ", reserved_1 INTEGER " + ", reserved_2 INTEGER " + ", reserved_3 INTEGER " + ", reserved_4 TEXT " + ", reserved_5 TEXT " + ", reserved_6 TEXT " + ", reserved_7 BLOB " + ", reserved_8 BLOB " + ", digital_asset_link BLOB" + ");";

        private PasskeyData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Cloud table holding sign-in rows. It declares DIRTY, DELETED and SERVER_ID itself because it
     * does not implement BasePasskeyColumn.
     */
    public static final class SCloudData implements BaseColumns, BaseCredentialColumn, BaseSigninColumn, BaseReservedColumn, DataBaseConst {
        public static final String ACCOUNT_NAME = "account_name";
        public static final String ACCOUNT_TYPE = "account_type";
        public static final String DELETED = "deleted";
        public static final String DIRTY = "dirty";
        public static final String OTP = "otp";
        /**
         * table_type is NOT NULL, so every row must state its type. The time columns here are
         * INTEGER where EasySigninData uses LONG, and reserved_4 to reserved_6 are BLOB.
         */
        public static final String SCHEMA =
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT , table_type TEXT NOT NULL , dirty INTEGER DEFAULT 0 , deleted INTEGER DEFAULT 0 , record_id TEXT DEFAULT 0 , account_name TEXT " + ", account_type TEXT " + ", origin_url TEXT NOT NULL " + ", action_url TEXT " + ", username_element TEXT " + ", username_value TEXT NOT NULL " + ", password_element TEXT " + ", password_value BLOB " + ", host_url TEXT " + ", ssl_valid INTEGER DEFAULT 0 " + ", preferred INTEGER DEFAULT 0 " + ", blacklisted_by_user INTEGER DEFAULT 0 " + ", use_additional_auth INTEGER " + ", created_time INTEGER " + ", modified_time INTEGER " + ", title TEXT " + ", favicon BLOB " + ", source_type INTEGER " + ", app_name TEXT " + ", package_name TEXT " + ", package_signature TEXT " + ", reserved_1 INTEGER " + ", reserved_2 INTEGER " + ", reserved_3 INTEGER " + ", reserved_4 BLOB " + ", reserved_5 BLOB " + ", reserved_6 BLOB " + ", reserved_7 BLOB " + ", reserved_8 BLOB " + ", digital_asset_link BLOB " + ", credential_memo BLOB " + ", otp TEXT" + ");";
        public static final String SERVER_ID = "record_id";
        public static final String TABLE_TYPE = "table_type";
        /**
         * Lists the first 34 SCHEMA columns in SCHEMA order, leaving out digital_asset_link,
         * credential_memo and otp. It has no FROM clause, so the caller appends one. Reading a
         * result by position works only while this order matches the table.
         */
        public static final String V3_DATA_SELECTION =
                " SELECT _id, table_type, dirty, deleted, record_id, account_name, account_type, origin_url, action_url, username_element, username_value, password_element, password_value, host_url, ssl_valid, preferred, blacklisted_by_user, use_additional_auth, created_time, modified_time, title, favicon, source_type, app_name, package_name, package_signature, reserved_1, reserved_2, reserved_3, reserved_4, reserved_5, reserved_6, reserved_7, reserved_8";

        private SCloudData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static final class SettingData implements BaseColumns {
        public static final String MIGRATION_RESULT = "migration_result";
        /**
         * migration_result and sync_wifi_only both default to 0.
         */
        public static final String SCHEMA = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "migration_result INTEGER DEFAULT 0 , sync_wifi_only INTEGER DEFAULT 0);";
        public static final String SYNC_WIFI_ONLY = "sync_wifi_only";
        /**
         * The only holder that carries its own table name. SettingData also does not implement
         * DataBaseConst.
         */
        public static final String TABLE_SETTING = "setting";

        private SettingData() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static final class UserInfo implements BaseColumns, DataBaseConst {
        public static final String DEVICE_ID = "deviceId";
        /**
         * Both columns are BLOB. No UNIQUE constraint is declared, so nothing in the schema limits
         * the table to one row.
         */
        public static final String SCHEMA = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id BLOB, " + "deviceId BLOB" + ");";
        public static final String USER_ID = "user_id";
    }

    private DataBaseColumns() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }
}
