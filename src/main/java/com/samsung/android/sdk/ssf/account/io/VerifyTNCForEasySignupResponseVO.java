package com.samsung.android.sdk.ssf.account.io;

/**
 * Which of the terms, the privacy notice and the marketing agreement the user must accept.
 */
public class VerifyTNCForEasySignupResponseVO {
    public String requiredTNCAccepted;
    public String requiredPrivacyAccepted;
    public String requiredMarketingAgreementAccepted;
}
