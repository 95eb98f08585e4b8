package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

public class EnhancedAccount2FAConfirmInfo {
}
