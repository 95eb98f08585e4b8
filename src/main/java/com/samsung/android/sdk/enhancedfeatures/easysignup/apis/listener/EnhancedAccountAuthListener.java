package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountDeAuthResponse;

/**
 * Told when the account is signed out by the core apps.
 */
public interface EnhancedAccountAuthListener {
    void onDeAuth(EnhancedAccountDeAuthResponse response);
}
