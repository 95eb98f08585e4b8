/*
 * Holds the two-byte tag numbers that TlvEncoder writes and TlvDecoder checks at the start of
 * every TLV record, one public constant per field, command or response. The values fall into hex
 * ranges: single fields at 0x29xx, command bodies at 0x35xx with each response at 0x37xx and the
 * same low byte, structured fields at 0x39xx, and most TUI entries at 0x41xx, 0x42xx and 0x43xx.
 * Every value is below 32767, so each fits a signed short without wrapping.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

/**
 * Contains only static final short fields, which are compile-time constants and are copied into
 * every class that reads them, so a changed value takes effect there only once those classes are
 * rebuilt.
 */
public class Tag {
    /**
     * At 0x4102 this sits exactly 256 below TAG_PASS_TUI_GETPIN_RESPONSE (16898), the same step
     * that separates TAG_PASS_TUI_CLOSE_COMMAND 16643 from TAG_PASS_TUI_CLOSE_RESPONSE 16899.
     */
    public static final short TAG_GET_TUI_PINPAD_RESULT_COMMAND = 16642;
    /**
     * 10533 is 0x2925. The single-field tags run from 0x2901 (TAG_PASS_PASSCODE) to 0x294F
     * (TAG_PASS_RANDOM_NUMBER), with some values in between unused, such as 10502, 10503 and
     * 10511.
     */
    public static final short TAG_PASS_ACCESS_TOKEN = 10533;
    /**
     * The 0x39xx tags, starting here with 14627 (0x3923) and 14628 (0x3924), carry no _COMMAND or
     * _RESPONSE suffix and do not follow the 512 step between command and response tags.
     */
    public static final short TAG_PASS_ATTEST_KEY_ASSERTION = 14627;
    public static final short TAG_PASS_ATTEST_KEY_DATA = 14628;
    public static final short TAG_PASS_ATTEST_KEY_KEYHANDLE = 10530;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN = 10525;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_REQUEST = 10523;
    /**
     * TlvDecoder compares tags by exact equality, so a record carrying this V2 tag (0x2938) fails
     * a decoder built for TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_REQUEST (0x291B) with "cannot decode
     * tag", and the reverse holds too.
     */
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_REQUEST_V2 = 10552;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_RESULT = 10524;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_RESULT_V2 = 10553;
    public static final short TAG_PASS_AUTH_VERIFY_TOKEN = 10527;
    /**
     * Each _RESPONSE value is its _COMMAND value plus 512 (0x200): 13580 (0x350C) here pairs with
     * 14092 (0x370C) below, and the same step holds for every command and response pair in the
     * 0x35xx and 0x37xx ranges.
     */
    public static final short TAG_PASS_BASE_ATTEST_KEY_COMMAND = 13580;
    public static final short TAG_PASS_BASE_ATTEST_KEY_RESPONSE = 14092;
    public static final short TAG_PASS_BASE_SIGN_COMMAND = 13581;
    public static final short TAG_PASS_BASE_SIGN_RESPONSE = 14093;
    /**
     * Same number as TlvCertificate.sTag, which holds its own literal instead of reading this
     * field, so changing one without the other makes TlvCertificate reject or emit records under a
     * different tag.
     */
    public static final short TAG_PASS_CERTIFICATE = 10509;
    public static final short TAG_PASS_CLIENT_ACCESS_CONTROL_LIST_KEYHANDLE = 10568;
    public static final short TAG_PASS_CLIENT_CHALLENGE = 10565;
    public static final short TAG_PASS_CLIENT_CHALLENGE_REQUEST = 10566;
    public static final short TAG_PASS_CLIENT_GENERATE_CHALLENGE_COMMAND = 13595;
    public static final short TAG_PASS_CLIENT_GENERATE_CHALLENGE_RESPONSE = 14107;
    public static final short TAG_PASS_CREATE_DEVICE_KEY_COMMAND = 13607;
    public static final short TAG_PASS_CREATE_DEVICE_KEY_RESPONSE = 14119;
    public static final short TAG_PASS_CREATE_RSA_KEY_PAIR_COMMAND = 13608;
    public static final short TAG_PASS_CREATE_RSA_KEY_PAIR_RESPONSE = 14120;
    public static final short TAG_PASS_CRYPTO_ALGORITHM = 10522;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN = 10514;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_ONLINE_REQUEST = 10512;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_ONLINE_RESULT = 10513;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_PIN_RESULT = 10518;
    public static final short TAG_PASS_CRYPTO_VERIFY_TOKEN = 10516;
    public static final short TAG_PASS_DECRYPT_COMMAND = 13573;
    public static final short TAG_PASS_DECRYPT_RESPONSE = 14085;
    public static final short TAG_PASS_DEVICE_KEYHANDLE = 10500;
    public static final short TAG_PASS_DEVICE_KEY_KEYHANDLE = 10573;
    public static final short TAG_PASS_DRK_KEYHANDLE = 10498;
    public static final short TAG_PASS_ENCRYPTED_CONTENT_ENCRYPTION_KEY = 10554;
    public static final short TAG_PASS_ENCRYPTED_DATA = 10506;
    public static final short TAG_PASS_ENCRYPTED_KEY = 10536;
    /**
     * At 13572 (0x3504) this is the lowest command tag, and TAG_PASS_DECRYPT_COMMAND follows at
     * 13573; their responses are 14084 and 14085.
     */
    public static final short TAG_PASS_ENCRYPT_COMMAND = 13572;
    public static final short TAG_PASS_ENCRYPT_RESPONSE = 14084;
    public static final short TAG_PASS_FIDO_CHALLENGE = 10540;
    public static final short TAG_PASS_FIDO_CONSUME_PASS_TICKET_COMMAND = 13592;
    public static final short TAG_PASS_FIDO_CONSUME_PASS_TICKET_RESPONSE = 14104;
    public static final short TAG_PASS_FIDO_DEREGISTER_ENCRYPTED_EXTENSION_DATA = 10556;
    public static final short TAG_PASS_FIDO_DEREGISTER_EXTENSION_DATA = 14653;
    public static final short TAG_PASS_FIDO_DEREGISTER_SIGNED_EXTENSION_DATA = 14651;
    public static final short TAG_PASS_FIDO_EXTENSION_KEYHANDLE = 10551;
    public static final short TAG_PASS_FIDO_MAKE_DEREGISTER_EXTENSION_COMMAND = 13590;
    public static final short TAG_PASS_FIDO_MAKE_DEREGISTER_EXTENSION_RESPONSE = 14102;
    public static final short TAG_PASS_FIDO_MAKE_REGISTER_EXTENSION_COMMAND = 13588;
    public static final short TAG_PASS_FIDO_MAKE_REGISTER_EXTENSION_RESPONSE = 14100;
    public static final short TAG_PASS_FIDO_MAKE_SIGN_EXTENSION_COMMAND = 13589;
    public static final short TAG_PASS_FIDO_MAKE_SIGN_EXTENSION_RESPONSE = 14101;
    public static final short TAG_PASS_FIDO_PASS_AUTH_TICKET = 10558;
    public static final short TAG_PASS_FIDO_PASS_VERIFY_TICKET = 10559;
    public static final short TAG_PASS_FIDO_REGISTER_ENCRYPTED_EXTENSION_DATA = 10547;
    public static final short TAG_PASS_FIDO_REGISTER_EXTENSION_DATA = 14635;
    public static final short TAG_PASS_FIDO_REGISTER_SIGNED_EXTENSION_DATA = 14642;
    public static final short TAG_PASS_FIDO_SIGN_ENCRYPTED_EXTENSION_DATA = 10549;
    public static final short TAG_PASS_FIDO_SIGN_EXTENSION_DATA = 14646;
    public static final short TAG_PASS_FIDO_SIGN_SIGNED_EXTENSION_DATA = 14644;
    public static final short TAG_PASS_FIDO_UVI = 10545;
    /**
     * TAG_PASS_FIDO_UVI_AAID (10542), TAG_PASS_FIDO_UVI_FINAL_CHALLENGE (10543),
     * TAG_PASS_FIDO_UVI_COUNTS (10544) and TAG_PASS_FIDO_UVI (10545) take consecutive values,
     * while TAG_PASS_FIDO_UVI_INFO sits apart at 14637 (0x392D).
     */
    public static final short TAG_PASS_FIDO_UVI_AAID = 10542;
    public static final short TAG_PASS_FIDO_UVI_COUNTS = 10544;
    public static final short TAG_PASS_FIDO_UVI_FINAL_CHALLENGE = 10543;
    public static final short TAG_PASS_FIDO_UVI_INFO = 14637;
    public static final short TAG_PASS_FIDO_UVI_USER_VERIFY_METHOD = 10560;
    public static final short TAG_PASS_FIDO_VERIFY_PASS_TICKET_COMMAND = 13591;
    public static final short TAG_PASS_FIDO_VERIFY_PASS_TICKET_RESPONSE = 14103;
    public static final short TAG_PASS_GENERATE_KEY_PAIR_COMMAND = 13576;
    public static final short TAG_PASS_GENERATE_KEY_PAIR_RESPONSE = 14088;
    public static final short TAG_PASS_GEN_ENC_SECRET_KEY_COMMAND = 13600;
    public static final short TAG_PASS_GEN_ENC_SECRET_KEY_RESPONSE = 14112;
    public static final short TAG_PASS_GEN_SP_TID_TOKEN_COMMAND = 13599;
    public static final short TAG_PASS_GEN_SP_TID_TOKEN_RESPONSE = 14111;
    public static final short TAG_PASS_GET_NONCE_COMMAND = 13574;
    public static final short TAG_PASS_GET_NONCE_RESPONSE = 14086;
    public static final short TAG_PASS_IS_DEVICE_TAMPERED_COMMAND = 13582;
    public static final short TAG_PASS_IS_DEVICE_TAMPERED_RESPONSE = 14094;
    public static final short TAG_PASS_KEY32_IV16_ENCRYPT_COMMAND = 13601;
    public static final short TAG_PASS_KEY32_IV16_ENCRYPT_RESPONSE = 14113;
    public static final short TAG_PASS_KEY_POLICY = 10562;
    public static final short TAG_PASS_KEY_TYPE = 10561;
    /**
     * TAG_PASS_MAP_KEY (10571) and TAG_PASS_MAP_VALUE (10572) are adjacent values, and a decoder
     * built for one rejects a record tagged with the other.
     */
    public static final short TAG_PASS_MAP_KEY = 10571;
    public static final short TAG_PASS_MAP_VALUE = 10572;
    public static final short TAG_PASS_NONCE = 10508;
    public static final short TAG_PASS_PASSCODE = 10497;
    public static final short TAG_PASS_PLAIN_DATA = 10505;
    public static final short TAG_PASS_PROVISION_ASSERTION = 14598;
    public static final short TAG_PASS_PROVISION_DATA = 14599;
    public static final short TAG_PASS_PROVISION_KEK_COMMAND = 13584;
    public static final short TAG_PASS_PROVISION_KEK_RESPONSE = 14096;
    public static final short TAG_PASS_PUBLIC_KEY = 10519;
    public static final short TAG_PASS_PUBLIC_KEY_ALGORITHM = 10528;
    /**
     * 10575 (0x294F) is the highest single-field tag. TAG_PASS_RANDOM_NUMBER_COMMAND below, at
     * 13611 (0x352B), is the highest command tag and is answered by 14123 (0x372B).
     */
    public static final short TAG_PASS_RANDOM_NUMBER = 10575;
    public static final short TAG_PASS_RANDOM_NUMBER_COMMAND = 13611;
    public static final short TAG_PASS_RANDOM_NUMBER_RESPONSE = 14123;
    public static final short TAG_PASS_READ_COMMAND = 13606;
    public static final short TAG_PASS_READ_RESPONSE = 14118;
    public static final short TAG_PASS_REQUEST_KEK_COMMAND = 13583;
    public static final short TAG_PASS_REQUEST_KEK_RESPONSE = 14095;
    public static final short TAG_PASS_RSA_SIGN_COMMAND = 13609;
    public static final short TAG_PASS_RSA_SIGN_RESPONSE = 14121;
    public static final short TAG_PASS_RSA_VERIFY_COMMAND = 13610;
    public static final short TAG_PASS_RSA_VERIFY_RESPONSE = 14122;
    public static final short TAG_PASS_SA_CLIENT_HASH_PASSWORD = 10535;
    public static final short TAG_PASS_SA_SIGN_IN_COMMAND = 13586;
    public static final short TAG_PASS_SA_SIGN_IN_CONFIRM_PIN_COMMAND = 13587;
    public static final short TAG_PASS_SA_SIGN_IN_CONFIRM_PIN_RESPONSE = 14099;
    public static final short TAG_PASS_SA_SIGN_IN_RESPONSE = 14098;
    public static final short TAG_PASS_SA_SIGN_UP_COMMAND = 13585;
    public static final short TAG_PASS_SA_SIGN_UP_RESPONSE = 14097;
    public static final short TAG_PASS_SERVER_ACCESS_CONTROL_LIST = 10567;
    public static final short TAG_PASS_SERVER_AUTH_AUTH_TOKEN_ASSERTION = 14622;
    public static final short TAG_PASS_SERVER_CRYPTO_AUTH_TOKEN_ASSERTION = 14611;
    public static final short TAG_PASS_SERVER_KEYHANDLE = 10499;
    public static final short TAG_PASS_SERVER_PROVISION_ASSERTION = 14607;
    public static final short TAG_PASS_SERVER_VERIFY_ACCESS_CONTROL_LIST_COMMAND = 13596;
    public static final short TAG_PASS_SERVER_VERIFY_ACCESS_CONTROL_LIST_RESPONSE = 14108;
    public static final short TAG_PASS_SIGNATURE = 10510;
    public static final short TAG_PASS_SIGNATURE_ALGORITHM = 10529;
    public static final short TAG_PASS_SIGN_COMMAND = 13577;
    public static final short TAG_PASS_SIGN_RESPONSE = 14089;
    public static final short TAG_PASS_SIGN_WITH_CHALLENGE_KEYHANDLE = 10569;
    public static final short TAG_PASS_SIZE = 10574;
    public static final short TAG_PASS_STATUS_CODE = 10501;
    public static final short TAG_PASS_STORE_COMMAND = 13605;
    public static final short TAG_PASS_STORE_RESPONSE = 14117;
    public static final short TAG_PASS_TICKET_OFFLINE_MODE_POLICY = 10564;
    public static final short TAG_PASS_TIME = 10563;
    /**
     * The TUI text and PIN fields fill all eight values from 0x4301 to 0x4308, from
     * TAG_PASS_TUI_TXT at 17153 to TAG_PASS_TUI_ERROR_TXT at 17160; this one is 0x4305.
     */
    public static final short TAG_PASS_TUI_CHANGE_PIN = 17157;
    /**
     * TUI command tags are 0x4101 to 0x4103 and their responses 0x4201 to 0x4203, a step of 256
     * rather than the 512 used by the other commands. The value 16643 here matches 16899 for
     * TAG_PASS_TUI_CLOSE_RESPONSE.
     */
    public static final short TAG_PASS_TUI_CLOSE_COMMAND = 16643;
    public static final short TAG_PASS_TUI_CLOSE_RESPONSE = 16899;
    public static final short TAG_PASS_TUI_CREATE_PIN = 17155;
    public static final short TAG_PASS_TUI_ERROR_TXT = 17160;
    public static final short TAG_PASS_TUI_GETPIN_RESPONSE = 16898;
    public static final short TAG_PASS_TUI_GUIDE_TXT = 17159;
    public static final short TAG_PASS_TUI_OPEN_RESPONSE = 16897;
    public static final short TAG_PASS_TUI_PURPOSE_TXT = 17154;
    /**
     * Despite the TUI name, 10534 (0x2926) lies in the single-field 0x29xx range rather than with
     * the 0x43xx TUI fields.
     */
    public static final short TAG_PASS_TUI_STATE = 10534;
    public static final short TAG_PASS_TUI_TITLE_TXT = 17158;
    public static final short TAG_PASS_TUI_TXT = 17153;
    public static final short TAG_PASS_TUI_VERIFY_PIN = 17156;
    public static final short TAG_PASS_TYPE_STRING = 10570;
    public static final short TAG_PASS_UNWRAP_COMMAND = 13603;
    public static final short TAG_PASS_UNWRAP_NW_DATA_COMMAND = 13594;
    public static final short TAG_PASS_UNWRAP_NW_DATA_RESPONSE = 14106;
    public static final short TAG_PASS_UNWRAP_RESPONSE = 14115;
    public static final short TAG_PASS_USER_VERIFY_METHOD = 10517;
    public static final short TAG_PASS_USER_VERIFY_TOKEN = 10507;
    public static final short TAG_PASS_VERIFICATION = 10521;
    public static final short TAG_PASS_VERIFY_ARCH_TID_TOKEN_COMMAND = 13604;
    public static final short TAG_PASS_VERIFY_ARCH_TID_TOKEN_RESPONSE = 14116;
    public static final short TAG_PASS_VERIFY_AUTH_AUTH_TOKEN_COMMAND = 13579;
    public static final short TAG_PASS_VERIFY_AUTH_AUTH_TOKEN_RESPONSE = 14091;
    public static final short TAG_PASS_VERIFY_CRYPTO_AUTH_TOKEN_COMMAND = 13575;
    public static final short TAG_PASS_VERIFY_CRYPTO_AUTH_TOKEN_RESPONSE = 14087;
    public static final short TAG_PASS_VERSION = 10504;
    public static final short TAG_PASS_WRAPPED_DATA = 10538;
    public static final short TAG_PASS_WRAPPED_KEY = 10537;
    public static final short TAG_PASS_WRAPPED_PRIVATE_KEY = 10520;
    public static final short TAG_PASS_WRAP_COMMAND = 13602;
    public static final short TAG_PASS_WRAP_NW_DATA_COMMAND = 13593;
    public static final short TAG_PASS_WRAP_NW_DATA_RESPONSE = 14105;
    public static final short TAG_PASS_WRAP_RESPONSE = 14114;
    /**
     * At 16641 (0x4101) this is the lowest TUI command, and TAG_PASS_TUI_OPEN_RESPONSE at 16897
     * (0x4201) is 256 above it.
     */
    public static final short TAG_RUN_TUI_PINPAD_COMMAND = 16641;
}
