package com.samsung.android.sdk.enhancedfeatures.group.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.group.apis.response.GroupPushMessage;
import java.util.List;

/**
 * Told the pending group requests of this user; errors come through GroupListener.
 */
public interface EnhancedGroupPushListener extends GroupListener {
    void onReceivePushMessage(List<GroupPushMessage> pushMessages);
}
