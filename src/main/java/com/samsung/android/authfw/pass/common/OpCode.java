/*
 * Declares the integer operation codes, grouped by family in separate hex ranges, together with a
 * static map from each code to a printable name. contains and stringValueOf consult only that map,
 * so a code has a name only if the static block puts it there; hexStringValueOf formats any int
 * without a lookup. The marker annotations between the groups have source retention and declare no
 * members.
 */
package com.samsung.android.authfw.pass.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class OpCode {
    /**
     * Codes 0 to 7 are small sequential values; the later families each take their own hex block,
     * such as 0x10-0x14 for PASS_*, 0x20-0x29 for SAAS_* and 0x3000-0x3008 for CHANNEL_*.
     */
    public static final int ENROLL = 0;

    /**
     * Source retention means the compiler discards this annotation, so it cannot be read by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignUpCode {}
    /**
     * SIGN_UP through CONFIRM_SAMSUNG_ACCOUNT continue the sequence after ENROLL; ENROLL_SA
     * resumes it at 7 after the license codes 5 and 6.
     */
    public static final int SIGN_UP = 1;
    public static final int SIGN_IN = 2;
    public static final int CONFIRM_PIN = 3;
    public static final int CONFIRM_SAMSUNG_ACCOUNT = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseCode {}
    public static final int ACTIVATE_WHITE_LIST_LICENSE = 5;
    public static final int ACTIVATE_ELM_LICENSE = 6;

    public static final int ENROLL_SA = 7;

    public static final int RESET_ALL = 0x50; // 80
    public static final int RESET_USER = 0x51; // 81
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResetCode {}

    public static final int FMM_LOCK_ENABLE = 0x60; // 96
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityCode {}

    public static final int FMM_LOCK_DISABLE = 0x61; // 97

    public static final int PASS_PRE_REG = 0x10;
    public static final int PASS_REG = 0x11;
    public static final int PASS_PRE_AUTH = 0x12;
    public static final int PASS_AUTH = 0x13;
    public static final int PASS_DEREG = 0x14;


    public static final int SAAS_PRE_BIND = 0x20;
    public static final int SAAS_BIND = 0x21;
    public static final int SAAS_PRE_AUTH = 0x22;
    public static final int SAAS_AUTH = 0x23;
    public static final int SAAS_PRE_UNBIND = 0x24;
    public static final int SAAS_UNBIND = 0x25;
    public static final int SAAS_AUTH_CMP_SIGNATURE = 0x26;
    public static final int SAAS_SDUI_BIND = 0x27;
    public static final int SAAS_SDUI_AUTH = 0x28;
    public static final int SAAS_SDUI_UNBIND = 0x29;

    /**
     * The ticket codes 0x46-0x48 sit in the 0x40 block beside the STATE_* codes, which take
     * 0x40-0x45 and continue at 0x52-0x56 after the reset codes 0x50-0x51.
     */
    public static final int TICKET_REGISTER = 0x46;
    public static final int TICKET_AUTHENTICATE = 0x47;
    public static final int TICKET_DEREGISTER = 0x48;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationCode {}


    public static final int CMP_ISSUE_CERTIFICATE = 0x30;
    public static final int CMP_REISSUE_CERTIFICATE = 0x31;
    public static final int CMP_UPDATE_CERTIFICATE = 0x32;
    public static final int CMP_REVOKE_CERTIFICATE = 0x33;
    public static final int CMP_ONLINE_VERIFY = 0x34;

    public static final int DSV = 0x70; // 112

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoreCode {}

    public static final int STATE_GET_PASS_COUNTER = 0x40;
    public static final int STATE_SET_PASS_COUNTER = 0x41;
    public static final int STATE_SET_SERVER_URL = 0x42;
    public static final int STATE_SET_USER_DATA = 0x43;
    public static final int STATE_SET_SIGN_UP_COMPLETE = 0x44;
    public static final int STATE_SET_SA_LOGOUT = 0x45;
    /**
     * Values here are not in declaration order, with 0x54 ahead of 0x52; every code in the class
     * is still distinct, so no put into sOpCode overwrites another.
     */
    public static final int STATE_GET_SA_LOGOUT = 0x54;
    public static final int STATE_SET_PASS_UPDATE = 0x52; // 82
    public static final int STATE_GET_HAS_HASHED_PW = 0x53; // 83
    public static final int STATE_GET_FLAG_USE_IN_SA = 0x55; // 85
    public static final int STATE_SET_FLAG_USE_IN_SA = 0x56; // 86
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingCode {}

    public static final int CORE_UPDATE = 0x4000;

    public static final int TID_RETRIEVE_PI = 0x2000;
    public static final int TID_RESET = 0x2001;
    public static final int TID_RETRIEVE_TID_STATUS = 0x2002;
    public static final int TID_SETTING_IMAGES = 0x2003;
    public static final int TID_SETTING_IMAGES_INIT = 0x2004;
    public static final int TID_SETTING_IMAGES_DONE = 0x2005;

    public static final int MWCI_PRE_AUTH = 0x1000; // 4096
    public static final int MWCI_AUTH = 0x1001; // 4097

    public static final int MACI_PRE_AUTH = 0x1002; // 4098
    public static final int MACI_AUTH = 0x1003; // 4099

    public static final int MWBI_PRE_BIND = 0x1005; // 4101
    public static final int MWBI_BIND = 0x1006; // 4102
    public static final int MWBI_PRE_AUTH = 0x1007; // 4103
    public static final int MWBI_AUTH = 0x1008; // 4104
    public static final int MWBI_PRE_UNBIND = 0x1009; // 4105
    public static final int MWBI_UNBIND = 0x1010; // 4112

    public static final int TID_PRE_AUTH = 0x2020;
    public static final int TID_AUTH = 0x2021;
    public static final int TID_APP_PRE_AUTH = 0x2022;
    public static final int TID_APP_AUTH = 0x2023;

    public static final int CHANNEL_SAAS_PRE_BIND = 0x3000;
    public static final int CHANNEL_SAAS_BIND = 0x3001;
    public static final int CHANNEL_SAAS_PRE_AUTH = 0x3002;
    public static final int CHANNEL_SAAS_AUTH = 0x3003;
    public static final int CHANNEL_SAAS_PRE_UNBIND = 0x3004;
    public static final int CHANNEL_SAAS_UNBIND = 0x3005;
    public static final int CHANNEL_SDUI_BIND = 0x3006;
    public static final int CHANNEL_SDUI_AUTH = 0x3007;
    public static final int CHANNEL_SDUI_UNBIND = 0x3008;

    /**
     * A string constant, unlike the other codes here, and it has no entry in sOpCode.
     */
    public static final String OPERATION_CODE = "operation_code";
    /**
     * 0xff is 255; the static block registers it under "intent_result" rather than its constant
     * name.
     */
    public static final int OPERATION_RESULT = 0xff;

    /**
     * Filled once by the static block below and not modified after that; keyed by code value with
     * one entry per code.
     */
    private static Map<Integer, String> sOpCode = new HashMap<>();
    static {
        // Each put pairs a code with the string stringValueOf returns; most strings equal the
        // constant's name, but some differ, e.g. STATE_SET_SERVER_URL gives "set_server_url" and
        // STATE_GET_PASS_COUNTER gives "GET_PASS_COUNTER".
        sOpCode.put(        ENROLL, "ENROLL");
        sOpCode.put(        SIGN_UP, "SIGN_UP");
        sOpCode.put(        SIGN_IN, "SIGN_IN");
        sOpCode.put(        CONFIRM_PIN, "CONFIRM_PIN");
        sOpCode.put(        CONFIRM_SAMSUNG_ACCOUNT, "CONFIRM_SAMSUNG_ACCOUNT");
        sOpCode.put(        ACTIVATE_WHITE_LIST_LICENSE, "ACTIVATE_WHITE_LIST_LICENSE");
        sOpCode.put(        ACTIVATE_ELM_LICENSE, "ACTIVATE_ELM_LICENSE");
        sOpCode.put(ENROLL_SA, "ENROLL_SA");
        sOpCode.put(PASS_PRE_REG, "PASS_PRE_REG");
        sOpCode.put(PASS_REG, "PASS_REG");
        sOpCode.put(PASS_PRE_AUTH, "PASS_PRE_AUTH");
        sOpCode.put(PASS_AUTH, "PASS_AUTH");
        sOpCode.put(PASS_DEREG, "PASS_DEREG");
        sOpCode.put(SAAS_PRE_BIND, "SAAS_PRE_BIND");
        sOpCode.put(SAAS_BIND, "SAAS_BIND");
        sOpCode.put(SAAS_PRE_AUTH, "SAAS_PRE_AUTH");
        sOpCode.put(SAAS_AUTH, "SAAS_AUTH");
        sOpCode.put(SAAS_PRE_UNBIND, "SAAS_PRE_UNBIND");
        sOpCode.put(SAAS_UNBIND, "SAAS_UNBIND");
        sOpCode.put(SAAS_AUTH_CMP_SIGNATURE, "SAAS_AUTH_CMP_SIGNATURE");
        sOpCode.put(SAAS_SDUI_BIND, "SAAS_SDUI_BIND");
        sOpCode.put(SAAS_SDUI_AUTH, "SAAS_SDUI_AUTH");
        sOpCode.put(SAAS_SDUI_UNBIND, "SAAS_SDUI_UNBIND");
        sOpCode.put(CMP_ISSUE_CERTIFICATE, "CMP_ISSUE_CERTIFICATE");
        sOpCode.put(CMP_REISSUE_CERTIFICATE, "CMP_REISSUE_CERTIFICATE");
        sOpCode.put(CMP_UPDATE_CERTIFICATE, "CMP_UPDATE_CERTIFICATE");
        sOpCode.put(CMP_REVOKE_CERTIFICATE, "CMP_REVOKE_CERTIFICATE");
        sOpCode.put(CMP_ONLINE_VERIFY, "CMP_ONLINE_VERIFY");
        sOpCode.put(STATE_GET_PASS_COUNTER, "GET_PASS_COUNTER");
        sOpCode.put(STATE_SET_PASS_COUNTER, "SET_PASS_COUNTER");
        sOpCode.put(STATE_SET_SERVER_URL, "set_server_url");
        sOpCode.put(STATE_SET_USER_DATA, "set_user_data");
        sOpCode.put(STATE_SET_SIGN_UP_COMPLETE, "sign_up_complete");
        sOpCode.put(STATE_SET_SA_LOGOUT, "SET_SA_LOGOUT");
        sOpCode.put(STATE_GET_SA_LOGOUT, "GET_SA_LOGOUT");
        sOpCode.put(STATE_SET_PASS_UPDATE, "SET_PASS_UPDATE");
        sOpCode.put(STATE_GET_HAS_HASHED_PW, "GET_HAS_HASHED_PW");
        // These names drop FLAG_, so stringValueOf(0x55) gives "STATE_GET_USE_IN_SA".
        sOpCode.put(STATE_GET_FLAG_USE_IN_SA, "STATE_GET_USE_IN_SA");
        sOpCode.put(STATE_SET_FLAG_USE_IN_SA, "STATE_SET_USE_IN_SA");
        sOpCode.put(TICKET_REGISTER, "TICKET_REGISTER");
        sOpCode.put(TICKET_AUTHENTICATE, "TICKET_AUTHENTICATE");
        sOpCode.put(TICKET_DEREGISTER, "TICKET_DEREGISTER");
        sOpCode.put(RESET_ALL, "RESET_ALL");
        sOpCode.put(RESET_USER, "RESET_USER");
        sOpCode.put(FMM_LOCK_ENABLE, "FMM_LOCK_ENABLE");
        sOpCode.put(FMM_LOCK_DISABLE, "FMM_LOCK_DISABLE");
        sOpCode.put(DSV, "DSV");
        sOpCode.put(TID_SETTING_IMAGES, "TID_SETTING_IMAGES");
        // 0x2004 and 0x2005 are named "TID_INIT_SETTING_IMAGES_INIT" and
        // "TID_DONE_SETTING_IMAGES_DONE", not their constant names.
        sOpCode.put(TID_SETTING_IMAGES_INIT, "TID_INIT_SETTING_IMAGES_INIT");
        sOpCode.put(TID_SETTING_IMAGES_DONE, "TID_DONE_SETTING_IMAGES_DONE");
        sOpCode.put(TID_RETRIEVE_PI, "TID_RETRIEVE_PI");
        sOpCode.put(TID_RESET, "TID_RESET");
        sOpCode.put(TID_RETRIEVE_TID_STATUS, "TID_RETRIEVE_TID_STATUS");
        sOpCode.put(MWCI_PRE_AUTH, "MWCI_PRE_AUTH");
        sOpCode.put(MWCI_AUTH, "MWCI_AUTH");
        sOpCode.put(MACI_PRE_AUTH, "MACI_PRE_AUTH");
        sOpCode.put(MACI_AUTH, "MACI_AUTH");
        sOpCode.put(MWBI_PRE_BIND, "MWBI_PRE_BIND");
        sOpCode.put(MWBI_BIND, "MWBI_BIND");
        sOpCode.put(MWBI_PRE_AUTH, "MWBI_PRE_AUTH");
        sOpCode.put(MWBI_AUTH, "MWBI_AUTH");
        sOpCode.put(MWBI_PRE_UNBIND, "MWBI_PRE_UNBIND");
        sOpCode.put(MWBI_UNBIND, "MWBI_UNBIND");
        sOpCode.put(TID_PRE_AUTH, "TID_PRE_AUTH");
        sOpCode.put(TID_AUTH, "TID_AUTH");
        sOpCode.put(CHANNEL_SAAS_PRE_BIND, "CHANNEL_SAAS_PRE_BIND");
        sOpCode.put(CHANNEL_SAAS_BIND, "CHANNEL_SAAS_BIND");
        sOpCode.put(CHANNEL_SAAS_PRE_AUTH, "CHANNEL_SAAS_PRE_AUTH");
        sOpCode.put(CHANNEL_SAAS_AUTH, "CHANNEL_SAAS_AUTH");
        sOpCode.put(CHANNEL_SAAS_PRE_UNBIND, "CHANNEL_SAAS_PRE_UNBIND");
        sOpCode.put(CHANNEL_SAAS_UNBIND, "CHANNEL_SAAS_UNBIND");
        sOpCode.put(CHANNEL_SDUI_BIND, "CHANNEL_SDUI_BIND");
        sOpCode.put(CHANNEL_SDUI_AUTH, "CHANNEL_SDUI_AUTH");
        sOpCode.put(CHANNEL_SDUI_UNBIND, "CHANNEL_SDUI_UNBIND");
        sOpCode.put(CORE_UPDATE, "CORE_UPDATE");
        // OPERATION_RESULT shares this map, so contains(0xff) is true like any registered
        // operation code.
        sOpCode.put(OPERATION_RESULT, "intent_result");
    }

    /**
     * Throws so the class cannot be instantiated, even through reflection; it holds only constants
     * and static lookups.
     */
    private OpCode() {
        throw new AssertionError();
    }

    /**
     * A null code gives false; otherwise membership depends on the keys of sOpCode alone, so a
     * declared constant with no put above, such as TID_APP_AUTH (0x2023), gives false.
     */
    public static boolean contains(Integer code) {
        return code != null && sOpCode.containsKey(code);
    }

    /**
     * Formats any int, registered or not, as lowercase hex without a 0x prefix: 0x2003 gives
     * "2003", 80 gives "50", and -1 gives "ffffffff".
     */
    public static String hexStringValueOf(int code) {
        return Integer.toHexString(code);
    }

    /**
     * Returns the registered name, or an empty string for null or unknown codes: 0x13 gives
     * "PASS_AUTH", 0x4000 gives "CORE_UPDATE", and 0x99 gives "".
     */
    public static String stringValueOf(Integer code) {
        return code != null && contains(code) ? sOpCode.get(code) : "";
    }
}
