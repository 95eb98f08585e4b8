/*
 * Callback whose success method receives one EnhancedAccountMessageResponse; any further members
 * come from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountMessageResponse;

public interface EnhancedAccountMessageListener extends BaseListener {

    void onSuccess(EnhancedAccountMessageResponse posparam);

}
