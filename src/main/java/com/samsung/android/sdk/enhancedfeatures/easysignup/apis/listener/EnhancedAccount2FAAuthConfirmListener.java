/*
 * Callback whose success method receives one EnhancedAccount2FAConfirmInfo result; any further
 * members come from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccount2FAConfirmInfo;

public interface EnhancedAccount2FAAuthConfirmListener extends BaseListener {
    void onSuccess(EnhancedAccount2FAConfirmInfo confirmInfo);
}
