package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

import com.samsung.android.sdk.ssf.shop.io.CategoryList;

import java.util.List;

/** Told the categories of a content type. */
public interface CategoryListListener extends ShopListener {
    void onSuccess(String contentType, List<CategoryList.Category> categories);
}
