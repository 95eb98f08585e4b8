package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

/**
 * Told how a shop item's download, install or removal goes.
 * Status 7 means the item was deleted.
 */
public interface DownloadListener {
    int STATUS_DELETE_COMPLETED = 7;

    void updateStatus(String itemId, int status);
}
