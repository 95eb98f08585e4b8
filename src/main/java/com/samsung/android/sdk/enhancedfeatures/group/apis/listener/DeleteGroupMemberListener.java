package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteGroupMemberResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface DeleteGroupMemberListener extends GroupListener {
    void onSuccess(DeleteGroupMemberResponse response);
}
