package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.BaseResponse;

/**
 * Callback UpdateAccessory API
 */
public interface UpdateAccessoryListener extends MateListener {

    /**
     * @param response Contains BaseResponse details
     */
	public void onSuccess(BaseResponse response);
}
