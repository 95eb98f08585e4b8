package com.samsung.android.sdk.smp.push;

import android.content.Context;

/**
 * The steps of push registration that depend on the push platform (FCM or SPP) of the device.
 */
public interface PushHelperFeatureInterface {

    void register(Context context);

    void handlePushRegistrationFail(Context context, String type, String errCode, String errMsg);

    void handleBootOrUpdateEvent(Context context);

    void initializePushPlatform(Context context);

    void switchPushWhenSppDeactivated(Context context);

    boolean validateAndSwitchPushPlatform(Context context);

    boolean isValidPushRegistration(Context context, String type, String token);
}
