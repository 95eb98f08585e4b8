package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.UpdateCommentMetaCounterResponse;

/**
 * Listener to update meta counter of a given comment.
 *
 */
public interface UpdateCommentMetaCounterListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(UpdateCommentMetaCounterResponse mResult);

}
