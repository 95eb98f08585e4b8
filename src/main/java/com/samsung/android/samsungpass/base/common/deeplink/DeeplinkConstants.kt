package com.samsung.android.samsungpass.base.common.deeplink

/**
 * Every member is a const val, so Kotlin inlines the value at each use site. A full URI and the
 * pieces it is made of are separate literals, so edit them together or they stop agreeing.
 */
object DeeplinkConstants {
    /**
     * An intent action in reverse-domain form, not a URI. It is not built from any of the
     * walletpass pieces below.
     */
    const val DEEP_LINK_ACTION_SETTINGS = "com.samsung.android.samsungpass.action.SETTINGS"
    const val DEEP_LINK_EXTRA_ACTION_WALLET_ONBOARDING = "action_wallet_onboarding"
    /**
     * Has the same text "type" as DEEP_LINK_EXTRA_ID_LIST_TYPE, so the key alone cannot tell the
     * two apart. The link's host or action decides which meaning applies.
     */
    const val DEEP_LINK_EXTRA_BIOMETRICS_TYPE = "type"
    const val DEEP_LINK_EXTRA_ID_LIST_TYPE = "type"
    /**
     * Same "pc" text as DEEP_LINK_KEY_HOST_PC. As a query value it appears in DEEP_LINK_LAUNCH_PC.
     */
    const val DEEP_LINK_EXTRA_PC = "pc"
    const val DEEP_LINK_EXTRA_QA_CARD = "passQADialog"
    const val DEEP_LINK_EXTRA_QA_DIRECTLY = "-1"
    const val DEEP_LINK_EXTRA_REFERRER = "referrer"
    const val DEEP_LINK_EXTRA_VERIFY = "verify"
    /**
     * Host names that walletpass links are built from, such as "cert" in
     * DEEP_LINK_LAUNCH_CERTIFICATE.
     */
    const val DEEP_LINK_KEY_HOST_AGENT = "agent"
    const val DEEP_LINK_KEY_HOST_BIOMETRICS = "biometrics"
    const val DEEP_LINK_KEY_HOST_CERTIFICATE = "cert"
    const val DEEP_LINK_KEY_HOST_LAUNCH = "launch"
    const val DEEP_LINK_KEY_HOST_MIGRATION = "migration"
    /**
     * Starts with the text of DEEP_LINK_KEY_HOST_MIGRATION but is a separate host. A startsWith
     * check on "migration" would match both, so compare hosts exactly.
     */
    const val DEEP_LINK_KEY_HOST_MIGRATION_LINK_ONLY = "migrationlinkonly"
    const val DEEP_LINK_KEY_HOST_PC = "pc"
    const val DEEP_LINK_KEY_HOST_PLUGIN = "plugin"
    const val DEEP_LINK_KEY_HOST_TOTP = "totp"
    const val DEEP_LINK_KEY_HOST_UPDATE = "update"
    const val DEEP_LINK_KEY_MENU = "key_menu"
    /**
     * Path segments under the cert host; DEEP_LINK_LAUNCH_CERTIFICATE, _DISCARD, _NOTIFICATION,
     * _ISSUE and DEEP_LINK_LAUNCH_APP_TO_APP_SIGN each use one of these five.
     */
    const val DEEP_LINK_KEY_PATH_DISCARD = "discard"
    const val DEEP_LINK_KEY_PATH_ISSUE = "issue"
    const val DEEP_LINK_KEY_PATH_MAIN = "main"
    const val DEEP_LINK_KEY_PATH_NOTIFICATION = "notification"
    const val DEEP_LINK_KEY_PATH_SIGN = "sign"
    const val DEEP_LINK_KEY_REDIRECT = "redirect"
    /**
     * The scheme, without "://", that every walletpass link here starts with. The samsungpass,
     * samsungpay and samsungwallet links use other schemes and do not match it.
     */
    const val DEEP_LINK_KEY_SCHEME = "walletpass"
    /**
     * One query key used with different values: skip=notice in DEEP_LINK_PASS_MIGRATION_NO_NOTICE
     * and skip=splash in several samsungpay links.
     */
    const val DEEP_LINK_KEY_SKIP = "skip"
    const val DEEP_LINK_KEY_TA_NAME = "TAName"
    const val DEEP_LINK_KEY_TRIGGER_BY = "trigger_by"
    const val DEEP_LINK_KEY_WALLET_CHALLENGE = "walletChallenge"
    const val DEEP_LINK_KEY_WRAPPED_DATA = "wrappedData"
    const val DEEP_LINK_LAUNCH_ABOUT_PASSKEYS = "walletpass://launch?action=aboutPasskeys"
    const val DEEP_LINK_LAUNCH_APP_TO_APP_SIGN = "walletpass://cert/sign?action=app2app"
    const val DEEP_LINK_LAUNCH_BIOMETRIC = "walletpass://launch?action=biometricEnroll"
    const val DEEP_LINK_LAUNCH_CERTIFICATE = "walletpass://cert/main"
    const val DEEP_LINK_LAUNCH_CERTIFICATE_DISCARD = "walletpass://cert/discard"
    /**
     * Same host and path as DEEP_LINK_LAUNCH_CERTIFICATE plus from=menu, so a check on host and
     * path alone treats both links alike.
     */
    const val DEEP_LINK_LAUNCH_CERTIFICATE_MENU = "walletpass://cert/main?from=menu"
    const val DEEP_LINK_LAUNCH_CERTIFICATE_NOTIFICATION = "walletpass://cert/notification"
    const val DEEP_LINK_LAUNCH_CHANGE_BIOMETRICS = "walletpass://biometrics?action=change"
    const val DEEP_LINK_LAUNCH_DEVICE_AUTOFILL_SETTINGS = "walletpass://launch?action=deviceAutofillSettings"
    const val DEEP_LINK_LAUNCH_DEVICE_LIST = "walletpass://launch?action=device"
    const val DEEP_LINK_LAUNCH_EXPORT_DATA = "walletpass://launch?action=exportData"
    const val DEEP_LINK_LAUNCH_ID_AND_PASSWORD = "walletpass://launch?action=idpass"
    const val DEEP_LINK_LAUNCH_IMPORT_DATA = "walletpass://launch?action=importData"
    const val DEEP_LINK_LAUNCH_IMPORT_EXPORT_DATA = "walletpass://launch?action=importExportData"
    const val DEEP_LINK_LAUNCH_ISSUE_CERTIFICATE = "walletpass://cert/issue"
    const val DEEP_LINK_LAUNCH_KEYBOARD_AUTOFILL = "walletpass://launch?action=keyboardAutofill"
    const val DEEP_LINK_LAUNCH_PARTNERS = "walletpass://launch?action=partners"
    const val DEEP_LINK_LAUNCH_PARTNER_VERIFY = "walletpass://launch?action=partner"
    /**
     * Uses the samsungpass scheme, so DEEP_LINK_KEY_SCHEME does not match it. The update link has
     * no query, only DEEP_LINK_KEY_HOST_UPDATE as its host.
     */
    const val DEEP_LINK_LAUNCH_PASS_MAIN = "samsungpass://launch?action=main"
    const val DEEP_LINK_LAUNCH_PASS_UPDATE = "samsungpass://update"
    const val DEEP_LINK_LAUNCH_PASS_VERIFICATION = "walletpass://launch?action=passVerification"
    /**
     * Not a URI but a bare query fragment: DEEP_LINK_EXTRA_VERIFY, "=" and DEEP_LINK_EXTRA_PC.
     * Parsed alone, it has no scheme or host.
     */
    const val DEEP_LINK_LAUNCH_PC = "verify=pc"
    const val DEEP_LINK_LAUNCH_PRIVATE_INFO = "walletpass://launch?action=privinfo"
    const val DEEP_LINK_LAUNCH_QUICK_ACCESS_DETAIL = "walletpass://launch?action=quickAccessDetail"
    const val DEEP_LINK_LAUNCH_REGISTER_BIOMETRICS = "walletpass://biometrics?action=register"
    const val DEEP_LINK_LAUNCH_REMOTE_VERIFY = "walletpass://launch?action=remote"
    const val DEEP_LINK_LAUNCH_SEARCH = "walletpass://launch?action=search"
    const val DEEP_LINK_LAUNCH_SEARCH_MENU = "walletpass://launch?action=searchMenu"
    const val DEEP_LINK_LAUNCH_VERIFY_BIOMETRICS = "walletpass://biometrics?action=verify"
    const val DEEP_LINK_LAUNCH_VERIFY_WITH_PASS = "walletpass://launch?action=verifyWithPass"
    const val DEEP_LINK_LAUNCH_WALLET_ADD = "walletpass://launch?action=walletAdd"
    /**
     * Menu names. account_and_syncing, download_personal_data, privacy_policy and
     * verification_methods also appear as menu= values in the samsungpay settings links below.
     */
    const val DEEP_LINK_MENU_ABOUT_APP = "about_app"
    const val DEEP_LINK_MENU_ACCOUNT_AND_SYNCING = "account_and_syncing"
    const val DEEP_LINK_MENU_DEVICES_USING_SAMSUNG_PASS = "devices_using_samsung_pass"
    const val DEEP_LINK_MENU_DOWNLOAD_PERSONAL_DATA = "download_personal_data"
    const val DEEP_LINK_MENU_EXPORT_DATA = "export_data"
    const val DEEP_LINK_MENU_IMPORT_DATA = "import_data"
    const val DEEP_LINK_MENU_KEYBOARD_AUTOFILL = "keyboard_autofill"
    const val DEEP_LINK_MENU_NOTIFICATIONS = "notifications"
    const val DEEP_LINK_MENU_PASS_VERIFICATION = "pass_verification"
    const val DEEP_LINK_MENU_PERMISSIONS = "permissions"
    const val DEEP_LINK_MENU_PRIVACY_POLICY = "privacy_policy"
    const val DEEP_LINK_MENU_VERIFICATION_METHODS = "verification_methods"
    const val DEEP_LINK_PASS_MIGRATION = "walletpass://migration"
    const val DEEP_LINK_PASS_MIGRATION_LINK_ONLY = "walletpass://migrationlinkonly"
    const val DEEP_LINK_PASS_MIGRATION_NO_NOTICE = "walletpass://migration?skip=notice"
    /**
     * The migration_caller values 12, 10 and 13 equal VALUE_WALLET_ALL_TAB, VALUE_AUTOFILL and the
     * private VALUE_WALLET_ONBOARDING. They are written here as literal text, so changing a
     * VALUE_* constant leaves these links as they are.
     */
    const val DEEP_LINK_PASS_MIGRATION_REQUEST_FROM_ALL_TAB = "walletpass://migration?migration_caller=12"
    const val DEEP_LINK_PASS_MIGRATION_REQUEST_FROM_AUTOFILL = "walletpass://migration?migration_caller=10"
    const val DEEP_LINK_PASS_MIGRATION_REQUEST_FROM_WALLET_ONBOARDING = "walletpass://migrationlinkonly?migration_caller=13"
    const val DEEP_LINK_PASS_SIGN_UP = "walletpass://launch?action=passSignUp"
    const val DEEP_LINK_PASS_SIGN_UP_WITH_BR = "walletpass://launch?action=passSignUpWithBR"
    const val DEEP_LINK_WALLET_ACCOUNT_SYNCING = "samsungpay://launch?action=settings&menu=account_and_syncing"
    const val DEEP_LINK_WALLET_DEVICE_IN_USE = "samsungpay://launch?action=settings&menu=manage_devices_in_use"
    const val DEEP_LINK_WALLET_DIALOG_ACTION = "samsungpay://launch?action=dialog&type=update&skip=splash"
    const val DEEP_LINK_WALLET_DOWNLOAD_PERSONAL_DATA = "samsungpay://launch?action=settings&menu=download_personal_data"
    const val DEEP_LINK_WALLET_MENU = "samsungpay://launch?action=main&type=menu"
    /**
     * DEEP_LINK_WALLET_MENU with &skip=splash appended. DEEP_LINK_WALLET_MENU_PASS_NO_SPLASH
     * relates to DEEP_LINK_WALLET_MENU_PASS in the same way.
     */
    const val DEEP_LINK_WALLET_MENU_NO_SPLASH = "samsungpay://launch?action=main&type=menu&skip=splash"
    const val DEEP_LINK_WALLET_MENU_PASS = "samsungpay://launch?action=main&type=menu&scrollTo=wallet.menu.shortcuts.pass"
    const val DEEP_LINK_WALLET_MENU_PASS_LIST = "samsungpay://launch?action=main&type=menu&launchList=SAMSUNG_PASS"
    const val DEEP_LINK_WALLET_MENU_PASS_NO_SPLASH = "samsungpay://launch?action=main&type=menu&scrollTo=wallet.menu.shortcuts.pass&skip=splash"
    const val DEEP_LINK_WALLET_PASS_PROVISION = "samsungwallet://passauth"
    const val DEEP_LINK_WALLET_PAY_COLD_PROVISIONING = "samsungpay://launch?action=provisioning&entry=wallet"
    const val DEEP_LINK_WALLET_PAY_PROVISIONING = "samsungpay://launch?action=provisioning&entry=others"
    const val DEEP_LINK_WALLET_PRIVACY_POLICY = "samsungpay://launch?action=settings&menu=privacy_policy"
    const val DEEP_LINK_WALLET_QA_PASS_CARD = "samsungpay://launch?action=add_samsung_pass_card&skip=splash"
    const val DEEP_LINK_WALLET_REDIRECT = "samsungwallet://redirect"
    const val DEEP_LINK_WALLET_REDIRECT_QUERY_PARAM = "url"
    const val DEEP_LINK_WALLET_SETTINGS = "samsungpay://launch?action=settings"
    const val DEEP_LINK_WALLET_SIM_CHANGE_LOCK = "samsungpay://launch?action=sim_change_lock"
    const val DEEP_LINK_WALLET_VERIFICATION_METHOD = "samsungpay://launch?action=settings&menu=verification_methods"
    /**
     * These two use the samsungwallet scheme, unlike the samsungpay link for the same
     * verification_methods menu, and each adds one flag set to on.
     */
    const val DEEP_LINK_WALLET_VERIFICATION_METHOD_FINGERPRINT = "samsungwallet://launch?action=settings&menu=verification_methods&fingerprint=on"
    const val DEEP_LINK_WALLET_VERIFICATION_METHOD_IRIS = "samsungwallet://launch?action=settings&menu=verification_methods&iris=on"
    const val KEY_MIGRATION_CALLER = "migration_caller"
    /**
     * Caller codes held as strings, so they compare directly with query values, which Uri returns
     * as text. The sixteen values run from "0" to "15" with no repeats, and two of them are
     * private.
     */
    const val VALUE_AUTOFILL = "10"
    const val VALUE_AUTOFILL_VIRTUAL_CARD_PROMOTION = "8"
    const val VALUE_AUTOFILL_VIRTUAL_CARD_TEXT_LINK = "7"
    const val VALUE_JUST_IN_TIPS = "5"
    const val VALUE_OLD_WALLET = "2"
    const val VALUE_PASS_LAUNCH = "11"
    const val VALUE_PASS_ONBOARDING = "0"
    const val VALUE_SMART_SWITCH = "6"
    const val VALUE_TIPS_AUTOFILL_ACCOUNTS_LIST = "4"
    const val VALUE_TIPS_PASS = "3"
    const val VALUE_WALLET_ALL_TAB = "12"
    private const val VALUE_WALLET_GLOBAL_ADD = "14"
    const val VALUE_WALLET_MY_WALLET = "1"
    private const val VALUE_WALLET_ONBOARDING = "13"
    const val VALUE_WALLET_PASS_ONBOARDING = "15"
    const val VALUE_WALLET_SUGGESTION_MESSAGE = "9"
    /**
     * Query key of every ?action= link above. Most values that follow appear in one of those
     * links. editIdPass, editPrivInfo, addAutofill, deleteAutofill and walletMigration have no
     * full link here.
     */
    const val DEEP_LINK_KEY_ACTION = "action"
    const val DEEP_LINK_KEY_ACTION_MAIN = "main"
    const val DEEP_LINK_KEY_ACTION_ID_AND_PASSWORD = "idpass"
    const val DEEP_LINK_KEY_ACTION_PRIVATE_INFO = "privinfo"
    const val DEEP_LINK_KEY_ACTION_EDIT_ID_AND_PASS = "editIdPass"
    const val DEEP_LINK_KEY_ACTION_EDIT_PRIVATE_INFO = "editPrivInfo"
    const val DEEP_LINK_KEY_ACTION_SETTINGS = "settings"
    const val DEEP_LINK_KEY_ACTION_CHANGE_BIOMETRICS = "change"
    const val DEEP_LINK_KEY_ACTION_REGISTER_BIOMETRICS = "register"
    /**
     * Same text as DEEP_LINK_EXTRA_VERIFY. Here it is an action value under the biometrics host,
     * not a query key.
     */
    const val DEEP_LINK_KEY_ACTION_VERIFY_BIOMETRICS = "verify"
    const val DEEP_LINK_KEY_ACTION_DEVICE_LIST = "device"
    const val DEEP_LINK_KEY_ACTION_IMPORT_DATA = "importData"
    const val DEEP_LINK_KEY_ACTION_EXPORT_DATA = "exportData"
    const val DEEP_LINK_KEY_ACTION_IMPORT_EXPORT_DATA = "importExportData"
    const val DEEP_LINK_KEY_ACTION_BIOMETRIC_ENROLL = "biometricEnroll"
    const val DEEP_LINK_KEY_ACTION_ABOUT_PASSKEYS = "aboutPasskeys"
    const val DEEP_LINK_KEY_ACTION_DEVICE_AUTOFILL_SETTINGS = "deviceAutofillSettings"
    const val DEEP_LINK_KEY_ACTION_SEARCH = "search"
    const val DEEP_LINK_KEY_ACTION_SEARCH_MENU = "searchMenu"
    const val DEEP_LINK_KEY_ACTION_ADD_AUTOFILL = "addAutofill"
    const val DEEP_LINK_KEY_ACTION_DELETE_AUTOFILL = "deleteAutofill"
    const val DEEP_LINK_KEY_ACTION_PARTNERS = "partners"
    const val DEEP_LINK_KEY_ACTION_PASS_VERIFICATION = "passVerification"
    const val DEEP_LINK_KEY_ACTION_VERIFY_WITH_PASS = "verifyWithPass"
    const val DEEP_LINK_KEY_ACTION_APP_TO_APP = "app2app"
    const val DEEP_LINK_KEY_ACTION_KEYBOARD_AUTOFILL = "keyboardAutofill"
    const val DEEP_LINK_KEY_ACTION_QUICK_ACCESS_DETAIL = "quickAccessDetail"
    const val DEEP_LINK_KEY_ACTION_PARTNER_VERIFY = "partner"
    const val DEEP_LINK_KEY_ACTION_REMOTE_VERIFY = "remote"
    const val DEEP_LINK_KEY_ACTION_PASS_SIGN_UP = "passSignUp"
    const val DEEP_LINK_KEY_ACTION_PASS_SIGN_UP_WITH_BR = "passSignUpWithBR"
    const val DEEP_LINK_KEY_ACTION_WALLET_ADD = "walletAdd"
    const val DEEP_LINK_KEY_ACTION_WALLET_MIGRATION = "walletMigration"
    /**
     * Key for an intent extra rather than a URI part, written in uppercase unlike the camelCase
     * query keys.
     */
    const val DEEP_LINK_EXTRA_WALLET_ACTION = "EXTRA_WALLET_ACTION"
    const val DEEP_LINK_KEY_CERT_REQUEST_ID = "requestId"
}
