package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.RegisterAccessoryResponse;

/**
 * Callback for RegisterAccessory API
 */
public interface RegisterAccessoryListener extends MateListener {

    /**
     * @param response Contains RegisterAccessoryResponse details
     */
	public void onSuccess(RegisterAccessoryResponse response);
}
