package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.SharePushResponse;

/**
 * Told of shares pushed to the user: new, deleted and updated contents, and messages.
 */
public interface EnhancedSharePushListener {
    void onIncomingContents(SharePushResponse response);
    void onDeleteIncomingContents(SharePushResponse response);
    void onUpdateContents(SharePushResponse response);
    void onReceiveMessage(SharePushResponse response);
}
