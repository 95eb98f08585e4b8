package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileDetails;

/** Told the outcome of the call; errors come through BaseListener. */
public interface GetProfileListner extends BaseListener {
    void onSuccess(ProfileDetails response);
}
