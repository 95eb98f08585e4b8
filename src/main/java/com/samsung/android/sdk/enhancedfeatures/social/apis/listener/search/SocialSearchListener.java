package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.search;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.search.SocialSearchResponse;

/**
 * Listener to search articles, comments, notifications and group memberships.
 *
 */
public interface SocialSearchListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(SocialSearchResponse mResult);

}
