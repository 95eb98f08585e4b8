package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsUserBelongsResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface GetGroupsUserBelongsListener extends GroupListener {
    void onSuccess(GetGroupsUserBelongsResponse response);
}
