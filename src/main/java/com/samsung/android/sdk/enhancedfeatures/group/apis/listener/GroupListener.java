package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;

/**
 * The error half that every group listener shares.
 */
public interface GroupListener {
    void onError(ErrorResponse error);
}
