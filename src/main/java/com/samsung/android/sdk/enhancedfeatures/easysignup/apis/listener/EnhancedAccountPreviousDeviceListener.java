/*
 * Callback whose success method receives a single String named duid.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

public interface EnhancedAccountPreviousDeviceListener extends BaseListener {
    void onSuccess(String duid);
}
