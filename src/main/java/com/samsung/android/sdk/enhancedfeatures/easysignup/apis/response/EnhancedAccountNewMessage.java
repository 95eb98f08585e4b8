package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class EnhancedAccountNewMessage {
}
