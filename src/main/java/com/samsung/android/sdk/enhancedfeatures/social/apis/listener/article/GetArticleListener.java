package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.GetArticleResponse;

/**
 * Listener to query articles.
 *
 */
public interface GetArticleListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetArticleResponse mResult);

}
