/*
 * Callback pair for a user lookup request: success hands back ChatUser entries, failure a numeric
 * reason and text, each echoing requestId and userData.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.ChatUser;

import java.util.ArrayList;

public interface DuidMsisdnListener {

    public void onSuccess(long requestId, ArrayList<ChatUser> duids, Object userData);

    public void onError(long requestId, int reason, String message, Object userData);
}
