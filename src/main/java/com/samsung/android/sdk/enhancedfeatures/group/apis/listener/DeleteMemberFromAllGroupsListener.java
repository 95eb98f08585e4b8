package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteMemberFromAllGroupsResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface DeleteMemberFromAllGroupsListener extends GroupListener {
    void onSuccess(DeleteMemberFromAllGroupsResponse response);
}
