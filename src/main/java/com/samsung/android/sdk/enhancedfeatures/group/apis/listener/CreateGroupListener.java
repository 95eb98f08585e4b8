package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CreateGroupResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface CreateGroupListener extends GroupListener {
    void onSuccess(CreateGroupResponse response);
}
