package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsMadeByUserResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface GetGroupsMadeByUserListener extends GroupListener {
    void onSuccess(GetGroupsMadeByUserResponse response);
}
