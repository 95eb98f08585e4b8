package com.samsung.android.sdk.ssf.account.io;

/**
 * The receiver of a two-factor request: user id token, push id and, optionally, its type.
 */
public class ReceiverInfo {
    private String uit;
    private String pid;
    private String type;

    public ReceiverInfo(String uit, String pid) {
        this.uit = uit;
        this.pid = pid;
    }

    public ReceiverInfo(String uit, String pid, String type) {
        this(uit, pid);
        this.type = type;
    }
}
