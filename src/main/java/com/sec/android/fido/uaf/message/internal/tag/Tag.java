/*
 * Defines 16-bit tag values for UAF TLV structures, plus two bit tests over them. Other classes
 * compare decoded tags against these constants, and the TLV codec writes them little-endian as the
 * first two bytes of each element. isCritical tests bit 0x2000 and hasChild tests bit 0x1000;
 * neither method consults the named constants.
 */
package com.sec.android.fido.uaf.message.internal.tag;

public final class Tag
{
    /**
     * Each value is below 0x8000, so the short cast keeps it positive and equal to the int
     * literal. The 0x3Exx tags set both the 0x1000 and 0x2000 bits, e.g. 0x3E01 & 0x1000 = 0x1000,
     * so hasChild is true for them.
     */
    public static final short TAG_UAFV1_REG_ASSERTION = (short) 0x3E01;
    public static final short TAG_UAFV1_AUTH_ASSERTION = (short) 0x3E02;
    public static final short TAG_UAFV1_KRD = (short) 0x3E03;
    public static final short TAG_UAFV1_SIGNED_DATA = (short) 0x3E04;

    /**
     * The 0x28xx tags set 0x2000 but not 0x1000: 0x2801 & 0x1000 = 0, so hasChild is false for
     * them. TAG_USERNAME_AND_KEYHANDLE, 0x3802, is the only one in this group with 0x1000 set.
     */
    public static final short TAG_KEYHANDLE = (short) 0x2801;
    public static final short TAG_USERVERIFY_TOKEN = (short) 0x2803;
    public static final short TAG_APPID = (short) 0x2804;
    public static final short TAG_KEYHANDLE_ACCESS_TOKEN = (short) 0x2805;
    public static final short TAG_USERNAME = (short) 0x2806;
    public static final short TAG_USERNAME_AND_KEYHANDLE = (short) 0x3802;
    public static final short TAG_ATTESTATION_TYPE = (short) 0x2807;
    public static final short TAG_STATUS_CODE = (short) 0x2808;
    public static final short TAG_AUTHENTICATOR_METADATA = (short) 0x2809;
    public static final short TAG_SCHEME = (short) 0x280A;
    public static final short TAG_TC_DISPLAY_PNG_CHARACTERISTICS = (short) 0x280B;
    public static final short TAG_TC_DISPLAY_CONTENT_TYPE = (short) 0x280C;
    public static final short TAG_AUTHENTICATOR_INDEX = (short) 0x280D;
    public static final short TAG_API_VERSION = (short) 0x280E;
    public static final short TAG_TRANSACTION_CONTENT = (short) 0x2810;
    public static final short TAG_AUTHENTICATOR_ASSERTION = (short) 0x280F;
    public static final short TAG_SUPPORTED_EXTENSION_ID = (short) 0x2812;

    public static final short TAG_UAFV1_OPEN_SETTINGS_CMD = (short) 0x3406;
    public static final short TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE = (short) 0x3606;
    public static final short TAG_AUTHENTICATOR_INFO = (short) 0x3811;
    public static final short TAG_KEYID = (short) 0x2E09;
    public static final short TAG_FINAL_CHALLENGE = (short) 0x2E0A;
    public static final short TAG_AAID = (short) 0x2E0B;
    public static final short TAG_PUB_KEY = (short) 0x2E0C;
    public static final short TAG_COUNTERS = (short) 0x2E0D;
    public static final short TAG_ASSERTION_INFO = (short) 0x2E0E;
    public static final short TAG_AUTHENTICATOR_NONCE = (short) 0x2E0F;
    public static final short TAG_TRANSACTION_CONTENT_HASH = (short) 0x2E10;
    public static final short TAG_EXTENSION_ID = (short) 0x2E13;
    public static final short TAG_EXTENSION_DATA = (short) 0x2E14;

    // TLV command/response
    public static final short TAG_UAFV1_GETINFO_CMD = (short) 0x3401;
    /**
     * Each response tag is its command tag plus 0x0200, e.g. 0x3402 becomes 0x3602. The settings
     * pair above, 0x3406 and 0x3606, follows the same rule.
     */
    public static final short TAG_UAFV1_GETINFO_CMD_RESPONSE = (short) 0x3601;
    public static final short TAG_UAFV1_REGISTER_CMD = (short) 0x3402;
    public static final short TAG_UAFV1_REGISTER_CMD_RESPONSE = (short) 0x3602;
    public static final short TAG_UAFV1_SIGN_CMD = (short) 0x3403;
    public static final short TAG_UAFV1_SIGN_CMD_RESPONSE = (short) 0x3603;
    public static final short TAG_UAFV1_DEREGISTER_CMD = (short) 0x3404;
    public static final short TAG_UAFV1_DEREGISTER_CMD_RESPONSE = (short) 0x3604;

    public static final short TAG_ATTESTATION_CERT = (short) 0x2E05;
    public static final short TAG_SIGNATURE = (short) 0x2E06;
    public static final short TAG_ATTESTATION_BASIC_FULL = (short) 0x3E07;
    public static final short TAG_ATTESTATION_BASIC_SURROGATE = (short) 0x3E08;
    public static final short TAG_EXTENSION_CRITICAL = (short) 0x3E11;
    public static final short TAG_EXTENSION_NORMAL = (short) 0x3E12;


    // Tag helper methods
    public static boolean isCritical(short tag)
    {
        // Example: 0x2E06 & 0x2000 = 0x2000, so the result is true; any tag below 0x2000 gives
        // false.
        return ((tag & 0x2000) == 0x2000);
    }

    public static boolean hasChild(short tag)
    {
        // Example: 0x2E06 & 0x1000 = 0, because the high byte 0x2E lacks bit 0x10, so the result
        // is false; 0x3603 gives true.
        return ((tag & 0x1000) == 0x1000);
    }
}
