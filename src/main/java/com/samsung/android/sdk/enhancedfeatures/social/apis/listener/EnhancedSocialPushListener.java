package com.samsung.android.sdk.enhancedfeatures.social.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.PushEntry;

/**
 * Push Listener.
 *
 */
public interface EnhancedSocialPushListener extends SocialListener {

    /**
     * This callback is fired when an event occurs.
     *
     * @param entry Push event entry.
     *              Entry contains data for what push notification event has occured.
     */
    void onReceivePushMessage(PushEntry entry);

}
