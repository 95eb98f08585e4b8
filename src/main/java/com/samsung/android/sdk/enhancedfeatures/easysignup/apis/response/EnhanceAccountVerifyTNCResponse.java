/*
 * Holds the outcome of a terms-and-conditions verification call: an int token plus three
 * acceptance values kept as strings, all in public fields that callers read directly.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class EnhanceAccountVerifyTNCResponse {

    public int mToken;
    public String mRequiredTNCAccepted;
    public String mRequiredPrivacyAccepted;
    public String mRequiredMarketingAgreementAccepted;

    public EnhanceAccountVerifyTNCResponse(int token, String isRequiredTNCAccepted, String isRequiredPrivacyAccepted, String isRequiredMarketingAgreementAccepted) {
        mToken = token;
        mRequiredTNCAccepted = isRequiredTNCAccepted;
        mRequiredPrivacyAccepted = isRequiredPrivacyAccepted;
        mRequiredMarketingAgreementAccepted = isRequiredMarketingAgreementAccepted;
    }

    /**
     * Sets only the token, so the three acceptance strings stay null.
     */
    public EnhanceAccountVerifyTNCResponse(int token) {
        mToken = token;
    }

}
