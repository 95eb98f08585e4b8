package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetadata.GetArticleMetaDataResponse;

/**
 * Listener to query meta data of a given article.
 *
 */
public interface GetArticleMetaDataListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetArticleMetaDataResponse mResult);

}
