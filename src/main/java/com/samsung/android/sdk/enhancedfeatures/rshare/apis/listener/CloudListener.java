package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.CloudResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;

/**
 * Told the outcome of the share call, or its error.
 */
public interface CloudListener {
    void onSuccess(CloudResponse response);
    void onError(EnhancedShareErrorResponse error);
}
