/*
 * Declares fixed identifier values as compile-time constants, grouped by annotation types nested
 * in SAConstants. Nothing here runs: no type has logic or state, so no call order applies. Members
 * of an annotation type are implicitly public, static and final, so callers read them as
 * SAConstants.Group.NAME. Most values are digit strings kept as String so leading zeros survive,
 * and "0005" never equals "5". Int members appear only in PartnerAuthenticationEvent, CardsAddOcr
 * and CardsAddNfc. Many strings recur across groups, so a value identifies something only together
 * with the group and name it was taken from.
 */
package com.samsung.android.samsungpass.base.common.analytics;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, so an instance would
 * carry no state. Each member is a String or int literal, so it is a compile-time constant that
 * the compiler copies into calling classes. A changed value reaches a caller only once that caller
 * is recompiled.
 */
public class SAConstants {
    /**
     * Declares constants but no annotation elements, so if written as an annotation it takes no
     * arguments. Members are ordered by name, not by value: 0011 and 0012 sort between 0005 and
     * 0001. Scan the whole group before choosing a new value so none is reused by accident.
     */
    public @interface WelcomePage {
        String EVENT_ID_WELCOME_PAGE_CANCEL_BUTTON = "0005";
        String EVENT_ID_WELCOME_PAGE_CONTINUE_BUTTON = "0004";
        String EVENT_ID_WELCOME_PAGE_DISPLAY_LINKS = "0003";
        String EVENT_ID_WELCOME_PAGE_NEXT_BUTTON = "0002";
        String EVENT_ID_WELCOME_PAGE_SIGN_IN_BUTTON = "0011";
        String EVENT_ID_WELCOME_PAGE_SKIP_BUTTON = "0001";
        String EVENT_ID_WELCOME_PAGE_START_BUTTON = "0012";
        String SCREEN_ID_WELCOME_1PAGE = "000";
        /**
         * The same "001" is AppsMainPage's screen value, so a screen string alone cannot say which
         * group produced it; keep the group with it wherever values are compared or logged.
         */
        String SCREEN_ID_WELCOME_2PAGE = "001";
    }

    /**
     * Its 0031 and 0032 recur as ExcludedApps' navigate-up and delete-menu values. Only the member
     * name and its prefix show whether a value is an event or a status, since both use the same
     * four-digit form.
     */
    public @interface ToSPage {
        String EVENT_ID_TERMS_OF_SERVICE_NEXT_BUTTON = "0032";
        /**
         * "003" is also the screen value in WebSignInEditPage and AutofillEditPage, so three
         * groups resolve to one screen string.
         */
        String SCREEN_ID_TERMS_OF_SERVICE = "003";
        String STATUS_ID_TERMS_OF_SERVICE_DISPLAY_LINKS = "0031";
    }

    /**
     * The four event values run 0041 to 0044 without gaps, and the "004" screen value is shared
     * with AppDeletePage.
     */
    public @interface SignedInPage {
        String EVENT_ID_SIGNED_IN_TO_SAMSUNG_PASS_NEXT_BUTTON = "0042";
        String EVENT_ID_SIGNED_IN_TO_SAMSUNG_PASS_SAMSUNG_ACCOUNT_SELECT_OPTION = "0044";
        String EVENT_ID_SIGNED_IN_TO_SAMSUNG_PASS_SELECT_OPTION = "0043";
        String EVENT_ID_SIGNED_IN_TO_SAMSUNG_PASS_UP_BUTTON = "0041";
        String SCREEN_ID_SIGNED_IN_TO_SAMSUNG_PASS = "004";
    }

    public @interface ThirdPartySignIn {
        String EVENT_ID_OCR_FROM_AUTOFILL = "0404";
        String EVENT_ID_SIGNUP_AND_RESTORE_SMART_SWITCH = "0348";
        /**
         * These two screen values carry a letter prefix and six characters, unlike the three-digit
         * screen strings in most other groups. Code that parses screen values as numbers, or
         * expects a fixed length, would reject both.
         */
        String SCREEN_ID_THIRD_PARTY_SIGN_IN_1 = "PS9999";
        String SCREEN_ID_THIRD_PARTY_SIGN_IN_2 = "PS9989";
    }

    /**
     * The seven event values fill 0051 to 0057 with no gaps. ManualMain reuses 0052 and 0053, and
     * ExcludedApps reuses the "005" screen value, so none of these strings is unique across the
     * file.
     */
    public @interface VerifyPage {
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_CONFIRM_BUTTON = "0053";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_INPUT_PIN = "0052";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_LINK_FOR_RESET = "0056";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_OK_BUTTON = "0055";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_RESET_BUTTON = "0054";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_RESET_CANCEL_BUTTON = "0057";
        String EVENT_ID_VERIFY_SAMSUNG_PASS_PIN_UP_BUTTON = "0051";
        String SCREEN_ID_VERIFY_SAMSUNG_PASS_PIN = "005";
    }

    /**
     * The largest group, with values in two separate runs: tip-card and certificate-card members
     * use 0327 to 0347, and the remaining events use 1001 to 1024. Several of the later values
     * recur in SettingPage, for example 1007 and 1024.
     */
    public @interface MainPage {
        String EVENT_ID_ABOUT_BUTTON_DIGITAL_CERTIFICATE_INTRODUCTION_CARD = "0338";
        String EVENT_ID_GET_STARTED_BUTTON_DIGITAL_CERTIFICATE_INTRODUCTION_CARD = "0340";
        String EVENT_ID_HELP_BUTTON_DIGITAL_CERTIFICATE_INTRODUCTION_CARD = "0339";
        String EVENT_ID_MAIN_SCREEN_AUTH_REQUESTS = "1017";
        String EVENT_ID_MAIN_SCREEN_AUTOFILL_FORMS = "1022";
        String EVENT_ID_MAIN_SCREEN_CARD_ADDRESSES = "1018";
        String EVENT_ID_MAIN_SCREEN_CARD_APPS = "1005";
        String EVENT_ID_MAIN_SCREEN_CARD_CARDS = "1017";
        /**
         * "1007" is also SettingPage.EVENT_ID_SETTINGS_DELETE_DATA, so the two can only be told
         * apart by the group they are read from.
         */
        String EVENT_ID_MAIN_SCREEN_CARD_MANUAL_ADDED = "1007";
        String EVENT_ID_MAIN_SCREEN_CARD_NOTES = "1019";
        String EVENT_ID_MAIN_SCREEN_CARD_WEBS = "1006";
        String EVENT_ID_MAIN_SCREEN_CONTACT_US = "1011";
        String EVENT_ID_MAIN_SCREEN_HELP = "1010";
        String EVENT_ID_MAIN_SCREEN_ID_PW = "1003";
        String EVENT_ID_MAIN_SCREEN_MORE_OPTION_BUTTON = "1002";
        String EVENT_ID_MAIN_SCREEN_NOTICES = "1009";
        /**
         * "1024" is also SettingPage.EVENT_ID_SETTINGS_FINGERPRINT_ON_OFF; the same string stands
         * for different members in the two groups.
         */
        String EVENT_ID_MAIN_SCREEN_PARTNERS_DISPLAYED = "1024";
        String EVENT_ID_MAIN_SCREEN_PRIVATE_INFO = "1008";
        String EVENT_ID_MAIN_SCREEN_SEARCH = "1020";
        String EVENT_ID_MAIN_SCREEN_SETTINGS = "1021";
        String EVENT_ID_MAIN_SCREEN_SUPPORTED_SITES = "1015";
        String EVENT_ID_MAIN_SCREEN_UP_BUTTON = "1001";
        String EVENT_ID_MAIN_SCREEN_WEB_SIGN_IN = "1004";
        /**
         * The tip-card not-now and action values are split across the run: autofill 0331/0332,
         * wallet 0333 and 0327, sync 0335/0336, notification 0346/0347. Any pairing between them
         * has to be read from the names, not from adjacent values.
         */
        String EVENT_ID_NOT_NOW_BUTTON_AUTOFILL_WITH_SAMSUNG_PASS_SETTING_TIP_CARD = "0331";
        String EVENT_ID_NOT_NOW_BUTTON_SYNC_WITH_SAMSUNG_ACCOUNT_TIP_CARD = "0335";
        String EVENT_ID_NOT_NOW_BUTTON_TURN_ON_NOTIFICATION_TIP_CARD = "0346";
        String EVENT_ID_NOT_NOW_BUTTON_WALLET_MIGRATION_TIP = "0333";
        String EVENT_ID_SETTINGS_BUTTON_TURN_ON_NOTIFICATION_TIP_CARD = "0347";
        String EVENT_ID_SETTING_BUTTON_AUTOFILL_WITH_SAMSUNG_PASS_SETTING_TIP_CARD = "0332";
        /**
         * 0327 sits just below WalletMigration's own 0328 to 0330, so both groups need checking
         * before a value in this range is added.
         */
        String EVENT_ID_START_BUTTON_WALLET_MIGRATION_TIP = "0327";
        String EVENT_ID_TURN_ON_BUTTON_SYNC_WITH_SAMSUNG_ACCOUNT_TIP_CARD = "0336";
        String EVENT_ID_VIEW_DIGITAL_CERTIFICATE = "0337";
        String SCREEN_ID_MAIN_SCREEN = "100";
        /**
         * Status values share one number space with this group's event values: 1014 and 1016 sit
         * on either side of the event 1015. A new value must be checked against both prefixes.
         */
        String STATUS_ID_MAIN_SCREEN_SUPPORTED_APPS_SHOWN = "1014";
        String STATUS_ID_MAIN_SCREEN_SUPPORTED_SITES_SHOWN = "1016";
    }

    /**
     * Setting events and the status that reports the same setting follow no single rule.
     * Fingerprint is event 1024 with status 0357, iris 1025 with 0358, face 1026 with 1116, and
     * the authentication toggle 1118 with 1119, so look each pair up by name.
     */
    public @interface SettingPage {
        String EVENT_ID_PERMISSION = "0356";
        String EVENT_ID_PRIVACY_POLICY = "0354";
        String EVENT_ID_SETTINGS_ABOUT_SAMSUNG_PASS = "1035";
        /**
         * Each confirmation dialog takes two consecutive values, cancel first then OK: all-off
         * 1105/1106, face-on 1107/1108, face-on-others-off 1109/1110.
         */
        String EVENT_ID_SETTINGS_ALL_OFF_BIOMETRIC_CANCEL_BUTTON = "1105";
        String EVENT_ID_SETTINGS_ALL_OFF_BIOMETRIC_OK_BUTTON = "1106";
        String EVENT_ID_SETTINGS_AUTH_ON_FF = "1118";
        String EVENT_ID_SETTINGS_AUTOFILL_WITH_SAMSUNG_PASS = "1032";
        String EVENT_ID_SETTINGS_CANCEL_BUTTON = "1012";
        String EVENT_ID_SETTINGS_DELETE_BUTTON = "1013";
        String EVENT_ID_SETTINGS_DELETE_DATA = "1007";
        String EVENT_ID_SETTINGS_DOWNLOAD_AND_ERASE = "1029";
        String EVENT_ID_SETTINGS_EXPORT_DATA = "1031";
        String EVENT_ID_SETTINGS_FACE_ON_CANCEL_BUTTON = "1107";
        String EVENT_ID_SETTINGS_FACE_ON_OFF = "1026";
        String EVENT_ID_SETTINGS_FACE_ON_OK_BUTTON = "1108";
        String EVENT_ID_SETTINGS_FACE_ON_OTHERS_OFF_CANCEL_BUTTON = "1109";
        /**
         * "1110" is also MyCertificationPage's screen value, a case where an event string in one
         * group equals a screen string in another.
         */
        String EVENT_ID_SETTINGS_FACE_ON_OTHERS_OFF_OK_BUTTON = "1110";
        String EVENT_ID_SETTINGS_FINGERPRINT_ON_OFF = "1024";
        String EVENT_ID_SETTINGS_IMPORT_DATA = "1030";
        String EVENT_ID_SETTINGS_IRIS_ON_OFF = "1025";
        String EVENT_ID_SETTINGS_NOTIFICATIONS = "1033";
        String EVENT_ID_SETTINGS_PARTNERS = "1034";
        /**
         * 0473 lies far from this group's other values and pairs with status 0359, not with any
         * value in the 1000s.
         */
        String EVENT_ID_SETTINGS_PPP_ON_OFF = "0473";
        String EVENT_ID_SETTINGS_SAMSUNG_ACCOUNT = "1023";
        String EVENT_ID_SETTINGS_SEE_ALL_DEVICES = "1028";
        String EVENT_ID_SETTINGS_TIPCARD_UPDATE_NOT_NOW = "1036";
        String EVENT_ID_SETTINGS_TIPCARD_UPDATE_UPDATE = "1037";
        String EVENT_ID_SETTINGS_UP_BUTTON = "1038";
        String SCREEN_ID_SETTINGS = "103";
        String STATUS_ID_SETTINGS_AUTH_MENU_SHOWN = "1027";
        String STATUS_ID_SETTINGS_AUTH_ON_FF = "1119";
        String STATUS_ID_SETTINGS_FACE_ON_OFF = "1116";
        /**
         * 0357 and its neighbour 0358 are also SignInLocationOrApp's cancel and continue values.
         */
        String STATUS_ID_SETTINGS_FINGERPRINT_ON_OFF = "0357";
        String STATUS_ID_SETTINGS_INTELLIGENT_SCAN = "1112";
        String STATUS_ID_SETTINGS_IRIS_ON_OFF = "0358";
        String STATUS_ID_SETTINGS_PPP_ON_OFF = "0359";
    }

    /**
     * Uses EVENT_, STATUS_ and a bare SCREEN_ID instead of the EVENT_ID_/STATUS_ID_ prefixes used
     * by most groups. A text search for EVENT_ID_ will not find these members.
     */
    public @interface VerifyIdentityPage {
        /**
         * The five numbered options take values 1188 to 1192 in number order, and the select-all
         * member follows at 1193. A further option needs a value outside that run to keep it
         * distinct.
         */
        String EVENT_AGREEMENT_OPTION1 = "1188";
        String EVENT_AGREEMENT_OPTION2 = "1189";
        String EVENT_AGREEMENT_OPTION3 = "1190";
        String EVENT_AGREEMENT_OPTION4 = "1191";
        String EVENT_AGREEMENT_OPTION5 = "1192";
        String EVENT_AGREEMENT_OPTION_ALL = "1193";
        String EVENT_BIRTHDAY = "1185";
        String EVENT_FIRST_NAME = "1181";
        String EVENT_LAST_NAME = "1182";
        String EVENT_NAVIGATION_UP = "1180";
        String EVENT_VERIFICATION_BUTTON = "1187";
        String SCREEN_ID = "118";
        /**
         * Status values 1183, 1184 and 1186 are interleaved with the event values 1185 and 1187
         * rather than kept in a block of their own.
         */
        String STATUS_GENDER = "1184";
        String STATUS_NATIONALITY = "1183";
        String STATUS_SERVICE_PROVIDER = "1186";
    }

    /**
     * The navigate-up value is the screen value with a trailing 0: 116 gives 1160. NoticePage
     * (117, 1170) and VerifyIdentityPage (118, 1180) follow the same form in the neighbouring
     * ranges.
     */
    public @interface LeavePage {
        String EVENT_ID_LEAVE_LEAVE_SAMSUNG_PASS_BUTTON = "1161";
        String EVENT_ID_LEAVE_NAVIGATE_UP_BUTTON = "1160";
        String SCREEN_ID_LEAVE = "116";
    }

    public @interface NoticePage {
        String EVENT_ID_NOTICE_NAVIGATE_UP_BUTTON = "1170";
        String EVENT_ID_NOTICE_SELECT_NOTICE = "1171";
        String SCREEN_ID_NOTICE = "117";
    }

    /**
     * The events 1057 to 1059 start a run that continues with ImportDataPage's 1060 to 1062 and
     * ExportDataPage's 1063 to 1069, with screens 106, 107 and 108 in the same order.
     */
    public @interface DevicesPage {
        String EVENT_ID_DEVICES_MORE_BUTTON = "1058";
        String EVENT_ID_DEVICES_NAVIGATE_UP_BUTTON = "1057";
        String EVENT_ID_DEVICES_REMOVE_BUTTON = "1059";
        String SCREEN_ID_DEVICES = "106";
        /**
         * The status value 1152 lies outside the 1057 to 1059 run used by this group's events.
         */
        String STATUS_ID_DEVICES_DEVICE_LIST = "1152";
    }

    /**
     * Values fall in two runs: 1039 to 1042 for the up button, account info and the two switches,
     * and 1203 to 1212 for sync and the dialogs.
     */
    public @interface AccountPage {
        String EVENT_ID_ACCOUNT_AUTO_SYNC_ON_OFF = "1042";
        String EVENT_ID_ACCOUNT_AUTO_SYNC_USING_WIFI_ONLY_ON_OFF = "1205";
        String EVENT_ID_ACCOUNT_INFO = "1040";
        String EVENT_ID_ACCOUNT_SYNC_NOW = "1203";
        String EVENT_ID_ACCOUNT_SYNC_WITH_MOBILE_DATA_CANCEL_BUTTON = "1207";
        String EVENT_ID_ACCOUNT_SYNC_WITH_MOBILE_DATA_SYNC_BUTTON = "1208";
        String EVENT_ID_ACCOUNT_UP_BUTTON = "1039";
        /**
         * The biometric dialog's three buttons take consecutive values: cancel 1210, fingerprints
         * 1211, irises 1212.
         */
        String EVENT_ID_ACCOUNT_USE_BIOMETRIC_CANCEL_BUTTON = "1210";
        String EVENT_ID_ACCOUNT_USE_BIOMETRIC_TURN_ON_FINGERPRINTS_BUTTON = "1211";
        String EVENT_ID_ACCOUNT_USE_BIOMETRIC_TURN_ON_IRISES_BUTTON = "1212";
        String EVENT_ID_ACCOUNT_USING_WITH_SAMSUNG_PASS_ON_OFF = "1041";
        String SCREEN_ID_ACCOUNT = "104";
        String STATUS_ID_ACCOUNT_USING_WITH_SAMSUNG_PASS_ON_OFF = "1041";
    }

    /**
     * Its screen value 160 and event values 1601 to 1603 are identical to HelpPage's, so the same
     * strings stand for different buttons depending on which group a caller reads.
     */
    public @interface AboutPage {
        String EVENT_ID_ABOUT_APP_INFO_BUTTON = "1602";
        String EVENT_ID_ABOUT_UPDATE_BUTTON = "1603";
        String EVENT_ID_ABOUT_UP_BUTTON = "1601";
        String SCREEN_ID_ABOUT = "160";
    }

    /**
     * Each sub-screen's up-button value is its screen value followed by 1: 161 gives 1611, 162
     * gives 1621 and 163 gives 1631. The top-level 160 shares 1601 to 1603 with AboutPage.
     */
    public @interface HelpPage {
        String EVENT_ID_HELP_AUTO_FILL = "1604";
        String EVENT_ID_HELP_AUTO_FILL_UP_BUTTON = "1631";
        String EVENT_ID_HELP_SETTING_UP_SAMSUNG_PASS = "1602";
        String EVENT_ID_HELP_SETTING_UP_SAMSUNG_PASS_UP_BUTTON = "1611";
        String EVENT_ID_HELP_SIGNING_IN_TO_WEBSITES = "1603";
        String EVENT_ID_HELP_SIGNING_IN_TO_WEBSITES_UP_BUTTON = "1621";
        String EVENT_ID_HELP_UP_BUTTON = "1601";
        String SCREEN_ID_HELP = "160";
        String SCREEN_ID_HELP_AUTO_FILL = "163";
        String SCREEN_ID_HELP_SETTING_UP_SAMSUNG_PASS = "161";
        String SCREEN_ID_HELP_SIGNING_IN_TO_WEBSITES = "162";
    }

    /**
     * Result values are split between 0342/0343 for sign-in and manually added items and 1805 to
     * 1811 for the other kinds. The input values 1802 (text) and 1803 (voice) sit between the two.
     */
    public @interface GlobalSearchPage {
        String EVENT_ID_GLOBAL_SEARCH_ADDRESSES_RESULT = "1809";
        String EVENT_ID_GLOBAL_SEARCH_CARD_RESULT = "1810";
        String EVENT_ID_GLOBAL_SEARCH_MANUALLY_ADDED_RESULT = "0343";
        String EVENT_ID_GLOBAL_SEARCH_NOTES_RESULT = "1811";
        String EVENT_ID_GLOBAL_SEARCH_SIGN_IN_INFO_RESULT = "0342";
        String EVENT_ID_GLOBAL_SEARCH_SUPPORTED_APPS_RESULT = "1805";
        String EVENT_ID_GLOBAL_SEARCH_SUPPORTED_SITES_RESULT = "1806";
        String EVENT_ID_GLOBAL_SEARCH_TEXT_INPUT = "1802";
        String EVENT_ID_GLOBAL_SEARCH_UP_BUTTON = "1801";
        String EVENT_ID_GLOBAL_SEARCH_VOICE_INPUT = "1803";
        String SCREEN_ID_GLOBAL_SEARCH = "180";
    }

    /**
     * Mirrors SupportedSitesPage at 4xxx versus 5xxx. Up, item count, list order, new-added, name
     * option and condition match by last digits (4001/5001, 4002/5002, 4004 to 4006/5004 to 5006,
     * 4008/5008). The OK button 4007 and tab 4009 have no counterpart at the same offset.
     */
    public @interface SupportedAppsPage {
        String EVENT_ID_SUPPORTED_APPS_LIST_ORDER = "4004";
        String EVENT_ID_SUPPORTED_APPS_NAME_OPTION = "4006";
        String EVENT_ID_SUPPORTED_APPS_NEW_ADDED_OPTION = "4005";
        String EVENT_ID_SUPPORTED_APPS_OK_BUTTON = "4007";
        String EVENT_ID_SUPPORTED_APPS_SCREEN_UP_BUTTON = "4001";
        String EVENT_ID_SUPPORTED_APPS_TAB_SELECT_SITES = "4009";
        String SCREEN_ID_SUPPORTED_APPS = "400";
        String STATUS_ID_SUPPORTED_APPS_CONDITION = "4008";
        String STATUS_ID_SUPPORTED_APPS_ITEM_COUNT = "4002";
    }

    /**
     * The site-only values 5007, 5009, 5010 and 5012 fill offsets the apps group leaves for other
     * members, and the tab-switch value is 5011 here against 4009 there.
     */
    public @interface SupportedSitesPage {
        String EVENT_ID_SUPPORTED_SITES_CANT_RECOGNIZE_OK_BUTTON = "5010";
        String EVENT_ID_SUPPORTED_SITES_CANT_USE_OK_BUTTON = "5007";
        String EVENT_ID_SUPPORTED_SITES_GET_STARTED_BUTTON = "5012";
        String EVENT_ID_SUPPORTED_SITES_LIST_ORDER = "5004";
        String EVENT_ID_SUPPORTED_SITES_NAME_OPTION = "5006";
        String EVENT_ID_SUPPORTED_SITES_NEW_ADDED_OPTION = "5005";
        String EVENT_ID_SUPPORTED_SITES_SCREEN_UP_BUTTON = "5001";
        String EVENT_ID_SUPPORTED_SITES_TAB_SELECT_APPS = "5011";
        String EVENT_ID_SUPPORTED_SITES_VERIFY_IDENTITY_BUTTON = "5009";
        String SCREEN_ID_SUPPORTED_SITES = "500";
        String STATUS_ID_SUPPORTED_SITES_CONDITION = "5008";
        String STATUS_ID_SUPPORTED_SITES_ITEM_COUNT = "5002";
    }

    /**
     * Each biometric has a plain value and an autofill value that differ in the third digit:
     * fingerprint 7011/7021, iris 7111/7121, multi 7211/7221, face 7311/7321. The neighbouring
     * 7001, 7101, 7201 and 7301 belong to AuthenticationDialogPage.
     */
    public @interface PartnerAuthenticationEvent {
        String EVENT_ID_AUTOFILL_FACEPRINT_VERIFICATION_POPUP = "7321";
        String EVENT_ID_AUTOFILL_FINGERPRINT_VERIFICATION_POPUP = "7021";
        String EVENT_ID_AUTOFILL_IRIS_VERIFICATION_POPUP = "7121";
        String EVENT_ID_AUTOFILL_MULTI_BIOMETRIC_VERIFICATION_POPUP = "7221";
        String EVENT_ID_FACEPRINT_VERIFICATION_POPUP = "7311";
        String EVENT_ID_FINGERPRINT_VERIFICATION_POPUP = "7011";
        String EVENT_ID_IRIS_VERIFICATION_POPUP = "7111";
        String EVENT_ID_MULTI_BIOMETRIC_VERIFICATION_POPUP = "7211";
        /**
         * One of three groups with int members: 0 marks failure and 1 success. A boolean result ok
         * maps as ok ? EVENT_VALUE_AUTHENTICATION_SUCCESS : EVENT_VALUE_AUTHENTICATION_FAIL, which
         * gives 1 for true.
         */
        int EVENT_VALUE_AUTHENTICATION_FAIL = 0;
        int EVENT_VALUE_AUTHENTICATION_SUCCESS = 1;
    }

    public @interface WebSignInMain {
        String SCREEN_ID_WEB_SIGN_IN_MAIN = "006";
        /**
         * 0038 sits just after ExcludedApps' 0031 to 0037 run without repeating any of its values.
         */
        String STATUS_ID_WEB_SIGN_IN_APP_LIST = "0038";
    }

    /**
     * Shares 0012 to 0017 and screen "002" with ManualDetailPage and AutofillDetailPage, and "002"
     * also with VerificationCode. Only the more-button value differs between this group and
     * AutofillDetailPage: 2102 here, 2302 there.
     */
    public @interface WebSignInDetailPage {
        String EVENT_ID_ACCOUNT_INFO_DETAILS_CANCEL_BUTTON = "0016";
        String EVENT_ID_ACCOUNT_INFO_DETAILS_DELETE = "0015";
        String EVENT_ID_ACCOUNT_INFO_DETAILS_EDIT = "0014";
        String EVENT_ID_ACCOUNT_INFO_DETAILS_MORE_BUTTON = "2102";
        /**
         * 0017 is the OK button here but the delete button in ManualDetailPage, so one string
         * carries different member names by group.
         */
        String EVENT_ID_ACCOUNT_INFO_DETAILS_OK_BUTTON = "0017";
        String EVENT_ID_ACCOUNT_INFO_DETAILS_SELECT_OPTION = "0013";
        String EVENT_ID_ACCOUNT_INFO_DETAILS_UP_BUTTON = "0012";
        String SCREEN_ID_ACCOUNT_INFO_DETAILS = "002";
    }

    /**
     * Shares 0018 to 0024, 0250 and screen "003" with AutofillEditPage. 0019 is the website name
     * here and the application name there.
     */
    public @interface WebSignInEditPage {
        String EVENT_ID_EDIT_ACCOUNT_INFO_CANCEL_BUTTON = "0023";
        String EVENT_ID_EDIT_ACCOUNT_INFO_DONE_BUTTON = "0024";
        String EVENT_ID_EDIT_ACCOUNT_INFO_INPUT_PASSWORD = "0021";
        String EVENT_ID_EDIT_ACCOUNT_INFO_INPUT_USER_NAME = "0020";
        String EVENT_ID_EDIT_ACCOUNT_INFO_INPUT_WEBSITE_NAME = "0019";
        String EVENT_ID_EDIT_ACCOUNT_INFO_NOTE = "0250";
        String EVENT_ID_EDIT_ACCOUNT_INFO_SELECT_OPTION = "0022";
        String EVENT_ID_EDIT_ACCOUNT_INFO_UP_BUTTON = "0018";
        String SCREEN_ID_EDIT_ACCOUNT_INFO = "003";
    }

    /**
     * 0052 and 0053 repeat VerifyPage's input and confirm values. 0252 belongs to the 0248 to 0253
     * run used across AppsMainPage, ManualMain and ManualEditPage.
     */
    public @interface ManualMain {
        String EVENT_ID_MANUAL_ADD_BUTTON = "0053";
        String EVENT_ID_MANUAL_TAP_TO_APPS = "0252";
        String SCREEN_ID_MANUAL_MAIN = "009";
        String STATUS_ID_MANUAL_APP_LIST = "0052";
    }

    /**
     * The editing values fill 0060 to 0066 without gaps, with 0253 for the memo apart from them.
     * 0350 sits just before SignInLocationOrApp's 0351 and 0352.
     */
    public @interface ManualEditPage {
        String EVENT_ID_EDIT_MANUAL_INFO_CANCEL_BUTTON = "0065";
        String EVENT_ID_EDIT_MANUAL_INFO_DONE_BUTTON = "0066";
        String EVENT_ID_EDIT_MANUAL_INFO_INPUT_MEMO = "0253";
        String EVENT_ID_EDIT_MANUAL_INFO_INPUT_PASSWORD = "0063";
        String EVENT_ID_EDIT_MANUAL_INFO_INPUT_USER_NAME = "0062";
        String EVENT_ID_EDIT_MANUAL_INFO_INPUT_WEBSITE_NAME = "0061";
        String EVENT_ID_EDIT_MANUAL_INFO_SELECT_OPTION = "0064";
        String EVENT_ID_EDIT_MANUAL_INFO_SET_SIGN_IN_LOCATION = "0350";
        String EVENT_ID_EDIT_MANUAL_INFO_UP_BUTTON = "0060";
        String SCREEN_ID_EDIT_MANUAL_INFO = "011";
    }

    /**
     * 0463 for the favorite toggle is also AutofillDetailPage's favorite value. The remaining
     * values repeat the 0012 to 0017 pattern of the other detail groups.
     */
    public @interface ManualDetailPage {
        String EVENT_ID_MANUAL_DETAILS_CANCEL_BUTTON = "0016";
        String EVENT_ID_MANUAL_DETAILS_DELETE = "0015";
        String EVENT_ID_MANUAL_DETAILS_DELETE_BUTTON = "0017";
        String EVENT_ID_MANUAL_DETAILS_EDIT = "0014";
        String EVENT_ID_MANUAL_DETAILS_FAVORITE_TOGGLE_BUTTON = "0463";
        String EVENT_ID_MANUAL_DETAILS_SELECT_OPTION = "0013";
        String EVENT_ID_MANUAL_DETAILS_UP_BUTTON = "0012";
        String SCREEN_ID_MANUAL_DETAILS = "002";
    }

    public @interface ManualAddPage {
        /**
         * "056" is also CreatePasswordPage.SCREEN_ID, so the two groups report the same screen
         * string.
         */
        String SCREEN_ID_MANUAL_ADD = "056";
    }

    /**
     * Screen "001" is shared with WelcomePage. The values draw from several ranges (0001 to 0011,
     * 0248 to 0249, 0314 to 0360 and 2002 to 2007), so check each range when adding a value.
     */
    public @interface AppsMainPage {
        String EVENT_ID_APPS_CLOSE_TIP_BUTTON = "0004";
        String EVENT_ID_APPS_MORE_OPTION = "0003";
        String EVENT_ID_APPS_MORE_OPTION_DELETE_BUTTON = "0010";
        String EVENT_ID_APPS_MORE_OPTION_EXCLUDE_APPS_BUTTON = "0011";
        String EVENT_ID_APPS_MORE_OPTION_EXCLUDE_WEBSITES_BUTTON = "0314";
        String EVENT_ID_APPS_SEARCH_BUTTON = "0002";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_START = "0248";
        String EVENT_ID_SETTINGS_AUTOFILL__BUTTON = "2007";
        String EVENT_ID_TAB_TO_MANUAL = "0249";
        String EVENT_ID_WEB_SIGN_IN_CANCEL_BUTTON = "2004";
        String EVENT_ID_WEB_SIGN_IN_DOWNLOAD_BUTTON = "0005";
        String EVENT_ID_WEB_SIGN_IN_OK_BUTTON = "2006";
        String EVENT_ID_WEB_SIGN_IN_RETRY_BUTTON = "2005";
        String EVENT_ID_WEB_SIGN_IN_SELECT_OPTION = "2003";
        String SCREEN_ID_WEB_SIGN_IN = "001";
        /**
         * The four item-count statuses use unrelated values: 0001 and 2002 for web sign-in, 0355
         * for favorites and 0360 for passkeys. 0355 sits between SettingPage's 0354 and 0356.
         */
        String STATUS_ID_FAVORITE_ITEM_COUNT = "0355";
        String STATUS_ID_PASSKEY_ITEM_COUNT = "0360";
        String STATUS_ID_WEB_SIGN_IN_AUTO_FILL_ITEM_COUNT = "0001";
        String STATUS_ID_WEB_SIGN_IN_SAMSUNG_INTERNET_ITEM_COUNT = "2002";
    }

    /**
     * The values 0025 to 0030 are contiguous, covering select-all, list, select, delete and the
     * two popup buttons. The screen value "004" is shared with SignedInPage.
     */
    public @interface AppDeletePage {
        String EVENT_ID_APP_DELETE_DELETE_BUTTON = "0028";
        String EVENT_ID_APP_DELETE_POPUP_CANCEL_BUTTON = "0029";
        String EVENT_ID_APP_DELETE_POPUP_DELETE_BUTTON = "0030";
        String EVENT_ID_APP_DELETE_SELECT_ALL = "0025";
        String EVENT_ID_APP_DELETE_SELECT_OPTION = "0027";
        String SCREEN_ID_APPS_DELETE = "004";
        String STATUS_ID_APP_DELETE_APP_LIST = "0026";
    }

    /**
     * The values 0031 to 0037 are contiguous and mix event and status members. 0031 and 0032
     * repeat ToSPage's values, and "005" repeats VerifyPage's screen.
     */
    public @interface ExcludedApps {
        String EVENT_ID_EXCLUDED_APP_DELETE_BUTTON = "0037";
        String EVENT_ID_EXCLUDED_APP_DELETE_MENU_BUTTON = "0032";
        String EVENT_ID_EXCLUDED_APP_NAVIGATE_UP_BUTTON = "0031";
        String EVENT_ID_EXCLUDED_APP_SELECT_ALL_OPTION = "0034";
        String EVENT_ID_EXCLUDED_APP_SELECT_OPTION = "0036";
        String SCREEN_ID_EXCLUDED_APP = "005";
        String STATUS_ID_EXCLUDED_APP_APP_LIST = "0033";
        String STATUS_ID_EXCLUDED_APP_APP_LIST_MULTI_SELECT = "0035";
    }

    public @interface ExcludedWebsites {
        String EVENT_ID_EXCLUDED_WEBSITE_DELETE_BUTTON = "0300";
        String EVENT_ID_EXCLUDED_WEBSITE_DELETE_MENU_BUTTON = "0293";
        String EVENT_ID_EXCLUDED_WEBSITE_NAVIGATE_UP_BUTTON = "0292";
        String EVENT_ID_EXCLUDED_WEBSITE_SELECT_ALL_OPTION = "0299";
        /**
         * The list screen is 043 and its selection screen 044, so members here can report either
         * screen.
         */
        String SCREEN_ID_EXCLUDED_WEBSITE = "043";
        String SCREEN_ID_EXCLUDED_WEBSITE_SELECT = "044";
        String STATUS_ID_EXCLUDED_WEBSITE_WEBSITE_LIST = "0294";
    }

    /**
     * Shares 0012 to 0017 and 0463 with the manual and web sign-in detail groups. 2302 is the
     * value specific to this group.
     */
    public @interface AutofillDetailPage {
        String EVENT_ID_AUTO_FILL_DETAILS_CANCEL_BUTTON = "0016";
        String EVENT_ID_AUTO_FILL_DETAILS_DELETE = "0015";
        String EVENT_ID_AUTO_FILL_DETAILS_EDIT = "0014";
        String EVENT_ID_AUTO_FILL_DETAILS_FAVORITE_TOGGLE_BUTTON = "0463";
        String EVENT_ID_AUTO_FILL_DETAILS_MORE_BUTTON = "2302";
        String EVENT_ID_AUTO_FILL_DETAILS_OK_BUTTON = "0017";
        String EVENT_ID_AUTO_FILL_DETAILS_SELECT_OPTION = "0013";
        String EVENT_ID_AUTO_FILL_DETAILS_UP_BUTTON = "0012";
        String SCREEN_ID_AUTO_FILL_DETAILS = "002";
    }

    public @interface AutofillEditPage {
        String EVENT_ID_EDIT_AUTO_FILL_CANCEL_BUTTON = "0023";
        String EVENT_ID_EDIT_AUTO_FILL_DONE_BUTTON = "0024";
        String EVENT_ID_EDIT_AUTO_FILL_INPUT_APPLICATION_NAME = "0019";
        String EVENT_ID_EDIT_AUTO_FILL_INPUT_PASSWORD = "0021";
        String EVENT_ID_EDIT_AUTO_FILL_INPUT_USER_NAME = "0020";
        String EVENT_ID_EDIT_AUTO_FILL_NOTE = "0250";
        /**
         * 2407 is the only value in this group not also declared in WebSignInEditPage.
         */
        String EVENT_ID_EDIT_AUTO_FILL_OK_BUTTON = "2407";
        String EVENT_ID_EDIT_AUTO_FILL_SELECT_OPTION = "0022";
        String EVENT_ID_EDIT_AUTO_FILL_UP_BUTTON = "0018";
        String SCREEN_ID_EDIT_AUTO_FILL = "003";
    }

    /**
     * The list values run 0067 to 0071, and the tap-to tab values 0302 to 0304 follow the up
     * button at 0301. The item-count status is one below the add button (0067, 0068), as in
     * PrivateInfoAddress and PrivateInfoNote.
     */
    public @interface PrivateInfoCard {
        String EVENT_ID_AUTOFILL_ADD_CARD_BUTTON = "0068";
        String EVENT_ID_AUTOFILL_CARDS_NAVIGATE_UP_BUTTON = "0301";
        String EVENT_ID_AUTOFILL_CARDS_TAP_TO_ADDRESS = "0303";
        String EVENT_ID_AUTOFILL_CARDS_TAP_TO_CARD = "0302";
        String EVENT_ID_AUTOFILL_CARDS_TAP_TO_NOTES = "0304";
        String EVENT_ID_PRIVATE_INFO_MORE_OPTION_BUTTON = "0070";
        String EVENT_ID_PRIVATE_INFO_MORE_OPTION_DELETE_BUTTON = "0071";
        String EVENT_ID_PRIVATE_INFO_SEARCH_BUTTON = "0069";
        String SCREEN_ID_PRIVATE_INFO_CARD = "012";
        String STATUS_ID_AUTOFILL_CARDS_ITEM_COUNT = "0067";
    }

    /**
     * The values 0387 and 0389 to 0391 leave 0388 unused in this group. Screen "055" is shared
     * with CardsAddOcrFromAutofill.
     */
    public @interface PrivateInfoCardSelected {
        String EVENT_ID_AUTOFILL_CARDS_SELECTED_ALL = "0387";
        String EVENT_ID_AUTOFILL_CARDS_SELECTED_CANCEL = "0391";
        String EVENT_ID_AUTOFILL_CARDS_SELECTED_DELETE = "0390";
        String EVENT_ID_AUTOFILL_CARDS_SELECTED_DELETE_BUTTON = "0389";
        /**
         * "STAT" is also CardsAddOcr.KEY_FLASH_STATUS. The key text is the same even though the
         * member names differ.
         */
        String KEY_DELETE_STATUS = "STAT";
        String SCREEN_ID_PRIVATE_INFO_CARD = "055";
    }

    /**
     * The events 0367 to 0373 and 0378 to 0381 leave a gap that CardsAddNfc fills with 0374 to
     * 0377, so the two groups together cover 0367 to 0381.
     */
    public @interface CardsAddOcr {
        String EVENT_ID_ADD_MANUALLY = "0371";
        String EVENT_ID_ADD_USING_NFC = "0370";
        String EVENT_ID_EXIT = "0368";
        String EVENT_ID_FLASHLIGHT = "0369";
        String EVENT_ID_IMPORT_CANCEL = "0381";
        String EVENT_ID_IMPORT_CONFIRM = "0380";
        String EVENT_ID_IMPORT_SAVED_CARDS = "0372";
        String EVENT_ID_NAVIGATE_UP = "0373";
        String EVENT_ID_NO_CARDS_TO_IMPORT = "0378";
        String EVENT_ID_NUMBERS_TO_IMPORT = "0379";
        String EVENT_ID_SUCCESS = "0367";
        /**
         * Five distinct exit ints, 0 to 4, listed by name rather than by value. They are plain
         * ints, separate from the string KEY_EXIT_REASON, and the meaning of a number depends on
         * this group.
         */
        int KEY_EXIT_BACK = 0;
        int KEY_EXIT_IMPORT_CARDS = 3;
        int KEY_EXIT_MANUAL = 2;
        int KEY_EXIT_NFC = 1;
        int KEY_EXIT_OTHERS = 4;
        /**
         * "Reason" is the same text as CardsAddNfc.KEY_EXIT_REASON, and "STAT" below matches
         * PrivateInfoCardSelected.KEY_DELETE_STATUS.
         */
        String KEY_EXIT_REASON = "Reason";
        String KEY_FLASH_STATUS = "STAT";
        String KEY_IMPORT_ALL = "All";
        String KEY_IMPORT_CHECKED = "Checked";
        String KEY_IMPORT_STATUS = "QTY";
        String SCREEN_ID_CARDS_ADD_OCR = "051";
    }

    /**
     * The exit ints reuse CardsAddOcr's numbers with different meanings. 0 is BACK in both, but 1
     * is FAILURE_DIALOG here and NFC there, and 2 is OTHERS here and MANUAL there.
     */
    public @interface CardsAddNfc {
        String EVENT_ID_EXIT = "0375";
        String EVENT_ID_FAILURE_DIALOG = "0377";
        String EVENT_ID_NAVIGATE_UP = "0376";
        String EVENT_ID_SUCCESS = "0374";
        int KEY_EXIT_BACK = 0;
        int KEY_EXIT_FAILURE_DIALOG = 1;
        int KEY_EXIT_OTHERS = 2;
        String KEY_EXIT_REASON = "Reason";
        String SCREEN_ID_CARDS_ADD_NFC = "052";
    }

    public @interface CardsAddOcrFromAutofill {
        String EVENT_ID_SUCCESS = "0406";
        /**
         * Same member name as CardsAddOcr.SCREEN_ID_CARDS_ADD_OCR but a different value, 055
         * against 051, so the qualifying group decides the string.
         */
        String SCREEN_ID_CARDS_ADD_OCR = "055";
    }

    /**
     * The item-count status is one below the add-button value (0094, 0095), as in PrivateInfoNote
     * (0231, 0232).
     */
    public @interface PrivateInfoAddress {
        String EVENT_ID_AUTOFILL_ADD_ADDRESS_BUTTON = "0095";
        String SCREEN_ID_PRIVATE_INFO_ADDRESS = "016";
        String STATUS_ID_AUTOFILL_ADDRESS_ITEM_COUNT = "0094";
    }

    public @interface PrivateInfoNote {
        String EVENT_ID_AUTOFILL_ADD_NOTE_BUTTON = "0232";
        String SCREEN_ID_PRIVATE_INFO_NOTE = "020";
        String STATUS_ID_AUTOFILL_NOTES_ITEM_COUNT = "0231";
    }

    /**
     * Each member's EDIT counterpart in AutofillEditAddressPage is this value plus 20: name 0097
     * becomes 0117 and save 0107 becomes 0127. The exception is the full-address member, 3113 here
     * and 3313 there.
     */
    public @interface AutofillAddAddressPage {
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_CANCEL_BUTTON = "0106";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_CITY_ENTERED = "0100";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_COUNTRY_NAME = "0103";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_EMAIL_ENTERED = "0105";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_FULL_ADDRESS_ENTERED = "3113";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_NAME_ENTERED = "0097";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_ORGANIZATION_ENTERED = "0098";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_PHONE_ENTERED = "0104";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_POST_CODE_ENTERED = "0102";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_SAVE_BUTTON = "0107";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_STATE_ENTERED = "0101";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_STREET_ENTERED = "0099";
        String EVENT_ID_AUTOFILL_FORMS_ADD_ADDRESS_UP_BUTTON = "0096";
        String SCREEN_ID_AUTOFILL_FORMS_ADD_ADDRESS = "017";
    }

    /**
     * The values 0108 to 0115 fill the gap between the add-address (0096 to 0107) and edit-address
     * (0116 to 0127) runs. The more button uses 3202 instead.
     */
    public @interface AutofillViewAddressPage {
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_DELETE_BUTTON = "0110";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_DELETE_DIALOG_CANCEL_BUTTON = "0111";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_DELETE_DIALOG_OK_BUTTON = "0112";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_EDIT_BUTTON = "0109";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_MORE_BUTTON = "3202";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_SAVE_CHANGES_DAILOG_CANCEL_BUTTON = "0113";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_SAVE_CHANGES_DAILOG_DISCARD_BUTTON = "0114";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_SAVE_CHANGES_DIALOG_SAVE_BUTTON = "0115";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_ADDRESS_UP_BUTTON = "0108";
        String SCREEN_ID_AUTOFILL_FORMS_VIEW_ADDRESS = "018";
    }

    /**
     * Screen 019 follows the view screen 018 and the add screen 017, matching the order of the
     * value runs.
     */
    public @interface AutofillEditAddressPage {
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_CANCEL_BUTTON = "0126";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_CITY_ENTERED = "0120";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_COUNTRY_NAME = "0123";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_EMAIL_ENTERED = "0125";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_FULL_ADDRESS_ENTERED = "3313";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_NAME_ENTERED = "0117";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_ORGANIZATION_ENTERED = "0118";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_PHONE_ENTERED = "0124";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_POST_CODE_ENTERED = "0122";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_SAVE_BUTTON = "0127";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_STATE_ENTERED = "0121";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_STREET_ENTERED = "0119";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_ADDRESS_UP_BUTTON = "0116";
        String SCREEN_ID_AUTOFILL_FORMS_EDIT_ADDRESS = "019";
    }

    /**
     * Each shared member is the matching AutofillEditCardPage value plus 7: up 0087 against 0080,
     * save 0093 against 0086. The card-name inputs break this rule at 0306 and 0305, and 0392/0393
     * exist only here.
     */
    public @interface AutofillAddCardPage {
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_ADD_BILLING_ADDRESS = "0393";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_BILLING_ADDRESS = "0091";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_CANCEL_BUTTON = "0092";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_EXPIRATION_DATE = "0090";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_INPUT_CARD_NAME = "0306";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_INPUT_HOLDER_NAME = "0088";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_INPUT_NUMBER = "0089";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_SAVE_BUTTON = "0093";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_UP_BUTTON = "0087";
        String EVENT_ID_AUTOFILL_FORMS_ADD_CARD_USE_OCR = "0392";
        /**
         * "EIE" and "DATE" are text keys, unlike the digit-string event values in this group.
         */
        String KEY_ENTERED_INPUT_EXIST = "EIE";
        String KEY_EXPIRATION_DATE_PICKER = "DATE";
        String SCREEN_ID_AUTOFILL_FORMS_ADD_CARD = "015";
    }

    public @interface AutofillEditCardPage {
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_BILLING_ADDRESS = "0084";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_CANCEL_BUTTON = "0085";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_EXPIRATION_DATE = "0083";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_INPUT_CARD_NAME = "0305";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_INPUT_HOLDER_NAME = "0081";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_INPUT_NUMBER = "0082";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_SAVE_BUTTON = "0086";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_CARD_UP_BUTTON = "0080";
        String SCREEN_ID_AUTOFILL_FORMS_EDIT_CARD = "014";
    }

    /**
     * The values 0072 to 0079 precede the edit-card run 0080 to 0086, and the more button uses
     * 3502 outside that run.
     */
    public @interface AutofillViewCardPage {
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_DELETE_BUTTON = "0074";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_DELETE_CARD_DIALOG_CANCEL_BUTTON = "0075";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_DELETE_CARD_DIALOG_DELETE_BUTTON = "0076";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_EDIT_BUTTON = "0073";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_MORE_BUTTON = "3502";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_SAVE_CHANGES_DIALOG_CANCEL_BUTTON = "0077";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_SAVE_CHANGES_DIALOG_DISCARD_BUTTON = "0078";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_SAVE_CHANGES_DIALOG_SAVE_BUTTON = "0079";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_CARD_UP_BUTTON = "0072";
        String SCREEN_ID_AUTOFILL_FORMS_VIEW_CARD = "013";
    }

    /**
     * The values 0233 to 0237 follow PrivateInfoNote's 0231 and 0232. The copy-paste value 0458
     * lies well outside that run.
     */
    public @interface AutofillAddNotePage {
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_CANCEL_BUTTON = "0236";
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_ENTER_WITH_COPY_PASTE = "0458";
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_INPUT_NOTES = "0235";
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_INPUT_TITLE = "0234";
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_SAVE_BUTTON = "0237";
        String EVENT_ID_AUTOFILL_FORMS_ADD_NOTE_UP_BUTTON = "0233";
        String SCREEN_ID_AUTOFILL_FORMS_ADD_NOTE = "021";
    }

    /**
     * The delete dialog uses 0128 and 0129, apart from this group's 0238 to 0240.
     */
    public @interface AutofillViewNotePage {
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_DELETE_BUTTON = "0240";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_DELETE_NOTE_DIALOG_CANCEL_BUTTON = "0128";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_DELETE_NOTE_DIALOG_DELETE_BUTTON = "0129";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_EDIT_BUTTON = "0239";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_UP_BUTTON = "0238";
        String SCREEN_ID_AUTOFILL_FORMS_VIEW_NOTE = "022";
    }

    public @interface AutofillEditNotePage {
        String EVENT_ID_AUTOFILL_FORMS_EDIT_NOTE_CANCEL_BUTTON = "0136";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_NOTE_INPUT_DETAILS = "0135";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_NOTE_INPUT_TITLE = "0134";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_NOTE_SAVE_BUTTON = "0137";
        String EVENT_ID_AUTOFILL_FORMS_EDIT_NOTE_UP_BUTTON = "0133";
        /**
         * Though their names refer to the view screen, these three save-changes values are
         * declared here. They take 0130 to 0132, between the view group's 0129 and this group's
         * 0133.
         */
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_SAVE_CHANGES_DIALOG_CANCEL_BUTTON = "0130";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_SAVE_CHANGES_DIALOG_DISCARD_BUTTON = "0131";
        String EVENT_ID_AUTOFILL_FORMS_VIEW_NOTE_SAVE_CHANGES_DIALOG_SAVE_BUTTON = "0132";
        String SCREEN_ID_AUTOFILL_FORMS_EDIT_NOTE = "023";
    }

    /**
     * The values run 0204 to 0211 and then 0244 to 0246. 0246 is also
     * VerificationComplete.EVENT_ID_VERIFICATION_UPDATE_BUTTON.
     */
    public @interface DigitalCertificateDetail {
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_DELETE_POPUP_CANCEL_BUTTON = "0245";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_DELETE_POPUP_DELETE_BUTTON = "0246";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_EXPIRED_STATUS_DELETE_BUTTON = "0211";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_MORE_OPTION_ABOUT_BUTTON = "0209";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_MORE_OPTION_BUTTON = "0205";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_MORE_OPTION_DELETE_BUTTON = "0208";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_MORE_OPTION_HELP_BUTTON = "0210";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_MORE_OPTION_HISTORY_BUTTON = "0207";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_NAVIGATE_UP_BUTTON = "0204";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_STATUS = "0244";
        String EVENT_ID_DIGITAL_CERTIFICATE_DETAIL_VERIFY_BUTTON = "0206";
        String SCREEN_ID_DIGITAL_CERTIFICATE_DETAIL = "033";
    }

    /**
     * The values 0212 to 0215 continue right after DigitalCertificateDetail's 0211.
     */
    public @interface CertificateHistory {
        String EVENT_ID_CERTIFICATE_HISTORY_LIST = "0214";
        String EVENT_ID_CERTIFICATE_HISTORY_MORE_OPTION_BUTTON = "0213";
        String EVENT_ID_CERTIFICATE_HISTORY_MORE_OPTION_DELETE_BUTTON = "0215";
        String EVENT_ID_CERTIFICATE_HISTORY_NAVIGATE_UP_BUTTON = "0212";
        String SCREEN_ID_CERTIFICATE_HISTORY = "034";
    }

    /**
     * The values 0216 and 0220 interleave with VerificationRequest's 0217 to 0219, so the two
     * groups share one run.
     */
    public @interface VerificationComplete {
        String EVENT_ID_VERIFICATION_COMPLETE_OK_BUTTON = "0220";
        String EVENT_ID_VERIFICATION_REQUEST_NOTIFICATION = "0216";
        String EVENT_ID_VERIFICATION_UPDATE_BUTTON = "0246";
        String SCREEN_ID_VERIFICATION_COMPLETE = "036";
    }

    public @interface VerificationRequest {
        /**
         * "0223" is also the connection-error value in RegistrationPage and RegistrationCheckPage.
         */
        String EVENT_ID_VERIFICATION_REQUEST_CONNECTION_ERROR = "0223";
        String EVENT_ID_VERIFICATION_REQUEST_GET_NEW_CERT_BUTTON = "0227";
        String EVENT_ID_VERIFICATION_REQUEST_MAX_ATTEMPTS = "0222";
        String EVENT_ID_VERIFICATION_REQUEST_NOT_NOW_BUTTON = "0226";
        String EVENT_ID_VERIFICATION_REQUEST_NOT_VALID_CANCEL_BUTTON = "0224";
        String EVENT_ID_VERIFICATION_REQUEST_NOT_VALID_OK_BUTTON = "0225";
        String EVENT_ID_VERIFICATION_REQUEST_OK_BUTTON = "0219";
        String EVENT_ID_VERIFICATION_REQUEST_STATUS = "0217";
        String EVENT_ID_VERIFICATION_REQUEST_VERIFY_BUTTON = "0218";
        String SCREEN_ID_VERIFICATION_REQUEST = "035";
    }

    /**
     * The values 0254 to 0258 are contiguous, and the two follow-up screens continue from 0259.
     */
    public @interface CheckPasswordSafety {
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DIALOG_OK_BUTTON = "0258";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD_BUTTON = "0256";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_EASY_TO_GUESS = "0255";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_MORE_INFO_BUTTON = "0257";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_NAVIGATE_UP_BUTTON = "0254";
        String SCREEN_ID_CHECK_PASSWORD_SAFETY = "037";
    }

    public @interface CheckPasswordSafetyEasyToGuess {
        /**
         * "0353" is also the duplicate-password group's change-password value.
         */
        String EVENT_ID_CHECK_PASSWORD_SAFETY_EASY_TO_GUESS_CHANGE_PASSWORD = "0353";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_EASY_TO_GUESS_NAVIGATE_UP_BUTTON = "0259";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_EASY_TO_GUESS_PASSWORD_TOGGLE = "0260";
        String SCREEN_ID_CHECK_PASSWORD_SAFETY_EASY_TO_GUESS = "038";
    }

    public @interface CheckPasswordSafetyDuplicatePassword {
        /**
         * The duplicate-password values 0261, 0262 and 0264 leave 0263 unused. 0353 repeats the
         * easy-to-guess group's value.
         */
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD_CHANGE_PASSWORD = "0353";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD_NAVIGATE_UP_BUTTON = "0261";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD_PASSWORD_TOGGLE = "0262";
        String EVENT_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD_VIEW_ALL = "0264";
        String SCREEN_ID_CHECK_PASSWORD_SAFETY_DUPLICATE_PASSWORD = "039";
    }

    /**
     * Screen "002" is shared with the three detail groups. The events fill 0265 to 0271 without
     * gaps.
     */
    public @interface VerificationCode {
        String EVENT_ID_CANCEL_BUTTON_IN_VERIFICATION_CODE_DELETE_POPUP = "0270";
        String EVENT_ID_COPY_CODE_BUTTON_IN_MORE_MENU = "0268";
        String EVENT_ID_COPY_VERIFICATION_CODE_LONG_PRESS = "0266";
        String EVENT_ID_DELETE_BUTTON_IN_MORE_MENU = "0269";
        String EVENT_ID_DELETE_BUTTON_IN_VERIFICATION_CODE_DELETE_POPUP = "0271";
        String EVENT_ID_MORE_MENU_FOR_VERIFICATION_CODE = "0267";
        String EVENT_ID_SET_UP_TWO_STEP_VERIFICATION = "0265";
        String SCREEN_ID = "002";
    }

    /**
     * The values 0272 to 0275 follow VerificationCode's run. This screen (040) starts a sequence
     * continued by ScanQrCode 041, EnterCodeOrKey 042, ImagePreview 045 and PcVerify 046.
     */
    public @interface SetUpTwoStepVerification {
        String EVENT_ID_ENTER_CODE_OR_KEY = "0275";
        String EVENT_ID_IMPORT_QR_CODE_FROM_GALLERY = "0274";
        String EVENT_ID_NAVIGATE_UP_BUTTON = "0272";
        String EVENT_ID_SCAN_QR_CODE = "0273";
        String SCREEN_ID = "040";
    }

    public @interface ScanQrCode {
        String EVENT_ID_FLASH_SWITCH = "0277";
        String EVENT_ID_OK_BUTTON_IN_UNSUPPORTED_QR_CODE_POPUP = "0278";
        String EVENT_ID_SCAN_QR_CODE = "0276";
        /**
         * "FSS" and "SQS" are text keys alongside the digit-string events 0276 to 0278.
         */
        String KEY_FLASH_SWITCH = "FSS";
        String KEY_SCAN_QR_CODE = "SQS";
        String SCREEN_ID = "041";
    }

    public @interface ImagePreview {
        String EVENT_ID_OK_BUTTON_IN_COULD_NOT_READ_QR_CODE_POPUP = "0279";
        /**
         * "0280" is also PcVerify.EVENT_ID_OK_BUTTON_IN_SA_DIFFERENT_ERROR.
         */
        String EVENT_ID_OK_BUTTON_IN_UNSUPPORTED_QR_CODE_IMAGE_POPUP = "0280";
        String SCREEN_ID = "045";
    }

    public @interface EnterCodeOrKey {
        String EVENT_ID_CANCEL_BUTTON = "0282";
        String EVENT_ID_INPUT_CODE_OR_KEY = "0281";
        /**
         * 0291 lies apart from this group's 0281 to 0284, just before ExcludedWebsites' 0292.
         */
        String EVENT_ID_NAVIGATE_UP_BUTTON = "0291";
        String EVENT_ID_OK_BUTTON = "0283";
        String EVENT_ID_OK_BUTTON_IN_INVALID_CODE_OR_KEY_POPUP = "0284";
        String SCREEN_ID = "042";
    }

    public @interface PcVerify {
        /**
         * The values 0311 to 0313 follow on from this group's screen range. 0280 repeats
         * ImagePreview's value.
         */
        String EVENT_ID_DONE_BUTTON = "0313";
        String EVENT_ID_FINGERPRINT_VERIFICATION = "310";
        String EVENT_ID_OK_BUTTON_IN_GENERAL_ERROR_POPUP = "0311";
        String EVENT_ID_OK_BUTTON_IN_SA_DIFFERENT_ERROR = "0280";
        String EVENT_ID_OK_BUTTON_IN_TIMEOUT_ERROR_POPUP = "0312";
        String SCREEN_ID = "046";
    }

    public @interface SignInLocationOrApp {
        /**
         * Cancel and continue (0357, 0358) repeat SettingPage's fingerprint and iris status
         * values. The selection values 0351 and 0352 follow ManualEditPage's 0350.
         */
        String EVENT_ID_CANCEL_BUTTON = "0357";
        String EVENT_ID_CONTINUE_BUTTON = "0358";
        String EVENT_ID_ENTER_MANUALLY = "0351";
        String EVENT_ID_SELECT_APP = "0352";
        String SCREEN_ID = "050";
    }

    /**
     * The events fill 0397 to 0402 with no gaps. "det" and "Exit" are text keys, and screen "056"
     * is shared with ManualAddPage.
     */
    public @interface CreatePasswordPage {
        String EVENT_ID_CANCEL_STRONG_PASSWORD_BUTTON = "0399";
        String EVENT_ID_CLOSE_CREATE_STRONG_PASSWORD_POPUP = "0402";
        String EVENT_ID_CREATE_STRONG_PASSWORD_MENU = "0397";
        String EVENT_ID_DONT_USE_SYMBOL_BUTTON = "0401";
        String EVENT_ID_REGENERATE_STRONG_PASSWORD = "0400";
        String EVENT_ID_USE_STRONG_PASSWORD_BUTTON = "0398";
        String KEY_EVENT_DETAIL = "det";
        String KEY_EXIT_DIALOG = "Exit";
        String SCREEN_ID = "056";
    }

    /**
     * The key members mix forms: KEY_STARTING_POINT is letters while the other three keys are
     * digit strings 0007 to 0009. VALUE_WALLET_USER "1" and VALUE_NON_WALLET_USER "2" are strings,
     * not ints.
     */
    public @interface WalletMigration {
        String EVENT_ID_CONTINUE_BUTTON = "0329";
        String EVENT_ID_LATER_BUTTON = "0330";
        String EVENT_ID_PAGE_OPENED = "0328";
        String EVENT_ID_WALLET_MIGRATION_COMPLETED = "0419";
        String EVENT_ID_WALLET_MIGRATION_UPDATE_REQUIRED = "0420";
        String KEY_PAGE_OPENED_FROM = "0007";
        String KEY_STARTING_POINT = "SP";
        String KEY_WALLET_ONBOARDING_STATUS = "0008";
        String KEY_WALLET_OPTION_CHECKED = "0009";
        String SCREEN_ID = "049";
        String VALUE_NON_WALLET_USER = "2";
        String VALUE_WALLET_USER = "1";
    }

    /**
     * Has two screens, 107 for the import page and 058 for its confirmation. 0520 follows
     * PassSignUpSignInPage's 0519.
     */
    public @interface ImportDataPage {
        String EVENT_ID_CONFIRM_TO_IMPORT_DATA = "0520";
        String EVENT_ID_IMPORT_DATA_BACK_BUTTON = "1060";
        String EVENT_ID_IMPORT_DATA_CONTINUE_BUTTON = "1062";
        String EVENT_ID_IMPORT_DATA_FILE_SELECT_AGAIN_BUTTON = "1061";
        String KEY_FILE_TYPE = "Type";
        String KEY_NUMBER_OF_ITEMS_TO_IMPORT = "QYT";
        String SCREEN_ID_CONFIRM_TO_IMPORT = "058";
        String SCREEN_ID_IMPORT_DATA = "107";
    }

    /**
     * The values 1063 to 1069 are contiguous: back, all, sign-in, card, address, notes and then
     * export.
     */
    public @interface ExportDataPage {
        String EVENT_ID_EXPORT_ADDRESS_DATA_CHECK = "1067";
        String EVENT_ID_EXPORT_ALL_DATA_CHECK = "1064";
        String EVENT_ID_EXPORT_CARD_DATA_CHECK = "1066";
        String EVENT_ID_EXPORT_DATA_BACK_BUTTON = "1063";
        String EVENT_ID_EXPORT_DATA_EXPORT_BUTTON = "1069";
        String EVENT_ID_EXPORT_NOTES_DATA_CHECK = "1068";
        String EVENT_ID_EXPORT_SIGNIN_DATA_CHECK = "1065";
        String SCREEN_ID_EXPORT_DATA = "108";
    }

    public @interface Permissions {
        /**
         * 063 sits between PassSignUpSignInPage's 062 and RegisterFingerprintPage's 064.
         */
        String SCREEN_ID_PASS_PERMISSION = "063";
    }

    public @interface PassSignUpSignInPage {
        String EVENT_SIGNUP_AFTER_WALLET_SIGNUP = "0519";
        String EVENT_SKIP_SA_PW = "0518";
        String SCREEN_ID_PASS_SIGNUP_SIGNIN = "062";
    }

    public @interface RegisterBiometricsPage {
        /**
         * The events fill 6001 to 6004. VALUE_FROM_PASS and VALUE_FROM_SMART_SWITCH are readable
         * words rather than digit strings.
         */
        String EVENT_ID_REGISTER_BIOMETRICS_FINGERPRINT_BUTTON = "6002";
        String EVENT_ID_REGISTER_BIOMETRICS_IRIS_BUTTON = "6003";
        String EVENT_ID_REGISTER_BIOMETRICS_UP_BUTTON = "6001";
        String EVENT_ID_REGISTER_BIOMETRIC_ENTRY_POINT = "6004";
        String KEY_ENTRY_POINT = "EntryPoint";
        String SCREEN_ID_REGISTER_BIOMETRICS = "600";
        String VALUE_FROM_PASS = "SamsungPass";
        String VALUE_FROM_SMART_SWITCH = "SmartSwitch";
    }

    public @interface RegisterBiometricToFidoServer {
        /**
         * 065 follows RegisterFingerprintPage's 064 in the screen sequence.
         */
        String SCREEN_ID_FIDO_BIOMETRIC_REGISTER = "065";
    }

    public @interface RegisterFingerprintPage {
        String EVENT_ID_REGISTER_FINGERPRINT = "6101";
        String EVENT_ID_REGISTER_FINGERPRINT_FAIL_OK_BUTTON = "6102";
        /**
         * The fingerprint screen is 064, while the iris and face groups use 620 and 630. The event
         * values still line up across the three: 6101, 6201 and 6301.
         */
        String SCREEN_ID_REGISTER_FINGERPRINT = "064";
    }

    public @interface RegisterIrisPage {
        String EVENT_ID_REGISTER_IRIS = "6201";
        String EVENT_ID_REGISTER_IRIS_FAIL_OK_BUTTON = "6202";
        String SCREEN_ID_REGISTER_IRIS = "620";
    }

    public @interface RegisterFacePage {
        String EVENT_ID_REGISTER_FACE = "6301";
        String EVENT_ID_REGISTER_FACE_FAIL_OK_BUTTON = "6302";
        String SCREEN_ID_REGISTER_FACE = "630";
    }

    /**
     * Screens 700, 710 and 720 are identical to AuthenticationPage's fingerprint, iris and
     * multi-biometric screen values. The face screen 730 appears only here.
     */
    public @interface AuthenticationDialogPage {
        String EVENT_ID_DIALOG_AUTHENTICATION_FACE = "7301";
        String EVENT_ID_DIALOG_AUTHENTICATION_FACE_CANCEL_BUTTON = "7302";
        String EVENT_ID_DIALOG_AUTHENTICATION_FINGERPRINT = "7001";
        String EVENT_ID_DIALOG_AUTHENTICATION_FINGERPRINT_CANCEL_BUTTON = "7002";
        String EVENT_ID_DIALOG_AUTHENTICATION_IRIS = "7101";
        String EVENT_ID_DIALOG_AUTHENTICATION_IRIS_CANCEL_BUTTON = "7102";
        String EVENT_ID_DIALOG_AUTHENTICATION_MULTI_BIOMETRICS = "7201";
        /**
         * The multi-biometric cancel is 7203 while the other cancels end in 2, because 7202 is
         * taken by STATUS_ID_MULTI_BIOMETRICS_VERIFICATION_METHOD.
         */
        String EVENT_ID_DIALOG_AUTHENTICATION_MULTI_BIOMETRICS_CANCEL_BUTTON = "7203";
        String SCREEN_ID_DIALOG_AUTHENTICATION_FACE = "730";
        String SCREEN_ID_DIALOG_AUTHENTICATION_FINGERPRINT = "700";
        String SCREEN_ID_DIALOG_AUTHENTICATION_IRIS = "710";
        String SCREEN_ID_DIALOG_AUTHENTICATION_MULTI_BIOMETRICS = "720";
        String STATUS_ID_IRIS_VERIFICATION_METHOD = "7103";
        String STATUS_ID_MULTI_BIOMETRICS_VERIFICATION_METHOD = "7202";
        /**
         * The status values are single letters a to c. DigitalIdMyIdProfilePage reuses a to c with
         * other meanings, so a letter is only meaningful alongside its status member.
         */
        String STATUS_VALUE_FINGERPRINT_VERIFICATION_METHOD = "c";
        String STATUS_VALUE_INTELLIGENT_SCAN_VERIFICATION_METHOD = "b";
        String STATUS_VALUE_IRIS_VERIFICATION_METHOD = "a";
    }

    /**
     * Each enter-password value replaces the final 1 of its page value with 3: 8301 gives 8303,
     * 8401 gives 8403, 8501 gives 8503.
     */
    public @interface AuthenticationPage {
        String EVENT_ID_AUTHENTICATION_FINGERPRINT = "8001";
        String EVENT_ID_AUTHENTICATION_IRIS = "8101";
        String EVENT_ID_AUTHENTICATION_KEYBOARD_COVER = "8501";
        String EVENT_ID_AUTHENTICATION_KEYBOARD_COVER_ENTER_PW_BUTTON = "8503";
        String EVENT_ID_AUTHENTICATION_MULTI_BIOMETRICS = "8201";
        String EVENT_ID_AUTHENTICATION_NO_BIOMETRICS = "8301";
        String EVENT_ID_AUTHENTICATION_NO_BIOMETRICS_ENTER_PW_BUTTON = "8303";
        String EVENT_ID_AUTHENTICATION_NO_PERMISSIONS = "8401";
        String EVENT_ID_AUTHENTICATION_NO_PERMISSIONS_ENTER_PW_BUTTON = "8403";
        String SCREEN_ID_AUTHENTICATION_FINGERPRINT = "700";
        String SCREEN_ID_AUTHENTICATION_IRIS = "710";
        String SCREEN_ID_AUTHENTICATION_KEYBOARD_COVER = "850";
        String SCREEN_ID_AUTHENTICATION_MULTI_BIOMETRICS = "720";
        String SCREEN_ID_AUTHENTICATION_NO_BIOMETRICS = "830";
        String SCREEN_ID_AUTHENTICATION_NO_PERMISSIONS = "840";
    }

    /**
     * Members share names with AuthenticationPage but not values.
     * SCREEN_ID_AUTHENTICATION_FINGERPRINT is 800 here against 700 there, and the fingerprint
     * event is 8002 against 8001.
     */
    public @interface LockScreenPage {
        String EVENT_ID_AUTHENTICATION_FINGERPRINT = "8002";
        String EVENT_ID_AUTHENTICATION_FINGERPRINT_PASSWORD = "0493";
        String EVENT_ID_AUTHENTICATION_FINGERPRINT_PATTERN = "0492";
        String EVENT_ID_AUTHENTICATION_FINGERPRINT_PIN = "0491";
        String EVENT_ID_AUTHENTICATION_IRIS = "8102";
        String EVENT_ID_AUTHENTICATION_IRIS_PASSWORD = "0497";
        String EVENT_ID_AUTHENTICATION_IRIS_PATTERN = "0496";
        String EVENT_ID_AUTHENTICATION_IRIS_PIN = "0495";
        String EVENT_ID_AUTHENTICATION_PPP = "0500";
        String SCREEN_ID_AUTHENTICATION_FINGERPRINT = "800";
        String SCREEN_ID_AUTHENTICATION_IRIS = "810";
        String SCREEN_ID_AUTHENTICATION_PPP = "076";
    }

    public @interface VerificationMethodPage {
        /**
         * The values 0488 and 0489 sit just before LockScreenPage's 0491 to 0500 run.
         */
        String EVENT_ID_USE_FINGERPRINT = "0488";
        String EVENT_ID_USE_PPP = "0489";
        String SCREEN_ID_VERIFICATION_METHOD = "075";
    }

    /**
     * The four events fill 0412 to 0415. The screens 053, 054 and 057 are not contiguous.
     */
    public @interface ChildAccount {
        String EVENT_ID_PARENT_AUTHENTICATION_LOCAL_ONBOARDING = "0412";
        String EVENT_ID_PARENT_AUTHENTICATION_LOCAL_SYNC_SA = "0413";
        String EVENT_ID_PARENT_AUTHENTICATION_REMOTE_ASK = "0414";
        String EVENT_ID_PARENT_AUTHENTICATION_REMOTE_NOT_NOW = "0415";
        String SCREEN_ID_PARENT_AUTHENTICATION_ASK_FOR_HELP = "057";
        String SCREEN_ID_PARENT_AUTHENTICATION_ONBOARDING = "053";
        String SCREEN_ID_PARENT_AUTHENTICATION_SYNC_SA = "054";
    }

    /**
     * The values 0193 to 0196 start a run that RegistrationCheckPage (0197 to 0203) and
     * RegistrationCompletePage (0198) continue.
     */
    public @interface RegistrationPage {
        String EVENT_ID_REGISTRATION_CONNECTION_ERROR = "0223";
        String EVENT_ID_REGISTRATION_CONTINUE_BUTTON = "0196";
        String EVENT_ID_REGISTRATION_NAVIGATE_UP_BUTTON = "0193";
        String EVENT_ID_REGISTRATION_SELECT_ALL_OPTION = "0195";
        String EVENT_ID_REGISTRATION_SELECT_OPTION = "0194";
        String SCREEN_ID_REGISTRATION = "030";
    }

    public @interface RegistrationCompletePage {
        String EVENT_ID_REGISTRATION_COMPLETE_OK_BUTTON = "0198";
        String SCREEN_ID_REGISTRATION_COMPLETE = "032";
    }

    public @interface RegistrationCheckPage {
        String EVENT_ID_REGISTRATION_CHECK_CANCEL_ERROR_BUTTON = "0202";
        String EVENT_ID_REGISTRATION_CHECK_CANCEL_INPUT_BUTTON = "0200";
        String EVENT_ID_REGISTRATION_CHECK_CONNECTION_ERROR = "0223";
        String EVENT_ID_REGISTRATION_CHECK_INPUT_NAME = "0199";
        String EVENT_ID_REGISTRATION_CHECK_NAVIGATE_UP_BUTTON = "0197";
        String EVENT_ID_REGISTRATION_CHECK_RETRY_ERROR_BUTTON = "0203";
        String EVENT_ID_REGISTRATION_CHECK_SAVE_INPUT_BUTTON = "0201";
        /**
         * Although named for the verification request, this value is declared here. 0228 follows
         * VerificationRequestPage's 0227.
         */
        String EVENT_ID_VERIFICATION_REQUEST_PHONE_NO_ERROR_OK_BUTTON = "0228";
        String SCREEN_ID_REGISTRATION_CHECK = "031";
    }

    /**
     * The delete-popup values 9955 and 9956 are identical to DeleteCertificationPage's, and
     * 0344/0345 sit far from the 994x run.
     */
    public @interface MyCertificationPage {
        String EVENT_ID_MY_CERTIFICATION_DELETE_POPUP_CANCEL_BUTTON = "9955";
        String EVENT_ID_MY_CERTIFICATION_DELETE_POPUP_DELETE_BUTTON = "9956";
        String EVENT_ID_MY_CERTIFICATION_HISTORY_BUTTON = "0345";
        String EVENT_ID_MY_CERTIFICATION_MORE_OPTION_ABOUT_BUTTON = "9945";
        String EVENT_ID_MY_CERTIFICATION_MORE_OPTION_BUTTON = "9942";
        String EVENT_ID_MY_CERTIFICATION_MORE_OPTION_DELETE_BUTTON = "9944";
        String EVENT_ID_MY_CERTIFICATION_MORE_OPTION_HELP_BUTTON = "9946";
        String EVENT_ID_MY_CERTIFICATION_NAVIGATE_UP_BUTTON = "9940";
        String EVENT_ID_MY_CERTIFICATION_SEARCH_BUTTON = "9941";
        String EVENT_ID_MY_CERTIFICATION_VERIFY_BUTTON = "0344";
        /**
         * The screen value has four characters, unlike the three-character screen strings of most
         * groups.
         */
        String SCREEN_ID_MY_CERTIFICATION_PAGE = "1110";
    }

    public @interface DeleteCertificationPage {
        String EVENT_ID_DELETE_CERTIFICATION_CANCEL_BUTTON = "9955";
        String EVENT_ID_DELETE_CERTIFICATION_DELETE_BUTTON = "9956";
        String SCREEN_ID_DELETE_CERTIFICATION = "1113";
    }

    /**
     * The cancel member is a status (9321), placed next to the face-recognition event 9320.
     */
    public @interface DigitalIdSelfiePage {
        String EVENT_ID_DIGITAL_ID_REGISTRATION_FACE_RECOGNITION_VERIFICATION_POPUP = "9320";
        String EVENT_ID_DIGITAL_ID_REGISTRATION_SELFIE_NAVIGATE_UP_BUTTON = "9310";
        String EVENT_ID_DIGITAL_ID_REGISTRATION_SELFIE_PP_LINK = "9311";
        String EVENT_ID_DIGITAL_ID_REGISTRATION_SELFIE_TAKE_PICTURE_BUTTON = "9312";
        String SCREEN_ID_DIGITAL_ID_REGISTRATION_FACE_RECOGNITION = "932";
        String SCREEN_ID_DIGITAL_ID_REGISTRATION_SELFIE = "931";
        String STATUS_ID_DIGITAL_ID_REGISTRATION_FACE_RECOGNITION_CANCEL_BUTTON = "9321";
    }

    public @interface DigitalIdAdditionalRegistrationPage {
        String SCREEN_ID_DIGITAL_ID_ADDITIONAL_REGISTRATION = "900";
        String SCREEN_ID_DIGITAL_ID_ADDITIONAL_REGISTRATION_CONTINUE_BUTTON = "9000";
    }

    public @interface DigitalIdPage {
        /**
         * The returning-user screen 922 is also DigitalIdMoreOptionsPage's screen. The
         * returning-user events 9226 and 9227 continue that group's 9220 to 9225.
         */
        String EVENT_ID_DIGITAL_ID_NEW_DIGITAL_ID_CREATE_ID_BUTTON = "9022";
        String EVENT_ID_DIGITAL_ID_NEW_DIGITAL_ID_MESSAGING_MODULE = "9020";
        String EVENT_ID_DIGITAL_ID_RETURNING_USER_MY_ID_ACTIVITY = "9227";
        String EVENT_ID_DIGITAL_ID_RETURNING_USER_MY_ID_PROFILE = "9226";
        String SCREEN_ID_DIGITAL_ID_NEW_DIGITAL_ID = "902";
        String SCREEN_ID_DIGITAL_ID_RETURNING_USER = "922";
        String STATUS_ID_DIGITAL_ID_NEW_DIGITAL_ID_MESSAGING_MODULE_PAGE_COUNT = "9021";
        String STATUS_ID_DIGITAL_ID_NEW_DIGITAL_ID_SUPPORTED_SERVICES_ITEM_COUNT = "9023";
    }

    /**
     * Each navigate-up value is its screen value with a trailing 0: 942 gives 9420 and 943 gives
     * 9430. The same holds for the selfie, activity, share and confirmation groups.
     */
    public @interface DigitalIdMyIdProfilePage {
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_ADD_DRIVER_LICENSE = "9424";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_ADD_PASSPORT = "9422";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_ADD_ADDRESS = "9434";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_ADD_DATE_OF_BIRTH = "9432";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_ADD_EMAIL = "9433";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_ADD_ID = "9435";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_ADD_NAME = "9431";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_NAVIGATE_UP_BUTTON = "9430";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_NAVIGATE_UP_BUTTON = "9420";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_VIEW_DRIVER_LICENSE = "9421";
        String EVENT_ID_DIGITAL_ID_MY_PROFILE_VIEW_PASSPORT = "9423";
        String SCREEN_ID_DIGITAL_ID_MY_PROFILE = "942";
        String SCREEN_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS = "943";
        String STATUS_ID_DIGITAL_ID_MY_PROFILE_MISSING_DETAILS_MY_IDS = "9436";
        /**
         * The four status letters a to d are distinct within this group, but
         * AuthenticationDialogPage uses a to c for other meanings.
         */
        String STATUS_VALUE_BOTH_ID_ADDED = "d";
        String STATUS_VALUE_DRIVER_LICENSE_ADDED = "b";
        String STATUS_VALUE_NO_ID_ADDED = "a";
        String STATUS_VALUE_PASSPORT_ADDED = "c";
    }

    /**
     * The four screens 911 to 914 each pair with a navigate-up value of screen plus a trailing 0
     * (9110, 9120, 9130, 9140). The remaining events use 9111 to 9114.
     */
    public @interface DigitalIdMyIdActivityPage {
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_DETAILS_UPDATED_NAVIGATE_UP_BUTTON = "9130";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_IDENTITY_DOCUMENT_NAVIGATE_UP_BUTTON = "9140";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_NAVIGATE_UP_BUTTON = "9110";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_PROFILE_UPDATED_DRIVER_LICENSE = "9113";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_PROFILE_UPDATED_PASSPORT = "9112";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_SHARED = "9111";
        String EVENT_ID_DIGITAL_ID_MY_ID_ACTIVITY_SHARED_WITH_RP_NAVIGATE_UP_BUTTON = "9120";
        String SCREEN_ID_DIGITAL_ID_MY_ID_ACTIVITY = "911";
        String SCREEN_ID_DIGITAL_ID_MY_ID_ACTIVITY_DETAILS_UPDATED = "913";
        String SCREEN_ID_DIGITAL_ID_MY_ID_ACTIVITY_IDENTITY_DOCUMENT = "914";
        String SCREEN_ID_DIGITAL_ID_MY_ID_ACTIVITY_SHARED_WITH_RP = "912";
        String STATUS_ID_DIGITAL_ID_MY_ID_ACTIVITY_LIST_ACTIVITY_ITEM_COUNT = "9114";
    }

    public @interface DigitalIdMoreOptionsPage {
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_CANCEL_DELETE_POPUP = "9224";
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_DELETE_BUTTON_POPUP = "9225";
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_MORE_ABOUT_ID = "9221";
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_MORE_DELETE_ID = "9222";
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_MORE_HELP = "9223";
        String EVENT_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS_QR_CODE_SCAN = "9220";
        String SCREEN_ID_DIGITAL_ID_MORE_OPTIONS_SETTINGS = "922";
    }

    /**
     * Has two screens: 970 with events 9700 to 9703, and 972 with 9720 to 9722.
     */
    public @interface DigitalIdShareRequestPage {
        String EVENT_ID_DIGITAL_ID_ADD_ON_ID_DOC_CONTINUE = "9703";
        String EVENT_ID_DIGITAL_ID_ADD_ON_ID_DOC_LEARN_MORE_BUTTON = "9701";
        String EVENT_ID_DIGITAL_ID_ADD_ON_ID_DOC_NAVIGATE_UP_BUTTON = "9700";
        String EVENT_ID_DIGITAL_ID_ADD_ON_ID_DOC_PP_LINK = "9702";
        String EVENT_ID_DIGITAL_ID_SHARE_REQUEST_CONTINUE_BUTTON = "9722";
        String EVENT_ID_DIGITAL_ID_SHARE_REQUEST_LEARN_MORE_ID = "9721";
        String EVENT_ID_DIGITAL_ID_SHARE_REQUEST_NAVIGATE_UP_BUTTON = "9720";
        String SCREEN_ID_DIGITAL_ID_ADD_ON_ID_DOC = "970";
        String SCREEN_ID_DIGITAL_ID_SHARE_REQUEST = "972";
    }

    /**
     * The status item count 9734 sits inside the 9730 to 9736 event run.
     */
    public @interface DigitalIdShareInfoPage {
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_CANCEL_SHARING_POPUP = "9736";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_CLOSE_SHARE_INFO = "9733";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_CONTINUE_BUTTON = "9735";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_LEARN_MORE_ID = "9731";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_NAVIGATE_UP_BUTTON = "9730";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_OPEN_SHARE_INFO = "9732";
        String SCREEN_ID_DIGITAL_ID_SHARE_CONSENT = "973";
        String STATUS_ID_DIGITAL_ID_SHARE_CONSENT_SHARE_INFO_LIST_ITEM_COUNT = "9734";
    }

    /**
     * Has two screens: 979 with 9790/9791, and 974 with 9740/9741.
     */
    public @interface DigitalIdShareMoreInfoPage {
        String EVENT_ID_DIGITAL_ID_MORE_INFO_NAVIGATE_UP_BUTTON = "9790";
        String EVENT_ID_DIGITAL_ID_MORE_INFO_OK_BUTTON = "9791";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_LEANR_MORE_OK_BUTTON = "9741";
        String EVENT_ID_DIGITAL_ID_SHARE_CONSENT_LEARN_MORE_NAVIGATE_UP_BUTTON = "9740";
        String SCREEN_ID_DIGITAL_ID_MORE_INFO = "979";
        String SCREEN_ID_DIGITAL_ID_SHARE_CONSENT_LEARN_MORE = "974";
    }

    public @interface DigitalIdShareConfirmFromQRCodePage {
        String EVENT_ID_DIGITAL_ID_SHARE_CONFIRMATION_DONE_BUTTON = "9851";
        String EVENT_ID_DIGITAL_ID_SHARE_CONFIRMATION_NAVIGATE_UP_BUTTON = "9850";
        String SCREEN_ID_DIGITAL_ID_SHARE_CONFIRMATION = "985";
    }

    /**
     * Critical-dialog values are 0421/0422 and normal-dialog values 0423/0424, each group with its
     * own text key and its own screen (059, 060).
     */
    public @interface UpdateDialog {
        String EVENT_ID_CRITICAL_UPDATE_DIALOG_CANCEL = "0422";
        String EVENT_ID_CRITICAL_UPDATE_DIALOG_CONFIRM = "0421";
        String EVENT_ID_NORMAL_UPDATE_DIALOG_CANCEL = "0424";
        String EVENT_ID_NORMAL_UPDATE_DIALOG_CONFIRM = "0423";
        String KEY_CRITICAL_UPDATE_DIALOG = "CURC";
        String KEY_NORMAL_UPDATE_DIALOG = "URC";
        String SCREEN_ID_CRITICAL_UPDATE_DIALOG = "059";
        String SCREEN_ID_NORMAL_UPDATE_DIALOG = "060";
    }

    /**
     * 0406 is also CardsAddOcrFromAutofill.EVENT_ID_SUCCESS. 0417 and 0418 lie apart from the 0405
     * to 0410 run.
     */
    public @interface PassCardDetail {
        String EVENT_ID_CERTIFICATION = "0408";
        String EVENT_ID_EXPORT_DATA = "0418";
        String EVENT_ID_IMPORT_DATA = "0417";
        String EVENT_ID_MORE_BUTTON = "0407";
        String EVENT_ID_NAVIGATION_UP = "0405";
        String EVENT_ID_PRIVATE = "0410";
        String EVENT_ID_SEARCH_BUTTON = "0406";
        String EVENT_ID_SIGN_IN = "0409";
        String SCREEN_ID = "066";
    }

    /**
     * The values fill 0819 to 0823. AddPrivateInfo's card value 0824 continues this run.
     */
    public @interface AddToPass {
        String EVENT_ID_ADD_ADDRESS = "0822";
        String EVENT_ID_ADD_CARD = "0821";
        String EVENT_ID_ADD_CERTIFICATE = "0819";
        String EVENT_ID_ADD_NOTE = "0823";
        String EVENT_ID_ADD_SIGN_IN = "0820";
        String SCREEN_ID = "068";
    }

    /**
     * The card value 0824 follows AddToPass's run, while the address and note values 0425/0426
     * follow UpdateDialog's 0421 to 0424.
     */
    public @interface AddPrivateInfo {
        String EVENT_ID_ADD_ADDRESS = "0425";
        String EVENT_ID_ADD_CARD = "0824";
        String EVENT_ID_ADD_NOTE = "0426";
        String SCREEN_ID = "069";
    }

    public @interface SmartSwitch {
        /**
         * 0517 starts a run continued by PassSignUpSignInPage's 0518/0519 and ImportDataPage's
         * 0520.
         */
        String EVENT_ID_RESTORING_WITH_SMART_SWITCH = "0517";
        String SCREEN_ID = "078";
    }
}
