/*
 * Download callbacks: onDownloadStarted and onFileDownloaded take a ShareResponse,
 * onDownloadCompleted a DownloadContentsResponse, and onError an EnhancedShareErrorResponse. The
 * interface itself fixes no call order or count.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.DownloadContentsResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;

/**
 * Told the outcome of the share call, or its error.
 */
public interface DownloadContentsListener {
    void onDownloadStarted(ShareResponse response);
    void onFileDownloaded(ShareResponse response);
    void onDownloadCompleted(DownloadContentsResponse response);
    void onError(EnhancedShareErrorResponse error);
}
