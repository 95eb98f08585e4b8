/*
 * Callback whose success method receives one EnhancedAccountAppInfo; any further members come from
 * BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountAppInfo;

public interface EnhancedAccountAppInfoListener extends BaseListener {

    void onSuccess(EnhancedAccountAppInfo appInfo);
}
