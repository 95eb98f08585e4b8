package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfilePushInfo;

/** Takes over the contact pushes and new registrations from the default sync. */
public interface EnhancedProfilePushListener {
    void onPushReceive(ProfilePushInfo info);

    void onRegister(ProfileBaseResponse response);
}
