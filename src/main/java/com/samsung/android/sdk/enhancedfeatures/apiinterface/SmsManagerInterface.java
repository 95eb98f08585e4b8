package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.telephony.SmsManager;

/**
 * The SMS manager of a subscription on the platform.
 */
public interface SmsManagerInterface {
    SmsManager getSmsManagerForSubscriber(long subId);
}
