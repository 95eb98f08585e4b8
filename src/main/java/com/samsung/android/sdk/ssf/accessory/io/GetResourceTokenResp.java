package com.samsung.android.sdk.ssf.accessory.io;

/**
 * An accessory's resource token and when it expires.
 */
public class GetResourceTokenResp {
    private String resource_token;
    private long expiration_time;

    public String getResourceToken() {
        return resource_token;
    }

    public long getExpirationTime() {
        return expiration_time;
    }
}
