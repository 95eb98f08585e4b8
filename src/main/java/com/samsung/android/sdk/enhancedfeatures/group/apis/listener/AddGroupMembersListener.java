package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.AddGroupMembersResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface AddGroupMembersListener extends GroupListener {
    void onSuccess(AddGroupMembersResponse response);
}
