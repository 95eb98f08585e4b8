package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.CheckGroupMembersResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface CheckGroupMembersListener extends GroupListener {
    void onSuccess(CheckGroupMembersResponse response);
}
