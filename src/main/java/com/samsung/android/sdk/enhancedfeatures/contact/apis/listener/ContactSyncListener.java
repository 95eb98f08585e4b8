package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;

/** Told the outcome of the call; errors come through BaseListener. */
public interface ContactSyncListener extends BaseListener {
    void onSuccess(ProfileBaseResponse response);
}
