/*
 * Wraps a single boolean saying whether a service is enabled; the value is fixed at construction
 * and read through isEnabled.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class EnhancedAccountServiceResponse {
    private boolean mEnabled;

    /**
     * Constructor for EnhancedAccountServiceResponse Class
     */
    public EnhancedAccountServiceResponse(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

}
