package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import android.os.Bundle;

/**
 * The share policy of the user as the server gives it.
 */
public class SharePolicyResponse {
    private final Bundle mPolicy;

    public SharePolicyResponse(Bundle policy) {
        mPolicy = policy;
    }

    public Bundle getPolicy() {
        return mPolicy;
    }
}
