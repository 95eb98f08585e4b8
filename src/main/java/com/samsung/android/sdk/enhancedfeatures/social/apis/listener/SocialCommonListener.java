package com.samsung.android.sdk.enhancedfeatures.social.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

/**
 * Common callback for various requests.<br>
 * This callback is fired regardless of request.
 *
 */
public interface SocialCommonListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param baseResponse response result.
     */
    void onSuccess(BaseResponse baseResponse);

}
