/*
 * Pairs a package id with a sticker id in two public, mutable fields; the constructor sets both,
 * and toString prints them inside brackets.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.apis.response;

/** One sticker of an installed sticker package. */
public class StickerInfo {
    public String packageId;
    public String stickerId;

    public StickerInfo(String packageId, String stickerId) {
        this.packageId = packageId;
        this.stickerId = stickerId;
    }

    @Override
    public String toString() {
        return "StickerInfo [packageId=" + packageId + ", stickerId=" + stickerId + "]";
    }
}
