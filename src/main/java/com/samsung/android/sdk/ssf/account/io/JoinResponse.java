package com.samsung.android.sdk.ssf.account.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * The account server's answer to a join or a refresh-token update: the device's unique id, its
 * tokens and the servers it is to use.
 */
public class JoinResponse extends SsfResult {
    private String duid;
    private String access_token;
    private String refresh_token;
    private ServerInfo[] server;

    public String getDeviceUniqueId() {
        return duid;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public ServerInfo[] getServerUrls() {
        return server;
    }

    @Override
    public String toString() {
        return "JoinResponse [duid=" + duid + ", servers=" + (server == null ? 0 : server.length) + "]";
    }
}
