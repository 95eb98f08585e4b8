/*
 * Single error callback, receiving an EnhancedShareErrorResponse, that the listener interfaces
 * extend.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;

public interface BasicListener {
    void onError(EnhancedShareErrorResponse result);
}
