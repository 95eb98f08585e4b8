package com.samsung.android.sdk.enhancedfeatures.group.internal.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GroupListener;

/**
 * Told the pending group requests as the request transaction reads them; errors come through GroupListener.
 */
public interface RequestPushListener extends GroupListener {
    void onSuccess(Object data);
}
