/*
 * Holds the shared constants of the easy-signup code: broadcast action names, intent extra and
 * JSON keys, auth, push and entry-path values, log keys, job ids and permission sets. The class
 * has only static final fields and no methods, so nothing runs here; other code reads these values
 * to build and match intents and payloads. Several constants share one value, and some keys differ
 * only by case or prefix, so search by value as well as by name before changing any.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal;

import android.Manifest;

/**
 * The class can be instantiated, but an instance adds nothing, since every member is static.
 */
public class Constant {
    /**
     * These result actions share one package-style prefix with most actions here, and an intent
     * filter must match the full string exactly.
     */
    public static final String ACTION_AUTH_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT";
    public static final String ACTION_DEAUTH_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_DEAUTH_RESULT";
    public static final String ACTION_SDK_DEREGISTER_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_SDK_DEREGISTER_RESULT";
    public static final String ACTION_SDK_DEVICE_NOT_AUTHENTICATED = "com.samsung.android.coreapps.easysignup.ACTION_SDK_DEVICE_NOT_AUTHENTICATED";
    /**
     * MT appears both alone and as the start of MT_SMS, MT_ACS and MT_UI, and 2FA also starts
     * 2FA_REQ, so compare whole strings, not prefixes.
     */
    public static final String AUTH_TYPE_MT_SMS = "MT_SMS";
    public static final String AUTH_TYPE_MT_ACS = "MT_ACS";
    public static final String AUTH_TYPE_MO = "MO";
    public static final String AUTH_TYPE_MT_UI = "MT_UI";
    public static final String AUTH_TYPE_JOIN = "JOIN";
    public static final String AUTH_TYPE_SA = "SA";
    public static final String AUTH_TYPE_MT = "MT";
    public static final String AUTH_TYPE_2FA = "2FA";
    public static final String AUTH_TYPE_2FA_REQ = "2FA_REQ";
    public static final String AUTH_TYPE_SMS_2FA = "SMS_2FA";
    /**
     * ACS and SMS are also the endings of AUTH_TYPE_MT_ACS and AUTH_TYPE_MT_SMS, but each is a
     * separate, shorter string.
     */
    public static final String AUTH_METHOD_ACS = "ACS";
    public static final String AUTH_METHOD_SMS = "SMS";

    public static final String ACTION_REQ_AUTH = "com.samsung.android.coreapps.easysignup.ACTION_REQ_AUTH";
    public static final String ACTION_ACCESS_SETTING = "com.samsung.android.coreapps.easysignup.ACTION_ACCESS_SETTING";
    public static final String ACTION_STOP_REQ = "com.samsung.android.coreapps.easysignup.ACTION_STOP_REQ";
    public static final String ACTION_REQ_HEARTBEAT = "com.samsung.android.coreapps.easysignup.ACTION_REQ_HEARTBEAT";

    // AuthRequest Broadcast Action
    public static final String ACTION_VERIFY_MSISDN = "com.samsung.android.coreapps.easysignup.ACTION_VERIFY_MSISDN";
    public static final String ACTION_LOGIN = "com.samsung.android.coreapps.easysignup.ACTION_LOGIN";
    public static final String ACTION_JOIN = "com.samsung.android.coreapps.easysignup.ACTION_JOIN";
    public static final String ACTION_IS_AUTH = "com.samsung.android.coreapps.easysignup.ACTION_IS_AUTH";
    /**
     * Unlike its neighbours, this action uses the sdk.enhancedfeatures.easysignup prefix, as do
     * ACTION_HEART_BEAT and ACTION_GET_POLICY, so a match built on the coreapps prefix will miss
     * these three.
     */
    public static final String ACTION_AUTO_MO_AUTH = "com.samsung.android.sdk.enhancedfeatures.easysignup.ACTION_AUTO_MO_AUTH";
    public static final String ACTION_INVITE = "com.samsung.android.coreapps.easysignup.ACTION_INVITE";
    public static final String ACTION_SERVICE_ON = "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_ON";
    public static final String ACTION_SERVICE_OFF = "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_OFF";
    public static final String ACTION_REQ_SERVICE_ON = "com.samsung.android.coreapps.easysignup.ACTION_REQ_SERVICE_ON";
    public static final String ACTION_REQ_SERVICE_OFF = "com.samsung.android.coreapps.easysignup.ACTION_REQ_SERVICE_OFF";
    public static final String ACTION_IS_2FA_REQ = "com.samsung.android.coreapps.easysignup.ACTION_IS_2FA_REQ";
    /**
     * Several actions pair with a request action through a _RESULT suffix, for example
     * ACTION_LOGIN with ACTION_LOGIN_RESULT and ACTION_SERVICE_ON with ACTION_SERVICE_ON_RESULT.
     */
    public static final String ACTION_LOGIN_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_LOGIN_RESULT";
    public static final String ACTION_JOIN_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_JOIN_RESULT";
    public static final String ACTION_EXPIRE_TOKEN = "com.samsung.android.coreapps.easysignup.ACTION_EXPIRE_TOKEN";
    public static final String ACTION_SPP_REG_DONE = "com.samsung.android.coreapps.easysignup.ACTION_SPP_REG_DONE";
    public static final String ACTION_IS_AUTH_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_IS_AUTH_RESULT";
    public static final String ACTION_ACCOUNT_RESTORE_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_ACCOUNT_RESTORE_RESULT";
    public static final String ACTION_SERVICE_ON_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_ON_RESULT";
    public static final String ACTION_SERVICE_OFF_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_OFF_RESULT";
    public static final String ACTION_START_ACCEPT_DISCLAIMER_ACTIVITY = "com.samsung.android.coreapps.easysignup.ACTION_START_ACCEPT_DISCLAIMER_ACTIVITY";
    public static final String ACTION_POLICY_CHANGED = "com.samsung.android.coreapps.easysignup.ACTION_POLICY_CHANGED";
    public static final String ACTION_SDK_SERVICE_ON = "com.samsung.android.coreapps.easysignup.ACTION_SDK_SERVICE_ON";
    public static final String ACTION_SDK_SERVICE_OFF = "com.samsung.android.coreapps.easysignup.ACTION_SDK_SERVICE_OFF";

    /**
     * Differs from ACTION_REQ_HEARTBEAT in both prefix and spelling (HEART_BEAT against
     * HEARTBEAT), so the two are distinct actions.
     */
    public static final String ACTION_HEART_BEAT = "com.samsung.android.sdk.enhancedfeatures.easysignup.ACTION_HEART_BEAT";

	//For 2FA
    public static final String ACTION_2FA_AUTH_REQ_PUSH = "com.samsung.android.coreapps.easysignup.ACTION_2FA_AUTH_REQ_PUSH";
    /**
     * The push action and this plain request action are separate strings, so each needs its own
     * match.
     */
    public static final String ACTION_2FA_AUTH_REQ = "com.samsung.android.coreapps.easysignup.ACTION_2FA_AUTH_REQ";
    public static final String ACTION_2FA_AUTH_RESULT = "com.samsung.android.coreapps.easysignup.ACTION_2FA_AUTH_RESULT";
	
    /**
     * EXTRA_AUTO_HANDLER's value, auto_mo_handler, has no extra_ prefix even though its name
     * suggests one.
     */
    public static final String EXTRA_AUTH_TYPE = "extra_auth_type";
    public static final String EXTRA_AUTH_METHODS = "extra_auth_methods";
    public static final String EXTRA_AUTO_HANDLER = "auto_mo_handler";
    public static final String EXTRA_CHECK_AUTH_TYPE_ONLY = "extra_check_auth_type_only";

    public static final String ACTION_GET_POLICY = "com.samsung.android.sdk.enhancedfeatures.easysignup.ACTION_GET_POLICY";

    // Keys for JSON and broadcast intents
    public final static String KEY_MODEL_NUMBER = "mn";
    public final static String KEY_AUTH_CODE = "auth_code";
    public final static String KEY_IS_AUTH = "is_auth";
    /**
     * KEY_DUID "Duid" and EXTRA_DUID "duid" differ only by case; Bundle and JSON keys are
     * case-sensitive, so they name different entries.
     */
    public final static String KEY_DUID = "Duid";
    public final static String KEY_GUID = "guid";
    /**
     * The same string that AuthorizationListenerImpl uses as the header name for refreshed access
     * tokens, though that class writes it as a literal, not through this constant.
     */
    public final static String KEY_ACCESS_TOKEN = "Access-token";
    public final static String KEY_SERVICE_ID = "sid";
    public final static String KEY_AUTH_REQ_TYPE = "auth_req_type";
    public final static String KEY_MO_NUMBER = "mo_number";
    /**
     * KEY_MSISDN is "msisdn" while EXTRA_MSISDN is "key_msisdn", so the two are not
     * interchangeable.
     */
    public final static String KEY_MSISDN = "msisdn";
    public final static String KEY_PUSH_MUID = "push_muid";
    public final static String KEY_AUTH_DEVICE = "auth_device";
    public final static String KEY_AUTH_RESULT = "result";
    public final static String KEY_PRELOAD_TYPE = "preload_type";
    public final static String KEY_AUTH_TYPE = "auth_type";
    public final static String KEY_DEACTIVATE = "deactivate";
    public final static String KEY_GEN_DUID = "gen_duid_yn";


    /**
     * Both log keys are exactly four characters long.
     */
    public static final String LOGKEY_ENTER = "ENTR";
    public static final String LOGKEY_SETTING_RSHARE_ON = "RSON";

    public static final String EXTRA_AUTH_RESULT = "extra_auth_result";
    public static final String EXTRA_DEAUTH_RESULT = "extra_deauth_result";
    public static final String EXTRA_ERROR_CODE = "extra_error_code";
    /**
     * This key is "accessToken", a different string from KEY_ACCESS_TOKEN's "Access-token".
     */
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_GUID = "extra_guid";
    public static final String EXTRA_SDK_VERSION = "sdk_version";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_DUID = "duid";
    public static final String EXTRA_APP_VERSION = "app_version";

    public static final String EXTRA_MCC = "mcc";
    public static final String EXTRA_CC = "cc";
    public static final String EXTRA_IMSI = "imsi";

    public static final String EXTRA_ENC_IMEI = "enc_imei";
    public static final String EXTRA_MNC_APPS = "mnc_samsung_apps_api";
    public static final String EXTRA_MCC_APPS = "mcc_samsung_apps_api";
    public static final String EXTRA_CSC_APPS = "csc_samsung_apps_api";
    public static final String EXTRA_PD_APPS = "pd_samsung_apps_api";
    public static final String EXTRA_ACS_CODE = "acs_code";
    public static final String EXTRA_MO_PREFIX = "extra_mo_prefix";
    public static final String EXTRA_MO_NUMBER = "extra_mo_number";

    /**
     * EXTRA_MESSAGE and ENTER_FROM_MESSAGES both hold "message", one used as a key and the other
     * as a value.
     */
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Holds the same value as AUTH_MT_COUNTRY_CODE, so both constants name one key.
     */
    public static final String EXTRA_COUNTRY_CODE = "country_code";
    public static final String EXTRA_NATIONAL_PHONE_NUMBER = "national_phone_number";
    public static final String EXTRA_MSISDN = "key_msisdn";
    public static final String EXTRA_JOIN_TYPE = "extra_join_type";
    /**
     * EXTRA_TOKEN is "token" and EXTRA_AUTH_TOKEN is "extra_token", so they are different keys.
     */
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_AUTH_TOKEN = "extra_token";
    public static final String EXTRA_IS_ANONYMOUS = "is_anonymous";
    public static final String EXTRA_AGREE_MARKETING = "agreeMarketing";
    public static final String EXTRA_IMSI_LIST = "imsi_list";
    public static final String EXTRA_SERVICE_ID = "service_id";
    public static final String EXTRA_SERVICE_ID_LIST = "service_id_list";
    public static final String EXTRA_SA_DUID = "extra_sa_duid";
    public static final String EXTRA_SPP_REG_ID = "extra_logout_result";
    public static final String EXTRA_JOIN_RESULT = "extra_join_result";
    public static final String EXTRA_LOGIN_RESULT = "extra_login_result";
    public static final String EXTRA_SERVICE_ON_RESULT = "extra_service_on_result";
    public static final String EXTRA_SERVICE_OFF_RESULT = "extra_service_off_result";
    public static final String EXTRA_REQUESTED_AUTH_TYPE = "extra_requested_auth_type";
    public static final String EXTRA_REQUESTED_MSISDN = "extra_requested_msisdn";
    public static final String EXTRA_DISCLAIMER_AGREED = "disclaimer_agreed";
    public static final String EXTRA_REG_DISCLAIMER_AGREED = "extra_reg_disclaimer_agreed";
    public static final String EXTRA_SETTING_ACCESS_AGENT = "extra_setting_access_agent";
    /**
     * Its value, "AuthRequestFrom", breaks the lower-case extra_ pattern of its neighbours and
     * must be matched with that exact case.
     */
    public static final String EXTRA_ENTRY_PATH = "AuthRequestFrom";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_APP_PACKAGE = "app_package";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_CB_HANDLER = "extra_cb_handler";

    public static final String EXTRA_DEST_STATE = "extra_dest_state";
    public static final String EXTRA_FROM_SETTING_DEFAULT_SMS = "from_setting_default_sms";
    public static final String TYPE_2FA_REFUSE = "refuse";
    /**
     * Push type values are case-sensitive: "Auth" starts with a capital letter, while "reqAuth"
     * and "reqAuthV3" do not.
     */
    public static final String PUSH_TYPE_MESSAGE_POPUP = "popup";
    public static final String PUSH_TYPE_MESSAGE_NOTI = "noti";
    public static final String PUSH_TYPE_2FA_AUTH_REQ = "reqAuth";
    public static final String PUSH_TYPE_2FA_AUTH_REQ_V3 = "reqAuthV3";
    /**
     * Has the same value, "cancel", as AUTH_TYPE_2FA_CANCEL, so a check against either constant
     * also accepts the other.
     */
    public static final String PUSH_TYPE_2FA_AUTH_REQ_CANCEL = "cancel";
    public static final String PUSH_TYPE_2FA_AUTH_RESULT = "Auth";
    public static final String PUSH_TYPE_2FA_SUCCESSION = "succession";
    public static final String PUSH_TYPE_2FA_DELETE = "delete";

    public static final String KEY_SIM_SLOT = "sim_slot";
    /**
     * Despite the 2FA name, the key string is the plain "type".
     */
    public static final String KEY_2FA_TYPE = "type";
    public static final String AUTH_TYPE_2FA_CANCEL = "cancel";


    /**
     * Has the same value, "recovery", as ENTER_FROM_RECOVERY.
     */
    public static final String IS_AUTH_TYPE_RECOVERY = "recovery";
    public static final String AUTH_MT_AUTH_TYPE = "mt_auth_type";
    public static final String AUTH_MT_PHONE_NUMBER = "phone_number";
    public static final String AUTH_MT_COUNTRY_CODE = "country_code";
    public static final String AUTH_MT_AREA_CODE = "area_code";

    /**
     * Three consecutive, distinct ints, one per job name; a new id must differ from all three to
     * keep them distinct.
     */
    public static final int HEARTBEAT_JOB_ID = 78102501;
    public static final int GET_POLICY_JOB_ID = 78102502;
    public static final int SPP_ACK_JOB_ID = 78102503;

    /**
     * A custom permission string, kept apart from the standard Manifest permissions below.
     */
    public static final String PERMISSION_ENHANCED_FEATURES = "com.samsung.android.coreapps.permission.ENHANCED_FEATURES";
    /**
     * Holds the two SMS permissions.
     */
    public static final String[] SMS_PERMISSIONS_SAMSUNG_DEVICES = new String[] { Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS };
    /**
     * Holds the same two SMS permissions in the same order, followed by READ_PHONE_STATE.
     */
    public static final String[] SMS_PHONE_STATE_PERMISSIONS_NON_SAMSUNG_DEVICES =
            new String[] { Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE };

    // Possible values of EXTRA_ENTRY_PATH
    public static final String ENTER_FROM_SETTING = "setting";
    /**
     * "EULA" is all upper case, while the other entry-path values are lower or camel case, and
     * matching is exact.
     */
    public static final String ENTER_FROM_EULA = "EULA";
    public static final String ENTER_FROM_CONTACTS = "contact";
    public static final String ENTER_FROM_NOTIFICATION = "notification";
    public static final String ENTER_FROM_SHAREVIA = "shareVia";
    public static final String ENTER_FROM_MULTISIM = "multiSim";
    public static final String ENTER_FROM_SA = "samsungAccount";
    public static final String ENTER_FROM_MESSAGES = "message";

    /**
     * These three values belong to the same entry-path set as the ones above, despite the blank
     * line.
     */
    public static final String ENTER_FROM_BACKGROUND = "background";
    public static final String ENTER_FROM_RECOVERY = "recovery";
    public static final String ENTER_FROM_UNKNOWN = "unknown";
}
