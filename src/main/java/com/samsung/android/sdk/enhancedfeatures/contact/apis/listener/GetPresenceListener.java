package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceResponse;

/** Told the outcome of the call; errors come through BaseListener. */
public interface GetPresenceListener extends BaseListener {
    void onSuccess(PresenceResponse response);
}
