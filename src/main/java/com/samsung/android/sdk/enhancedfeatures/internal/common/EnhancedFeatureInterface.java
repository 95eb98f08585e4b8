/*
 * Callback contract for a feature module: registration, deregistration and push delivery tagged
 * with a server id. It also defines int codes for push type and for feature and server ids.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

import android.content.Context;
import android.content.Intent;

public interface EnhancedFeatureInterface {

    int SPP_PUSH = 0;
    int GCM_PUSH = 1;
    /**
     * Shares the value 0 with SPP_PUSH, so push-type and feature codes are not distinct by value.
     */
    int EnhancedProfile_2 = 0;
    int EnhancedShare_2 = 2;
    int EnhancedShop_2 = 3;
    int EnhacedAccount = 4;
    int EnhancedChat_2 = 6;
    int EnhancedGroup_2 = 7;
    int ORS_SERVERID = 10;
    int EnhancedSocial_2 = 11;

    public void onRegister();

    public void onDeregister();

    public void onPushReceive(Context context, Intent intent, int serverId);
}
