package com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.response.PushEntry;

/**
 * Callback for an incoming-message push, delivered as a parsed PushEntry.
 */
public interface EnhancedChatPushListener {
    /**
     * Notify incoming message callback.
     *
     * @param entry - push entry information.
     */
    void onIncomingMessageNotification(PushEntry entry);
}
