package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.UpdateArticleResponse;

/**
 * Listener to update an article.
 *
 */
public interface UpdateArticleListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(UpdateArticleResponse mResult);

}
