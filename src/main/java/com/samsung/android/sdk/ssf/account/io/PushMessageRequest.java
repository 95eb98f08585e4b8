package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a push message to other users of the service: the receivers and the message.
 */
public class PushMessageRequest {
    public String[] receivers;
    public String message;
}
