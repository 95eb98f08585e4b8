package com.samsung.android.sdk.enhancedfeatures.shop.apis.listener;

/**
 * Told how a shop item's download, install or removal goes, with one of the STATUS_ values.
 */
public interface DownloadListener {
    int STATUS_DOWNLOAD_STARTED = 1;
    int STATUS_INSTALL_COMPLETED = 2;
    int STATUS_DOWNLOAD_FAILED = 3;
    int STATUS_DOWNLOAD_CANCELED = 4;
    int STATUS_DELETE_COMPLETED = 7;

    void updateStatus(String itemId, int status);
}
