package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ShareResponse;

/**
 * Told the outcome of the share call, or its error.
 */
public interface ShareListener {
    void onSuccess(ShareResponse response);
    void onError(EnhancedShareErrorResponse error);
}
