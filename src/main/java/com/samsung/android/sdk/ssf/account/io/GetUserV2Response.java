package com.samsung.android.sdk.ssf.account.io;

/**
 * The user's devices as the account server lists them; device_idx 0 is the latest signed in.
 */
public class GetUserV2Response {
    public UserInfoV2[] user_info;
}
