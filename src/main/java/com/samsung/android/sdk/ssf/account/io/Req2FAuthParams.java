/*
 * All five fields are set at construction and never changed. The push and receivers arrays are
 * stored as passed, with no copy made.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a two-factor authentication request.
 */
public class Req2FAuthParams {
    private String device_id;
    private String imsi;
    private PushInfo[] push;
    private ReceiverInfo[] receivers;
    private String nonce;

    public Req2FAuthParams(String deviceId, String imsi, PushInfo[] push, ReceiverInfo[] receivers, String nonce) {
        this.device_id = deviceId;
        this.imsi = imsi;
        this.push = push;
        this.receivers = receivers;
        this.nonce = nonce;
    }
}
