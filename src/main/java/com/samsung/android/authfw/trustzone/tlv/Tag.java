/*
 * Tag numbers for tag-length-value elements, held as short constants with no behaviour. The Tlv
 * classes pass one of these to the encoder and decoder, as TlvAccessToken does with
 * TAG_PASS_ACCESS_TOKEN and TlvAttestKeyAssertion with TAG_PASS_ATTEST_KEY_ASSERTION. Most names
 * ending in COMMAND use 0x35 in the high byte, and their RESPONSE partners use 0x37 with the same
 * low byte, as in 0x3527 and 0x3727. Single-field tags sit in 0x29xx, composite assertion and data
 * elements in 0x39xx, and the TUI elements in 0x41xx to 0x43xx.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class Tag
{

    /**
     * This is the highest value in the class. Every tag fits the positive short range, so no
     * literal needs a cast, whereas a tag above 0x7FFF would need one and would read back as
     * negative.
     */
    public static final short PASS_ESE_TA_RESERVED = 0x7000;

    /**
     * Single-field tags in 0x29xx, not declared in numeric order (0x290B follows 0x2912), so
     * search the whole class for a free value before adding one.
     */
    public static final short TAG_PASS_PASSCODE = 0x2901;
    public static final short TAG_PASS_DRK_KEYHANDLE = 0x2902;
    public static final short TAG_PASS_SERVER_KEYHANDLE = 0x2903;
    public static final short TAG_PASS_DEVICE_KEYHANDLE = 0x2904;
    public static final short TAG_PASS_STATUS_CODE = 0x2905;
    public static final short TAG_PASS_VERSION = 0x2908;
    public static final short TAG_PASS_PLAIN_DATA = 0x2909;
    public static final short TAG_PASS_ENCRYPTED_DATA = 0x290A;
    public static final short TAG_PASS_NONCE = 0x290C;
    public static final short TAG_PASS_CERTIFICATE = 0x290D;
    public static final short TAG_PASS_SIGNATURE = 0x290E;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_ONLINE_REQUEST = 0x2910;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_ONLINE_RESULT = 0x2911;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN = 0x2912;
    public static final short TAG_PASS_USER_VERIFY_TOKEN = 0x290B;
    public static final short TAG_PASS_CRYPTO_VERIFY_TOKEN  = 0x2914;
    public static final short TAG_PASS_CRYPTO_ALGORITHM  = 0x291A;
    public static final short TAG_PASS_CRYPTO_AUTH_TOKEN_PIN_RESULT  = 0x2916;
    public static final short TAG_PASS_USER_VERIFY_METHOD  = 0x2915;
    public static final short TAG_PASS_PUBLIC_KEY = 0x2917;
    public static final short TAG_PASS_WRAPPED_PRIVATE_KEY = 0x2918;
    public static final short TAG_PASS_VERIFICATION = 0x2919;

    /**
     * A command and response pair that differs only in the high byte, 0x35 against 0x37.
     */
    public static final short TAG_PASS_CREATE_DEVICE_KEY_COMMAND = 0x3527;
    public static final short TAG_PASS_CREATE_DEVICE_KEY_RESPONSE = 0x3727;
    /**
     * The three TUI COMMAND names use 0x41xx and the responses 0x42xx, so run pinpad 0x4101 shares
     * a low byte with open response 0x4201, and close 0x4103 shares one with 0x4203; text and PIN
     * elements use 0x43xx.
     */
    public static final short TAG_PASS_TUI_VERIFY_PIN = 0x4304;
    public static final short TAG_PASS_TUI_CREATE_PIN = 0x4303;
    public static final short TAG_RUN_TUI_PINPAD_COMMAND = 0x4101;
    public static final short TAG_GET_TUI_PINPAD_RESULT_COMMAND = 0x4102;
    public static final short TAG_PASS_TUI_OPEN_RESPONSE = 0x4201;
    public static final short TAG_PASS_TUI_GETPIN_RESPONSE = 0x4202;
    public static final short TAG_PASS_TUI_CLOSE_COMMAND = 0x4103;
    public static final short TAG_PASS_TUI_CLOSE_RESPONSE = 0x4203;
    public static final short TAG_PASS_TUI_CHANGE_PIN = 0x4305;
    public static final short TAG_PASS_TUI_TXT = 0x4301;
    public static final short TAG_PASS_TUI_PURPOSE_TXT = 0x4302;
    public static final short TAG_PASS_TUI_TITLE_TXT = 0x4306;
    public static final short TAG_PASS_TUI_GUIDE_TXT = 0x4307;
    public static final short TAG_PASS_TUI_ERROR_TXT = 0x4308;
    /**
     * 0x2927 is a single-field tag placed among the sign-up and sign-in pairs at 0x3511 to 0x3513
     * and 0x3711 to 0x3713.
     */
    public static final short TAG_PASS_SA_CLIENT_HASH_PASSWORD = 0x2927;
    public static final short TAG_PASS_SA_SIGN_UP_COMMAND = 0x3511;
    public static final short TAG_PASS_SA_SIGN_UP_RESPONSE = 0x3711;
    public static final short TAG_PASS_SA_SIGN_IN_COMMAND = 0x3512;
    public static final short TAG_PASS_SA_SIGN_IN_CONFIRM_PIN_COMMAND = 0x3513;
    public static final short TAG_PASS_SA_SIGN_IN_CONFIRM_PIN_RESPONSE = 0x3713;
    public static final short TAG_PASS_SA_SIGN_IN_RESPONSE = 0x3712;
    /**
     * Auth-token single-field tags run from 0x291B to 0x291F, while the PASSESE variant sits apart
     * at 0x2951.
     */
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_REQUEST = 0x291B;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN_ONLINE_RESULT = 0x291C;
    public static final short TAG_PASS_AUTH_AUTH_TOKEN = 0x291D;
    public static final short TAG_PASS_AUTH_VERIFY_TOKEN = 0x291F;
    public static final short TAG_PASS_AUTH_VERIFY_TOKEN_FOR_PASSESE = 0x2951;
    public static final short TAG_PASS_ACCESS_TOKEN = 0x2925;
    public static final short TAG_PASS_PUBLIC_KEY_ALGORITHM = 0x2920;
    public static final short TAG_PASS_SIGNATURE_ALGORITHM = 0x2921;
    public static final short TAG_PASS_ATTEST_KEY_KEYHANDLE = 0x2922;
    /**
     * Base attest-key pair 0x350C and 0x370C. The 0x39xx assertion tag after it is the one
     * TlvAttestKeyAssertion decodes into a version, a nonce and a signature.
     */
    public static final short TAG_PASS_BASE_ATTEST_KEY_COMMAND = 0x350C;
    public static final short TAG_PASS_BASE_ATTEST_KEY_RESPONSE = 0x370C;
    public static final short TAG_PASS_DEVICE_KEY_KEYHANDLE = 0x294D;
    public static final short TAG_PASS_ATTEST_KEY_ASSERTION = 0x3923;
    public static final short TAG_PASS_ATTEST_KEY_DATA = 0x3924;

    /**
     * Single-field tags from 0x2945 to 0x2952, declared out of order and mixed in with the command
     * tags that follow.
     */
    public static final short TAG_PASS_TYPE_STRING = 0x294A;
    public static final short TAG_PASS_MAP_KEY = 0x294B;
    public static final short TAG_PASS_MAP_VALUE = 0x294C;
    public static final short TAG_PASS_WRAPPED_KEY = 0x2929;
    public static final short TAG_PASS_WRAPPED_DATA = 0x292A;
    public static final short TAG_PASS_ENCRYPTED_KEY = 0x2928;
    public static final short TAG_PASS_CLIENT_ACCESS_CONTROL_LIST_KEYHANDLE = 0x2948;
    /**
     * Unwrap and wrap data commands; their responses 0x371A and 0x3719 are declared further down,
     * among the key-encryption tags.
     */
    public static final short TAG_PASS_UNWRAP_NW_DATA_COMMAND = 0x351A;
    public static final short TAG_PASS_WRAP_NW_DATA_COMMAND = 0x3519;
    public static final short TAG_PASS_CLIENT_CHALLENGE = 0x2945;
    public static final short TAG_PASS_CLIENT_CHALLENGE_REQUEST = 0x2946;
    public static final short TAG_PASS_SERVER_ACCESS_CONTROL_LIST = 0x2947;
    public static final short TAG_PASS_SIGN_WITH_CHALLENGE_KEYHANDLE = 0x2949;
    /**
     * Pairs with TAG_PASS_ENCRYPT_RESPONSE, 0x3704, which is declared further down.
     */
    public static final short TAG_PASS_ENCRYPT_COMMAND = 0x3504;
    public static final short TAG_PASS_SIZE = 0x294E;
    public static final short TAG_PASS_RANDOM_NUMBER = 0x294F;
    public static final short TAG_PASS_AVT_OPTION = 0x2950;
    public static final short TAG_PASS_UVI_POLICY = 0x2952;
    /**
     * Most commands here are followed directly by their 0x37xx response. Sign command 0x3509 is
     * the exception: its response 0x3709 appears further down.
     */
    public static final short TAG_PASS_DECRYPT_COMMAND = 0x3505;
    public static final short TAG_PASS_DECRYPT_RESPONSE = 0x3705;
    public static final short TAG_PASS_GET_NONCE_COMMAND = 0x3506;
    public static final short TAG_PASS_GET_NONCE_RESPONSE = 0x3706;
    public static final short TAG_PASS_VERIFY_CRYPTO_AUTH_TOKEN_COMMAND = 0x3507;
    public static final short TAG_PASS_VERIFY_CRYPTO_AUTH_TOKEN_RESPONSE = 0x3707;
    public static final short TAG_PASS_SIGN_COMMAND = 0x3509;
    public static final short TAG_PASS_GEN_SP_TID_TOKEN_COMMAND = 0x351F;
    public static final short TAG_PASS_GEN_SP_TID_TOKEN_RESPONSE = 0x371F;
    public static final short TAG_PASS_VERIFY_ARCH_TID_TOKEN_COMMAND = 0x3524;
    public static final short TAG_PASS_VERIFY_ARCH_TID_TOKEN_RESPONSE = 0x3724;
    public static final short TAG_PASS_KEY32_IV16_ENCRYPT_COMMAND = 0x3521;
    public static final short TAG_PASS_KEY32_IV16_ENCRYPT_RESPONSE = 0x3721;
    public static final short TAG_PASS_CLIENT_GENERATE_CHALLENGE_COMMAND = 0x351B;
    public static final short TAG_PASS_CLIENT_GENERATE_CHALLENGE_RESPONSE = 0x371B;
    public static final short TAG_PASS_SERVER_VERIFY_ACCESS_CONTROL_LIST_COMMAND = 0x351C;
    public static final short TAG_PASS_SERVER_VERIFY_ACCESS_CONTROL_LIST_RESPONSE = 0x371C;

    /**
     * Five command and response pairs, where each response is its command with 0x35 replaced by
     * 0x37, for example 0x352B and 0x372B.
     */
    public static final short TAG_PASS_STORE_COMMAND = 0x3525;
    public static final short TAG_PASS_STORE_RESPONSE = 0x3725;
    public static final short TAG_PASS_READ_COMMAND = 0x3526;
    public static final short TAG_PASS_READ_RESPONSE = 0x3726;
    public static final short TAG_PASS_RANDOM_NUMBER_COMMAND = 0x352B;
    public static final short TAG_PASS_RANDOM_NUMBER_RESPONSE = 0x372B;
    public static final short TAG_PASS_RSA_SIGN_COMMAND = 0x3529;
    public static final short TAG_PASS_RSA_SIGN_RESPONSE = 0x3729;
    public static final short TAG_PASS_RSA_VERIFY_COMMAND = 0x352A;
    public static final short TAG_PASS_RSA_VERIFY_RESPONSE = 0x372A;

    public static final short TAG_PASS_GET_DRK_CERTIFICATE_COMMAND = 0x352C;
    public static final short TAG_PASS_GET_DRK_CERTIFICATE_RESPONSE = 0x372C;

    /**
     * FIDO single-field tags from 0x292C to 0x2942, plus two composite tags at 0x392B and 0x392D.
     */
    public static final short TAG_PASS_FIDO_CHALLENGE = 0x292C;
    public static final short TAG_PASS_FIDO_UVI_AAID = 0x292E;
    public static final short TAG_PASS_FIDO_UVI_FINAL_CHALLENGE = 0x292F;
    public static final short TAG_PASS_FIDO_UVI_COUNTS = 0x2930;
    public static final short TAG_PASS_FIDO_UVI = 0x2931;
    public static final short TAG_PASS_FIDO_UVI_USER_VERIFY_METHOD = 0x2940;
    public static final short TAG_PASS_KEY_TYPE = 0x2941;
    public static final short TAG_PASS_KEY_POLICY = 0x2942;
    public static final short TAG_PASS_FIDO_REGISTER_EXTENSION_DATA = 0x392B;
    public static final short TAG_PASS_FIDO_UVI_INFO = 0x392D;

    /**
     * A single-field tag and the secret-key generation pair 0x3520 and 0x3720 are grouped here.
     */
    public static final short TAG_PASS_TUI_STATE = 0x2926;
    public static final short TAG_PASS_GEN_ENC_SECRET_KEY_COMMAND = 0x3520;
    public static final short TAG_PASS_GEN_ENC_SECRET_KEY_RESPONSE = 0x3720;

    public static final short TAG_PASS_IS_DEVICE_TAMPERED_COMMAND = 0x350E;
    public static final short TAG_PASS_IS_DEVICE_TAMPERED_RESPONSE = 0x370E;

    /**
     * Key-encryption-key provisioning and request pairs come first, then the responses to the
     * wrap, unwrap and auth-token verify commands declared earlier.
     */
    public static final short TAG_PASS_PROVISION_KEK_COMMAND = 0x3510;
    public static final short TAG_PASS_PROVISION_KEK_RESPONSE = 0x3710;
    public static final short TAG_PASS_REQUEST_KEK_COMMAND = 0x350F;
    public static final short TAG_PASS_REQUEST_KEK_RESPONSE = 0x370F;
    public static final short TAG_PASS_UNWRAP_NW_DATA_RESPONSE = 0x371A;
    public static final short TAG_PASS_WRAP_NW_DATA_RESPONSE = 0x3719;
    public static final short TAG_PASS_VERIFY_AUTH_AUTH_TOKEN_COMMAND = 0x350B;
    public static final short TAG_PASS_VERIFY_AUTH_AUTH_TOKEN_RESPONSE = 0x370B;
    public static final short TAG_PASS_BASE_SIGN_COMMAND = 0x350D;
    public static final short TAG_PASS_BASE_SIGN_RESPONSE = 0x370D;

    /**
     * Two key-pair generation pairs: 0x3508 with 0x3708, and 0x3528 with 0x3728.
     */
    public static final short TAG_PASS_GENERATE_KEY_PAIR_COMMAND = 0x3508;
    public static final short TAG_PASS_GENERATE_KEY_PAIR_RESPONSE = 0x3708;
    public static final short TAG_PASS_CREATE_RSA_KEY_PAIR_COMMAND = 0x3528;
    public static final short TAG_PASS_CREATE_RSA_KEY_PAIR_RESPONSE = 0x3728;

    /**
     * Responses to the sign and encrypt commands declared above, followed by the wrap and unwrap
     * pairs 0x3522, 0x3523, 0x3722 and 0x3723.
     */
    public static final short TAG_PASS_SIGN_RESPONSE = 0x3709;
    public static final short TAG_PASS_ENCRYPT_RESPONSE = 0x3704;
    public static final short TAG_PASS_UNWRAP_COMMAND = 0x3523;
    public static final short TAG_PASS_WRAP_COMMAND = 0x3522;
    public static final short TAG_PASS_UNWRAP_RESPONSE = 0x3723;
    public static final short TAG_PASS_WRAP_RESPONSE = 0x3722;

    /**
     * Provisioning assertion and data use the composite 0x39xx range, like the attest-key
     * elements.
     */
    public static final short TAG_PASS_PROVISION_ASSERTION = 0x3906;
    public static final short TAG_PASS_PROVISION_DATA = 0x3907;

    /**
     * Server-side assertion tags, also in the composite 0x39xx range.
     */
    public static final short TAG_PASS_SERVER_PROVISION_ASSERTION = 0x390F;
    public static final short TAG_PASS_SERVER_CRYPTO_AUTH_TOKEN_ASSERTION = 0x3913;
    public static final short TAG_PASS_SERVER_AUTH_AUTH_TOKEN_ASSERTION = 0x391E;
}
