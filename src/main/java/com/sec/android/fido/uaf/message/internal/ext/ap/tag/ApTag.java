/*
 * Holds the short tag numbers used by the Tlv classes in this package; each class copies one of
 * these constants into its static sTag and passes it to its TlvEncoder and TlvDecoder. The values
 * fall into runs: 0x01 to 0x06, then 0x21 to 0x39, then 0x40 and 0x43 to 0x49. A tag is identified
 * only by its number, so the value written by encode must match the value that decoding expects.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

/**
 * The class has only constants and no state. Nothing here checks that the values stay distinct, so
 * a new tag must be given an unused number by hand.
 */
public final class ApTag {
    public static final short TAG_UAFV1_REG_RESPONSE = 0x01;
    public static final short TAG_UAFV1_SIGN_RESPONSE = 0x02;
    public static final short TAG_UAFV1_KRD = 0x03;
    public static final short TAG_UAFV1_SIGNED_DATA = 0x04;
    public static final short TAG_ATTESTATION_CERT = 0x05;
    public static final short TAG_SIGNATURE = 0x06;

    public static final short TAG_UAFV1_REG_REQUEST = 0x21;
    public static final short TAG_UAFV1_REG_DATA = 0x22;
    public static final short TAG_UAFV1_AUTH_REQUEST = 0x23;
    public static final short TAG_UAFV1_AUTH_DATA = 0x24;
    public static final short TAG_USERNAME = 0x26;
    /**
     * Declaration order here is not value order, since 0x25 is listed after 0x26. This has no
     * effect because each value is written out explicitly.
     */
    public static final short TAG_CHALLENGE = 0x25;
    public static final short TAG_AAID = 0x27;
    public static final short TAG_KEYID = 0x28;
    public static final short TAG_PUB_ALG_ENCODE = 0x29;
    public static final short TAG_SIGN_ALG_ENCODE = 0x2A;
    public static final short TAG_FINAL_CHALLENGE = 0x2B;
    public static final short TAG_PUB_KEY = 0x2C;
    public static final short TAG_DEVICEID = 0x2D;

    public static final short TAG_REG_TYPE = 0x2E;
    public static final short TAG_REG_INFO = 0x2F;
    public static final short TAG_ENCRYPT_KEY = 0x30;

    public static final short TAG_UAFV1_DEREG_REQUEST = 0x31;
    public static final short TAG_UAFV1_DEREG_DATA = 0x32;
    public static final short TAG_ALGORITHM = 0x33;
    public static final short TAG_AUTH_TYPE = 0x34;
    public static final short TAG_AUTH_INFO = 0x35;
    public static final short TAG_TC_DISPLAY_CONTENT_TYPE = 0x36;
    public static final short TAG_TRANSACTION_CONTENT = 0x37;
    public static final short TAG_AUTHENTICATOR_VERSION = 0x38;
    public static final short TAG_TRANSACTION_CONTENT_HASH = 0x39;
    public static final short TAG_RSA_MODULUS = 0x43;
    public static final short TAG_RSA_EXPONENT = 0x44;
    public static final short TAG_REG_COUNTER = 0x45;
    public static final short TAG_SIGN_COUNTER = 0x46;
    public static final short TAG_AUTHENTICATION_MODE = 0x47;
    public static final short TAG_AUTHENTICATOR_NONCE = 0x48;
    /**
     * The cast to short does not change 0x49, which already fits in a short; any tag up to 0x7FFF
     * fits without a cast.
     */
    public static final short TAG_ENCRYPT_ALGORITHM = (short) 0x49;
    /**
     * 0x40 is declared last but is lower than 0x43 to 0x49. No constant here uses 0x07 to 0x20,
     * 0x3A to 0x3F, 0x41 or 0x42.
     */
    public static final short TAG_AUTH_FACTOR = 0x40;

}
