package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

public class SamsungAppsStubTransaction {
}
