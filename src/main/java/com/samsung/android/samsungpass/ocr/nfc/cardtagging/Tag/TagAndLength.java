package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

/** One entry of a data object list (such as a PDOL): a tag and the length the card asks for. */
public class TagAndLength {
    private final EmvTags tag;
    private final int length;

    public TagAndLength(EmvTags tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public EmvTags getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }
}
