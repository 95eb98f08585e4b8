package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

/**
 * Marks the sign-up transactions that tag their server requests with a numeric token and tell the
 * responses apart by it in onResponse.
 */
public interface TokenValue {
}
