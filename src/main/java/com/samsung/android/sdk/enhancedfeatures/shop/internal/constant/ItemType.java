/*
 * Lists the kinds of content item, each paired with a fixed integer code that getValue returns.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.constant;

public enum ItemType {
    Sticker (1),
    Video (2),
    Unknown(99);

    private int mValue;

    private ItemType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
