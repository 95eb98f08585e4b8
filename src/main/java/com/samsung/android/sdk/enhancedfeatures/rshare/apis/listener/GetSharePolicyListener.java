package com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.SharePolicyResponse;

/**
 * Told the outcome of the share call, or its error.
 */
public interface GetSharePolicyListener {
    void onSuccess(SharePolicyResponse response);
    void onError(EnhancedShareErrorResponse error);
}
