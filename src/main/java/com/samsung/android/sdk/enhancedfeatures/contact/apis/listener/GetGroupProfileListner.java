package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.GroupProfileDetails;

/** Told the outcome of the call; errors come through BaseListener. */
public interface GetGroupProfileListner extends BaseListener {
    void onSuccess(GroupProfileDetails response);
}
