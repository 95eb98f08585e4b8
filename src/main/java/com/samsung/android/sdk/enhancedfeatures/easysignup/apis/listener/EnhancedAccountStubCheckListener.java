/*
 * Callback whose success method receives a single boolean named bStub.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

public interface EnhancedAccountStubCheckListener extends BaseListener {
    void onSuccess(boolean bStub);
}
