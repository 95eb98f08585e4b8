package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.GetCommentMetaCounterResponse;

/**
 * Listener to query meta counter of given comments.
 *
 */
public interface GetCommentMetaCounterListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetCommentMetaCounterResponse mResult);

}
