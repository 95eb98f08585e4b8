package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

import java.util.Arrays;

/**
 * EMV data objects that TaggingParser reads or writes. Parsed tags resolve to these instances, so
 * callers may compare them with ==; a tag not listed here gets an instance of its own.
 */
public final class EmvTags {
    public static final EmvTags AID_CARD = new EmvTags("4F");
    public static final EmvTags PAN = new EmvTags("5A");
    public static final EmvTags TRACK_2_EQV_DATA = new EmvTags("57");
    public static final EmvTags RESPONSE_MESSAGE_TEMPLATE_1 = new EmvTags("80");
    public static final EmvTags COMMAND_TEMPLATE = new EmvTags("83");
    public static final EmvTags SFI = new EmvTags("88");
    public static final EmvTags APPLICATION_FILE_LOCATOR = new EmvTags("94");
    public static final EmvTags CARDHOLDER_NAME = new EmvTags("5F20");
    public static final EmvTags APP_EXPIRATION_DATE = new EmvTags("5F24");
    public static final EmvTags KERNEL_IDENTIFIER = new EmvTags("9F2A");
    public static final EmvTags PDOL = new EmvTags("9F38");
    public static final EmvTags TRACK2_DATA = new EmvTags("9F6B");

    private static final EmvTags[] KNOWN = {AID_CARD, PAN, TRACK_2_EQV_DATA, RESPONSE_MESSAGE_TEMPLATE_1,
            COMMAND_TEMPLATE, SFI, APPLICATION_FILE_LOCATOR, CARDHOLDER_NAME, APP_EXPIRATION_DATE,
            KERNEL_IDENTIFIER, PDOL, TRACK2_DATA};

    private final byte[] tagBytes;

    private EmvTags(String hex) {
        this(BytesUtils.fromString(hex));
    }

    private EmvTags(byte[] tagBytes) {
        this.tagBytes = tagBytes;
    }

    static EmvTags find(byte[] tagBytes) {
        for (EmvTags tag : KNOWN) {
            if (Arrays.equals(tag.tagBytes, tagBytes)) {
                return tag;
            }
        }
        return new EmvTags(tagBytes);
    }

    /** Bit 6 of the first tag byte marks a constructed object, whose value holds more objects. */
    boolean isConstructed() {
        return (tagBytes[0] & 0x20) != 0;
    }

    public byte[] getTagBytes() {
        return tagBytes.clone();
    }

    @Override
    public String toString() {
        return BytesUtils.bytesToStringNoSpace(tagBytes);
    }
}
