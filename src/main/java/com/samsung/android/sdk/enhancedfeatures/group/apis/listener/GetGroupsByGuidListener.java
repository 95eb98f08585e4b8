package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GetGroupsByGuidResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface GetGroupsByGuidListener extends GroupListener {
    void onSuccess(GetGroupsByGuidResponse response);
}
