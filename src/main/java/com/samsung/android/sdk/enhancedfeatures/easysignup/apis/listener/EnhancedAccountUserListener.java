/*
 * Callback whose success method receives one EnhancedAccountUserResponse; any further members come
 * from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountUserResponse;

public interface EnhancedAccountUserListener extends BaseListener{
    void onSuccess(EnhancedAccountUserResponse response);
}
