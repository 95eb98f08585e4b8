package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ServiceProfileResponse;

/** Told the outcome of the call; errors come through BaseListener. */
public interface GetServiceProfileListner extends BaseListener {
    void onSuccess(ServiceProfileResponse response);
}
