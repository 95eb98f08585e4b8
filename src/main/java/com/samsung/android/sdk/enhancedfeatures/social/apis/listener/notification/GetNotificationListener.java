package com.samsung.android.sdk.enhancedfeatures.social.apis.listener.notification;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.notification.GetNotificationResponse;

/**
 * Listener to query notifications.
 *
 */
public interface GetNotificationListener extends SocialListener {

    /**
     * This callback is fired at success while processing request.
     *
     * @param mResult response result.
     */
    void onSuccess(GetNotificationResponse mResult);

}
