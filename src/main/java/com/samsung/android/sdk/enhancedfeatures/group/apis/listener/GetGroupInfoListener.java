package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface GetGroupInfoListener extends GroupListener {
    void onSuccess(GroupResponse response);
}
