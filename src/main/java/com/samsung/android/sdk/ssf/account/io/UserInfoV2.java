package com.samsung.android.sdk.ssf.account.io;

/**
 * One device of a user: its unique id and its index (0 is the latest signed in).
 */
public class UserInfoV2 {
    public String duid;
    public int device_idx;
}
