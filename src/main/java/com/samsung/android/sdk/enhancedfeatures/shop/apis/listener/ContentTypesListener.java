package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

import java.util.List;

/** Told the content types the shop offers. */
public interface ContentTypesListener extends ShopListener {
    void onSuccess(List<String> contentTypes);
}
