package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.ContentsInfoResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;

/**
 * Told the outcome of the share call, or its error.
 */
public interface ContentsInfoListener {
    void onSuccess(ContentsInfoResponse response);
    void onError(EnhancedShareErrorResponse error);
}
