package com.samsung.android.sdk.enhancedfeatures.chat.internal.listener;

import com.samsung.android.sdk.ssf.message.io.KeySet;

/**
 * This interface is used to report a key update of chat service
 * 
 */
public interface KeyUpdateLister {

  /**
   * Called with the new KeySet once a chat service key update succeeds.
   */
  public void onKeyUpdateSuccess(KeySet keySet);

}
