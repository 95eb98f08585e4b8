/*
 * Holds the tag numbers that the sec-extension TLV classes encode under; the IDS_INFO tag wraps
 * the counts and id info elements.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

public final class SecTag {
    public static final short TAG_EXT_USER_ENROLLED_IDS_COUNTS = 0x01A4;
    public static final short TAG_EXT_USER_ENROLLED_ID_INFO = 0x01A5;
    public static final short TAG_EXT_USER_MATCHED_ID_INFO = 0x0104;

    public static final short TAG_EXT_USER_ENROLLED_IDS_INFO = 0x11A4;
}
