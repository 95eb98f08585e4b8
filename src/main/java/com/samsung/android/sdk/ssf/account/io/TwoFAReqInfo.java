package com.samsung.android.sdk.ssf.account.io;

/**
 * The pending two-factor requests of the user.
 */
public class TwoFAReqInfo {
    public Request2FInfo[] list;
}
