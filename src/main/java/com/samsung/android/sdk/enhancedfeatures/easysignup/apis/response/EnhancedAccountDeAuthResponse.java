package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

/**
 * Tells that the account was signed out (de-authenticated) by the core apps.
 */
public class EnhancedAccountDeAuthResponse {
}
