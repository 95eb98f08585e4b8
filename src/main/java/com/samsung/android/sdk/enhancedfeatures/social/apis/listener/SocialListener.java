package com.samsung.android.sdk.enhancedfeatures.social.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;

/**
 * Common callback for various requests.
 *
 */
public interface SocialListener {

    /**
     * This callback is fired at fail while processing request.
     *
     * @param errorResponse Error result.
     */
    void onError(ErrorResponse errorResponse);

}
