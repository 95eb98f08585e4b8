/*
 * Collects app-wide constants in one class: intent action names and extra keys, activity request
 * codes, job and channel ids, preference keys, package names, phone-number patterns and several
 * small nested value groups. Senders and receivers must use exactly the same values, and string
 * values compare case-sensitively. AUTHFW_PREFERENCE_URI and the
 * LINED_UP_MAIN_SERVICE_PROVIDER_TITLE array are built when the class loads. WalletSupportCode's
 * fields are the only ones that can be reassigned. No methods are declared, so nothing here
 * depends on call order.
 */
package com.samsung.android.samsungpass.constants;

import android.net.Uri;

public class CommonConstants {
    /**
     * An action string must match, character for character, the value the receiving filter or
     * receiver uses; the field name does not take part in matching.
     */
    public static final String ACTION_FMM_LOCKED = "com.samsung.android.samsungpass.action.FMM_LOCKED";
    public static final String ACTION_FMM_UNLOCKED = "com.samsung.android.samsungpass.action.FMM_UNLOCKED";
    public static final String ACTION_LAUNCH_CERTIFICATE_HOME = "com.samsung.android.samsungpass.ACTION_LAUNCH_CERTIFICATE_HOME";
    public static final String ACTION_LAUNCH_REGISTER_CERTIFICATE = "com.samsung.android.samsungpass.ACTION_REGISTER_CERTIFICATE";
    public static final String ACTION_LAUNCH_VERIFIER_DIALOG = "com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG";
    public static final String ACTION_LAUNCH_VERIFIER_FULL_SCREEN = "com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN";
    public static final String ACTION_LAUNCH_VERIFIER_FULL_SCREEN_BP = "com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN_BP";
    public static final String ACTION_LOCAL_REQUEST_DEVICE = "com.samsung.android.samsungpass.app.ACTION_LOCAL_REQUEST_DEVICE";
    public static final String ACTION_LOCAL_SA_INPUT_PROFILE = "com.samsung.android.samsungpass.app.ACTION_LOCAL_SA_INPUT_PROFILE";
    /**
     * Holds the same string as the platform's Intent.ACTION_MAIN, kept here as a literal.
     */
    public static final String ACTION_MAIN = "android.intent.action.MAIN";
    public static final String ACTION_RESET_COMPLETE = "com.samsung.android.samsungpass.action.RESET";
    public static final String ACTION_SIGN_IN_FOR_AUTOFILL_NOTE = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_AUTOFILL_NOTE";
    public static final String ACTION_SIGN_IN_FOR_OTP_ISSUANCE = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_OTP_ISSUANCE";
    /**
     * The value spells SIGNIN without an underscore, unlike the field name, and receivers must
     * match that value.
     */
    public static final String ACTION_SIGN_IN_FOR_PC_VERIFY = "com.samsung.android.samsungpass.ACTION_SIGNIN_FOR_PC_VERIFY";
    public static final String ACTION_SIGN_IN_FOR_SETTINGS = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_SETTINGS";
    public static final String ACTION_START_CHECK_SAFETY = "com.samsung.android.samsungpass.ACTION_START_CHECK_SAFETY";
    public static final String ACTION_SWITCH_KEYBOARD_AUTOFILL = "com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL";
    public static final String ACTION_USE_BIOMETRIC_FROM_SETTINGS = "com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC";
    /**
     * Request codes for activity results; 300, 400 and 500 are distinct, so the result callback
     * can tell which launch returned.
     */
    public static final int ACTIVITY_REQUEST_BIOMETRIC_ENROLL = 300;
    public static final int ACTIVITY_REQUEST_BIOMETRIC_ENROLL_ONLY_MODE = 400;
    public static final int ACTIVITY_REQUEST_BIOMETRIC_PROMPT = 500;
    /**
     * ADDRESS_FIRST, CARD_FIRST, NOTE_FIRST and SIGN_IN_INFO_FIRST take 2, 1, 3 and 0, one value
     * each across 0–3, so a single int can select among them.
     */
    public static final int ADDRESS_FIRST = 2;
    private static final String AUTHFW_PREFERENCE_AUTHORITY = "com.samsung.android.authfw.preferences";
    /**
     * Repeats the authority as a literal rather than using AUTHFW_PREFERENCE_AUTHORITY, so editing
     * one string does not change the other; Uri.parse runs once, when the class loads.
     */
    public static final Uri AUTHFW_PREFERENCE_URI = Uri.parse("content://com.samsung.android.authfw.preferences");
    /**
     * Two version thresholds held as ints; the bulk-decryption one is the lower of the two.
     */
    public static final int AUTH_FW_BULK_DECRYPTION_SUPPORT_VERSION = 400100000;
    public static final int AUTH_FW_ENCRYPT_DSK_SUPPORT_VERSION = 400600000;
    /**
     * SIGN_IN 0, AUTOFILL 1 and DIGITAL_ID 2 form one small selector set; SAFETY_MAIN also equals
     * 2, so an int that can carry values from both sets cannot tell DIGITAL_ID from SAFETY_MAIN.
     */
    public static final int AUTOFILL = 1;
    /**
     * The three JOB_INFO_ID constants here, PROVISIONING_JOB_INFO_ID, SAFETY_JOB_INFO_ID, the two
     * CHANNEL_ ids and UPDATE_POLICY_ON_CREATE_APPLICATION fill 9993 to 9999, each value used
     * once; a new id must avoid this range to stay unique.
     */
    public static final int BACKUP_AND_RESTORE_JOB_INFO_ID = 9993;
    public static final String BUNDLE_QR_DATA = "qr_data";
    public static final String CALLING_ACTIVITY_DASHBOARD = "Dashboard";
    public static final String CALLING_ACTIVITY_WALLET_ADD = "WalletAdd";
    /**
     * The CARD_ status codes run from 1 to 5 with no gaps or repeats: not added, queued, added,
     * type not valid, needs update.
     */
    public static final int CARD_ADDED_TO_VAULT = 3;
    public static final int CARD_FIRST = 1;
    public static final int CARD_NEED_UPDATE = 5;
    public static final int CARD_NOT_ADDED_TO_VAULT = 1;
    public static final int CARD_TO_REQUEST_QUEUE_VAULT = 2;
    public static final int CARD_TYPE_NOT_VALID = 4;
    public static final int CERTIFICATE_JOB_INFO_ID = 9996;
    public static final int CHANNEL_CERTIFICATE_LAUNCHED = 9997;
    public static final int CHANNEL_DRIVER_LICENSE_LAUNCHED = 9999;
    /**
     * CURRENT_TAB and SELECTED_TAB are separate keys, "current_tab" and "main_activity_tab", and
     * neither reads a value stored under the other.
     */
    public static final String CURRENT_TAB = "current_tab";
    public static final int DASHBOARD_DIGITAL_ID = 1;
    public static final int DASHBOARD_ID_PW = 2;
    public static final int DASHBOARD_MY_DATA = 3;
    public static final int DASHBOARD_TIPS = 0;
    /**
     * The query's from=smartswitch pair uses the same key and value as EXTRA_FROM and
     * EXTRA_FROM_SMART_SWITCH, so these three must stay in step.
     */
    public static final String DEEP_LINK_FOR_SMART_SWITCH = "samsungpass://launch?action=main&from=smartswitch";
    /**
     * The date parts are strings so the leading zeros of the two-digit day and month survive; the
     * year has four digits.
     */
    public static final String DEFAULT_DAY = "01";
    public static final String DEFAULT_MONTH = "01";
    public static final String DEFAULT_YEAR = "1980";
    public static final String DIGITAL_KEY_PACKAGE_NAME = "com.samsung.android.dkey";
    public static final int DIGITAL_ID = 2;
    /**
     * Each DEVICE_TYPE_WALLET_ value is its plain counterpart plus 20: MOBILE 1 gives 21, TABLET 2
     * gives 22, WINDOW 3 gives 23; TV at 10 has no wallet form here.
     */
    public static final int DEVICE_TYPE_MOBILE = 1;
    public static final int DEVICE_TYPE_TABLET = 2;
    public static final int DEVICE_TYPE_TV = 10;
    public static final int DEVICE_TYPE_WALLET_MOBILE = 21;
    public static final int DEVICE_TYPE_WALLET_TABLET = 22;
    public static final int DEVICE_TYPE_WALLET_WINDOW = 23;
    public static final int DEVICE_TYPE_WINDOW = 3;
    /**
     * View-type ids 0–3 for device list rows and headers, all distinct.
     */
    public static final int DEVICE_VIEW_TYPE_HEADER_OTHER = 2;
    public static final int DEVICE_VIEW_TYPE_HEADER_THIS = 1;
    public static final int DEVICE_VIEW_TYPE_ITEM = 0;
    public static final int DEVICE_VIEW_TYPE_PASS_ONLY = 3;
    public static final String EMPTY_STRING = "";
    /**
     * A string, not a boolean: compare it with equals, or use Boolean.parseBoolean, which turns
     * "true" into true.
     */
    public static final String ENABLE_SIGN_UP_REJECTED_LOW_AGE = "true";
    /**
     * Extra keys mix snake_case, camelCase and upper case, and lookups are case-sensitive, so
     * sender and reader should share the constant instead of retyping the string.
     */
    public static final String EXTRA_ADD_SHORTCUT = "add_shortcut";
    public static final String EXTRA_AUTH_ERROR_CODE = "AuthErrorCode";
    public static final String EXTRA_AUTH_RESULT_CODE = "AuthResultCode";
    public static final String EXTRA_CALLING_ACTIVITY = "calling_activity";
    public static final String EXTRA_CONTENT_TITLE = "contentTitle";
    public static final String EXTRA_CONVERT_TO_WALLET_DEEPLINK = "convertedDeeplink";
    public static final String EXTRA_CUSTOM_FINGERPRINT_GUIDE_STRING = "custom_fingerprint_guide";
    public static final String EXTRA_DASHBOARD_GROUP = "dashboard_group";
    public static final String EXTRA_DASHBOARD_ITEM = "dashboard_item";
    public static final String EXTRA_DISCARD_REASON = "discard_reason";
    public static final String EXTRA_ENROLL_ONLY_MODE = "EnrollOnlyMode";
    public static final String EXTRA_ERROR_DISPLAYED = "error_displayed";
    public static final String EXTRA_EVENT_ID_KEY = "eventId";
    public static final String EXTRA_FINISH_AFTER_ISSUING = "FinishAfterIssuing";
    public static final String EXTRA_FORCE_REGISTER = "force_register";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_PACKAGE = "FromPackage";
    public static final String EXTRA_FROM_PC_VERIFY = "from_pc_verify";
    public static final String EXTRA_FROM_SEARCH = "from_search";
    public static final String EXTRA_FROM_SETTINGS = "from_settings";
    public static final String EXTRA_FROM_SMART_SWITCH = "smartswitch";
    public static final String EXTRA_GENERATE_PSK = "generate_psk";
    public static final String EXTRA_IGNORE_SIGN_DATA = "ignoreSignData";
    public static final String EXTRA_IS_REDIRECTED = "is_redirected";
    public static final String EXTRA_LAUNCH_FOR_ADD = "launch_for_add";
    public static final String EXTRA_LAUNCH_FROM = "launch_from";
    public static final String EXTRA_LAUNCH_MODE = "launchMode";
    public static final String EXTRA_LAUNCH_PACKAGE = "launchPackage";
    public static final String EXTRA_MAIN_ACTIVITY_ACTION = "main_activity_action";
    public static final String EXTRA_PARCELABLE_LIST = "parcelable_list";
    public static final String EXTRA_PASS_DEEPLINK = "passDeeplink";
    public static final String EXTRA_PC_VERIFY = "pc_verify";
    public static final String EXTRA_REQUEST_CODE = "RequestCode";
    public static final String EXTRA_REQUEST_UUID = "RequestUUID";
    public static final String EXTRA_SAFETY_LIST_TYPE = "safety_list_type";
    public static final String EXTRA_SEARCH_RESULT_FIRST = "EXTRA_SEARCH_RESULT_FIRST";
    public static final String EXTRA_SETTINGS = "settings";
    public static final String EXTRA_SIGNUP_WITH_SMART_SWITCH_RESTORE = "signup_with_smart_switch_restore";
    public static final String EXTRA_SIGN_DATA = "signData";
    public static final String EXTRA_SKIP_AUTH = "skipAuth";
    public static final String EXTRA_STAND_ALONE = "stand_alone_setting";
    public static final String EXTRA_START_VERIFY = "start_verify";
    public static final String EXTRA_TOKEN = "deeplink_token";
    public static final String EXTRA_UPDATE_NEEDED = "updateNeeded";
    public static final String EXTRA_UUID = "UUID";
    public static final String EXTRA_VERIFIER_TYPE = "VerifierType";
    /**
     * Names and values differ here: this key is "NEED_QUICK_ACCESS_DIALOG" and
     * EXTRA_WALLET_ADD_TYPE is "ADD_TYPE"; by name, the WALLET_ADD_TYPE_ ints 0, 1 and 2 are that
     * key's values.
     */
    public static final String EXTRA_WALLET_ADD_QUICK_ACCESS_DIALOG_NEED = "NEED_QUICK_ACCESS_DIALOG";
    public static final String EXTRA_WALLET_ADD_TYPE = "ADD_TYPE";
    public static final String EXTRA_WEB_VIEW_FORCE_PORTRAIT = "web_view_force_portrait";
    public static final String EXTRA_WEB_VIEW_INITIAL_SCALE = "web_view_scale";
    public static final String EXTRA_WEB_VIEW_SUPPORT_FORCE_DARK = "web_view_force_dark";
    public static final String EXTRA_WEB_VIEW_TITLE = "web_view_title";
    public static final String EXTRA_WEB_VIEW_TITLE_RES = "web_view_title_res";
    public static final String EXTRA_WEB_VIEW_URL = "web_view_url";
    public static final String EXTRA_WEB_VIEW_ZOOM_CONTROL = "web_view_zoom";
    /**
     * 16777216 is 1 << 24, a single bit, so OR-ing it into an intent's flags leaves the other
     * flags unchanged.
     */
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 16777216;
    public static final String FROM_AUTOFILL = "fromAutofill";
    public static final String IS_FROM_NOTIFICATION_BODY = "isFromBody";
    public static final String IS_RESTORING_SMART_SWITCH = "is_restoring_smart_switch";
    public static final String KEY_AGREEMENT_COLLECTION = "collection";
    public static final String KEY_AGREEMENT_MIGRATION = "migration";
    public static final String KEY_AGREEMENT_PRIVACY = "privacy";
    public static final String KEY_AGREEMENT_TNC = "tnc";
    public static final String KEY_AUTO_SYNC_ON_OFF = "key_auto_sync_on_off";
    public static final String KEY_DUID = "KEY_DUID";
    public static final String KEY_FINGERPRINT_ADDED = "key_fingerprint_added";
    public static final String KEY_FINGERPRINT_REMOVED = "key_fingerprint_removed";
    public static final String KEY_FINGERPRINT_RESET = "key_fingerprint_reset";
    public static final String KEY_FOR_WALLET = "KEY_FOR_WALLET";
    public static final String KEY_IRIS_RESET = "key_iris_reset";
    public static final String KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE = "key_is_called_from_autofill_package";
    public static final String KEY_IS_WALLET_AUTH = "isWalletAuth";
    public static final String KEY_KEK_RESTORED_SMART_SWITCH = "key_kek_restored_smart_switch";
    public static final String KEY_MCC = "KEY_MCC";
    public static final String KEY_NC = "KEY_NC";
    public static final String KEY_RESTORE_SMARTSWITCH = "key_restore_smartswitch";
    public static final String KEY_SELECTED_AUTH_TYPE = "selected_auth_type";
    /**
     * The stored key is "key_sign_in_background", the value, not the field name.
     */
    public static final String KEY_SIGNED_IN_BACKGOUND = "key_sign_in_background";
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_WALLET_PASS_MOVE_COUNT = "key_wallet_pass_move_count";
    /**
     * Three display titles in a fixed order at indexes 0 to 2; code that indexes this array
     * depends on that order.
     */
    public static final String[] LINED_UP_MAIN_SERVICE_PROVIDER_TITLE = {"SKT", "KT", "LG U+"};
    /**
     * LAUNCH_TYPE is the key, and the three LAUNCH_TYPE_ ints are its values: deep link 0,
     * notification 1, auth request list 2.
     */
    public static final String LAUNCH_TYPE = "launchType";
    public static final int LAUNCH_TYPE_DEEP_LINK = 0;
    public static final int LAUNCH_TYPE_PUSH_VIA_AUTH_REQUEST_LIST = 2;
    public static final int LAUNCH_TYPE_PUSH_VIA_NOTIFICATION = 1;
    public static final String LAUNCH_WALLET = "wallet";
    public static final String MIGRATION_ACTION_NAME = "com.samsung.android.sbrowser.easysignin.ACTION_MIGRATION";
    public static final String MY_FILES_PACKAGE_NAME = "com.sec.android.app.myfiles";
    public static final String NAME_SA_CREDENTIAL = "sa_credential";
    public static final String NAME_SA_ORIGINATED = "sa_originated";
    public static final int NOTE_FIRST = 3;
    public static final String OAID = "CN_OAID";
    public static final String PAYFW_KEY_PACKAGE_NAME = "com.samsung.android.spayfw";
    public static final int PROVISIONING_JOB_INFO_ID = 9994;
    public static final String PUSH_MSG_ID = "pushMsgId";
    /**
     * Anchored at both ends, so the whole input must match, and spaces or hyphens make it fail:
     * "01" then 8 or 9 digits, 10 or 11 in all; for "01012345678", group 1 is "01" and group 2 is
     * "012345678".
     */
    public static final String REGULAR_EXPRESSION_FOR_KOREA_NUMBER_WITHOUT_CC = "^(01)(\\d{8,9})$";
    /**
     * Same shape without the leading zero: "1" then 8 or 9 digits, so "1012345678" matches with
     * group 2 "012345678".
     */
    public static final String REGULAR_EXPRESSION_FOR_KOREA_NUMBER_WITHOUT_CC_SUPPORT_VZW = "^(1)(\\d{8,9})$";
    /**
     * The escaped "\\+" is a literal plus sign, so the prefix is "+82" or "82", followed by 10 or
     * 11 digits; "+821012345678" matches with group 2 "1012345678", while "01012345678" does not.
     */
    public static final String REGULAR_EXPRESSION_FOR_KOREA_NUMBER_WITH_CC = "^(\\+82|82)(\\d{10,11})$";
    public static final int REJECTED_AGE = 13;
    public static final String REMOVE_DUPLICATE_ITEMS = "removeDuplicateItems";
    /**
     * These request codes (1000, 1021–1023, 1099, 6875, 12) differ from one another and from 300,
     * 400 and 500 above, so one result handler can switch on all of them.
     */
    public static final int REQUEST_CODE_ACTIVITY_AFTER_VERIFICATION = 1099;
    public static final int REQUEST_CODE_ACTIVITY_DIGITAL_ID = 1023;
    public static final int REQUEST_CODE_ACTIVITY_ONBOARDING = 1022;
    public static final int REQUEST_CODE_ACTIVITY_TNC = 1021;
    public static final int REQUEST_CODE_DIGITAL_KEY = 6875;
    public static final int REQUEST_CODE_GET_AGREEMENT = 1000;
    public static final int REQUEST_CODE_PAYMENT_METHOD = 12;
    public static final String REQUEST_RESTORE_DATABASE_BACKUP = "com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS";
    public static final int SAFETY_JOB_INFO_ID = 9995;
    /**
     * By name, these two ints, 0 and 1, are the values for EXTRA_SAFETY_LIST_TYPE.
     */
    public static final int SAFETY_LIST_TYPE_EASY = 0;
    public static final int SAFETY_LIST_TYPE_SAME = 1;
    public static final int SAFETY_MAIN = 2;
    public static final String SAMSUNG_PASS_PACKAGE_NAME = "com.samsung.android.samsungpass";
    public static final String SELECTED_TAB = "main_activity_tab";
    public static final String SHOW_LATER_BTN = "SHOW_LATER_BTN";
    public static final int SIGN_IN = 0;
    public static final int SIGN_IN_INFO_FIRST = 0;
    public static final String SPASS_CID = "YOUR_SPASS_CLIENT_ID";
    public static final String SPASS_PASSKEY_CID = "YOUR_SPASS_PASSKEY_CLIENT_ID";
    public static final String SVC_CRITICAL_UPDATE = "critical_update";
    public static final String SVC_DEFAULT_SYNC_OFF = "defaultSyncOff";
    public static final String SVC_GDPR = "gdpr";
    public static final String TAG_INTERNAL = "tag";
    public static final String TIPS_PACKAGE_NAME = "com.samsung.android.app.tips";
    public static final String TNC_VIEW_TITLE = "tnc_title";
    /**
     * These are decimal strings, not ints; Integer.parseInt accepts "2", "16" and "64" but throws
     * NumberFormatException on TYPE_NO_BIOMETRIC_SUPPORTED's "none", so check for that first or
     * compare as strings.
     */
    public static final String TYPE_FACE_SUPPORTED = "16";
    public static final String TYPE_FINGERPRINT_SUPPORTED = "2";
    public static final String TYPE_IRIS_SUPPORTED = "64";
    public static final String TYPE_NO_BIOMETRIC_SUPPORTED = "none";
    /**
     * A long sentinel, so a real unique id must never be -1.
     */
    public static final long UNIQUE_ID_NOT_EXIST = -1;
    public static final int UPDATE_POLICY_ON_CREATE_APPLICATION = 9998;
    public static final String URL_STRING = "url_string";
    public static final String VAULT_STATUS = "vault_status";
    /**
     * Package names match exactly; this value is a prefix of both WALLET_MINI_PACKAGE_NAME and
     * PAYFW_KEY_PACKAGE_NAME, so a startsWith check would also accept those.
     */
    public static final String WALLET_KEY_PACKAGE_NAME = "com.samsung.android.spay";
    public static final String WALLET_META_DATA_SUPPORT_ADD_PASS_CARD = "com.samsung.android.spay.support_add_samsung_pass_card";
    public static final String WALLET_META_DATA_SUPPORT_UPDATE_DIALOG = "com.samsung.android.spay.SupportUpdateDialogDeepLink";
    public static final String WALLET_META_DATA_SUPPORT_WALLET_PASS_PROVISION = "com.samsung.android.spay.wallet_pass_provision";
    public static final String WALLET_MINI_PACKAGE_NAME = "com.samsung.android.spaymini";
    public static final int WALLET_ADD_TYPE_ALL = 0;
    public static final int WALLET_ADD_TYPE_PRIVATE_INFO = 2;
    public static final int WALLET_ADD_TYPE_SIGN_IN = 1;
    /**
     * A marked string begins with these two characters; substring(2) gives what follows.
     */
    public static final String WEB_BLOCKED_ITEM_PREFIX = "b_";
    /**
     * Kept as a String in "package:" form; unlike AUTHFW_PREFERENCE_URI, it has to go through
     * Uri.parse wherever a Uri is needed.
     */
    public static final String WEB_VIEW_PACKAGE_URI = "package:com.google.android.webview";
    public static final String WEB_VIEW_TITLE = "Android System Webview";

    /**
     * SERVER_URL 0 and RESULT_CODE 1 are ints, but SUCCESS is the string "1000", so compare
     * against it with equals; the int 1000 does not equal it.
     */
    public static class GldResponse {
        public static final int RESULT_CODE = 1;
        public static final int SERVER_URL = 0;
        public static final String SUCCESS = "1000";
    }

    /**
     * WEB_ONLY's value is "login", not "web"; matching is by value, so a sender must pass "login".
     */
    public static class LaunchMode {
        public static final String ADDRESS_ONLY = "address";
        public static final String CARD_ONLY = "card";
        public static final String DEFAULT = "default";
        public static final String WEB_ONLY = "login";
    }

    /**
     * An annotation type that only holds constants: its fields are implicitly public static final,
     * and with no members or retention declared it marks nothing at runtime.
     */
    public @interface PassState {
        public static final int NEW_DEVICE = 0;
        public static final int OLD_DEVICE = 1;
    }

    /**
     * Two-digit, zero-padded codes kept as strings so "01" and "04" keep their leading zero.
     */
    public static class WalletDeviceTypes {
        public static final String MINI = "04";
        public static final String WALLET = "01";
    }

    /**
     * Unlike everything else here, these fields are not final, so they are not compile-time
     * constants: they cannot be switch case labels, and any code may reassign them, with every
     * later reader seeing the new value.
     */
    public static class WalletSupportCode {
        public static String INVALID_COUNTRY = "05";
        public static String INVALID_MODEL = "03";
        public static String INVALID_SALES_CODE = "04";
        public static String INVALID_SERVICE = "09";
        public static String MARKETING_PAGE = "00";
        public static String NEED_FOTA_UPDATE = "02";
        public static String SUPPORT = "01";
    }

    /**
     * WALLET_ALL is "60", with WALLET_PAY, WALLET_PASS and WALLET_DK at "61", "62" and "63", all
     * compared as strings.
     */
    public static class WalletTypes {
        public static final String WALLET_ALL = "60";
        public static final String WALLET_DK = "63";
        public static final String WALLET_PASS = "62";
        public static final String WALLET_PAY = "61";
    }
}
