/*
 * Holds one sticker package's data in public fields, filled by one of two constructors that each
 * log the package id they receive.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.apis.response;

import android.util.Log;

import java.util.ArrayList;

public class StickerPackageInfo {

    private static final String TAG = StickerPackageInfo.class.getSimpleName();

    public String packageId;

    public String title;

    public String characterName;

    public boolean isDownloading;

    public long expiryTime;

    public long install;

    public boolean needUpdate;

    public int itemPosition;

    /**
     * Starts empty; the first constructor replaces it with the caller's list, while the second
     * constructor keeps this empty one.
     */
    public ArrayList<StickerInfo> stickers = new ArrayList<StickerInfo>();

    public StickerPackageInfo(String packageId, ArrayList<StickerInfo> stickers) {
        super();
        this.packageId = packageId;
        this.stickers = stickers;
        Log.d(TAG, "packageID: " + packageId);
    }

    /**
     * Sets only position, id, install value and update flag, so title, characterName and
     * expiryTime stay at their defaults.
     */
    public StickerPackageInfo(int itemPosition, String packageId, long install, boolean needUpdate) {
        super();
        this.itemPosition = itemPosition;
        this.packageId = packageId;
        this.install = install;
        this.needUpdate = needUpdate;
        Log.d(TAG, "itemPosition: " + itemPosition + ", packageId: " + packageId);
    }
}
