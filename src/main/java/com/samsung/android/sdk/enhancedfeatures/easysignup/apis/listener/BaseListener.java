package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;

/**
 * The error half that every sign-up listener shares.
 */
public interface BaseListener {
    void onError(EnhancedAccountErrorResponse error);
}
