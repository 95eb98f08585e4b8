package com.samsung.android.sdk.ssf.account.io;

/**
 * The outcome of a push message: the receivers it reached.
 */
public class PushMessageResponse {
    public String[] receivers;
}
