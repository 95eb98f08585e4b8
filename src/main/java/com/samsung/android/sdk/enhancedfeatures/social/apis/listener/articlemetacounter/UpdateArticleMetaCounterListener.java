package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.UpdateArticleMetaCounterResponse;

/**
 * Listener to update meta counter of a given article.
 *
 */
public interface UpdateArticleMetaCounterListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(UpdateArticleMetaCounterResponse mResult);

}
