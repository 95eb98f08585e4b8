package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.commentmetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetadata.GetCommentMetaDataResponse;

/**
 * Listener to query meta data of a given comment.
 *
 */
public interface GetCommentMetaDataListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetCommentMetaDataResponse mResult);

}
