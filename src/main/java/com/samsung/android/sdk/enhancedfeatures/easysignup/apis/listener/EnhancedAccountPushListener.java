/*
 * Callbacks for the account's pushes, one per kind. Every method returns nothing, so what a push
 * leads to is up to the implementer.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FAConfirmInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FARequestInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountDeAuthResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountNewMessage;

/**
 * Told of the account's pushes: two-factor requests and their withdrawal, confirmations, the
 * account's removal, and notices.
 */
public interface EnhancedAccountPushListener {
    void onAuthRequest(EnhancedAccount2FARequestInfo info);

    /**
     * Gets the same request info type as onAuthRequest, so a withdrawal can be matched to the
     * request it withdraws.
     */
    void onCancelAuthRequest(EnhancedAccount2FARequestInfo info);

    void onAuthConfirm(EnhancedAccount2FAConfirmInfo info);

    /**
     * Gets the same de-auth response type as EnhancedAccountAuthListener.onDeAuth.
     */
    void onDeleteAuth(EnhancedAccountDeAuthResponse response);

    void onMessageReceived(EnhancedAccountNewMessage message);
}
