package com.samsung.android.sdk.ssf.shop.io;

import com.samsung.android.sdk.ssf.SsfResult;

/** Answer to a download request: the item with its content address. */
public class DownloadItemEntry extends SsfResult {
    public ItemList item;
}
