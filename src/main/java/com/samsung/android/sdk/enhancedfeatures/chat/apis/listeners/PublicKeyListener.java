/*
 * Callback pair for a public key lookup on one chat id: success yields PublicKeySet entries,
 * failure a text description.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.listeners;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.PublicKeySet;

import java.util.ArrayList;

public interface PublicKeyListener {
    void onSuccess(int requestId, int chatid, ArrayList<PublicKeySet> pukey_with_keyindex);

    void onError(int requestId, int chatid, String faileddetails);
}
