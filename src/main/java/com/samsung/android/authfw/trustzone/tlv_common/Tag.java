/*
 * Tag values written as the first little-endian uint16 of each TLV element; TlvDecoder compares
 * them with the expected tag. Values 0x29xx mark nested field elements, 0x32xx commands and 0x33xx
 * responses, and each command 0x32nn pairs with the response 0x33nn.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class Tag {
    /* TAG_COMMON_XXXX refers to an uint16 constant in TLV encoding/decoding */
    public final static short TAG_COMMON_KEYHANDLE                              = 0x2901;
    public final static short TAG_COMMON_STATUS_CODE                            = 0x2902;
    public final static short TAG_COMMON_CERTIFICATE                            = 0x2903;
    public final static short TAG_COMMON_WRAPPED_KEY                            = 0x2904;
    public final static short TAG_COMMON_IS_SUPPORTED_OPERATION_TYPE            = 0x2905;
    public final static short TAG_COMMON_IS_SUPPORTED                           = 0x2906;
    public final static short TAG_COMMON_VERSION                                = 0x2907;
    /**
     * Command tags wrap a whole request; each command class's decoder expects exactly this value
     * in the first two bytes of its input.
     */
    public final static short TAG_COMMON_IS_SUPPORTED_OPERATION_COMMAND         = 0x3201;
    public final static short TAG_COMMON_SKPM_PROVISIONING_COMMAND              = 0x3202;
    public final static short TAG_COMMON_GET_TA_VERSION_COMMAND                 = 0x3203;
    /**
     * Response tags wrap a status code element, followed by one payload element only on success.
     */
    public final static short TAG_COMMON_IS_SUPPORTED_OPERATION_RESPONSE        = 0x3301;
    public final static short TAG_COMMON_SKPM_PROVISIONING_RESPONSE             = 0x3302;
    public final static short TAG_COMMON_GET_TA_VERSION_RESPONSE                = 0x3303;
}
