package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ValidAccessoryResponse;

/**
 * Callback ValidAccessory API
 */
public interface ValidAccessoryListener extends MateListener {

    /**
     * @param response Contains ValidAccessoryResponse details
     */
	public void onSuccess(ValidAccessoryResponse response);
}
