package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountServiceResponse;

/**
 * Told when the app's service is turned on or off in the core apps.
 */
public interface EnhancedAccountServiceListener {
    void onServiceStatus(EnhancedAccountServiceResponse response);
}
