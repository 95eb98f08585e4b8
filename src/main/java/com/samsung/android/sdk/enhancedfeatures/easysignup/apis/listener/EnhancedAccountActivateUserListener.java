package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

/**
 * Told when the user was activated or deactivated; errors come through BaseListener.
 */
public interface EnhancedAccountActivateUserListener extends BaseListener {
    void onSuccess();
}
