package com.samsung.android.sdk.enhancedfeatures.mate.apis.listener;

/**
 * Callback for GetContent API
 */
public interface GetContentListener extends MateListener {

    /**
     * @param content Resource content
     */
	public void onSuccess(String content);
}
