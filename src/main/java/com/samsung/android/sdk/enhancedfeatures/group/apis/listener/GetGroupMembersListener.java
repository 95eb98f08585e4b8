package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupMembersResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface GetGroupMembersListener extends GroupListener {
    void onSuccess(GetGroupMembersResponse response);
}
