package com.samsung.android.sdk.ssf.account.io;

/**
 * The signed-up user as the account server knows it: number and device index.
 */
public class GetUserResponse {
    private String msisdn;
    private int device_idx;

    public String getMsisdn() {
        return msisdn;
    }

    public int getDevice_idx() {
        return device_idx;
    }
}
