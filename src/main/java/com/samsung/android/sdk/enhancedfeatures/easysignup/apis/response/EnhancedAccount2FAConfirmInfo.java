package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

/**
 * The outcome of this device's two-factor confirmation: the code it confirmed and whether it
 * answered a push.
 */
public class EnhancedAccount2FAConfirmInfo {
    private final String mAuthCode;
    private final boolean mIsPush;

    public EnhancedAccount2FAConfirmInfo(String authCode, boolean isPush) {
        mAuthCode = authCode;
        mIsPush = isPush;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public boolean isPush() {
        return mIsPush;
    }
}
