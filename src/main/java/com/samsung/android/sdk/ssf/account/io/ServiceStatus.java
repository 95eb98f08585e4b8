package com.samsung.android.sdk.ssf.account.io;

/**
 * The status of the user's services (1 on, 0 off) by service id.
 */
public class ServiceStatus {
    public int[] sids;
    public int[] status;
}
