package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;

/**
 * The error half that the shop's request listeners share: the SDK result code (for example 11002
 * no network, 12001 bad token) and its message.
 */
public interface ShopListener {
    void onError(BaseErrorResponse error);
}
