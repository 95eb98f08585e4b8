/*
 * Tag values each Tlv class writes first and TlvDecoder requires on decode.
 */
package com.samsung.android.authfw.sdk.pass.tlv;

public class Tag {
    public static final short TAG_PASS_IV =                     0x2953;

    public static final short TAG_PASS_DEVICE_KEYHANDLE =       0x2904;

    public static final short TAG_PASS_CERTIFICATE =            0x290D;
}
