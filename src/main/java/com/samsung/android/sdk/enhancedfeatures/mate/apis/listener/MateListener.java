package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;

/**
 * Callback for all MateAgent APIs errors.
 */
public interface MateListener {

    /**
     * @param response Containing error details
     */
	public void onError(ErrorResponse response);
}
