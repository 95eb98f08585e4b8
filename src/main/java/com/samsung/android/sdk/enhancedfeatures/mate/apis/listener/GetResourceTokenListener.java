package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.GetResourceTokenResponse;

/**
 * Callback for GetResourceToken API
 */
public interface GetResourceTokenListener extends MateListener {

    /**
     * @param response Contains the resourceToken detail
     */
	public void onSuccess(GetResourceTokenResponse response);
}
