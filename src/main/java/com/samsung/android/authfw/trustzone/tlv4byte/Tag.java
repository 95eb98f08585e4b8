/*
 * Lists the 32-bit tag numbers of the Pass eSE TLV4Byte structures, each made by OR-ing a low code
 * into the shared base 0x70000000. Each TLV class in this package keeps one of these as its sTag.
 * It hands that tag to TlvEncoder.newEncoder when encoding, and to TlvDecoder.newDecoder along
 * with the input bytes when decoding. The low codes fall into three bands: 0x3xxx for field
 * elements, 0x1xxx for command envelopes and 0x2xxx for response envelopes.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class Tag {
    /**
     * The base sits in the top byte, and every low code here stays below 0x10000, so the OR never
     * touches it. For example, 0x70000000 | 0x00003001 gives 0x70003001.
     */
    private static final int PASS_ESE_TA_BASE = 0x70000000;

    /**
     * Start of the field-element band. In the response classes, the status-code TLV is read first,
     * and its value decides whether a payload TLV follows.
     */
    public static final int TAG_PASS_ESE_STATUS_CODE = PASS_ESE_TA_BASE | 0x00003001;
    public static final int TAG_PASS_ESE_SESSION_OPTION = PASS_ESE_TA_BASE | 0x00003002;
    public static final int TAG_PASS_ESE_MDL_REQUEST = PASS_ESE_TA_BASE | 0x00003003;
    public static final int TAG_PASS_ESE_MDL_RESPONSE = PASS_ESE_TA_BASE | 0x00003004;

    /**
     * Constants in this band are not declared in numeric order (0x3006 comes before 0x3005 here).
     * Check numeric values, not positions, before adding a new tag.
     */
    public static final int TAG_PASS_ESE_WRAPPED_SCP03_KEY = PASS_ESE_TA_BASE | 0x00003006;

    public static final int TAG_PASS_ESE_MDL_PICTURE = PASS_ESE_TA_BASE | 0x00003005;
    /**
     * TlvConsumeAvtCommand carries a NONCE TLV and then a WRAPPED_OBJECT TLV, in that order,
     * inside its envelope.
     */
    public static final int TAG_PASS_ESE_WRAPPED_OBJECT = PASS_ESE_TA_BASE | 0x00003007;
    public static final int TAG_PASS_ESE_NONCE = PASS_ESE_TA_BASE | 0x00003008;
    public static final int TAG_PASS_ESE_AVT = PASS_ESE_TA_BASE | 0x00003009;
    public static final int TAG_PASS_ESE_DEVICE_TYPE = PASS_ESE_TA_BASE | 0x0000300B;
    /**
     * Tag of TlvAppletInfo, whose value must be exactly 3 bytes: a status-type byte, then a
     * big-endian 16-bit version. For example, bytes 01 02 03 give version 0x0203.
     */
    public static final int TAG_PASS_ESE_MDL_APPLET_INFO = PASS_ESE_TA_BASE | 0x0000300A;
    public static final int TAG_PASS_ESE_MODEL_NAME = PASS_ESE_TA_BASE | 0x0000300C;
    public static final int TAG_PASS_ESE_UA_TYPE = PASS_ESE_TA_BASE | 0x0000300D;
    public static final int TAG_PASS_ESE_MAO = PASS_ESE_TA_BASE | 0x0000300E;
    public static final int TAG_PASS_ESE_CERTIFICATE = PASS_ESE_TA_BASE | 0x00003010;
    public static final int TAG_PASS_ESE_SIGNATURE = PASS_ESE_TA_BASE | 0x00003011;
    public static final int TAG_PASS_ESE_CHIPSET_TYPE = PASS_ESE_TA_BASE | 0x00003012;
    public static final int TAG_PASS_ESE_CHALLENGE = PASS_ESE_TA_BASE | 0x00003013;
    public static final int TAG_PASS_ESE_PUB_KEY = PASS_ESE_TA_BASE | 0x00003014;

    public static final int TAG_PASS_ESE_DISAGREE_IDS = PASS_ESE_TA_BASE | 0x00003017;
    public static final int TAG_PASS_ESE_SESSION_DATA = PASS_ESE_TA_BASE | 0x00003016;
    public static final int TAG_PASS_ESE_USER_CONSENT_STATE = PASS_ESE_TA_BASE | 0x00003015;

    public static final int TAG_PASS_ESE_DEVICE_SESSION_KEY = PASS_ESE_TA_BASE | 0x0000301B;
    public static final int TAG_PASS_ESE_REQUEST_PACKAGE = PASS_ESE_TA_BASE | 0x0000301A;
    public static final int TAG_PASS_ESE_USER_CONSENT_PACKAGE = PASS_ESE_TA_BASE | 0x00003018;
    public static final int TAG_PASS_ESE_SESSION_KEY_PACKAGE = PASS_ESE_TA_BASE | 0x00003019;
    public static final int TAG_PASS_ESE_DEVICE_COUNTER = PASS_ESE_TA_BASE | 0x0000301D;
    public static final int TAG_PASS_ESE_READER_COUNTER = PASS_ESE_TA_BASE | 0x0000301E;
    public static final int TAG_PASS_ESE_READER_SESSION_KEY = PASS_ESE_TA_BASE | 0x0000301C;

    /**
     * Request sub-fields run from 0x3020 to 0x3029 with no gap. READER_AUTH, the lowest of them,
     * is declared after ELEMENT_COUNT.
     */
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_COUNT = PASS_ESE_TA_BASE | 0x00003021;
    public static final int TAG_PASS_ESE_REQUEST_READER_AUTH = PASS_ESE_TA_BASE | 0x00003020;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_LIST = PASS_ESE_TA_BASE | 0x00003022;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT = PASS_ESE_TA_BASE | 0x00003023;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_ID = PASS_ESE_TA_BASE | 0x00003024;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_NAME = PASS_ESE_TA_BASE | 0x00003025;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_NAME_SPACE = PASS_ESE_TA_BASE | 0x00003026;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_DATA = PASS_ESE_TA_BASE | 0x00003027;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_INTENT_TO_RETAIN = PASS_ESE_TA_BASE | 0x00003028;
    public static final int TAG_PASS_ESE_REQUEST_ELEMENT_USER_CONSENT = PASS_ESE_TA_BASE | 0x00003029;

    public static final int TAG_PASS_ESE_OCR_DATA = PASS_ESE_TA_BASE | 0x0000302D;

    public static final int TAG_PASS_ESE_MEID = PASS_ESE_TA_BASE | 0x0000302C;
    public static final int TAG_PASS_ESE_APDU_SIZE = PASS_ESE_TA_BASE | 0x0000302A;
    public static final int TAG_PASS_ESE_APDU = PASS_ESE_TA_BASE | 0x0000302B;

    public static final int TAG_PASS_ESE_WRAPPED_PORTRAIT_AES_KEY = PASS_ESE_TA_BASE | 0x0000302E;

    public static final int TAG_PASS_ESE_WRAPPED_PORTRAIT_DATA = PASS_ESE_TA_BASE | 0x00003030;
    public static final int TAG_PASS_ESE_OCR_BYPASS_COMMAND = PASS_ESE_TA_BASE | 0x00003031;
    public static final int TAG_PASS_ESE_OCR_BYPASS_COMMAND_SIZE = PASS_ESE_TA_BASE | 0x00003032;
    public static final int TAG_PASS_ESE_ENCRYPTED_PORTRAIT_DATA = PASS_ESE_TA_BASE | 0x00003033;
    public static final int TAG_PASS_ESE_PORTRAIT_DATA = PASS_ESE_TA_BASE | 0x00003034;
    public static final int TAG_PASS_ESE_DRK_CERTIFICATE = PASS_ESE_TA_BASE | 0x00003035;
    public static final int TAG_PASS_ESE_IV_DATA = PASS_ESE_TA_BASE | 0x00003036;
    /**
     * APPLET_STATUS_TYPE, 0x3037, is the highest field code in use, so a new field tag above it
     * will not clash.
     */
    public static final int TAG_PASS_ESE_APPLET_STATUS_TYPE = PASS_ESE_TA_BASE | 0x00003037;

    /**
     * Command and response envelopes: 0x1xxx marks a command and 0x2xxx a response. For the pairs
     * up to 0x1009/0x2009 the low bits match, for example 0x1001 and 0x2001.
     */
    public static final int TAG_PASS_ESE_MDL_SHOW_LICENSE_COMMAND = PASS_ESE_TA_BASE | 0x00001001;
    public static final int TAG_PASS_ESE_MDL_SHOW_LICENSE_RESPONSE = PASS_ESE_TA_BASE | 0x00002001;
    public static final int TAG_PASS_ESE_MDL_DEVICE_ENGAGEMENT_COMMAND = PASS_ESE_TA_BASE | 0x00001002;
    public static final int TAG_PASS_ESE_MDL_DEVICE_ENGAGEMENT_RESPONSE = PASS_ESE_TA_BASE | 0x00002002;
    public static final int TAG_PASS_ESE_MDL_SESSION_ESTABLISHMENT_COMMAND = PASS_ESE_TA_BASE | 0x00001003;
    public static final int TAG_PASS_ESE_MDL_SESSION_ESTABLISHMENT_RESPONSE = PASS_ESE_TA_BASE | 0x00002003;
    public static final int TAG_PASS_ESE_SCP03_KEY_PROVISIONING_COMMAND = PASS_ESE_TA_BASE | 0x00001004;
    public static final int TAG_PASS_ESE_SCP03_KEY_PROVISIONING_RESPONSE = PASS_ESE_TA_BASE | 0x00002004;
    public static final int TAG_PASS_ESE_MDL_APPLET_INFO_COMMAND = PASS_ESE_TA_BASE | 0x00001006;
    public static final int TAG_PASS_ESE_MDL_APPLET_INFO_RESPONSE = PASS_ESE_TA_BASE | 0x00002006;

    /**
     * A response envelope such as CONSUME_AVT_RESPONSE holds a STATUS_CODE TLV first. Its payload
     * TLV follows only when the status is PASS_ESE_CMD_STATUS_OK (0).
     */
    public static final int TAG_PASS_ESE_CONSUME_AVT_COMMAND = PASS_ESE_TA_BASE | 0x00001005;
    public static final int TAG_PASS_ESE_CONSUME_AVT_RESPONSE = PASS_ESE_TA_BASE | 0x00002005;
    public static final int TAG_PASS_ESE_GENERATE_MAO_COMMAND = PASS_ESE_TA_BASE | 0x00001007;
    public static final int TAG_PASS_ESE_GENERATE_MAO_RESPONSE = PASS_ESE_TA_BASE | 0x00002007;

    public static final int TAG_PASS_ESE_SIGN_DISCOVERY_CHALLENGE_COMMAND = PASS_ESE_TA_BASE | 0x00001008;
    public static final int TAG_PASS_ESE_SIGN_DISCOVERY_CHALLENGE_RESPONSE = PASS_ESE_TA_BASE | 0x00002008;

    public static final int TAG_PASS_ESE_SIGN_INST_CHALLENGE_COMMAND = PASS_ESE_TA_BASE | 0x00001009;
    public static final int TAG_PASS_ESE_SIGN_INST_CHALLENGE_RESPONSE = PASS_ESE_TA_BASE | 0x00002009;

    public static final int TAG_PASS_ESE_MDL_DELETE_DOCUMENT_COMMAND = PASS_ESE_TA_BASE | 0x0000100A;
    public static final int TAG_PASS_ESE_MDL_DELETE_DOCUMENT_RESPONSE = PASS_ESE_TA_BASE | 0x0000200A;

    /**
     * From here on, a command and its response differ in their low bits: provisioning is 0x100B
     * but its response is 0x200D. So a response tag cannot be derived from its command tag by
     * swapping 0x1 for 0x2.
     */
    public static final int TAG_PASS_ESE_MDL_PROVISIONING_COMMAND = PASS_ESE_TA_BASE | 0x0000100B;
    public static final int TAG_PASS_ESE_MDL_PROVISIONING_RESPONSE = PASS_ESE_TA_BASE | 0x0000200D;

    /**
     * These two responses, 0x200C and 0x200B, have no same-named command constant in this class.
     */
    public static final int TAG_PASS_ESE_USER_CONSENT_IDS_RESPONSE = PASS_ESE_TA_BASE | 0x0000200C;
    public static final int TAG_PASS_ESE_SESSION_DATA_PACKAGE_RESPONSE = PASS_ESE_TA_BASE | 0x0000200B;

    public static final int TAG_PASS_ESE_SIGN_MEID_COMMAND = PASS_ESE_TA_BASE | 0x0000100C;
    public static final int TAG_PASS_ESE_SIGN_MEID_RESPONSE = PASS_ESE_TA_BASE | 0x0000200E;

    public static final int TAG_PASS_ESE_SESSION_CONTROL_COMMAND = PASS_ESE_TA_BASE | 0x0000100D;
    public static final int TAG_PASS_ESE_SESSION_CONTROL_RESPONSE = PASS_ESE_TA_BASE | 0x00002014;

    public static final int TAG_PASS_ESE_MDL_STORE_PORTRAIT_COMMAND = PASS_ESE_TA_BASE | 0x00001010;
    public static final int TAG_PASS_ESE_MDL_STORE_PORTRAIT_RESPONSE = PASS_ESE_TA_BASE | 0x00002012;

    public static final int TAG_PASS_ESE_MDL_LOAD_PORTRAIT_COMMAND = PASS_ESE_TA_BASE | 0x00001011;
    public static final int TAG_PASS_ESE_MDL_LOAD_PORTRAIT_RESPONSE = PASS_ESE_TA_BASE | 0x00002013;

    /**
     * The OCR pair is declared out of order: load is 0x100E and store is 0x1012, while their
     * responses are 0x2011 and 0x2010.
     */
    public static final int TAG_PASS_ESE_MDL_STORE_OCR_COMMAND = PASS_ESE_TA_BASE | 0x00001012;
    public static final int TAG_PASS_ESE_MDL_STORE_OCR_RESPONSE = PASS_ESE_TA_BASE | 0x00002010;
    public static final int TAG_PASS_ESE_MDL_LOAD_OCR_COMMAND = PASS_ESE_TA_BASE | 0x0000100E;
    public static final int TAG_PASS_ESE_MDL_LOAD_OCR_RESPONSE = PASS_ESE_TA_BASE | 0x00002011;

    /**
     * This pair, 0x1013 and 0x2015, holds the highest command and response codes in use.
     */
    public static final int TAG_PASS_ESE_MDL_SET_APPLET_STATUS_COMMAND = PASS_ESE_TA_BASE | 0x00001013;
    public static final int TAG_PASS_ESE_MDL_SET_APPLET_STATUS_RESPONSE = PASS_ESE_TA_BASE | 0x00002015;
}
