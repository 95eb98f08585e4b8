/*
 * Callback whose success method receives one EnhanceAccountVerifyTNCResponse; any further members
 * come from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhanceAccountVerifyTNCResponse;

public interface EnhancedAccountTNCCheckListener extends BaseListener{
    void onSuccess(EnhanceAccountVerifyTNCResponse response);
}
