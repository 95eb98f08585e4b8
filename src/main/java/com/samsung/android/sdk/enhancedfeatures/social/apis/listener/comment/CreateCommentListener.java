package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.comment;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.CreateCommentResponse;

/**
 * Listener to create a comment.
 *
 */
public interface CreateCommentListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(CreateCommentResponse mResult);

}
