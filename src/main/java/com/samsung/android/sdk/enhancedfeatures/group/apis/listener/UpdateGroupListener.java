package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.BaseResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface UpdateGroupListener extends GroupListener {
    void onSuccess(BaseResponse response);
}
