package com.samsung.android.sdk.ssf.account.io;

/**
 * One server the account server hands out: its type (orca, ors, quota, msgproxy-primary,
 * msgproxy-secondary) and where it is.
 */
public class ServerInfo {
    private String type;
    private String scheme;
    private String address;
    private int port;

    public String getType() {
        return type;
    }

    public String getScheme() {
        return scheme;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
