package com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.EnhancedChatChannel;

/**
 * Delivers the chat channel on success, or an integer code and text on failure.
 */
public interface GetChatChannelListener {
    /**
     * @param chatChannel The chat channel
     */
    public void onSuccess(EnhancedChatChannel chatChannel);
    /**
     * @param errorCode Reason(integer) for failure
     * @param errorMessage Reason(String)
     */
    public void onError(int errorCode, String errorMessage);
}
