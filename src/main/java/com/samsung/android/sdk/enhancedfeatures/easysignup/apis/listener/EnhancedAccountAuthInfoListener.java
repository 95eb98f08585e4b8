/*
 * Callback whose success method receives one EnhancedAccountRegisteredServiceInfo result; any
 * further members come from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountRegisteredServiceInfo;

public interface EnhancedAccountAuthInfoListener extends BaseListener {
    void onSuccess(EnhancedAccountRegisteredServiceInfo serviceInfo);
}
