package com.samsung.android.samsungpass.simplelogin.enhancedfeature;

import android.content.Context;

import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureEnabler;

/**
 * Simple login's side of the enhanced features (the phone number's link to the account).
 */
public final class EnhancedFeatureHelper {
    private EnhancedFeatureHelper() {
    }

    /** The number was verified by SMS: the enhanced features are switched on, as partner sign-in does. */
    public static void handleAuthSuccess(Context context) {
        EnhancedFeatureEnabler.enable(context);
    }
}
