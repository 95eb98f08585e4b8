package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.GetArticleMetaCounterResponse;

/**
 * Listener to query meta counter of given articles.
 *
 */
public interface GetArticleMetaCounterListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetArticleMetaCounterResponse mResult);

}
