package com.samsung.android.sdk.ssf.account.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * The account server's answer to an access-token refresh.
 */
public class LoginResponse extends SsfResult {
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
