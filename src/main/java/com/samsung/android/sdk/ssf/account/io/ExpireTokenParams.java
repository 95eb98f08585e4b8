package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a token expiry request: the device's unique id and the token to expire.
 */
public class ExpireTokenParams {
    private String duid;
    private String token;

    public ExpireTokenParams(String duid, String token) {
        this.duid = duid;
        this.token = token;
    }
}
