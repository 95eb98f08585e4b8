/*
 * Callback contract for the extended auth request: it extends the shared listener and adds a
 * success callback that receives the response.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.BaseListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.response.EnhancedAccountExAuthResponse;

public interface EnhancedAccountExAuthListener extends BaseListener {

    void onSuccess(EnhancedAccountExAuthResponse response);
}
