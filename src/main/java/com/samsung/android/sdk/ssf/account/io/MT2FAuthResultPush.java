package com.samsung.android.sdk.ssf.account.io;

/**
 * The outcome of a two-factor confirmation as the account server pushes it: 1 in auth_result is
 * confirmed.
 */
public class MT2FAuthResultPush {
    public String auth_type;
    public String auth_device;
    public int auth_result;
    public String device_type;
}
