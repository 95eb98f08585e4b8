package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.GetAccessoryResponse;

/**
 * Callback GetAccessory API
 */
public interface GetAccessoryListener extends MateListener {

    /**
     * @param response Contains GetAccessoryResponse details
     */
	public void onSuccess(GetAccessoryResponse response);
}
