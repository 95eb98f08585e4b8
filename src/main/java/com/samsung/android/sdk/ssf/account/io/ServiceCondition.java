package com.samsung.android.sdk.ssf.account.io;

/**
 * A service of the user and its condition.
 */
public class ServiceCondition {
    private int sid;
    private int sc;

    public int getServiceId() {
        return sid;
    }

    public int getcondition() {
        return sc;
    }
}
