/*
 * Callback whose success method receives one EnhancedAccountResponseInfo; any further members come
 * from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;

public interface EnhancedAccountListener extends BaseListener {
    void onSuccess(EnhancedAccountResponseInfo responseInfo);
}
