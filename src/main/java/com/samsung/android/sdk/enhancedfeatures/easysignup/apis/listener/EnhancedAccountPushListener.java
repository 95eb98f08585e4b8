package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

public interface EnhancedAccountPushListener {
}
