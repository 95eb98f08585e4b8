package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.DeleteGroupsMadeByUserResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface DeleteGroupsMadeByUserListener extends GroupListener {
    void onSuccess(DeleteGroupsMadeByUserResponse response);
}
