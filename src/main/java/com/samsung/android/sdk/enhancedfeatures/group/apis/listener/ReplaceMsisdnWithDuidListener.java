package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ReplaceMsisdnWithDuidResponse;

/**
 * Told the outcome of the call; errors come through GroupListener.
 */
public interface ReplaceMsisdnWithDuidListener extends GroupListener {
    void onSuccess(ReplaceMsisdnWithDuidResponse response);
}
