package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

/**
 * Told to a listener when a profile call succeeded with nothing more to hand on.
 */
public class ProfileBaseResponse {
}
