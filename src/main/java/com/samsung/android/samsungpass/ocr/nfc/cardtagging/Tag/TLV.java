package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

/** One BER-TLV object: its tag and its value. */
public class TLV {
    private final EmvTags tag;
    private final byte[] valueBytes;

    public TLV(EmvTags tag, byte[] valueBytes) {
        this.tag = tag;
        this.valueBytes = valueBytes;
    }

    public EmvTags getTag() {
        return tag;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }
}
