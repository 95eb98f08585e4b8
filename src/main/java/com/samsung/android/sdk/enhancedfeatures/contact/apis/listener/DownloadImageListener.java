package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.DownloadImageResponse;

/** Told the outcome of the call; errors come through BaseListener. */
public interface DownloadImageListener extends BaseListener {
    void onSuccess(DownloadImageResponse response);
}
