package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

import com.samsung.android.sdk.ssf.shop.io.ItemList;

import java.util.List;

/** Told the shop's items of a content type; they are also stored in the local shop database. */
public interface ItemListDownloadListener extends ShopListener {
    void onSuccess(String contentType, List<ItemList> items);
}
